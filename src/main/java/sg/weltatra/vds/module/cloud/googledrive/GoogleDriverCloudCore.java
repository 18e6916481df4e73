/*
 * Adapts the Google Drive utilities to the ICloudCore interface. It keeps the listeners it is
 * given and passes them, with each task, to the GoogleDriveUtils singleton when a transfer starts,
 * so listeners must be set before startUploadTask or startDownloadTask. Every operation returns
 * true without checking the outcome, which arrives through the listeners instead.
 */
package sg.weltatra.vds.module.cloud.googledrive;

import sg.weltatra.vds.bean.CloudDownTask;
import sg.weltatra.vds.bean.CloudUploadTask;
import sg.weltatra.vds.module.cloud.ICloudCore;
import sg.weltatra.vds.module.cloud.ICloudDownListener;
import sg.weltatra.vds.module.cloud.ICloudUploadListener;

public class GoogleDriverCloudCore implements ICloudCore {
    private ICloudUploadListener uploadListener;

    @Override
    public void setUploadListener(ICloudUploadListener listener){
        uploadListener = listener;
    }

    /**
     * Cancels the running download with reason "cancel". A transfer begins in startDownloadTask.
     */
    @Override
    public boolean cancelDownloadTask(CloudDownTask task){
        GoogleDriveUtils.getInstance().cancelDownload("cancel");
        return true;
    }

    @Override
    public boolean pauseDownloadTask(CloudDownTask task){
        // Pausing uses the same cancel path with the reason "error_pause". A later
        // startDownloadTask for the task reuses its temp file when at least 256 KiB of it was
        // kept.
        GoogleDriveUtils.getInstance().cancelDownload("error_pause");
        return true;
    }

    private ICloudDownListener downListener;
    @Override
    public boolean setDownloadListener(ICloudDownListener downLoadProgress){
        downListener = downLoadProgress;
        return true;
    }

    @Override
    public boolean cancelUploadTask(CloudUploadTask task){
        // As with downloads, this stops the upload in progress.
        GoogleDriveUtils.getInstance().cancelUpload();
        return true;
    }

    @Override
    public boolean startUploadTask(CloudUploadTask task){
        // Passes the stored upload listener, which is null if setUploadListener was never called;
        // uploadFile checks for null before calling it directly.
        GoogleDriveUtils.getInstance().uploadFile(task,uploadListener);
        return true;
    }

    @Override
    public boolean startDownloadTask(CloudDownTask task){
        GoogleDriveUtils.getInstance().downloadFile(task,downListener);
        return true;
    }
}
