package sg.weltatra.vds.player;

import sg.weltatra.vds.bean.DownloadTask;

/**
 * Player event listener.
 */
public interface IPlayerListener {
    void onLengthChanged(long length);

    void onSeeked();

    void onProgress(long time, long start, long length);

    void onEndReached();

    void onPlayerStart();

    void onError(int code, String message);

    void onBuffering(int state, int percent, float progress);

    /**
     * type carries PlayerManager.playlistId, set by loadPlaylist from fromPlay; -1 until one is
     * loaded.
     */
    void onPlayStateChanged(boolean play, boolean end, int type);

    void onPositionChanged(long time, long length, long limit);

    void onPlayModeChanged(int mode);

    void onTaskChanged2(DownloadTask task);

}
