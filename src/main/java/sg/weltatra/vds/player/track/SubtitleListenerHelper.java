/*
 * Final holder of one static hook that accepts a SubtitleListener.
 */
package sg.weltatra.vds.player.track;

public final class SubtitleListenerHelper {

    // Does nothing.
    public static void attach(SubtitleListener listener) {
    }
}
