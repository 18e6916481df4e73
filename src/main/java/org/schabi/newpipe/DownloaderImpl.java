package org.schabi.newpipe;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * HTTP access shared by the extractor helpers: one OkHttpClient, and size probes that ask the
 * server with HEAD and read Content-Length. Redirects are followed.
 */
public class DownloaderImpl {
    private static DownloaderImpl instance;
    private final OkHttpClient client;

    private DownloaderImpl() {
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    public static synchronized DownloaderImpl getInstance() {
        if (instance == null) {
            instance = new DownloaderImpl();
        }
        return instance;
    }

    /**
     * Content-Length of url from a HEAD request, 0 when the server does not say. Throws when the
     * request fails or the server answers with an error status.
     */
    public long getContentLength(String url) throws IOException {
        Request request = new Request.Builder().url(url).head().build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            String length = response.header("Content-Length");
            if (length == null) {
                return 0;
            }
            try {
                return Long.parseLong(length.trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    /**
     * Same probe as getContentLength, for files known to stay under 2 GB (e.g. the app update).
     */
    public int getUrlSize(String url) throws IOException {
        return (int) getContentLength(url);
    }
}
