// Stand-in for the file downloader (com.download.library), not served by any registry: the HTTP transfer itself.
package com.download.library;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.webkit.URLUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class HttpDownload implements Runnable {

    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    private static final long PROGRESS_INTERVAL = 500L;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Extra extra;
    private final DownloadListenerAdapter listener;
    private final File folder;
    private boolean started;

    private HttpDownload(Context context, Extra extra, DownloadListenerAdapter listener) {
        this.extra = extra;
        this.listener = listener;
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        this.folder = dir != null ? dir : new File(context.getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
    }

    static void enqueue(Context context, Extra extra, DownloadListenerAdapter listener) {
        POOL.execute(new HttpDownload(context, extra, listener));
    }

    @Override
    public void run() {
        long startTime = SystemClock.elapsedRealtime();
        Throwable error = null;
        File file = null;
        for (int attempt = 0; attempt <= extra.retry; attempt++) {
            try {
                file = fetch(startTime);
                error = null;
                break;
            } catch (IOException | RuntimeException e) {
                error = e;
            }
        }
        final Throwable throwable = error;
        final Uri path = error == null && file != null ? Uri.fromFile(file) : null;
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(throwable, path, extra.url, extra);
            }
        });
    }

    private File fetch(final long startTime) throws IOException {
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("cannot create " + folder);
        }
        File part = new File(folder, "download_" + Integer.toHexString(extra.url.hashCode()) + ".part");
        long have = extra.breakPoint && part.isFile() ? part.length() : 0;

        HttpURLConnection conn = (HttpURLConnection) new URL(extra.url).openConnection();
        try {
            conn.setConnectTimeout(15000);
            conn.setReadTimeout((int) Math.min(Integer.MAX_VALUE, Math.max(1L, extra.blockMaxTime)));
            conn.setInstanceFollowRedirects(true);
            for (Map.Entry<String, String> header : extra.headers.entrySet()) {
                conn.setRequestProperty(header.getKey(), header.getValue());
            }
            if (have > 0) {
                conn.setRequestProperty("Range", "bytes=" + have + "-");
            }
            int code = conn.getResponseCode();
            if (code >= 400) {
                throw new IOException("HTTP " + code + " for " + extra.url);
            }
            boolean append = have > 0 && code == HttpURLConnection.HTTP_PARTIAL;
            if (!append) {
                have = 0;
            }
            long length = conn.getContentLengthLong();
            final long total = length < 0 ? -1 : have + length;
            extra.totalsLength = total;
            final String disposition = conn.getHeaderField("Content-Disposition");
            final String mimetype = conn.getContentType();
            if (!started) {
                started = true;
                final String userAgent = extra.headers.get("User-Agent");
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onStart(extra.url, userAgent, disposition, mimetype, total, extra);
                    }
                });
            }

            long loaded = have;
            long lastReport = 0;
            byte[] buffer = new byte[8192];
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(part, append);
            try {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    loaded += n;
                    long now = SystemClock.elapsedRealtime();
                    if (extra.quickProgress || now - lastReport >= PROGRESS_INTERVAL) {
                        lastReport = now;
                        progress(loaded, total, now - startTime);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            progress(loaded, total, SystemClock.elapsedRealtime() - startTime);

            File target = new File(folder, URLUtil.guessFileName(extra.url, disposition, mimetype));
            if (extra.uniquePath) {
                target = unique(target);
            } else if (target.exists() && !target.delete()) {
                throw new IOException("cannot replace " + target);
            }
            if (!part.renameTo(target)) {
                throw new IOException("cannot rename " + part + " to " + target);
            }
            extra.file = target;
            return target;
        } finally {
            conn.disconnect();
        }
    }

    private void progress(final long loaded, final long length, final long usedTime) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onProgress(extra.url, loaded, length, usedTime);
            }
        });
    }

    /**
     * name.ext, then name(1).ext, name(2).ext ... whichever is free.
     */
    private static File unique(File file) {
        if (!file.exists()) {
            return file;
        }
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name;
        String ext = dot > 0 ? name.substring(dot) : "";
        for (int i = 1; ; i++) {
            File candidate = new File(file.getParentFile(), base + "(" + i + ")" + ext);
            if (!candidate.exists()) {
                return candidate;
            }
        }
    }
}
