package sg.weltatra.vds.module.cloud;

import java.util.List;

import sg.weltatra.vds.bean.CloudUploadTask;

/**
 * Parameter names say download, but every argument here is an upload task.
 */
public interface ICloudUploadManagerResultCallback {
    void onTaskRemoved(CloudUploadTask downloadTask);
    void onTasksAdded(List<CloudUploadTask> downloadTasks);
    void onTaskUpdated(CloudUploadTask downloadTask);
    void onTasksRemoved(List<CloudUploadTask> downloadTasks);
    void onQueueChanged();
    void onError(String msg);
}
