// Stand-in for play-services-auth (com.google.android.gms.auth), not served here: named by the Drive client's credential.
package com.google.android.gms.auth;

public class GoogleAuthException extends Exception {
    public GoogleAuthException(String message) {
        super(message);
    }
}
