/*
 * Static fire methods, one for each optional IPlayerListener callback, each taking the listener
 * followed by that callback's arguments. Every body is empty, so a call neither invokes the
 * listener nor changes any state. There are none for onPlayStateChanged or onTaskChanged2.
 */
package sg.weltatra.vds.player;

/**
 * Empty default handlers for {@link IPlayerListener} callbacks.
 */
public final class PlayerListenerEvents {

    public static void firePlayModeChanged(IPlayerListener listener, int mode) {
    }

    public static void firePositionChanged(IPlayerListener listener, long time, long length, long limit) {
    }

    public static void fireBuffering(IPlayerListener listener, int state, int percent, float progress) {
    }

    public static void fireProgress(IPlayerListener listener, long time, long start, long length) {
    }

    public static void fireError(IPlayerListener listener, int code, String message) {
    }

    public static void firePlayerStart(IPlayerListener listener) {
    }

    public static void fireSeeked(IPlayerListener listener) {
    }

    public static void fireEndReached(IPlayerListener listener) {
    }

    public static void fireLengthChanged(IPlayerListener listener, long length) {
    }
}
