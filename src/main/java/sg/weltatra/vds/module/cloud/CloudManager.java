/*
 * Process-wide entry point that forwards task commands to one upload manager and one download
 * manager. Single-task methods drop null input before delegating, and every list method except
 * deleteUploads also drops an empty list. The managers do the actual queueing, pausing, deleting
 * and resuming. hasPendingUploads is the one query that goes straight to the database instead of
 * through a manager.
 */
package sg.weltatra.vds.module.cloud;

import java.util.List;

import sg.weltatra.vds.bean.CloudDownTask;
import sg.weltatra.vds.bean.CloudUploadTask;
import sg.weltatra.vds.module.cloud.down.CloudDownManager;

/**
 * 云盘上传/下载任务管理入口 (单例).
 * 上传交给 CloudUploadManager, 下载交给 CloudDownManager.
 */
public class CloudManager {

    private static class CloudHolder {
        private static final CloudManager INSTANCE = new CloudManager();
    }

    public static CloudManager getInstance() {
        return CloudHolder.INSTANCE;
    }

    /**
     * Both managers are built during singleton initialization and never replaced.
     */
    private CloudUploadManager uploadManager = new CloudUploadManager();
    private CloudDownManager downManager = new CloudDownManager();

    public void addDownTask(CloudDownTask task) {
        if (task == null) {
            return;
        }
        downManager.addTask(task);
    }

    public void addDownTasks(List<CloudDownTask> tasks) {
        // An empty batch is dropped here, so the download manager never receives one.
        if (tasks == null || tasks.isEmpty()) {
            return;
        }
        downManager.addTasks(tasks);
    }

    public void addUploadTask(CloudUploadTask task) {
        if (task == null) {
            return;
        }
        uploadManager.enqueueTask(task);
    }

    public void addUploadTasks(List<CloudUploadTask> tasks) {
        if (tasks == null || tasks.isEmpty()) {
            return;
        }
        uploadManager.enqueueTasks(tasks);
    }

    public void postDownloadLoopState() {
        downManager.notifyLoopState();
    }

    public CloudDownTask nextDownTask() {
        // Returns whatever the download manager's getRunningTask reports. It does not advance to
        // another task.
        return downManager.getRunningTask();
    }

    public CloudUploadTask nextUploadTask() {
        return uploadManager.findUploadingTask();
    }

    public void resendUploadProgress() {
        uploadManager.searchProgress();
    }

    /**
     * 是否存在 state 不为 1 的上传任务.
     */
    public boolean hasPendingUploads() {
        // Queries the database directly: any upload row whose state is not 1 counts, so a store
        // with three such rows returns true.
        return CloudUploadDBHelper.countPendingUploads() > 0;
    }

    public void stopAllDownloads() {
        downManager.pauseAndStopAll();
    }

    public void pauseDownload(CloudDownTask task) {
        if (task == null) {
            return;
        }
        downManager.pauseTask(task);
    }

    public void deleteDownload(CloudDownTask task) {
        if (task == null) {
            return;
        }
        downManager.deleteTask(task);
    }

    public void deleteDownloads(List<CloudDownTask> tasks) {
        if (tasks == null || tasks.isEmpty()) {
            return;
        }
        downManager.deleteTasks(tasks);
    }

    public void deleteUpload(CloudUploadTask task) {
        if (task == null) {
            return;
        }
        uploadManager.removeTask(task);
    }

    public void deleteUploads(List<CloudUploadTask> tasks) {
        // Only null is rejected here. An empty list is still passed on to removeTasks, unlike
        // deleteDownloads.
        if (tasks == null) {
            return;
        }
        uploadManager.removeTasks(tasks);
    }

    public void restartDownload(CloudDownTask task) {
        if (task == null) {
            return;
        }
        downManager.resumeTask(task);
    }

    public void restartUpload(CloudUploadTask task) {
        if (task == null) {
            return;
        }
        uploadManager.restartTask(task);
    }

    public void resumeDownloads() {
        downManager.startAll();
    }

    /** 先处理上传, 再处理下载. */
    public void resumeAll() {
        resumeUploads();
        resumeDownloads();
    }

    public void resumeUploads() {
        uploadManager.resume();
    }
}
