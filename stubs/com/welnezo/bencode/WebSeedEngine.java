// Stand-in for the native torrent engine (libTorrnentBencode with libtorrent-rasterbar) behind
// com.welnezo.bencode.TorrentBencode, which no registry serves. There are no peers here: no trackers, DHT or peer
// connections. The JNI shim stubs/jni/TorrnentBencode.c hands the native methods the app calls to this class, which
// reads .torrent files (bencode) and magnet links and fetches the chosen files from their web seeds over HTTP
// (BEP 19: "url-list" in a .torrent, "ws=" in a magnet link), reporting to the listener from its own thread.
package com.welnezo.bencode;

import com.welnezo.bencode.bean.FileInfo;
import com.welnezo.bencode.bean.FileInfoList;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import static java.nio.charset.StandardCharsets.US_ASCII;
import static java.nio.charset.StandardCharsets.UTF_8;

final class WebSeedEngine {
    /** Between two progress reports; the first report also waits this long, as the engine's alerts do. */
    private static final long INTERVAL_MS = 500;
    private static final AtomicLong HANDLES = new AtomicLong();
    private static final Map<Long, Transfer> TRANSFERS = new ConcurrentHashMap<>();

    private WebSeedEngine() {
    }

    /** TorrentBencode.parseFile: the .torrent at path (its name, info hash, size and files), or null. */
    static FileInfoList parseFile(String path) {
        Torrent torrent = Torrent.read(path);
        if (torrent == null) return null;
        FileInfoList info = torrent.info();
        info.torrentPath = path;
        return info;
    }

    /**
     * TorrentBencode.parseMagnet: what the link itself carries (info hash, dn, xl), as no peer can send the
     * metadata; null for a link without an xt hash. seconds and toPath are for that metadata, so unused.
     */
    static FileInfoList parseMagnet(String uri, int seconds, String toPath) {
        Torrent torrent = Torrent.magnet(uri);
        return torrent == null ? null : torrent.info();
    }

    /** TorrentBencode.resumeDownFile: starts fetching the selected files into savePath; the handle, 0 if none. */
    static long resumeDownFile(FileInfoList info, String savePath, TorrentBencode.OnDownTorrneetFileListener listener) {
        Torrent torrent = info == null ? null : Torrent.of(info);
        if (torrent == null || savePath == null || listener == null) return 0;
        Transfer transfer = new Transfer(HANDLES.incrementAndGet(), torrent, torrent.selected(info), new File(savePath), listener);
        TRANSFERS.put(transfer.handle, transfer);
        transfer.start();
        return transfer.handle;
    }

    /** TorrentBencode.pasue. */
    static void pause(long handle) {
        Transfer transfer = TRANSFERS.get(handle);
        if (transfer != null) transfer.setPaused(true);
    }

    /** TorrentBencode.resume: goes on from the bytes already written. */
    static void resume(long handle) {
        Transfer transfer = TRANSFERS.get(handle);
        if (transfer != null) transfer.setPaused(false);
    }

    /** TorrentBencode.removeTorrent: stops the transfer for good; the files written stay (the app deletes them). */
    static void remove(long handle) {
        Transfer transfer = TRANSFERS.remove(handle);
        if (transfer != null) transfer.cancel();
    }

    /** A torrent as the engine knows it: from a .torrent file, a magnet link, or only the list the app kept. */
    static final class Torrent {
        String hash;
        String name;
        /** Where each file goes under the save folder: the name, or name/dir/file in a torrent of several files. */
        final List<String> paths = new ArrayList<>();
        /** Each file's length, -1 when unknown (a magnet link without xl). */
        final List<Long> lengths = new ArrayList<>();
        final List<String> seeds = new ArrayList<>();
        boolean multiFile;

        /** The .torrent at path, or null when it can't be read as one. */
        static Torrent read(String path) {
            try {
                byte[] data = Files.readAllBytes(Paths.get(path));
                Bencode reader = new Bencode(data);
                Map<?, ?> root = (Map<?, ?>) reader.next();
                Map<?, ?> info = (Map<?, ?>) root.get("info");
                if (info == null || reader.infoEnd < 0) return null;
                Torrent t = new Torrent();
                t.hash = hex(MessageDigest.getInstance("SHA-1").digest(Arrays.copyOfRange(data, reader.infoStart, reader.infoEnd)));
                t.name = safe(text(info.get("name")));
                List<?> files = (List<?>) info.get("files");
                if (files == null) {
                    t.add(t.name, (Long) info.get("length"));
                } else {
                    t.multiFile = true;
                    for (Object f : files) {
                        StringBuilder p = new StringBuilder(t.name);
                        for (Object part : (List<?>) ((Map<?, ?>) f).get("path")) p.append('/').append(safe(text(part)));
                        t.add(p.toString(), (Long) ((Map<?, ?>) f).get("length"));
                    }
                }
                Object urls = root.get("url-list");
                for (Object url : urls instanceof List ? (List<?>) urls : urls == null ? List.of() : List.of(urls)) {
                    if (!text(url).isEmpty()) t.seeds.add(text(url));
                }
                return t.paths.isEmpty() ? null : t;
            } catch (IOException | RuntimeException | NoSuchAlgorithmException e) {
                return null;
            }
        }

        /** The torrent a magnet link names (xt urn:btih, hex or base32), with dn, xl and ws; null without a hash. */
        static Torrent magnet(String uri) {
            if (uri == null || !uri.regionMatches(true, 0, "magnet:", 0, 7)) return null;
            Torrent t = new Torrent();
            long length = -1;
            String query = uri.substring(uri.indexOf('?') < 0 ? 7 : uri.indexOf('?') + 1);
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq < 0) continue;
                String key = pair.substring(0, eq).toLowerCase(Locale.ROOT);
                String value;
                try {
                    value = URLDecoder.decode(pair.substring(eq + 1), UTF_8);
                } catch (IllegalArgumentException e) {
                    continue;
                }
                if (key.equals("xt") && value.regionMatches(true, 0, "urn:btih:", 0, 9) && t.hash == null) {
                    t.hash = btih(value.substring(9));
                } else if (key.equals("dn") && !value.isEmpty()) {
                    t.name = safe(value);
                } else if (key.equals("xl")) {
                    try {
                        length = Long.parseLong(value.trim());
                    } catch (NumberFormatException ignored) {
                        // a size that is no number stays unknown
                    }
                } else if (key.equals("ws") && !value.isEmpty()) {
                    t.seeds.add(value);
                }
            }
            if (t.hash == null) return null;
            if (t.name == null) t.name = t.hash;
            t.add(t.name, length);
            return t;
        }

        /**
         * The torrent behind a list the app kept: its .torrent file (torrentPath), else the magnet link or .torrent
         * path the app put in hash, else a torrent known by its hash and files alone, which has no web seed.
         */
        static Torrent of(FileInfoList info) {
            Torrent t = info.torrentPath == null ? null : read(info.torrentPath);
            if (t == null && info.hash != null) t = info.hash.startsWith("/") ? read(info.hash) : magnet(info.hash);
            if (t == null && info.fileList != null) {
                t = new Torrent();
                t.hash = info.hash;
                t.name = safe(info.fileName == null ? String.valueOf(info.hash) : info.fileName);
                for (FileInfo file : info.fileList) t.add(file.fileName == null ? t.name : file.fileName, file.fileSize);
            }
            return t;
        }

        void add(String path, Long length) {
            paths.add(path);
            lengths.add(length == null ? -1 : length);
        }

        FileInfoList info() {
            FileInfoList info = new FileInfoList();
            info.hash = hash;
            info.fileName = name;
            info.fileList = new ArrayList<>();
            for (int i = 0; i < paths.size(); i++) {
                info.fileList.add(new FileInfo(Math.max(0, lengths.get(i)), paths.get(i)));
                info.totalSize += Math.max(0, lengths.get(i));
            }
            return info;
        }

        /** Which files the list selects (selected 1): by position when it lists them all, else by path. */
        boolean[] selected(FileInfoList info) {
            boolean[] chosen = new boolean[paths.size()];
            List<FileInfo> files = info.fileList == null ? List.of() : info.fileList;
            for (int i = 0; i < files.size(); i++) {
                if (files.get(i).selected != 1) continue;
                int at = files.size() == paths.size() ? i : paths.indexOf(files.get(i).fileName);
                if (at >= 0) chosen[at] = true;
            }
            return chosen;
        }

        /** Where file i lies on a web seed (BEP 19): the URL itself for a single file unless it ends in "/". */
        String url(String seed, int i) {
            if (!multiFile && !seed.endsWith("/")) return seed;
            StringBuilder url = new StringBuilder(seed.endsWith("/") ? seed : seed + "/");
            String sep = "";
            for (String part : paths.get(i).split("/")) {
                url.append(sep).append(URLEncoder.encode(part, UTF_8).replace("+", "%20"));
                sep = "/";
            }
            return url.toString();
        }

        private static String text(Object value) {
            return value instanceof byte[] ? new String((byte[]) value, UTF_8) : "";
        }

        /** One path part as a file name: no separators, and never "." or "..". */
        private static String safe(String part) {
            String s = part.replace('/', '_').replace('\\', '_');
            return s.isEmpty() || s.equals(".") || s.equals("..") ? "_" + s : s;
        }

        /** A btih value as 40 lower-case hex digits (it may come as 32 base32 letters), or null. */
        private static String btih(String value) {
            if (value.matches("[0-9a-fA-F]{40}")) return value.toLowerCase(Locale.ROOT);
            if (!value.matches("[A-Za-z2-7]{32}")) return null;
            byte[] out = new byte[20];
            long bits = 0;
            int count = 0;
            int at = 0;
            for (char c : value.toUpperCase(Locale.ROOT).toCharArray()) {
                bits = (bits << 5) | (c >= 'A' ? c - 'A' : c - '2' + 26);
                count += 5;
                if (count >= 8) {
                    out[at++] = (byte) (bits >> (count - 8));
                    count -= 8;
                }
            }
            return hex(out);
        }

        private static String hex(byte[] bytes) {
            StringBuilder s = new StringBuilder();
            for (byte b : bytes) s.append(String.format("%02x", b & 0xff));
            return s.toString();
        }
    }

    /** A bencode reader: integers as Long, strings as byte[], lists, dictionaries; notes where the top "info" lies. */
    static final class Bencode {
        private final byte[] data;
        private int pos;
        private int depth;
        int infoStart = -1;
        int infoEnd = -1;

        Bencode(byte[] data) {
            this.data = data;
        }

        Object next() {
            byte c = data[pos];
            if (c == 'i') {
                int end = find('e');
                long value = Long.parseLong(new String(data, pos + 1, end - pos - 1, US_ASCII));
                pos = end + 1;
                return value;
            }
            if (c == 'l' || c == 'd') {
                if (++depth > 256) throw new IllegalArgumentException("nested deeper than 256");
                pos++;
                List<Object> list = new ArrayList<>();
                Map<String, Object> dict = new LinkedHashMap<>();
                while (data[pos] != 'e') {
                    if (c == 'l') {
                        list.add(next());
                        continue;
                    }
                    String key = new String((byte[]) next(), UTF_8);
                    int start = pos;
                    dict.put(key, next());
                    if (depth == 1 && key.equals("info")) {
                        infoStart = start;
                        infoEnd = pos;
                    }
                }
                pos++;
                depth--;
                return c == 'l' ? list : dict;
            }
            int colon = find(':');
            int length = Integer.parseInt(new String(data, pos, colon - pos, US_ASCII));
            pos = colon + 1 + length;
            return Arrays.copyOfRange(data, colon + 1, pos);
        }

        private int find(char c) {
            for (int i = pos; i < data.length; i++) if (data[i] == c) return i;
            throw new IllegalArgumentException("no '" + c + "' after byte " + pos);
        }
    }

    /** One started torrent: fetches its selected files on its own thread until done, paused or removed. */
    static final class Transfer extends Thread {
        final long handle;
        private final Torrent torrent;
        private final boolean[] chosen;
        private final File saveDir;
        private final TorrentBencode.OnDownTorrneetFileListener listener;
        private boolean paused;
        private boolean cancelled;
        private long done;
        private long reportedDone;
        private long reportedAt;

        Transfer(long handle, Torrent torrent, boolean[] chosen, File saveDir, TorrentBencode.OnDownTorrneetFileListener listener) {
            super("torrent-" + handle);
            setDaemon(true);
            this.handle = handle;
            this.torrent = torrent;
            this.chosen = chosen;
            this.saveDir = saveDir;
            this.listener = listener;
        }

        synchronized void setPaused(boolean paused) {
            this.paused = paused;
            notifyAll();
        }

        synchronized void cancel() {
            cancelled = true;
            notifyAll();
        }

        private synchronized boolean stopped() {
            return paused || cancelled;
        }

        /** Waits while paused (and at most ms when ms > 0); false once removed. */
        private synchronized boolean proceed(long ms) throws InterruptedException {
            long until = System.currentTimeMillis() + ms;
            while (!cancelled && (paused || (ms > 0 && System.currentTimeMillis() < until))) {
                wait(paused ? 0 : Math.max(1, until - System.currentTimeMillis()));
            }
            return !cancelled;
        }

        @Override
        public void run() {
            try {
                if (!proceed(INTERVAL_MS)) return;
                listener.onState(handle, "downloading", torrent.name);
                while (proceed(0)) {
                    String error = fetchAll();
                    if (error == null) {
                        report(true);
                        listener.onState(handle, "finished", torrent.name);
                        TRANSFERS.remove(handle);
                        listener.onComplete(handle, torrent.name);
                        return;
                    }
                    if (!error.isEmpty() && !stopped()) {
                        setPaused(true);
                        listener.onErrorInfo(handle, error, torrent.name);
                    }
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }

        /** null when every selected file is whole, "" when paused or removed on the way, else what went wrong. */
        private String fetchAll() {
            done = 0;
            for (int i = 0; i < chosen.length; i++) if (chosen[i]) done += have(i);
            reportedAt = System.currentTimeMillis();
            reportedDone = done;
            for (int i = 0; i < chosen.length; i++) {
                long length = torrent.lengths.get(i);
                if (!chosen[i] || (length >= 0 && have(i) == length && new File(saveDir, torrent.paths.get(i)).isFile())) continue;
                if (torrent.seeds.isEmpty()) return "no web seed to fetch " + torrent.paths.get(i) + " from, and no peers here";
                String error = null;
                for (String seed : torrent.seeds) {
                    error = fetch(torrent.url(seed, i), i);
                    if (error == null || error.isEmpty()) break;
                }
                if (error != null) return error;
            }
            return null;
        }

        /** The bytes of file i written so far that a transfer can go on from (none if its length is unknown or passed). */
        private long have(int i) {
            long written = new File(saveDir, torrent.paths.get(i)).length();
            return written <= torrent.lengths.get(i) ? written : 0;
        }

        /** Fetches file i from url, going on from the bytes it has; null when whole, "" when stopped, else why not. */
        private String fetch(String url, int i) {
            File out = new File(saveDir, torrent.paths.get(i));
            long length = torrent.lengths.get(i);
            long have = have(i);
            HttpURLConnection connection = null;
            try {
                out.getParentFile().mkdirs();
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(10_000);
                connection.setReadTimeout(10_000);
                if (have > 0) connection.setRequestProperty("Range", "bytes=" + have + "-");
                int code = connection.getResponseCode();
                if (code != 200 && code != 206) return "web seed " + url + " answered HTTP " + code;
                if (code == 200) {
                    done -= have;
                    have = 0;
                }
                try (InputStream in = connection.getInputStream(); RandomAccessFile file = new RandomAccessFile(out, "rw")) {
                    file.setLength(have);
                    file.seek(have);
                    byte[] buffer = new byte[16 * 1024];
                    int n;
                    while ((length < 0 || have < length) && (n = in.read(buffer)) > 0) {
                        if (stopped()) return "";
                        if (length >= 0) n = (int) Math.min(n, length - have);
                        file.write(buffer, 0, n);
                        have += n;
                        done += n;
                        report(false);
                    }
                }
                if (length >= 0 && have < length) return "web seed " + url + " ended at byte " + have + " of " + length;
                if (length < 0) torrent.lengths.set(i, have);
                return null;
            } catch (IOException | IllegalArgumentException e) {
                return "web seed " + url + ": " + e;
            } finally {
                if (connection != null) connection.disconnect();
            }
        }

        /** onProgress at most once an interval (or now when last): the selected part done (0..1) and bytes/s. */
        private void report(boolean last) {
            long now = System.currentTimeMillis();
            if (!last && now - reportedAt < INTERVAL_MS) return;
            long wanted = 0;
            for (int i = 0; i < chosen.length; i++) if (chosen[i]) wanted += Math.max(0, torrent.lengths.get(i));
            float progress = last ? 1f : wanted > 0 ? Math.min(1f, done / (float) wanted) : 0f;
            int speed = (int) Math.max(0, (done - reportedDone) * 1000 / Math.max(1, now - reportedAt));
            reportedAt = now;
            reportedDone = done;
            listener.onProgress(handle, progress, speed, 0, torrent.name);
        }
    }
}
