/*
 * Static helpers that take an ICloudDownManagerResultCallback and a payload but perform no action;
 * none of them returns a value except sendMessage, which always returns false without reading its
 * arguments.
 */
package sg.weltatra.vds.module.cloud.down;

import java.util.List;

import sg.weltatra.vds.bean.CloudDownTask;

/**
 * ICloudDownManagerResultCallback 的空默认实现
 */
public final class CloudDownCallbackKt {

    public static void sendTaskList(ICloudDownManagerResultCallback cb, List tasks) {
    }

    public static void sendEmpty(ICloudDownManagerResultCallback cb) {
    }

    public static boolean sendMessage(ICloudDownManagerResultCallback cb, String msg) {
        return false;
    }

    public static void sendTaskBatch(ICloudDownManagerResultCallback cb, List tasks) {
    }

    public static void sendTask(ICloudDownManagerResultCallback cb, CloudDownTask task) {
    }
}
