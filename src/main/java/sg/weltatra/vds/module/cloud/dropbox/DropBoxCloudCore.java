/*
 * Adapts the ICloudCore interface to the DropboxUtils singleton by forwarding each call to it, and
 * every boolean method returns true whatever happens there. The listeners are only stored here and
 * handed over when a task starts, so they must be set before startUploadTask or startDownloadTask
 * to reach that task.
 */
package sg.weltatra.vds.module.cloud.dropbox;

import sg.weltatra.vds.bean.CloudDownTask;
import sg.weltatra.vds.bean.CloudUploadTask;
import sg.weltatra.vds.module.cloud.CloudBaseUtils;
import sg.weltatra.vds.module.cloud.ICloudCore;
import sg.weltatra.vds.module.cloud.ICloudDownListener;
import sg.weltatra.vds.module.cloud.ICloudUploadListener;
import sg.weltatra.vds.utils.YLog;

public class DropBoxCloudCore implements ICloudCore {
    private ICloudUploadListener uploadListener;
    private ICloudDownListener downListener;
    @Override
    public void setUploadListener(ICloudUploadListener listener) {
        uploadListener = listener;
    }

    @Override
    public boolean cancelDownloadTask(CloudDownTask task) {
        // The task argument is not used: the cancel reaches whatever download DropboxUtils holds,
        // and only the passed string differs from pauseDownloadTask.
        DropboxUtils.getInstance().cancelDownload("cancel");
        return true;
    }

    @Override
    public boolean pauseDownloadTask(CloudDownTask task) {
        DropboxUtils.getInstance().cancelDownload("error_pause");
        return true;
    }

    @Override
    public boolean setDownloadListener(ICloudDownListener listener) {
        downListener = listener;
        return true;
    }

    @Override
    public boolean cancelUploadTask(CloudUploadTask task) {
        DropboxUtils.getInstance().cancelUpload();
        return true;
    }

    @Override
    public boolean startUploadTask(CloudUploadTask task) {
        YLog.info(CloudBaseUtils.TAG,"startUpload = " + task.getFilepath() + task.getName());
        // Passes the current field, which is null if setUploadListener was never called.
        DropboxUtils.getInstance().uploadFile(task,uploadListener);
        return true;
    }

    @Override
    public boolean startDownloadTask(CloudDownTask task) {
        YLog.info(CloudBaseUtils.TAG,"startDown = " + task.getFilepath() + task.getName());
        DropboxUtils.getInstance().downloadFile(task,downListener);
        return true;
    }
}
