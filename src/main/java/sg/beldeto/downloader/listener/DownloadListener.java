package sg.beldeto.downloader.listener;

import sg.beldeto.downloader.model.VideoTaskItem;

/**
 * Events of one m3u8 task, delivered on the main thread with the task's item.
 */
public interface DownloadListener {

    /**
     * The item was handed to the manager (c0) and waits for a worker.
     */
    void a(VideoTaskItem item);

    /**
     * The download stopped on an error; error says what failed.
     */
    void b(VideoTaskItem item, String error);

    /**
     * The download stopped because it was paused (Y).
     */
    void c(VideoTaskItem item);

    /**
     * A worker took the item up.
     */
    void d(VideoTaskItem item);

    /**
     * The playlist is being read.
     */
    void e(VideoTaskItem item);

    /**
     * Progress: percent, speed, downloaded and total size of the item are updated.
     */
    void f(VideoTaskItem item);

    /**
     * The playlist was read and the segments are being written into the item's folder (w()).
     */
    void g(VideoTaskItem item);

    /**
     * All segments are in and joined: n() is the video file, a() the separate audio file or "".
     */
    void h(VideoTaskItem item);
}
