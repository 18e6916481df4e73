// Stand-in for Google Mobile Ads (com.google.android.gms.ads), not served here: a failed load.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public static final int ERROR_CODE_NO_FILL = 3;

    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
