// Stand-in for Twitter Kit (com.twitter.sdk.android.core), not served here.
package com.twitter.sdk.android.core;

public class TwitterCore {
    private static final TwitterCore INSTANCE = new TwitterCore();
    private final SessionManager<TwitterSession> sessionManager = new SessionManager<>();

    public static TwitterCore getInstance() {
        return INSTANCE;
    }

    /** The session manager. */
    public SessionManager<TwitterSession> k() {
        return sessionManager;
    }
}
