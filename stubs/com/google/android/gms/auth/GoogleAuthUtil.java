// Stand-in for GoogleAuthUtil of play-services-auth (com.google.android.gms.auth), not served here: the Drive client's credential gets a fixed stand-in token.
package com.google.android.gms.auth;

import android.content.Context;

public final class GoogleAuthUtil {
    private GoogleAuthUtil() {
    }

    public static String getToken(Context context, String accountName, String scope) {
        return "stand-in-token";
    }

    public static void clearToken(Context context, String token) {
    }
}
