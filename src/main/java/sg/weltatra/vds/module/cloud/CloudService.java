/*
 * Static shortcuts, so callers need no CloudManager reference; every method except
 * deletePendingTasksByCloudType forwards straight to the singleton. That method loads the pending
 * upload and download rows for one cloud type through Rx2Util.runOnIo. It then sends them through
 * the same delete methods, choosing the single-task or list path by how many rows came back.
 */
package sg.weltatra.vds.module.cloud;

import java.util.ArrayList;
import java.util.List;

import sg.weltatra.vds.bean.CloudDownTask;
import sg.weltatra.vds.bean.CloudUploadTask;
import sg.weltatra.vds.utils.Rx2Util;
import sg.weltatra.vds.utils.SingleCall;

/**
 * 云盘任务操作的静态入口, 委托给 CloudManager.
 */
public class CloudService {

    public static void resendUploadProgress() {
        CloudManager.getInstance().resendUploadProgress();
    }

    public static void addDownTask(CloudDownTask task) {
        CloudManager.getInstance().addDownTask(task);
    }

    /**
     * This takes an ArrayList although CloudManager accepts any List, so a caller holding another
     * List type must copy it first.
     */
    public static void addDownTasks(ArrayList<CloudDownTask> tasks) {
        CloudManager.getInstance().addDownTasks(tasks);
    }

    public static void addUploadTask(CloudUploadTask task) {
        CloudManager.getInstance().addUploadTask(task);
    }

    public static void addUploadTasks(ArrayList<CloudUploadTask> tasks) {
        CloudManager.getInstance().addUploadTasks(tasks);
    }

    public static void postDownloadLoopState() {
        CloudManager.getInstance().postDownloadLoopState();
    }

    public static void stopAllDownloads() {
        CloudManager.getInstance().stopAllDownloads();
    }

    public static void pauseDownload(CloudDownTask task) {
        CloudManager.getInstance().pauseDownload(task);
    }

    /**
     * 按 cloudType 从 DB 读取 state 不为 1 的上传/下载任务, 分别交给对应方法处理.
     */
    public static void deletePendingTasksByCloudType(final String cloudType) {
        // The upload and download lookups are submitted as two separate runOnIo jobs, and their
        // results are handled independently of each other.
        Rx2Util.runOnIo(new SingleCall<ArrayList<CloudUploadTask>>() {
            @Override
            public ArrayList<CloudUploadTask> call() throws Exception {
                List<CloudUploadTask> taskList = CloudUploadDBHelper.findPendingUploadsByCloudType(cloudType);
                // The query result is copied into an ArrayList because deleteUploads accepts only
                // that type.
                ArrayList<CloudUploadTask> out = new ArrayList<>(taskList.size());
                out.addAll(taskList);
                return out;
            }

            @Override
            public void onSuccess(ArrayList<CloudUploadTask> tasks) {
                if (tasks == null) return;
                // Exactly one task goes to the single-task method. Any other count, including 0,
                // goes to the list method, which CloudManager.deleteUploads passes on even when
                // empty.
                if (tasks.size() == 1) {
                    CloudService.deleteUpload(tasks.get(0));
                } else {
                    CloudService.deleteUploads(tasks);
                }
            }
        });
        Rx2Util.runOnIo(new SingleCall<ArrayList<CloudDownTask>>() {
            @Override
            public ArrayList<CloudDownTask> call() throws Exception {
                List<CloudDownTask> tasks = CloudDownDBHelper.findPendingTasksByCloudType(cloudType);
                ArrayList<CloudDownTask> out = new ArrayList<>(tasks.size());
                out.addAll(tasks);
                return out;
            }

            @Override
            public void onSuccess(ArrayList<CloudDownTask> tasks) {
                if (tasks == null) return;
                // Same split as for uploads. An empty list here is dropped by
                // CloudManager.deleteDownloads.
                if (tasks.size() == 1) {
                    CloudService.deleteDownload(tasks.get(0));
                } else {
                    CloudService.deleteDownloads(tasks);
                }
            }
        });
    }

    public static void deleteDownload(CloudDownTask task) {
        CloudManager.getInstance().deleteDownload(task);
    }

    public static void deleteDownloads(ArrayList<CloudDownTask> tasks) {
        CloudManager.getInstance().deleteDownloads(tasks);
    }

    public static void deleteUpload(CloudUploadTask task) {
        CloudManager.getInstance().deleteUpload(task);
    }

    public static void deleteUploads(ArrayList<CloudUploadTask> tasks) {
        CloudManager.getInstance().deleteUploads(tasks);
    }

    public static void restartDownload(CloudDownTask task) {
        CloudManager.getInstance().restartDownload(task);
    }

    public static void restartUpload(CloudUploadTask task) {
        CloudManager.getInstance().restartUpload(task);
    }

    /** 恢复所有上传和下载. */
    public static void resumeAll() {
        CloudManager.getInstance().resumeAll();
    }

    public static void resumeDownloads() {
        CloudManager.getInstance().resumeDownloads();
    }

    public static void resumeUploads() {
        CloudManager.getInstance().resumeUploads();
    }
}
