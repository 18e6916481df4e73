/*
 * Callback for task additions, removals, changes and full list refreshes; ParsingManager calls
 * only onListRefresh.
 */
package sg.weltatra.vds.download;

import sg.weltatra.vds.bean.DownloadTask;

public interface IDownloadChange {
    void onTaskAdded(DownloadTask downloadTask);
    void onTaskRemoved(DownloadTask downloadTask);
    void onTaskChanged(DownloadTask downloadTask);
    void onListRefresh();
}
