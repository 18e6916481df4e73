// Stand-in for Google sign-in (com.google.android.gms.auth.api.signin), not usable here: options are accepted as given.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();

    private GoogleSignInOptions() {
    }

    public static final class Builder {
        public Builder(GoogleSignInOptions options) {
        }

        public Builder requestEmail() {
            return this;
        }

        public Builder requestScopes(Scope scope) {
            return this;
        }

        /**
         * Email and scope requests are dropped; the real builder keeps them.
         */
        public GoogleSignInOptions build() {
            return new GoogleSignInOptions();
        }
    }
}
