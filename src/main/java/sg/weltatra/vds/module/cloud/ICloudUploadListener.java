/*
 * Upload lifecycle callbacks; CloudUploadManager implements them and hands each one to its
 * main-thread handlers.
 */
package sg.weltatra.vds.module.cloud;

import sg.weltatra.vds.bean.CloudUploadTask;

public interface ICloudUploadListener {
    void onUploadStart(CloudUploadTask path);

    void onUploadSuccess(CloudUploadTask path);

    void onUploadFailed(CloudUploadTask path, String errmsg);

    void onUploadProgress(CloudUploadTask path);
}
