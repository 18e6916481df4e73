/*
 * Callback contract for the lifecycle events of a download task; each event receives the affected
 * DownloadTask.
 */
package sg.weltatra.vds.download;

import sg.weltatra.vds.bean.DownloadTask;

public interface DownloadListener {

    void onTaskAdded(DownloadTask task);

    void onTaskStarted(DownloadTask task);

    void onTaskProgress(DownloadTask task);

    void onTaskFinished(DownloadTask task);

    void onTaskFailed(DownloadTask task);
}
