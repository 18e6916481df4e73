// Stand-in for Twitter Kit (com.twitter.sdk.android.core), not served here: a signed-in Twitter user (never made: nobody signs in).
package com.twitter.sdk.android.core;

public class TwitterSession {
    private TwitterSession() {
    }
}
