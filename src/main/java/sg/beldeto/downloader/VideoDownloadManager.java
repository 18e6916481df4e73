package sg.beldeto.downloader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import sg.beldeto.downloader.listener.DownloadListener;
import sg.beldeto.downloader.m3u8.M3U8;
import sg.beldeto.downloader.m3u8.M3U8Seg;
import sg.beldeto.downloader.m3u8.M3U8Utils;
import sg.beldeto.downloader.model.VideoTaskItem;
import sg.beldeto.downloader.utils.HttpUtils;
import sg.beldeto.downloader.utils.LogUtils;
import sg.beldeto.downloader.utils.UrlRuleUtils;
import sg.beldeto.downloader.utils.WorkerThreadHandler;
import sg.weltatra.vds.download.Constant;
import sg.weltatra.vds.utils.Md5Util;

/**
 * Downloads m3u8 (HLS) tasks. Each task reads its playlist, writes the segments one after the
 * other into its own folder (w(), named after the url, so a task started again with the same url
 * goes on from the segments it already has), then joins them: into n() alone, or into n() and a()
 * when the master playlist gives the audio separately. Events go to the listener set with a0
 * before the task was started, on the main thread.
 */
public class VideoDownloadManager {
    private static final String TAG = "VideoDownloadManager";
    private static final int RETRY_COUNT = 3;
    private static final long PROGRESS_INTERVAL = 1000L;

    private static volatile VideoDownloadManager instance;

    private volatile DownloadListener listener;
    private final Map<String, TaskRunner> runners = new ConcurrentHashMap<>();
    private final Map<String, Object> locks = new ConcurrentHashMap<>();

    public static VideoDownloadManager w() {
        if (instance == null) {
            synchronized (VideoDownloadManager.class) {
                if (instance == null) {
                    instance = new VideoDownloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * The listener that tasks started from now on report to. A task keeps the listener it was
     * started with.
     */
    public void a0(DownloadListener listener) {
        this.listener = listener;
    }

    /**
     * Starts the task, or lets it go on after a pause. A task that is already running is left as
     * it is.
     */
    public void c0(VideoTaskItem item) {
        String key = item.x();
        TaskRunner running = runners.get(key);
        if (running != null && !running.paused && !running.cancelled) {
            return;
        }
        TaskRunner runner = new TaskRunner(item, listener);
        runners.put(key, runner);
        post(runner.listener, l -> l.a(item));
        WorkerThreadHandler.submitTask(runner);
    }

    /**
     * Pauses the task. The segments written so far stay; the listener hears c when the worker has
     * stopped.
     */
    public void Y(VideoTaskItem item) {
        TaskRunner runner = runners.get(item.x());
        if (runner != null) {
            runner.paused = true;
        }
    }

    /**
     * Forgets a task, e.g. after its files were taken away; deleteFiles also removes its folder.
     */
    public void u(VideoTaskItem item, boolean deleteFiles) {
        TaskRunner runner = runners.remove(item.x());
        if (runner != null) {
            runner.cancelled = true;
        }
        if (deleteFiles) {
            deleteDir(new File(saveDir(item.x())));
        }
    }

    /**
     * Stops a task for good without telling the listener; deleteFiles also removes its folder
     * once the worker has let go of it.
     */
    public void s(VideoTaskItem item, boolean deleteFiles) {
        TaskRunner runner = runners.remove(item.x());
        if (runner != null) {
            runner.deleteOnStop = deleteFiles;
            runner.cancelled = true;
        } else if (deleteFiles) {
            deleteDir(new File(saveDir(item.x())));
        }
    }

    private static String saveDir(String url) {
        return Constant.getVdsCacheDir() + "m3u8/" + Md5Util.getMd5(url.getBytes(StandardCharsets.UTF_8)) + "/";
    }

    private static void deleteDir(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        dir.delete();
    }

    private interface Event {
        void send(DownloadListener listener);
    }

    private static void post(DownloadListener listener, Event event) {
        if (listener != null) {
            WorkerThreadHandler.runOnUiThread(() -> event.send(listener));
        }
    }

    /**
     * Thrown inside a worker when its task was paused or cancelled.
     */
    private static class StopException extends IOException {
    }

    /**
     * One file to fetch: a segment or an init segment, and the name it gets in the folder.
     */
    private static class Part {
        final M3U8Seg seg;
        final File file;

        Part(M3U8Seg seg, File file) {
            this.seg = seg;
            this.file = file;
        }
    }

    private class TaskRunner implements Runnable {
        final VideoTaskItem item;
        final DownloadListener listener;
        volatile boolean paused;
        volatile boolean cancelled;
        volatile boolean deleteOnStop;

        private final Map<String, byte[]> keys = new HashMap<>();
        private long doneBytes;
        private int doneParts;
        private int totalParts;
        private long windowStart;
        private long windowBytes;
        private long lastProgress;

        TaskRunner(VideoTaskItem item, DownloadListener listener) {
            this.item = item;
            this.listener = listener;
        }

        @Override
        public void run() {
            String key = item.x();
            Object lock = locks.computeIfAbsent(key, k -> new Object());
            // A task started again while its old worker is still stopping waits for it here.
            synchronized (lock) {
                try {
                    download();
                } catch (StopException e) {
                    if (cancelled) {
                        if (deleteOnStop) {
                            deleteDir(new File(saveDir(key)));
                        }
                    } else {
                        post(listener, l -> l.c(item));
                    }
                } catch (Exception e) {
                    LogUtils.logError(TAG, "download failed " + key + ": " + e);
                    if (!cancelled) {
                        String error = e.getMessage() == null ? e.toString() : e.getMessage();
                        post(listener, l -> l.b(item, error));
                    }
                } finally {
                    runners.remove(key, this);
                }
            }
        }

        private void checkStop() throws StopException {
            if (paused || cancelled) {
                throw new StopException();
            }
        }

        private void download() throws IOException {
            checkStop();
            post(listener, l -> l.d(item));
            String dirPath = saveDir(item.x());
            File dir = new File(dirPath);
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dirPath);
            }
            item.setSaveDir(dirPath);
            post(listener, l -> l.e(item));
            M3U8 m3u8 = M3U8Utils.parseM3U8(item.x(), null, RETRY_COUNT);
            item.setFinalUrl(m3u8.getUrl());
            checkStop();
            post(listener, l -> l.g(item));

            List<Part> video = parts(m3u8, dir, "v");
            List<Part> audio = m3u8.getAudio() == null ? new ArrayList<>() : parts(m3u8.getAudio(), dir, "a");
            totalParts = video.size() + audio.size();
            windowStart = System.currentTimeMillis();
            for (Part part : video) {
                fetch(part);
            }
            for (Part part : audio) {
                fetch(part);
            }
            checkStop();

            // Joined names: a ".ts" video is the case with a separate audio file that the caller
            // muxes; a single file holding both is never named ".ts".
            File videoFile;
            File audioFile = null;
            if (m3u8.getAudio() == null) {
                videoFile = new File(dir, m3u8.isFmp4() ? "merged.mp4" : "merged.mts");
            } else {
                videoFile = new File(dir, m3u8.isFmp4() ? "video.mp4" : "video.ts");
                M3U8 a = m3u8.getAudio();
                String first = a.getSegList().get(0).getUrl().toLowerCase(Locale.US);
                audioFile = new File(dir, a.isFmp4() ? "audio.m4a" : first.contains(".aac") ? "audio.aac" : "audio.ts");
            }
            join(video, videoFile);
            if (audioFile != null) {
                join(audio, audioFile);
            }
            item.setFilePath(videoFile.getAbsolutePath());
            item.setAudioPath(audioFile == null ? "" : audioFile.getAbsolutePath());
            item.setTotalSize(videoFile.length() + (audioFile == null ? 0 : audioFile.length()));
            item.setPercent(100f);
            item.setSpeed(0);
            checkStop();
            post(listener, l -> l.h(item));
        }

        private List<Part> parts(M3U8 m3u8, File dir, String prefix) {
            List<Part> list = new ArrayList<>();
            if (m3u8.getInitSeg() != null) {
                list.add(new Part(m3u8.getInitSeg(), new File(dir, prefix + "_init")));
            }
            List<M3U8Seg> segs = m3u8.getSegList();
            for (int i = 0; i < segs.size(); i++) {
                list.add(new Part(segs.get(i), new File(dir, String.format(Locale.US, "%s_%05d", prefix, i))));
            }
            return list;
        }

        /**
         * Writes one part, unless an earlier run already did. A part is written to ".tmp" first
         * and renamed when whole, so only whole parts are found again.
         */
        private void fetch(Part part) throws IOException {
            if (!part.file.exists()) {
                IOException last = null;
                for (int i = 0; i < RETRY_COUNT; i++) {
                    checkStop();
                    try {
                        write(part);
                        last = null;
                        break;
                    } catch (StopException e) {
                        throw e;
                    } catch (IOException e) {
                        last = e;
                        LogUtils.logWarning(TAG, "segment try " + i + " failed " + part.seg.getUrl() + ": " + e);
                    }
                }
                if (last != null) {
                    throw last;
                }
            }
            doneParts++;
            doneBytes += part.file.length();
            item.setPercent(doneParts * 100f / totalParts);
            item.setTotalSize(doneBytes * totalParts / doneParts);
            progress(doneParts == totalParts);
        }

        private void write(Part part) throws IOException {
            File tmp = new File(part.file.getPath() + ".tmp");
            HttpURLConnection conn = HttpUtils.getConnection(UrlRuleUtils.rewriteUrlToCdn(part.seg.getUrl()), null, true);
            try {
                int code = conn.getResponseCode();
                if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                    throw new IOException("HTTP " + code + " for " + part.seg.getUrl());
                }
                InputStream in = conn.getInputStream();
                if (part.seg.getKeyUrl() != null) {
                    in = new CipherInputStream(in, cipher(part.seg));
                }
                try (InputStream input = in; OutputStream out = new FileOutputStream(tmp)) {
                    byte[] buffer = new byte[16 * 1024];
                    int n;
                    while ((n = input.read(buffer)) != -1) {
                        checkStop();
                        out.write(buffer, 0, n);
                        windowBytes += n;
                        progress(false);
                    }
                }
            } catch (IOException e) {
                tmp.delete();
                throw e;
            } finally {
                conn.disconnect();
            }
            if (!tmp.renameTo(part.file)) {
                tmp.delete();
                throw new IOException("cannot write " + part.file);
            }
        }

        /**
         * AES-128-CBC of the segment: the key from its url (fetched once), the IV from the
         * playlist or else the segment's sequence number.
         */
        private Cipher cipher(M3U8Seg seg) throws IOException {
            byte[] key = keys.get(seg.getKeyUrl());
            if (key == null) {
                HttpURLConnection conn = HttpUtils.getConnection(seg.getKeyUrl(), null, true);
                try (InputStream in = conn.getInputStream()) {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    byte[] buffer = new byte[64];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        bytes.write(buffer, 0, n);
                    }
                    key = bytes.toByteArray();
                } finally {
                    conn.disconnect();
                }
                if (key.length != 16) {
                    throw new IOException("bad AES-128 key of " + key.length + " bytes: " + seg.getKeyUrl());
                }
                keys.put(seg.getKeyUrl(), key);
            }
            byte[] iv = new byte[16];
            String hex = seg.getKeyIv();
            if (hex != null && (hex.startsWith("0x") || hex.startsWith("0X"))) {
                hex = hex.substring(2);
                // Right-aligned, so a short IV is padded with leading zeros.
                for (int i = 0; i < hex.length() / 2 && i < 16; i++) {
                    int at = hex.length() - 2 * (i + 1);
                    iv[15 - i] = (byte) Integer.parseInt(hex.substring(at, at + 2), 16);
                }
            } else {
                long sequence = Math.max(0, seg.getSequence());
                for (int i = 0; i < 8; i++) {
                    iv[15 - i] = (byte) (sequence >>> (8 * i));
                }
            }
            try {
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
                return cipher;
            } catch (Exception e) {
                throw new IOException("AES-128: " + e.getMessage(), e);
            }
        }

        /**
         * Updates the speed and tells the listener, at most once a second unless force.
         */
        private void progress(boolean force) {
            long now = System.currentTimeMillis();
            if (now - windowStart >= PROGRESS_INTERVAL) {
                item.setSpeed(windowBytes * 1000f / (now - windowStart));
                windowStart = now;
                windowBytes = 0;
            }
            if (force || now - lastProgress >= PROGRESS_INTERVAL) {
                lastProgress = now;
                post(listener, l -> l.f(item));
            }
        }

        /**
         * Appends the parts in order to target and removes them.
         */
        private void join(List<Part> parts, File target) throws IOException {
            File tmp = new File(target.getPath() + ".tmp");
            try (OutputStream out = new FileOutputStream(tmp)) {
                byte[] buffer = new byte[64 * 1024];
                for (Part part : parts) {
                    try (InputStream in = new FileInputStream(part.file)) {
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                    }
                }
            }
            if (target.exists()) {
                target.delete();
            }
            if (!tmp.renameTo(target)) {
                throw new IOException("cannot write " + target);
            }
            for (Part part : parts) {
                part.file.delete();
            }
        }
    }
}
