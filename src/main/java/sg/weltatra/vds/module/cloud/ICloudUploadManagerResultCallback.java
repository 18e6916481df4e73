package sg.weltatra.vds.module.cloud;

import java.util.List;

import sg.weltatra.vds.bean.CloudUploadTask;

/**
 * Parameter names say download, but every argument here is an upload task.
 */
public interface ICloudUploadManagerResultCallback {
    void onTaskUpdated(CloudUploadTask downloadTask);
    void onTasksAdded(List<CloudUploadTask> downloadTasks);
    void onTaskRemoved(CloudUploadTask downloadTask);
    void onUploadTasksLoaded(List<CloudUploadTask> downloadTasks);
    void onQueueChanged();
    void onError(String msg);
}
