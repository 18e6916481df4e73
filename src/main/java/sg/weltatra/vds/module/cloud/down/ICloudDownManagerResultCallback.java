/*
 * Receives the results of cloud download task changes; implementers must handle the removal of one
 * or several tasks and a task update, while onErrorText, onTasksChanged and onTasksCleared default
 * to doing nothing, with onErrorText returning false.
 */
package sg.weltatra.vds.module.cloud.down;

import java.util.List;

import sg.weltatra.vds.bean.CloudDownTask;

/**
 * 云盘下载任务结果回调
 */
public interface ICloudDownManagerResultCallback {
    default boolean onErrorText(String msg) {
        return false;
    }

    void onTasksRemoved(List<CloudDownTask> tasks);

    default void onTasksChanged(List<CloudDownTask> newTasks) {
    }

    void onTaskRemoved(CloudDownTask task);

    void onTaskUpdated(CloudDownTask task);

    default void onTasksCleared() {
    }
}
