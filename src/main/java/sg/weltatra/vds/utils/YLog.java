/*
 * Wraps android.util.Log behind a level check: each method prints only when level is at or below
 * the matching Log priority. The default of 99 is above every priority, so nothing prints until
 * level is lowered. Every method except logPlayer also forwards to persist, passing the level as a
 * string.
 */
package sg.weltatra.vds.utils;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class YLog {
    /**
     * Compared with the Log priorities (DEBUG 3, INFO 4, WARN 5, ERROR 6). Setting 3 prints debug,
     * logPlayer, info, warn and error; setting 4 drops debug and logPlayer.
     */
    public static int level = 99;

    static {
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    }

    public static void info(String msg) {
        info("YLog", msg);
    }

    public static void info(String tag, String msg) {
        // info prints at INFO or lower.
        if (level <= Log.INFO) {
            Log.i(tag, msg);
        }
        persist(String.valueOf(level), "YLog", msg);
    }


    public static void logPlayer(String msg) {
        if (level <= Log.DEBUG) {
            // Gated at DEBUG but written with Log.i under the "PlayerLog" tag, and never passed to
            // persist.
            Log.i("PlayerLog", msg);
        }
    }

    public static void error(String msg) {
        error("YLog", msg);
    }

    public static void error(String tag, String msg) {
        if (level <= Log.ERROR) {
            Log.e(tag, msg);
        }
        persist(String.valueOf(level), tag, msg);
    }

    public static void debug(String msg) {
        debug("YLog", msg);
    }

    public static void debug(String tag, String msg) {
        if (level <= Log.DEBUG) {
            Log.d(tag, msg);
        }
        persist(String.valueOf(level), tag, msg);
    }

    public static void warn(String msg) {
        warn("YLog", msg);
    }

    public static void warn(String tag, String msg) {
        if (level <= Log.WARN) {
            Log.w(tag, msg);
        }
        persist(String.valueOf(level), "YLog", msg);
    }

    private static void persist(String level, String tag, String msg) {
    }

}
