// Stand-in for the file downloader (com.download.library), not served by any registry: one download over HTTP.
package com.download.library;

import android.content.Context;
import android.text.TextUtils;

/**
 * The file goes to the app's Download folder (external files, else internal), named as the
 * server or the URL says.
 */
public class ResourceRequest {

    private final Context context;
    private final Extra extra = new Extra();

    ResourceRequest(Context context, String url) {
        this.context = context;
        extra.url = url;
    }

    /**
     * Adds a request header; an empty name adds nothing.
     */
    public ResourceRequest a(String name, String value) {
        if (!TextUtils.isEmpty(name)) {
            extra.headers.put(name, value);
        }
        return this;
    }

    /**
     * Keeps a file that is already there: the new one gets a numbered name.
     */
    public ResourceRequest b() {
        extra.uniquePath = true;
        return this;
    }

    /**
     * Reports progress after every chunk instead of twice a second.
     */
    public ResourceRequest e() {
        extra.quickProgress = true;
        return this;
    }

    /**
     * The longest wait for data, in milliseconds, before an attempt fails.
     */
    public ResourceRequest f(long millis) {
        extra.blockMaxTime = millis;
        return this;
    }

    /**
     * Whether a retry goes on from the bytes already written.
     */
    public ResourceRequest h(boolean resume) {
        extra.breakPoint = resume;
        return this;
    }

    /**
     * How many times a failed attempt is tried again.
     */
    public ResourceRequest j(int retry) {
        extra.retry = Math.max(0, retry);
        return this;
    }

    /**
     * Starts the download on a background thread; listener hears of it on the main thread.
     */
    public void c(DownloadListenerAdapter listener) {
        HttpDownload.enqueue(context, extra, listener != null ? listener : new DownloadListenerAdapter());
    }
}
