/*
 * Runs a background loop that keeps fetching the video frame at the latest requested position and
 * posts it, with formatted times, to a ThumbnailView on its UI thread. The caller sets running to
 * true, starts the thread, updates the position as the user seeks, and sets running to false to
 * stop. A position of 0 fetches nothing.
 */
package sg.weltatra.vds.player.video.view.thumbnail;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import sg.weltatra.vds.utils.TimeFormater;

public class FrameAtTimeThread extends Thread {

    /**
     * Given in milliseconds and multiplied by 1000 below, because getFrameAtTime takes
     * microseconds.
     */
    private long position;
    private final long duration;
    private final MediaMetadataRetriever retriever;
    private final ThumbnailView thumbnailView;

    /**
     * Volatile so that both the loop and the already-posted runnables see a stop request.
     */
    private volatile boolean running = false;

    public FrameAtTimeThread(ThumbnailView thumbnailView, MediaMetadataRetriever retriever, long duration) {
        this.thumbnailView = thumbnailView;
        this.retriever = retriever;
        this.duration = duration;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    /**
     * Must be set to true before start(), or run() finds it false and returns immediately.
     */
    public void setRunning(boolean running) {
        this.running = running;
    }

    @Override
    public void run() {
        super.run();
        while (running) {
            try {
                // A snapshot keeps the fetched frame and the time label in agreement even if
                // setPosition is called during this pass.
                long current = position;
                if (current != 0 && retriever != null) {
                    // For example, 90000 ms becomes 90000000 µs. OPTION_CLOSEST_SYNC returns the
                    // nearest key frame, so the image can differ from the exact time shown.
                    Bitmap frame = retriever.getFrameAtTime(current * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                    thumbnailView.post(new Runnable() {

                        @Override
                        public void run() {
                            // Checked again because a frame posted just before a stop would
                            // otherwise show the view again after the stop.
                            if (running) {
                                thumbnailView.setThumbnailPicture(frame);
                                thumbnailView.setTime(TimeFormater.formatMillis(current), TimeFormater.formatMillis(duration));
                                thumbnailView.show();
                            }
                        }

                    });
                }
                // Waits 50 ms between passes, so frames are fetched at most about 20 times a
                // second, plus the time each fetch takes.
                sleep(50L);
            } catch (Exception e) {
                // Catching here means a failed fetch or an interrupted sleep does not end the
                // loop; it keeps going while running is true.
                e.printStackTrace();
            }
        }
    }

}
