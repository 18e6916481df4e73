package org.schabi.newpipe.util;

import android.content.Context;

/**
 * Turns a title into a name the file system accepts.
 */
public class FilenameUtils {
    /**
     * Characters that no common file system allows in a name, and control characters.
     */
    private static final String RESERVED = "[\\\\/:*?\"<>|\\p{Cntrl}]";

    /**
     * Each reserved character becomes "_", so "a/b: c" gives "a_b_ c". Runs of "_" are kept to
     * one. Dots are left alone; callers cut or append the extension themselves.
     */
    public static String createFilename(Context context, String title) {
        if (title == null) {
            return "";
        }
        return title.replaceAll(RESERVED, "_").replaceAll("_+", "_");
    }
}
