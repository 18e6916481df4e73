/*
 * Callbacks that PlayerManager sends to each registered listener. Every one except
 * onPlayStateChanged and onTaskChanged2 has an empty default, so an implementer has to supply only
 * those two. Progress times and lengths arrive from VLC in milliseconds.
 */
package sg.weltatra.vds.player;

import sg.weltatra.vds.bean.DownloadTask;

/**
 * Player event listener.
 */
public interface IPlayerListener {
    default void onLengthChanged(long length) {
    }

    default void onSeeked() {
    }

    default void onProgress(long time, long start, long length) {
    }

    default void onEndReached() {
    }

    default void onPlayerStart() {
    }

    default void onError(int code, String message) {
    }

    default void onBuffering(int state, int percent, float progress) {
    }

    void onPlayStateChanged(boolean play, boolean end, int type);

    default void onPositionChanged(long time, long length, long limit) {
    }

    default void onPlayModeChanged(int mode) {
    }

    void onTaskChanged2(DownloadTask task);

}
