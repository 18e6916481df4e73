/*
 * LitePal queries over stored download tasks, plus a batch save. All queries except isNotSaved
 * filter on the state column, either excluding state 1 or selecting state 3. List and first-row
 * queries sort by saveTime in ascending SQL order, so the oldest saved task comes first.
 */
package sg.weltatra.vds.module.cloud;

import java.util.List;

import org.litepal.LitePal;

import sg.weltatra.vds.bean.CloudDownTask;

/**
 * 下载任务数据库查询工具类.
 */
public class CloudDownDBHelper {

    /** 获取所有 state 不为 1 的任务. */
    public static java.util.List<CloudDownTask> findPendingTasks() {
        return LitePal.where("state != ?", "1")
                .order("saveTime")
                .find(CloudDownTask.class);
    }

    /** 根据cloudType获取所有 state 不为 1 的任务. */
    public static java.util.List<CloudDownTask> findPendingTasksByCloudType(String cloudType) {
        return LitePal.where("state != ? and cloudType = ?", "1", cloudType)
                .order("saveTime")
                .find(CloudDownTask.class);
    }

    /** 根据type查找第一个 state 不为 1 的任务. */
    public static CloudDownTask findFirstPendingByType(int type) {
        // The int argument is turned into a string because LitePal's where takes every placeholder
        // value as a String. The values must stay in the same order as the question marks.
        return LitePal.where("type = ? and state != ?", "" + type, "1")
                .order("saveTime")
                .findFirst(CloudDownTask.class);
    }

    /** 统计 state 不为 1 的任务数量. */
    public static int countPending() {
        return LitePal.where("state != ?", "1")
                .count(CloudDownTask.class);
    }

    /** 根据type统计 state 不为 1 的任务数量. */
    public static int countPendingByType(int type) {
        return LitePal.where("type = ? and state != ?", "" + type, "1")
                .count(CloudDownTask.class);
    }

    /** 查找第一个 state 为 3 的任务. */
    public static CloudDownTask findFirstQueued() {
        return LitePal.where("state = ?", "3")
                .order("saveTime")
                .findFirst(CloudDownTask.class);
    }

    /** 按类型查找第一个 state 为 3 的任务. */
    public static CloudDownTask findFirstQueuedByType(int type) {
        return LitePal.where("state = ? and type = ?", "3", "" + type)
                .order("saveTime")
                .findFirst(CloudDownTask.class);
    }

    /**
     * 判断任务是否未保存到DB(未保存时返回true).
     */
    public static boolean isNotSaved(CloudDownTask task) {
        // Returns true when no row has this task's id, relying on findFirst returning null when
        // nothing matches.
        return LitePal.where("id = ?", "" + task.getId())
                .findFirst(CloudDownTask.class) == null;
    }

    /**
     * 批量保存任务到DB.
     */
    public static void saveAll(java.util.List<CloudDownTask> tasks) {
        LitePal.saveAll(tasks);
    }
}
