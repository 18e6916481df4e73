/*
 * Download lifecycle callbacks: start, progress, success, and failure with an error message, each
 * carrying the affected download task.
 */
package sg.weltatra.vds.module.cloud;

import sg.weltatra.vds.bean.CloudDownTask;

public interface ICloudDownListener {
    void onDownloadSuccess(CloudDownTask cDownTask);
    void onDownloadProgress(CloudDownTask cDownTask);
    void onDownloadFailed(CloudDownTask cDownTask,String errmsg);
    void onDownloadStart(CloudDownTask cDownTask);
}
