package sg.weltatra.vds.module.cloud;

import sg.weltatra.vds.bean.CloudDownTask;

/**
 * Download counterpart of ICloudUploadListener, with one callback per transfer stage.
 */
public interface ICloudDownListener {
    void onDownloadStart(CloudDownTask cDownTask);
    void onDownloadProgress(CloudDownTask cDownTask);
    void onDownloadFailed(CloudDownTask cDownTask,String errmsg);
    void onDownloadSuccess(CloudDownTask cDownTask);
}
