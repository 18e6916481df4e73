/*
 * Keeps one process-wide pair of callback lists, one for download results and one for upload
 * results, and sends each event to every registered callback in the order they were added.
 * Producers call the dispatch and notify methods, and listeners join with the add methods and
 * leave with the remove methods; a callback that is already present is not added again. The lists
 * are plain ArrayLists with no locking, so registration and dispatch must happen on the same
 * thread. A callback that adds or removes itself during a dispatch loop makes the iterator throw
 * ConcurrentModificationException.
 */
package sg.weltatra.vds.module.cloud;

import java.util.ArrayList;
import java.util.List;

import sg.weltatra.vds.bean.CloudDownTask;
import sg.weltatra.vds.bean.CloudUploadTask;
import sg.weltatra.vds.module.cloud.down.ICloudDownManagerResultCallback;
import sg.weltatra.vds.utils.YLog;

/**
 * 云盘管理桥接监听器.
 * 管理上传/下载回调的注册与分发.
 */
public class BridgeCloudListener {

    /**
     * The holder class is loaded only on the first getInstance call, and JVM class initialization
     * makes that single construction thread-safe without explicit locking.
     */
    private static class BridgeHolder {
        private static final BridgeCloudListener INSTANCE = new BridgeCloudListener();
    }

    public static BridgeCloudListener getInstance() {
        return BridgeHolder.INSTANCE;
    }

    private final List<ICloudUploadManagerResultCallback> uploadCallbacks = new ArrayList<>();
    private final List<ICloudDownManagerResultCallback> downCallbacks = new ArrayList<>();

    // ===================== 注册/反注册 =====================

    public void addDownCallback(ICloudDownManagerResultCallback callback) {
        // The duplicate check uses equals, so a callback added twice does not receive every event
        // twice. Unlike addUploadCallback, this path logs the rejected duplicate.
        if (downCallbacks.contains(callback)) {
            YLog.info("BridgeCloudListener", "addCloudDownListener=======contains===return");
            return;
        }
        downCallbacks.add(callback);
    }

    public void removeDownCallback(ICloudDownManagerResultCallback callback) {
        // Removing a callback that was never added changes nothing, because List.remove just
        // returns false.
        downCallbacks.remove(callback);
    }

    public void addUploadCallback(ICloudUploadManagerResultCallback callback) {
        if (uploadCallbacks.contains(callback)) {
            return;
        }
        uploadCallbacks.add(callback);
    }

    public void removeUploadCallback(ICloudUploadManagerResultCallback callback) {
        uploadCallbacks.remove(callback);
    }

    // ===================== 分发方法 =====================

    public void dispatchDownTasksAdded(List<CloudDownTask> tasks) {
        // Added tasks are delivered through onTasksChanged, not through a method named for
        // additions.
        for (ICloudDownManagerResultCallback callback : downCallbacks) {
            callback.onTasksChanged(tasks);
        }
    }

    public void dispatchDownTaskUpdate(CloudDownTask task) {
        for (ICloudDownManagerResultCallback callback : downCallbacks) {
            callback.onTaskUpdated(task);
        }
    }

    public void dispatchDownTasksRemoved(List<CloudDownTask> tasks) {
        for (ICloudDownManagerResultCallback callback : downCallbacks) {
            callback.onTasksRemoved(tasks);
        }
    }

    public void dispatchDownTaskRemoved(CloudDownTask task) {
        for (ICloudDownManagerResultCallback callback : downCallbacks) {
            callback.onTaskRemoved(task);
        }
    }

    /** 依次分发, 直到某个回调返回 true 为止. */
    public void dispatchDownCloudType(CloudDownTask task) {
        // Stops at the first callback that returns true, so later callbacks never see the error.
        // For example, with callbacks A, B and C where B returns true, C is skipped. The task must
        // be non-null, because getCloudType is read on each pass.
        for (ICloudDownManagerResultCallback callback : downCallbacks) {
            if (callback.onErrorText(task.getCloudType())) {
                break;
            }
        }
    }

    public void dispatchUploadTasksRemoved(List<CloudUploadTask> tasks) {
        for (ICloudUploadManagerResultCallback callback : uploadCallbacks) {
            callback.onTasksRemoved(tasks);
        }
    }

    public void dispatchUploadTaskUpdate(CloudUploadTask task) {
        for (ICloudUploadManagerResultCallback callback : uploadCallbacks) {
            callback.onTaskUpdated(task);
        }
    }

    public void dispatchUploadTasksAdded(List<CloudUploadTask> tasks) {
        for (ICloudUploadManagerResultCallback callback : uploadCallbacks) {
            callback.onTasksAdded(tasks);
        }
    }

    public void dispatchUploadTaskRemoved(CloudUploadTask task) {
        for (ICloudUploadManagerResultCallback callback : uploadCallbacks) {
            callback.onTaskRemoved(task);
        }
    }

    public void dispatchUploadCloudType(CloudUploadTask task) {
        // Unlike the download counterpart, no return value is checked here, so every upload
        // callback receives the error.
        for (ICloudUploadManagerResultCallback callback : uploadCallbacks) {
            callback.onError(task.getCloudType());
        }
    }

    // ===================== 通知方法 （直接调用所有回调）=====================

    public void notifyDownRefresh() {
        for (ICloudDownManagerResultCallback callback : downCallbacks) {
            callback.onTasksCleared();
        }
    }

    public void notifyUploadRefresh() {
        for (ICloudUploadManagerResultCallback callback : uploadCallbacks) {
            callback.onQueueChanged();
        }
    }

    // ===================== 辅助查询 =====================

    public boolean hasDownCallbacks() {
        return !downCallbacks.isEmpty();
    }

    public boolean hasUploadCallbacks() {
        return !uploadCallbacks.isEmpty();
    }
}
