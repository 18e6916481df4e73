/*
 * Static warning, info and error logging entry points, each taking a tag and a message.
 */
package sg.beldeto.downloader.utils;

/**
 * Log打印工具类
 */
public class LogUtils {

    public static void logWarning(String tag, String msg) {
    }

    public static void logInfo(String tag, String msg) {
    }

    public static void logError(String tag, String msg) {
    }
}
