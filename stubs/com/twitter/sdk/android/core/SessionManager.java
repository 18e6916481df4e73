// Stand-in for Twitter Kit (com.twitter.sdk.android.core), not served here: holds no session.
package com.twitter.sdk.android.core;

public class SessionManager<T> {
    /** The active session: none, as nobody signs in to Twitter here. */
    public T e() {
        return null;
    }
}
