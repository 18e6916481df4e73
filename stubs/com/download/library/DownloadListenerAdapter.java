// Stand-in for the file downloader (com.download.library), not served by any registry: hears how a download goes.
package com.download.library;

import android.net.Uri;

/**
 * Called on the main thread. Override what is wanted; the defaults do nothing.
 */
public class DownloadListenerAdapter {

    /**
     * The server answered; contentLength is -1 when it did not say.
     */
    public void onStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength, Extra extra) {
    }

    /**
     * loaded bytes of length so far, usedTime milliseconds after the start.
     */
    public void onProgress(String url, long loaded, long length, long usedTime) {
    }

    /**
     * The end: throwable is null and path names the file when it worked.
     */
    public boolean onResult(Throwable throwable, Uri path, String url, Extra extra) {
        return false;
    }
}
