// Stand-in for the DLNA screening library (com.ykbjson.lib.screening), not served by any registry:
// its log goes to android.util.Log.
package com.ykbjson.lib.screening.log;

import android.util.Log;

public class YLog {
    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
