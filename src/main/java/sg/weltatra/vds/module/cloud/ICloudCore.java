/*
 * Cloud backend operations: start and cancel uploads, start, pause and cancel downloads, and
 * register upload and download listeners, with boolean results for most calls.
 */
package sg.weltatra.vds.module.cloud;

import sg.weltatra.vds.bean.CloudDownTask;
import sg.weltatra.vds.bean.CloudUploadTask;

public interface ICloudCore {
    void setUploadListener(ICloudUploadListener listener);

    boolean cancelDownloadTask(CloudDownTask cDownTask);

    boolean pauseDownloadTask(CloudDownTask cDownTask);

    boolean setDownloadListener(ICloudDownListener listener);

    boolean cancelUploadTask(CloudUploadTask cDownTask);

    boolean startUploadTask(CloudUploadTask cDownTask);

    boolean startDownloadTask(CloudDownTask cDownTask);
}
