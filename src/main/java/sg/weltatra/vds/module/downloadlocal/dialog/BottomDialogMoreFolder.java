/*
 * Shows a bottom sheet of actions for one download folder; it carries out deletion itself and
 * hands the other choices back to the caller. setupViews labels and wires the rows. onClick
 * dismisses the sheet and routes the tapped row: rename opens the folder create dialog, delete
 * runs showDeleteDialog, and the sort order or cloud rows go to callback.onView. Deletion shows a
 * confirm dialog whose form depends on whether the folder holds any tasks, then updates the
 * database through DbHelperDownLoadTask or LitePal, reports an analytics event and finally calls
 * callback.onIntValue. The folder and callback are fixed at construction and shared by all of
 * these steps.
 */
package sg.weltatra.vds.module.downloadlocal.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.LitePal;
import org.schabi.newpipe.util.Utility;

import sg.weltatra.vds.R;
import sg.weltatra.vds.base.AlertDialog;
import sg.weltatra.vds.base.AlertDialog.OnAlertDialogClickListener;
import sg.weltatra.vds.base.BaseSheetDialog;
import sg.weltatra.vds.bean.DownloadTask;
import sg.weltatra.vds.bean.FolderBean;
import sg.weltatra.vds.databinding.DialogBottomMoreFolderBinding;
import sg.weltatra.vds.datacollection.DataCollectionTool;
import sg.weltatra.vds.db.DbHelperDownLoadTask;
import sg.weltatra.vds.download.Constant;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.utils.IConstantCallBack;
import sg.weltatra.vds.vip.VipConstant;

public class BottomDialogMoreFolder extends BaseSheetDialog<DialogBottomMoreFolderBinding> implements View.OnClickListener {

    /**
     * Receives onIntValue after a delete and onView for the sort order and cloud rows. When it is
     * null, onClick stops right after dismissing, so every row then only closes the sheet.
     */
    private final IConstantCallBack callback;
    /**
     * Folder whose video list drives the delete dialog. The listeners read it again when the user
     * confirms, so its state at that moment is what gets deleted or unlinked.
     */
    private final FolderBean folder;

    public BottomDialogMoreFolder(@NonNull Context context, FolderBean folder, IConstantCallBack callback) {
        super(context);
        this.callback = callback;
        this.folder = folder;
    }

    /**
     * Sends one Downloaded_folder_delete event with the id, the name and a tag that differs for
     * each delete path. The name is concatenated with an empty string, so a null name is sent as
     * the text null rather than as a null value.
     */
    private void trackFolderDelete(int id, String name, String tag) {
        Map<String, String> map = new HashMap<>();
        map.put("folderId", "" + id);
        map.put("folderName", "" + name);
        map.put("tag", tag);
        DataCollectionTool.reportEventMap("Downloaded_folder_delete", map);
    }

    /**
     * Chooses between two confirm dialogs by task count. An empty folder gets a plain yes/no that
     * removes only the folder row. A non-empty folder shows its count and on-disk size and offers
     * either dropping only the folder or dropping the folder together with its tasks.
     */
    private void showDeleteDialog() {
        int size = folder.getVideoList().size();
        // With no tasks there is nothing to keep or remove, so confirming deletes the folder and
        // reports its id, and cancelling does nothing beyond the default.
        if (size == 0) {
            AlertDialog dialog = new AlertDialog(context);
            dialog.setTitle(LanguageUtil.getInstance().getString("050117"));
            dialog.setMessage(LanguageUtil.getInstance().getString("050118"));
            dialog.setNegativeText(LanguageUtil.getInstance().getString("000011"));
            dialog.setPositiveText(LanguageUtil.getInstance().getString("000022"));
            dialog.setAdId("windowbannerad_d");
            dialog.setClickListener(new OnAlertDialogClickListener() {
                @Override
                public void onPositiveClick() {
                    trackFolderDelete(BottomDialogMoreFolder.this.folder.getId(), BottomDialogMoreFolder.this.folder.getName(), "仅删除文件夹,没有文件");
                    DbHelperDownLoadTask.getInstance().deleteFolder(BottomDialogMoreFolder.this.folder);
                    BottomDialogMoreFolder.this.callback.onIntValue(BottomDialogMoreFolder.this.folder.getId());
                }

                @Override
                public void onNegativeClick() {
                    OnAlertDialogClickListener.super.onNegativeClick();
                }
            });
            dialog.show();
            return;
        }
        // The hint starts as the count plus " files, " and one more space, so for 3 tasks it reads
        // "3 files,  " before the size is appended.
        StringBuilder builder = new StringBuilder();
        builder.append(size).append(" files, ").append(" ");
        long total = 0;
        // Only files that still exist at each task's public path add to the size. For example,
        // tasks of 2048 and 1024 bytes plus one whose file is gone give a total of 3072.
        for (DownloadTask t : folder.getVideoList()) {
            File file = new File(t.getPublicPath());
            if (file.exists()) {
                total += file.length();
            }
        }
        builder.append(Utility.formatBytes(total));
        AlertDialog dialog = new AlertDialog(context);
        dialog.setTitle(LanguageUtil.getInstance().getString("050117"));
        dialog.setMessage(LanguageUtil.getInstance().getString("wjj10014"));
        dialog.setHint(builder.toString());
        dialog.setPositiveText(LanguageUtil.getInstance().getString("wjj10015"));
        dialog.setNegativeText(LanguageUtil.getInstance().getString("wjj10016"));
        dialog.setDismissable(true);
        dialog.setAdId("windowbannerad_d");
        // Here the negative button is the destructive choice: it removes the folder, passes the
        // whole video list to deleteTasks and reports the folder id.
        dialog.setClickListener(new OnAlertDialogClickListener() {
            @Override
            public void onNegativeClick() {
                trackFolderDelete(BottomDialogMoreFolder.this.folder.getId(), BottomDialogMoreFolder.this.folder.getName(), "删除文件和文件夹");

                DbHelperDownLoadTask.getInstance().deleteFolder(BottomDialogMoreFolder.this.folder);
                DbHelperDownLoadTask.getInstance().deleteTasks(BottomDialogMoreFolder.this.folder.getVideoList());
                BottomDialogMoreFolder.this.callback.onIntValue(BottomDialogMoreFolder.this.folder.getId());
            }

            @Override
            public void onPositiveClick() {
                trackFolderDelete(BottomDialogMoreFolder.this.folder.getId(), BottomDialogMoreFolder.this.folder.getName(), "仅删除文件夹");

                // To keep the videos, each task's folder link is cleared and all tasks are saved
                // in one saveAll call before the folder row is deleted, so no saved task still
                // points at the removed folder.
                List<DownloadTask> videoList = folder.getVideoList();
                for (DownloadTask task : videoList) {
                    task.setFolderBean(null);
                }
                LitePal.saveAll(videoList);
                DbHelperDownLoadTask.getInstance().deleteFolder(BottomDialogMoreFolder.this.folder);
                // Passing -1 instead of the folder id marks the path that kept the tasks, which
                // sets it apart from the two paths that report the id.
                BottomDialogMoreFolder.this.callback.onIntValue(-1);
            }
        });
        dialog.show();
    }

    public static void showFolderMenu(Context context, FolderBean folder, IConstantCallBack callback) {
        BottomDialogMoreFolder dialog = new BottomDialogMoreFolder(context, folder, callback);
        dialog.show();
    }

    @Override
    public void setupViews() {
        binding.tvRename.setText(LanguageUtil.getInstance().getString("050122"));
        binding.tvDelete.setText(LanguageUtil.getInstance().getString("050123"));
        binding.tvSequence.setText(LanguageUtil.getInstance().getString("050125"));
        binding.tvClose.setText(LanguageUtil.getInstance().getString("000013"));
        binding.tvDelete.setOnClickListener(this);
        binding.tvRename.setOnClickListener(this);
        binding.tvSequence.setOnClickListener(this);
        binding.tvClose.setOnClickListener(this);
        // The cloud row is shown only when channel VIP is enabled or Constant.shouldSkipCheck() is
        // true. Otherwise it keeps its layout visibility and gets no click listener.
        if (VipConstant.getInstance().isChannelVipEnabled() || Constant.shouldSkipCheck()) {
            binding.tvCloudDropBox.setText(LanguageUtil.getInstance().getString("wp10012"));
            binding.viewCloudDropBox.setOnClickListener(this);
            binding.viewCloudDropBox.setVisibility(View.VISIBLE);
            // When the check is skipped, the icon beside the cloud label is hidden while the row
            // itself stays.
            if (Constant.shouldSkipCheck()) {
                binding.ivCloudDropBox.setVisibility(View.GONE);
            }
        }
        loadAd("panelbannerad_pm");
    }

    @Override
    public void onClick(View v) {
        // The sheet closes before any action runs, so follow-up dialogs appear on their own. The
        // close row needs no branch because dismissing is all it does.
        dismiss();
        if (callback == null) return;
        if (v.getId() == R.id.tv_rename) {
            //重命名
            DialogFolderCreate.showCreateDialog(context, folder, callback);
        } else if (v.getId() == R.id.tv_delete) {
            //删除
            showDeleteDialog();
        } else if (v.getId() == R.id.tv_sequence || v.getId() == R.id.view_cloud_drop_box) {
            // These two rows are not handled here; the caller tells them apart by the view's id.
            callback.onView(v);
        }
    }

    @Override
    public DialogBottomMoreFolderBinding createBinding(LayoutInflater inflater) {
        return DialogBottomMoreFolderBinding.inflate(inflater);
    }
}
