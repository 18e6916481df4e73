// Stand-in for Facebook share (com.facebook.share.model), not served here: a link to share, builder under the minified names the callers use.
package com.facebook.share.model;

import android.net.Uri;

public final class ShareLinkContent {
    private final String title;
    private final Uri link;
    private final String description;
    private final String quote;

    private ShareLinkContent(Builder builder) {
        title = builder.title;
        link = builder.link;
        description = builder.description;
        quote = builder.quote;
    }

    public String getContentTitle() {
        return title;
    }

    public Uri getContentUrl() {
        return link;
    }

    public String getContentDescription() {
        return description;
    }

    public String getQuote() {
        return quote;
    }

    public static final class Builder {
        private String title;
        private Uri link;
        private String description;
        private String quote;

        /** Title. */
        public Builder t(String title) {
            this.title = title;
            return this;
        }

        /** Link. */
        public Builder h(Uri link) {
            this.link = link;
            return this;
        }

        /** Description. */
        public Builder s(String description) {
            this.description = description;
            return this;
        }

        /** Image; not sent by the share sheet. */
        public Builder u(Uri image) {
            return this;
        }

        /** Quote. */
        public Builder v(String quote) {
            this.quote = quote;
            return this;
        }

        /** Builds the content. */
        public ShareLinkContent r() {
            return new ShareLinkContent(this);
        }
    }
}
