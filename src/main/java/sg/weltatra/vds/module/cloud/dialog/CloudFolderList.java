/*
 * Bottom-sheet dialog that lets the user pick a Dropbox or Google Drive folder and upload the
 * given items into it. loadCloudData records the folder, shows the progress view and asks the
 * matching cloud helper for its children. These reach onFilesLoaded, which fills the list, the
 * breadcrumb text and the back button. Tapping a folder item calls loadCloudData again, and the
 * back button takes the parent from the breadcrumb (Dropbox) or from GoogleDriveUtils. The OK
 * button turns DownloadTask and PictureBean items into CloudUploadTask objects on an IO thread,
 * passes them to CloudService and dismisses the dialog.
 */
package sg.weltatra.vds.module.cloud.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ConvertUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.schabi.newpipe.util.Utility;

import sg.weltatra.vds.R;
import sg.weltatra.vds.adapter.OnItemClicklistener;
import sg.weltatra.vds.adapter.ItemEvents;
import sg.weltatra.vds.base.BaseSheetDialog;
import sg.weltatra.vds.bean.CloudFileBean;
import sg.weltatra.vds.bean.CloudUploadTask;
import sg.weltatra.vds.bean.DownloadTask;
import sg.weltatra.vds.bean.PictureBean;
import sg.weltatra.vds.databinding.DialogCloudFordBottomBinding;
import sg.weltatra.vds.datacollection.DataCollectionTool;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.module.cloud.CloudBaseUtils;
import sg.weltatra.vds.module.cloud.CloudCallbackNotifier;
import sg.weltatra.vds.module.cloud.CloudService;
import sg.weltatra.vds.module.cloud.ICloudCallBackListener;
import sg.weltatra.vds.module.cloud.dropbox.DropboxUtils;
import sg.weltatra.vds.module.cloud.googledrive.GoogleDriveUtils;
import sg.weltatra.vds.utils.FastClickUtil;
import sg.weltatra.vds.utils.Rx2Util;
import sg.weltatra.vds.utils.SingleCall;
import sg.weltatra.vds.utils.YLog;
import sg.weltatra.vds.utils.YToast;

public class CloudFolderList extends BaseSheetDialog<DialogCloudFordBottomBinding> implements ICloudCallBackListener, View.OnClickListener,OnItemClicklistener {
    /**
     * Used for the layout manager and for the screen width when sizing the breadcrumb.
     */
    private final Context dialogContext;
    private CloudFordAdapter adapter;
    /**
     * Picks the backend; only the exact strings "Dropbox" and "Google Drive" are handled, and any
     * other value shows a "no support" toast.
     */
    private final String cloudType;
    /**
     * The caller's list, stored as given; only DownloadTask and PictureBean entries become
     * uploads, and null makes OK show an error toast.
     */
    private final List<Object> items;
    /**
     * Display name set by loadCloudData; it forms the start of the breadcrumb text.
     */
    private String cloudLabel = "";
    /**
     * Folder being shown and the upload target; empty means the root for both clouds. It holds a
     * path for Dropbox and an id for Google Drive.
     */
    private String currentDir = "";
    private String currentName = "";

    public CloudFolderList(@NonNull Context context, String type, List<Object> dataList) {
        super(context);
        cloudType = type;
        dialogContext = context;
        this.items = dataList;
    }

    @Override
    public void onItemUpdate(Object object, int position) {
        ItemEvents.dispatchObjectEvent(this, object, position);
    }

    @Override
    public void onItemTap(View view, Object item) {
        // Only CloudFileBean taps navigate: Google Drive folders load by id, Dropbox folders by
        // display path, and the item's name becomes the current-folder label.
        if (item instanceof CloudFileBean) {
            CloudFileBean fileBean = (CloudFileBean) item;
            if (TextUtils.equals("Google Drive", fileBean.getType())) {
                YLog.info(CloudBaseUtils.TAG, "click  ---> " + fileBean.getName() + "   " + fileBean.getId());
                loadCloudData(fileBean.getId(), fileBean.getName());
            } else if (TextUtils.equals("Dropbox", fileBean.getType())) {
                YLog.info(CloudBaseUtils.TAG, "click  ---> " + fileBean.getPathDisplay());
                loadCloudData(fileBean.getPathDisplay(), fileBean.getName());
            }
        }

    }

    @Override
    public void setupViews() {
        binding.btnOk.setText(LanguageUtil.getInstance().getString("000020"));
        binding.btnClose.setText(LanguageUtil.getInstance().getString("000011"));
        binding.tvBack.setText(LanguageUtil.getInstance().getString("wp10013"));
        binding.tvPb.setText(LanguageUtil.getInstance().getString("wp10017"));

        binding.btnClose.setOnClickListener(this);
        binding.btnOk.setOnClickListener(this);
        binding.viewBack.setOnClickListener(this);
        adapter = new CloudFordAdapter(this);
        binding.rvList.setLayoutManager(new LinearLayoutManager(dialogContext));
        binding.rvList.setAdapter(adapter);
        // Starts at the root with an empty dir and name.
        loadCloudData("", "");
        loadAd("panelbannerad_up");
        DataCollectionTool.reportEvent("netdisc_upload_path");
    }

    @Override
    public void onFilesLoaded(List<CloudFileBean> data) {
        binding.viewPb.setVisibility(View.GONE);
        // Null means the load failed: the list is hidden, the error image shown and the close
        // button relabeled; while that image is visible, onClick turns the button into a retry of
        // the same folder.
        if (data == null) {
            binding.btnClose.setVisibility(View.VISIBLE);
            binding.btnClose.setText(LanguageUtil.getInstance().getString("dy10015"));
            binding.rvList.setVisibility(View.INVISIBLE);
            binding.ivError.setVisibility(View.VISIBLE);
            return;
        }
        binding.ivError.setVisibility(View.GONE);
        binding.btnOk.setVisibility(View.VISIBLE);
        binding.btnClose.setVisibility(View.VISIBLE);
        binding.btnClose.setText(LanguageUtil.getInstance().getString("000011"));
        String finalDir = currentDir;
        if (TextUtils.equals("Dropbox", cloudType)) {
            if (TextUtils.isEmpty(finalDir)) {
                binding.tvFord.setText("");
                binding.tvFordCur.setText(cloudLabel);
                binding.viewBack.setVisibility(View.GONE);
            } else {
                // The breadcrumb shows the parent path: for currentDir "/a/b", lastIndexOf("/") is
                // 2, giving "/a" and the text "DropBox/a/"; for "/a" it gives "DropBox/". The back
                // button parses this text, so the format must stay in step with it.
                String substring = finalDir.substring(0, finalDir.lastIndexOf("/"));
                binding.tvFord.setText(cloudLabel + substring + "/");
                binding.tvFordCur.setText(currentName);
                binding.viewBack.setVisibility(View.VISIBLE);
            }
            // An empty folder keeps the list hidden and returns before the width adjustment below;
            // the Google Drive branch does the same.
            if (data.size() == 0) {
                binding.rvList.setVisibility(View.INVISIBLE);
                return;
            }
            binding.rvList.setVisibility(View.VISIBLE);
            adapter.setFiles(data);
        } else if (TextUtils.equals("Google Drive", cloudType)) {

            YLog.error("finalDir = " + finalDir);

            if (TextUtils.isEmpty(finalDir)) {
                binding.tvFord.setText("");
                binding.tvFordCur.setText(cloudLabel);
                binding.viewBack.setVisibility(View.GONE);
            } else {
                // GoogleDriveUtils turns the folder id into a readable path for the breadcrumb.
                String name = GoogleDriveUtils.getInstance().buildFolderPath(finalDir);
                binding.tvFord.setText(cloudLabel + "/" + name);
                binding.tvFordCur.setText(currentName);
                binding.viewBack.setVisibility(View.VISIBLE);
            }
            if (data.size() == 0) {
                binding.rvList.setVisibility(View.INVISIBLE);
                return;
            }
            binding.rvList.setVisibility(View.VISIBLE);
            adapter.setFiles(data);
        }
        // Posted so tvFordCur has been laid out and getWidth returns its real size. The breadcrumb
        // gets the screen width minus three 16dp margins and the current-name width, but never
        // less than 200dp. For example, a 1080px screen at 3x density with a 300px name gives 1080
        // - 144 - 300 = 636px, above the 600px floor.
        binding.tvFordCur.post(new Runnable() {
            @Override
            public void run() {
                int maxWidth = (dialogContext.getResources().getDisplayMetrics().widthPixels
                        - ConvertUtils.dp2px(16.0F) * 3
                        - binding.tvFordCur.getWidth());
                if (maxWidth < ConvertUtils.dp2px(200.0F)) {
                    maxWidth = ConvertUtils.dp2px(200.0F);
                }
                binding.tvFord.setMaxWidth(maxWidth);
            }
        });
    }

    @Override
    public void onLoadFinished(boolean success) {
        CloudCallbackNotifier.notifyLoadFinished(this, success);
    }


    @Override
    public void onClick(View v) {
        // FastClickUtil drops rapid repeat taps before any button is handled.
        if (FastClickUtil.isFastClick()) return;
        int id = v.getId();
        if (id == R.id.btn_close) {
            // While the error image is showing, this button retries loading the current folder
            // instead of closing.
            if (binding.ivError.getVisibility() == View.VISIBLE) {
                loadCloudData(currentDir, currentName);
            } else {
                dismiss();
            }
        } else if (id == R.id.view_back) {
            if (TextUtils.equals("Dropbox", cloudType)) {
                // The Dropbox parent is parsed back out of the breadcrumb. For "DropBox/a/",
                // indexOf("/") is 7, and cutting off the trailing slash gives "/a" with name "a".
                // For "DropBox/", the result is the empty root path with an empty name.
                String path = binding.tvFord.getText().toString();
                String backPath = path.substring(path.indexOf("/"), path.length() - 1);
                String name = "";
                if (backPath.contains("/")) {
                    name = backPath.substring(backPath.lastIndexOf("/") + 1);
                }
                loadCloudData(backPath, name);
            } else if (TextUtils.equals("Google Drive", cloudType)) {
                YLog.error("view_back = " + currentDir);
                // Google Drive asks GoogleDriveUtils for the parent of the current id; null falls
                // back to the root.
                CloudFileBean parentTaskItem = GoogleDriveUtils.getInstance().findParentFile(currentDir);
                if (parentTaskItem != null) {
                    loadCloudData(parentTaskItem.getId(), parentTaskItem.getName());
                } else {
                    loadCloudData("", "");
                }
            }
        } else if (id == R.id.btn_ok) {
            // The dialog closes at once, while building the tasks continues on the IO thread,
            // which shows its own toasts.
            uploadSelectedItems();
            dismiss();
        }
    }

    //处理点击上传按钮的事件
    private void uploadSelectedItems() {
        if (items != null) {
            Rx2Util.runOnIo(new SingleCall<ArrayList<CloudUploadTask>>() {
                @Override
                public void onError(Throwable e) {
                    YToast.showMessage("add error");
                }

                @Override
                public ArrayList<CloudUploadTask> call() throws Exception {
                    ArrayList<CloudUploadTask> arrayList = new ArrayList<>();
                    // A DownloadTask copies its name, size text, path, type, icon, timers and
                    // source. A PictureBean gets its size from its public file, type 3, and its
                    // public path as icon. Other objects are skipped, and every task takes
                    // currentDir as its upload path.
                    for (Object object : items) {
                        if (object instanceof DownloadTask) {
                            DownloadTask downloadTask = (DownloadTask) object;
                            CloudUploadTask uploadTask = new CloudUploadTask();
                            uploadTask.setCloudType(cloudType);
                            uploadTask.setName(downloadTask.getName());
                            uploadTask.setFileSizeStr(downloadTask.getFileSize());
                            uploadTask.setFilepath(downloadTask.getFilepath());
                            uploadTask.setUploadPath(currentDir);
                            uploadTask.setType(downloadTask.getType());
                            uploadTask.setIcon(downloadTask.getIcon());
                            uploadTask.setTimers(downloadTask.getTimers());
                            uploadTask.setSource(downloadTask.getFromwebType());
                            arrayList.add(uploadTask);
                        } else if (object instanceof PictureBean) {
                            PictureBean pictureBean = (PictureBean) object;
                            CloudUploadTask uploadTask = new CloudUploadTask();
                            uploadTask.setCloudType(cloudType);
                            uploadTask.setName(pictureBean.getFileName());
                            // File.length returns 0 for a missing file, so the size is then
                            // formatted from 0 bytes.
                            uploadTask.setFileSizeStr(Utility.formatBytes(new File(pictureBean.getPublicPath()).length()));
                            uploadTask.setFilepath(pictureBean.getFilePath());
                            uploadTask.setUploadPath(currentDir);
                            uploadTask.setType(3);
                            uploadTask.setIcon(pictureBean.getPublicPath());
                            uploadTask.setSource(pictureBean.getSource());
                            arrayList.add(uploadTask);
                        }
                    }
                    return arrayList;
                }

                @Override
                public void onSuccess(ArrayList<CloudUploadTask> uploadTasks) {
                    // One task goes through addUploadTask and several through addUploadTasks; an
                    // empty result enqueues nothing but still reports the submit event and shows
                    // the success toast.
                    if (uploadTasks.size() == 1) {
                        CloudService.addUploadTask(uploadTasks.get(0));
                    } else if (uploadTasks.size() > 1) {
                        CloudService.addUploadTasks(uploadTasks);
                    }
                    DataCollectionTool.reportSimpleEvent("netdisc_upload_submit");
                    YToast.showLocalizedMessage("wp10014");
                }
            });
        } else {
            YToast.showMessage("add error");
        }
    }

    private void loadCloudData(String dir, String name) {
        // The folder is recorded before the load, so retry, back and upload all use it even if the
        // load fails.
        currentDir = dir;
        currentName = name;
        YLog.error("loadCloudData dir = " + currentDir + "  name = " + currentName);
        // The progress view stays up and the buttons hidden until onFilesLoaded restores them; for
        // an unsupported type they stay hidden.
        binding.viewPb.setVisibility(View.VISIBLE);
        binding.rvList.setVisibility(View.INVISIBLE);
        binding.btnOk.setVisibility(View.INVISIBLE);
        binding.btnClose.setVisibility(View.INVISIBLE);
        binding.ivError.setVisibility(View.GONE);
        if (TextUtils.equals("Dropbox", cloudType)) {
            binding.tvTitle.setText("Upload to DropBox");
            cloudLabel = "DropBox";
            DropboxUtils.getInstance().getFileList(dir, false, this);
        } else if (TextUtils.equals("Google Drive", cloudType)) {
            binding.tvTitle.setText("Upload to Google Drive");
            cloudLabel = "Google Drive";
            // The Google Drive root is loaded through loadFolderList with this dialog as listener,
            // while subfolders come from getFileList and go straight to onFilesLoaded on this
            // thread.
            if (TextUtils.isEmpty(dir)) {
                GoogleDriveUtils.getInstance().loadFolderList(CloudFolderList.this, false);
            } else {
                List<CloudFileBean> children = GoogleDriveUtils.getInstance().getFileList(dir, null, false);
                onFilesLoaded(children);
            }
        } else {
            YToast.showMessage("no support");
        }
    }

    public static void show2(Context context, String type, List<Object> dataList) {
        new CloudFolderList(context, type, dataList).show();
    }

    @Override
    public DialogCloudFordBottomBinding createBinding(LayoutInflater inflater) {
        return DialogCloudFordBottomBinding.inflate(inflater);
    }

    @Override
    public void onItemClick(View view, int position) {
    }
}
