/*
 * Static hooks for task start, pause and finish and for list changes; each method has an empty
 * body, so calling any of them has no effect.
 */
package sg.weltatra.vds.download;

import sg.weltatra.vds.bean.DownloadTask;

public final class DownloadChangeNotifier {
    public static void onTaskStarted(IDownloadChange change, DownloadTask task) {
    }

    public static void onTaskPaused(IDownloadChange change, DownloadTask task) {
    }

    public static void onTaskFinished(IDownloadChange change, DownloadTask task) {
    }


    public static void onListChanged(IDownloadChange change) {
    }
}
