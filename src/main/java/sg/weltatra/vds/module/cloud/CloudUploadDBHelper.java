/*
 * LitePal queries over stored upload tasks, selecting by state value, cloud type, type, name, file
 * path or id. List and first-row queries sort by saveTime in ascending SQL order, so the oldest
 * saved row comes first. The count query has no ordering.
 */
package sg.weltatra.vds.module.cloud;

import android.text.TextUtils;

import java.util.List;

import org.litepal.LitePal;

import sg.weltatra.vds.bean.CloudUploadTask;

/**
 * 上传任务数据库查询工具类.
 */
public class CloudUploadDBHelper {

    /** 获取所有 state 为 0 的上传任务. */
    public static List<CloudUploadTask> findQueuedUploads() {
        return LitePal.where("state = ?", "0")
                .order("saveTime")
                .find(CloudUploadTask.class);
    }

    /** 获取所有 state 不为 1 的任务. */
    public static List<CloudUploadTask> findPendingUploads() {
        return LitePal.where("state != ?", "1")
                .order("saveTime")
                .find(CloudUploadTask.class);
    }

    /** 根据cloudType获取所有 state 不为 1 的任务. */
    public static List<CloudUploadTask> findPendingUploadsByCloudType(String cloudType) {
        return LitePal.where("state != ? and cloudType = ?", "1", cloudType)
                .order("saveTime")
                .find(CloudUploadTask.class);
    }

    /** 根据type获取 state 为 1 的上传任务. */
    public static List<CloudUploadTask> findFinishedUploadsByType(int type) {
        return LitePal.where("state = ? and type = ?", "1", "" + type)
                .order("saveTime")
                .find(CloudUploadTask.class);
    }

    public static List<CloudUploadTask> findFailedUploads() {
        return LitePal.where("state = ?", "4")
                .order("saveTime")
                .find(CloudUploadTask.class);
    }

    public static int countPendingUploads() {
        // Counts every row whose state is not 1; CloudManager.hasPendingUploads checks whether
        // this is above zero.
        return LitePal.where("state != ?", "1")
                .count(CloudUploadTask.class);
    }

    /** 查找第一个 state 为 3 的任务. */
    public static CloudUploadTask findFirstUploading() {
        return LitePal.where("state = ?", "3")
                .order("saveTime")
                .findFirst(CloudUploadTask.class);
    }

    /**
     * 检查同一 cloudType+name+filepath 是否已存在 state 为 1 的上传任务.
     */
    public static boolean isUploadExists(String name, String filepath, String cloudType) {
        // TextUtils.isEmpty is true for null or empty strings, so missing input returns false
        // without a query. A caller cannot tell that result from a real miss.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(filepath) || TextUtils.isEmpty(cloudType)) {
            return false;
        }
        // Only rows with state 1 match, so an earlier attempt with any other state does not count
        // as existing.
        CloudUploadTask task = LitePal.where("cloudType = ? and state = ? and name = ? and filepath = ?",
                cloudType,
                "1",
                name,
                filepath)
            .findFirst(CloudUploadTask.class);
        return task != null;
    }

    /** 检查任务是否还未保存到DB(未保存时返回true). */
    public static boolean isNotSaved(CloudUploadTask task) {
        // The same id lookup as CloudDownDBHelper.isNotSaved, run against the upload table.
        return LitePal.where("id = ?", "" + task.getId())
                .findFirst(CloudUploadTask.class) == null;
    }
}
