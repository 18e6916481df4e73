// Stand-in for Twitter Kit's composer screen (com.twitter.sdk.android.tweetcomposer), not served here: needs a Twitter session, which nobody has here.
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.twitter.sdk.android.core.TwitterSession;

public class ComposerActivity {
    private ComposerActivity() {
    }

    public static class Builder {
        private String text = "";
        private String[] hashtags = new String[0];

        public Builder(Context context) {
        }

        public Builder session(TwitterSession session) {
            if (session == null) throw new IllegalArgumentException("TwitterSession must not be null");
            return this;
        }

        /** Image; not sent by the share sheet. */
        public Builder c(Uri image) {
            return this;
        }

        /** Text. */
        public Builder e(String text) {
            this.text = text;
            return this;
        }

        /** Hashtags. */
        public Builder b(String[] hashtags) {
            this.hashtags = hashtags;
            return this;
        }

        /** The intent that opens the composer: the system share sheet with the text and hashtags. */
        public Intent a() {
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_TEXT, text + " " + TextUtils.join(" ", hashtags));
            return Intent.createChooser(send, null);
        }
    }
}
