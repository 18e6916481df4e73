/*
 * Offers bulk actions on selected download tasks from a bottom sheet whose extra rows depend on an
 * integer type given at creation. setupViews shows and wires the rows for that type, then wires
 * the delete, cloud and close rows and decides whether the cloud row is shown. onClick dismisses
 * the sheet and then opens a folder chooser, forwards the clicked view to the caller's
 * IConstantCallBack, or opens a confirmation AlertDialog. Confirmed actions report back through
 * callback.onView with the binding view of the action, and moving to songs persists the changed
 * tasks with LitePal.saveAll.
 */
package sg.weltatra.vds.module.downloadlocal.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.LitePal;

import sg.weltatra.vds.R;
import sg.weltatra.vds.base.AlertDialog;
import sg.weltatra.vds.base.AlertDialogHelper;
import sg.weltatra.vds.base.BaseSheetDialog;
import sg.weltatra.vds.bean.DownloadTask;
import sg.weltatra.vds.databinding.DialogDownloadMoreselectBottomBinding;
import sg.weltatra.vds.datacollection.DataCollectionTool;
import sg.weltatra.vds.download.Constant;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.module.downloadlocal.activity.ChooseFolderActivity;
import sg.weltatra.vds.utils.IConstantCallBack;
import sg.weltatra.vds.utils.YLog;
import sg.weltatra.vds.utils.YToast;
import sg.weltatra.vds.vip.VipConstant;

public class BottomDialogMoreSelect extends BaseSheetDialog<DialogDownloadMoreselectBottomBinding>
        implements View.OnClickListener {

    private final IConstantCallBack callback;
    /**
     * Chooses the extra rows: 1 adds move-to, 2 adds private and move-to-song, and 3 adds private
     * only; any other value adds none.
     */
    private final int type;
    private final List<DownloadTask> tasks;

    public BottomDialogMoreSelect(@NonNull Context context, int type,
                                  List<DownloadTask> tasks, IConstantCallBack callback) {
        super(context);
        this.callback = callback;
        this.type = type;
        this.tasks = tasks;
        YLog.info("BottomDialogMoreSelect type = " + type);
    }

    private void showMoveToSongDialog(final List<DownloadTask> selectedTasks) {
        AlertDialog dialog = new AlertDialog(context);
        dialog.setMessage(LanguageUtil.getInstance().getString("yp10002"));
        dialog.setHint(LanguageUtil.getInstance().getString("yp10003"));
        dialog.setPositiveText(LanguageUtil.getInstance().getString("gq10034"));
        dialog.setNegativeText(LanguageUtil.getInstance().getString("000011"));
        dialog.setAdId("windowbannerad_ms");
        dialog.setClickListener(new AlertDialog.OnAlertDialogClickListener() {
            @Override
            public void onPositiveClick() {
                // Marks each task with audio type 1 and clears its playlist links before saving.
                for (DownloadTask task : selectedTasks) {
                    task.setAudioType(1);
                    task.getPlayListDataList().clear();
                    // Sets LitePal's base object id from the task id so saveAll updates the stored
                    // rows rather than inserting copies.
                    task.assignBaseObjId(task.getId());
                }
                LitePal.saveAll(selectedTasks);
                YToast.showLocalizedMessage("000118");
                // The caller is notified only after the batch save, with tvMoveToSong as the
                // action marker.
                callback.onView(binding.tvMoveToSong);
                // 埋点：移动到歌曲
                Map<String, String> dataMap = new HashMap<>();
                dataMap.put("taskSize", selectedTasks.size() + "");
                DataCollectionTool.report("move_to_song", dataMap);
            }

            @Override
            public void onNegativeClick() {
                AlertDialogHelper.dismiss(this);
            }
        });
        dialog.show();
    }

    public static void launch(Context context, int type, List<DownloadTask> tasks,
                              IConstantCallBack callback) {
        new BottomDialogMoreSelect(context, type, tasks, callback).show();
    }

    @Override
    public void setupViews() {
        binding.cloudDropBoxText.setText(LanguageUtil.getInstance().getString("wp10012"));
        binding.tvDelete.setText(LanguageUtil.getInstance().getString("sp10003"));
        binding.closeView.setText(LanguageUtil.getInstance().getString("000013"));
        // Rows outside the chosen case stay hidden and get no listener, so only the rows for this
        // type can reach onClick.
        switch (type) {
            case 1:
                binding.moveToText.setText(LanguageUtil.getInstance().getString("wjj10024"));
                binding.moveToText.setOnClickListener(this);
                binding.moveToLayout.setVisibility(View.VISIBLE);
                break;
            case 2:
                binding.tvPrivate.setText(LanguageUtil.getInstance().getString("050127"));
                binding.tvPrivate.setOnClickListener(this);
                binding.privateLayout.setVisibility(View.VISIBLE);
                binding.tvMoveToSong.setText(LanguageUtil.getInstance().getString("yp10001"));
                binding.tvMoveToSong.setOnClickListener(this);
                binding.moveToSongLayout.setVisibility(View.VISIBLE);
                break;
            case 3:
                binding.tvPrivate.setText(LanguageUtil.getInstance().getString("050127"));
                binding.tvPrivate.setOnClickListener(this);
                binding.privateLayout.setVisibility(View.VISIBLE);
                break;
        }
        binding.cloudDropBoxLayout.setOnClickListener(this);
        binding.tvDelete.setOnClickListener(this);
        binding.closeView.setOnClickListener(this);
        // The cloud row stays only when the channel VIP flag or shouldSkipCheck holds; under
        // shouldSkipCheck just its icon is hidden.
        if (VipConstant.getInstance().isChannelVipEnabled() || Constant.shouldSkipCheck()) {
            if (Constant.shouldSkipCheck()) {
                binding.cloudDropBoxIcon.setVisibility(View.GONE);
            }
        } else {
            binding.cloudDropBoxLayout.setVisibility(View.GONE);
        }
        loadAd("panelbannerad_bu");
    }

    @Override
    public DialogDownloadMoreselectBottomBinding createBinding(LayoutInflater inflater) {
        return DialogDownloadMoreselectBottomBinding.inflate(inflater);
    }

    @Override
    public void onClick(View view) {
        // Dismissed before the null check, so every click closes the sheet even when nothing else
        // follows.
        dismiss();
        if (callback == null) {
            return;
        }
        int viewId = view.getId();
        if (viewId == R.id.tv_move_to) {
            // The folder chooser receives the tasks directly; the callback is not called for this
            // row, though a null callback still stops it.
            ChooseFolderActivity.launchWithTasks(context, tasks);
        } else if (viewId == R.id.tv_private || viewId == R.id.view_cloud_google_drive
                || viewId == R.id.view_cloud_drop_box || viewId == R.id.tv_transfer) {
            // These ids need no work here; the caller gets the clicked view and decides what to
            // do.
            callback.onView(view);
        } else if (viewId == R.id.tv_delete) {
            // Delete always asks first; the positive button passes tvDelete to the callback, which
            // performs the deletion.
            AlertDialog dialog = new AlertDialog(getContext());
            dialog.setTitle(LanguageUtil.getInstance().getString("050117"));
            dialog.setMessage(LanguageUtil.getInstance().getString("050118"));
            dialog.setNegativeText(LanguageUtil.getInstance().getString("000011"));
            dialog.setPositiveText(LanguageUtil.getInstance().getString("000022"));
            dialog.setClickListener(new AlertDialog.OnAlertDialogClickListener() {
                @Override
                public void onPositiveClick() {
                    callback.onView(binding.tvDelete);
                }

                @Override
                public void onNegativeClick() {
                    AlertDialogHelper.dismiss(this);
                }
            });
            dialog.setAdId("windowbannerad_d");
            dialog.show();

        } else if (viewId == R.id.tv_move_to_song) {
            // The move-to-song row is wired only for type 2, so only that type reaches this
            // branch.
            showMoveToSongDialog(tasks);
        }
    }
}
