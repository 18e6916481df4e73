/*
 * Two logging methods taking a tag and message; both bodies are empty.
 */
package sg.weltatra.vds.vip;

public class YLog {
    public static void logDebug(final String tag, final String msg) {}

    public static void logInfo(final String tag, final String msg) {}
}
