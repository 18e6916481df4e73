// Stand-in for Google sign-in's screen (com.google.android.gms.auth.api.signin.internal), not usable here: signs in the stand-in account at once.
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SignInHubActivity extends Activity {
    public static final String EXTRA_SIGNED_IN = "com.google.android.gms.auth.api.signin.SIGNED_IN";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_SIGNED_IN, true));
        finish();
    }
}
