// Stand-in for Google sign-in (com.google.android.gms.auth.api.signin), not usable here.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

public class GoogleSignInClient {
    private final Context context;

    GoogleSignInClient(Context context) {
        this.context = context;
    }

    public Intent getSignInIntent() {
        // The intent carries no sign-in options, unlike the SDK's.
        return new Intent(context, SignInHubActivity.class);
    }
}
