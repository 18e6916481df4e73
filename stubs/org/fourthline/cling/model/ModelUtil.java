// Stand-in for Cling UPnP (org.fourthline.cling), not served by any registry:
// the UPnP time text (H:MM:SS) that Seek takes.
package org.fourthline.cling.model;

import java.util.Locale;

public class ModelUtil {
    /** Seconds as "HH:MM:SS" (i() is the name the callers use). */
    public static String i(long seconds) {
        if (seconds < 0) seconds = 0;
        return String.format(Locale.ROOT, "%02d:%02d:%02d", seconds / 3600, (seconds % 3600) / 60, seconds % 60);
    }

    /** "H:MM:SS" (fractions ignored) as seconds; 0 for text it can't read. */
    public static long fromTimeString(String time) {
        if (time == null) return 0;
        long seconds = 0;
        try {
            for (String part : time.trim().split(":")) {
                int dot = part.indexOf('.');
                seconds = seconds * 60 + Long.parseLong(dot < 0 ? part : part.substring(0, dot));
            }
        } catch (NumberFormatException e) {
            return 0;
        }
        return seconds;
    }
}
