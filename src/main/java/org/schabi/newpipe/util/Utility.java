package org.schabi.newpipe.util;

import java.util.Locale;

/**
 * Human-readable sizes and speeds for the download lists, e.g. "0 B", "850 KB", "1.2 MB" and
 * "1.2 MB/s". Units step by 1024.
 */
public class Utility {
    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    public static String formatBytes(long bytes) {
        if (bytes < 1024) {
            // Negative sizes (unknown) are shown as they come, e.g. "-1 B".
            return bytes + " B";
        }
        double value = bytes;
        int unit = 0;
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        // KB are shown whole, larger units with one decimal.
        if (unit == 1) {
            return String.format(Locale.US, "%.0f %s", value, UNITS[unit]);
        }
        return String.format(Locale.US, "%.1f %s", value, UNITS[unit]);
    }

    /**
     * bytesPerSecond is cut to whole bytes before formatting.
     */
    public static String formatSpeed(double bytesPerSecond) {
        return formatBytes((long) bytesPerSecond) + "/s";
    }
}
