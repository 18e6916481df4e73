// Stand-in for Twitter Kit's tweet composer (com.twitter.sdk.android.tweetcomposer), not served here: hands the tweet to the system share sheet.
package com.twitter.sdk.android.tweetcomposer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.net.URL;

public class TweetComposer {
    private TweetComposer() {
    }

    public static class Builder {
        private final Context context;
        private String text = "";
        private URL url;

        public Builder(Context context) {
            this.context = context;
        }

        /** Text. */
        public Builder f(String text) {
            this.text = text;
            return this;
        }

        /** Image; not sent by the share sheet. */
        public Builder d(Uri image) {
            return this;
        }

        public Builder url(URL url) {
            this.url = url;
            return this;
        }

        /** Shows the composer: the system share sheet with the text and link. */
        public void e() {
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_TEXT, url == null ? text : text + " " + url);
            Intent chooser = Intent.createChooser(send, null);
            if (!(context instanceof Activity)) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(chooser);
        }
    }
}
