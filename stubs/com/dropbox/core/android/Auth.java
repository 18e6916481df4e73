// Stand-in for the Dropbox SDK's sign-in entry (com.dropbox.core.android of dropbox-core-sdk), not usable here; this
// class comes before the SDK's on the class path. Only what the app calls: the sign-in opens AuthActivity, which gives
// the stand-in account's credential (a token without expiry or refresh).
package com.dropbox.core.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dropbox.core.oauth.DbxCredential;

public final class Auth {
    private Auth() {
    }

    public static void startOAuth2Authentication(Context context, String appKey) {
        AuthActivity.result = null;
        Intent intent = new Intent(context, AuthActivity.class).putExtra(AuthActivity.EXTRA_APP_KEY, appKey);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The credential of the last finished sign-in, or null. */
    public static DbxCredential getDbxCredential() {
        Intent result = AuthActivity.result;
        String token = result == null ? null : result.getStringExtra("ACCESS_TOKEN");
        return token == null ? null : new DbxCredential(token, null, null, result.getStringExtra(AuthActivity.EXTRA_APP_KEY));
    }
}
