/*
 * Callbacks for changes to the upload queue: single or multiple tasks added, removed or updated, a
 * general queue change, and an error message.
 */
package sg.weltatra.vds.module.cloud;

import java.util.List;

import sg.weltatra.vds.bean.CloudUploadTask;

public interface ICloudUploadManagerResultCallback {
    void onTaskRemoved(CloudUploadTask task);
    void onTasksAdded(List<CloudUploadTask> tasks);
    void onTaskUpdated(CloudUploadTask task);
    void onTasksRemoved(List<CloudUploadTask> tasks);
    void onQueueChanged();
    void onError(String msg);
}
