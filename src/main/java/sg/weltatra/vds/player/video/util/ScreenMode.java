/*
 * Two values, Small and Full, naming the player's screen layout.
 */
package sg.weltatra.vds.player.video.util;

/**
 * 屏幕模式，小屏or全屏
 */

public enum ScreenMode {
    Small,
    Full
}
