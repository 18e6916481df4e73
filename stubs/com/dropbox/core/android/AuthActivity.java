// Stand-in for the Dropbox SDK's sign-in screen (com.dropbox.core.android of dropbox-core-sdk, which goes to the
// Dropbox app or www.dropbox.com and can't finish here); this class comes before the SDK's on the class path.
// Signs in the stand-in account at once: its result carries a credential that the replacement server accepts.
package com.dropbox.core.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class AuthActivity extends Activity {
    /** The last sign-in's result, read by {@link Auth#getDbxCredential()}; the SDK's extras are named alike. */
    public static Intent result;

    static final String EXTRA_APP_KEY = "CONSUMER_KEY";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        result = new Intent()
                .putExtra("ACCESS_TOKEN", "stand-in-token")
                .putExtra("UID", "user@localhost")
                .putExtra(EXTRA_APP_KEY, getIntent().getStringExtra(EXTRA_APP_KEY));
        finish();
    }
}
