// Stand-in for Google sign-in (com.google.android.gms.auth.api.signin), not usable here: every sign-in gives the stand-in account.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    private GoogleSignIn() {
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return GoogleSignInAccount.STAND_IN;
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity);
    }

    /** The account of a sign-in result that {@link SignInHubActivity} gave back. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data != null && data.getBooleanExtra(SignInHubActivity.EXTRA_SIGNED_IN, false)) {
            return Tasks.forResult(GoogleSignInAccount.STAND_IN);
        }
        return Tasks.forException(new ApiException(Status.RESULT_CANCELED));
    }
}
