/*
 * Sends each download and upload operation to a per-provider core chosen by the task's cloudType.
 * Each core is created on first use and given the listeners held at that moment. Listeners are
 * copied into a core only at creation, so setUploadListener and setDownListener must run before
 * the first operation for that provider; later changes do not reach a core that already exists.
 */
package sg.weltatra.vds.module.cloud;

import sg.weltatra.vds.bean.CloudDownTask;
import sg.weltatra.vds.bean.CloudUploadTask;
import sg.weltatra.vds.module.cloud.dropbox.DropBoxCloudCore;
import sg.weltatra.vds.module.cloud.googledrive.GoogleDriverCloudCore;

/**
 * 云盘核心管理器.
 * 根据 cloudType 选择 DropBox/GoogleDrive 核心操作类, 并把任务交给它处理.
 */
public class CloudCoreManager {

    /**
     * Cores are kept for the life of this manager, so each provider has one instance shared by all
     * its tasks.
     */
    private ICloudCore dropBoxCore;
    private ICloudCore googleDriveCore;

    private ICloudUploadListener uploadListener;
    private ICloudDownListener downListener;

    /** "Dropbox" 以外的类型都交给 GoogleDrive. */
    private ICloudCore selectCore(String cloudType) {
        // The match is exact and case-sensitive. Any other value, including null, selects the
        // Google Drive core.
        if ("Dropbox".equals(cloudType)) {
            if (dropBoxCore == null) {
                dropBoxCore = new DropBoxCloudCore();
                dropBoxCore.setUploadListener(uploadListener);
                dropBoxCore.setDownloadListener(downListener);
            }
            return dropBoxCore;
        } else {
            if (googleDriveCore == null) {
                googleDriveCore = new GoogleDriverCloudCore();
                googleDriveCore.setUploadListener(uploadListener);
                googleDriveCore.setDownloadListener(downListener);
            }
            return googleDriveCore;
        }
    }

    public boolean pauseDownload(CloudDownTask task) {
        ICloudCore core = selectCore(task.getCloudType());
        return core.pauseDownloadTask(task);
    }

    public boolean cancelDownload(CloudDownTask task) {
        ICloudCore core = selectCore(task.getCloudType());
        return core.cancelDownloadTask(task);
    }

    /**
     * Unlike the other operations, this one does not return the core's result.
     */
    public void cancelUpload(CloudUploadTask task) {
        ICloudCore core = selectCore(task.getCloudType());
        core.cancelUploadTask(task);
    }

    public void setDownListener(ICloudDownListener listener) {
        downListener = listener;
    }

    public void setUploadListener(ICloudUploadListener listener) {
        uploadListener = listener;
    }

    public boolean startDownload(CloudDownTask task) {
        ICloudCore core = selectCore(task.getCloudType());
        return core.startDownloadTask(task);
    }

    public boolean startUpload(CloudUploadTask task) {
        ICloudCore core = selectCore(task.getCloudType());
        return core.startUploadTask(task);
    }
}
