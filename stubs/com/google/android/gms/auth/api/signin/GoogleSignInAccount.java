// Stand-in for Google sign-in (com.google.android.gms.auth.api.signin), not usable here: the stand-in account.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

public class GoogleSignInAccount {
    /**
     * A fixed account, where the SDK returns the signed-in user's.
     */
    static final GoogleSignInAccount STAND_IN = new GoogleSignInAccount("user@localhost", "0");

    private final String email;
    private final String id;

    private GoogleSignInAccount(String email, String id) {
        this.email = email;
        this.id = id;
    }

    public String getEmail() {
        return email;
    }

    public String getId() {
        return id;
    }

    public Account getAccount() {
        return new Account(email, "com.google");
    }
}
