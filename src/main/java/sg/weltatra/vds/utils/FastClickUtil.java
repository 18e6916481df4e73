/*
 * Filters out repeated taps using one timestamp shared by all callers. A call within the window
 * after the last accepted call returns true and leaves the timestamp unchanged. Any other call
 * records the current uptime and returns false.
 */
package sg.weltatra.vds.utils;

import android.os.SystemClock;

public class FastClickUtil {

    private static long lastClickTime;

    public synchronized static boolean isFastClick() {
        long time = SystemClock.uptimeMillis();
        // For example, calls at 1000 ms and 1500 ms: the second is fast. A call at 1900 ms is
        // accepted, because only accepted calls move the timestamp.
        if (time - lastClickTime < 800) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public synchronized static boolean isFastClickWithin(long within) {
        long time = SystemClock.uptimeMillis();
        if (time - lastClickTime < within) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
