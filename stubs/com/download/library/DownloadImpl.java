// Stand-in for the file downloader (com.download.library), not served by any registry: downloads over HTTP.
package com.download.library;

import android.content.Context;

public class DownloadImpl {

    private final Context context;

    private DownloadImpl(Context context) {
        this.context = context.getApplicationContext();
    }

    public static DownloadImpl d(Context context) {
        return new DownloadImpl(context);
    }

    /**
     * A request for url; it runs when a listener is given to it (ResourceRequest.c).
     */
    public ResourceRequest g(String url) {
        return new ResourceRequest(context, url);
    }
}
