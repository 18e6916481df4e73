/*
 * Reads HLS playlists over HTTP into M3U8 objects and asks servers for sizes. parseM3U8 retries
 * parse, which fetches one playlist and walks its lines once. During the walk it carries the
 * current key, sequence number and duration forward to the uri lines that follow. It returns the
 * media playlist it read or, for a master playlist, recurses into the highest-bandwidth variant
 * and its separate audio rendition. attributes, resolve, parseLong and parseFloat serve the line
 * walk.
 */
package sg.beldeto.downloader.m3u8;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import sg.beldeto.downloader.utils.HttpUtils;
import sg.beldeto.downloader.utils.LogUtils;

/**
 * Recognises m3u8 urls, reads HLS playlists and asks servers for sizes.
 */
public class M3U8Utils {
    private static final String TAG = "M3U8Utils";

    /**
     * True for an url that names an m3u8 playlist, judged by the url alone (no request).
     */
    public static boolean isM3U8(String url) {
        // Case-insensitive substring test, so "a/B.M3U8?t=1" counts, as does any url with ".m3u8"
        // anywhere in it, a query included.
        return url != null && url.toLowerCase(Locale.US).contains(".m3u8");
    }

    /**
     * Same test as isM3U8.
     */
    public static boolean j(String url) {
        return isM3U8(url);
    }

    /**
     * Reads the playlist at url and returns its media playlist. A master playlist is followed to
     * its variant with the highest BANDWIDTH; when that variant takes its audio from an
     * EXT-X-MEDIA rendition with its own URI, that playlist is read too (getAudio()). headers may
     * be null. The read is tried retryCount times (at least once) before the last error is thrown.
     */
    public static M3U8 parseM3U8(String url, Map<String, String> headers, int retryCount) throws IOException {
        IOException last = null;
        // With a retryCount of 0 or below the loop still runs once, so last is set before the
        // throw whenever no try returned.
        for (int i = 0; i < Math.max(1, retryCount); i++) {
            try {
                return parse(url, headers, 0);
            } catch (IOException e) {
                last = e;
                LogUtils.logWarning(TAG, "parseM3U8 try " + i + " failed: " + e.getMessage());
            }
        }
        throw last;
    }

    /**
     * Content-Length of url, 0 when the server does not tell it.
     */
    public static long getContentLength(String url, Map<String, String> headers) throws IOException {
        HttpURLConnection conn = HttpUtils.getConnection(url, headers, true);
        try {
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            // getContentLengthLong gives -1 when the length is unknown, which the max turns into
            // 0; a 206 answer is accepted alongside 200.
            return Math.max(0, conn.getContentLengthLong());
        } finally {
            conn.disconnect();
        }
    }

    private static M3U8 parse(String url, Map<String, String> headers, int depth) throws IOException {
        HttpURLConnection conn = HttpUtils.getConnection(url, headers, true);
        String baseUrl;
        StringBuilder text = new StringBuilder();
        try {
            int code = conn.getResponseCode();
            // Unlike the size probe, only 200 is taken here.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            // Read after the response, so it is the url the connection ended at; variant, segment,
            // key and map uris are all resolved against it.
            baseUrl = conn.getURL().toString();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    text.append(line).append('\n');
                }
            }
        } finally {
            conn.disconnect();
        }
        String[] lines = text.toString().split("\n");
        // A leading byte-order mark is removed before the check; an empty body splits into one
        // empty line and fails here as well.
        if (lines.length == 0 || !lines[0].trim().replace("\uFEFF", "").startsWith("#EXTM3U")) {
            throw new IOException("not an m3u8 playlist: " + url);
        }

        M3U8 m3u8 = new M3U8(baseUrl);
        // Master playlist: best variant and its audio group.
        String bestVariant = null;
        String bestAudioGroup = null;
        // Starts below zero so that a variant without BANDWIDTH, read as 0, can still be chosen.
        long bestBandwidth = -1;
        Map<String, String> audioByGroup = new HashMap<>();
        // Media playlist state.
        long sequence = 0;
        float duration = 0;
        String keyUrl = null;
        String keyIv = null;
        boolean nextIsVariant = false;
        long variantBandwidth = 0;
        String variantAudio = null;

        // Tag state carries forward: a key, sequence or EXTINF duration applies to the uri lines
        // after it until another tag changes it.
        for (String raw : lines) {
            String line = raw.trim();
            if (line.isEmpty()) {
                continue;
            }
            if (line.startsWith("#EXT-X-STREAM-INF:")) {
                Map<String, String> attrs = attributes(line.substring(line.indexOf(':') + 1));
                variantBandwidth = parseLong(attrs.get("BANDWIDTH"), 0);
                variantAudio = attrs.get("AUDIO");
                // The next uri line is then taken as this variant's playlist rather than as a
                // segment.
                nextIsVariant = true;
            } else if (line.startsWith("#EXT-X-MEDIA:")) {
                Map<String, String> attrs = attributes(line.substring(line.indexOf(':') + 1));
                String uri = attrs.get("URI");
                String group = attrs.get("GROUP-ID");
                // The DEFAULT rendition of a group wins over the others; the first one otherwise.
                if ("AUDIO".equals(attrs.get("TYPE")) && uri != null && group != null
                        && (!audioByGroup.containsKey(group) || "YES".equals(attrs.get("DEFAULT")))) {
                    audioByGroup.put(group, resolve(baseUrl, uri));
                }
            } else if (line.startsWith("#EXT-X-MEDIA-SEQUENCE:")) {
                sequence = parseLong(line.substring(line.indexOf(':') + 1), 0);
            } else if (line.startsWith("#EXT-X-KEY:")) {
                Map<String, String> attrs = attributes(line.substring(line.indexOf(':') + 1));
                String method = attrs.get("METHOD");
                if ("NONE".equals(method)) {
                    keyUrl = null;
                    keyIv = null;
                } else if ("AES-128".equals(method) && attrs.get("URI") != null) {
                    keyUrl = resolve(baseUrl, attrs.get("URI"));
                    keyIv = attrs.get("IV");
                } else {
                    // Reached for other methods such as SAMPLE-AES, for AES-128 without a URI and
                    // for a missing METHOD, so such playlists fail here instead of yielding
                    // segments without a usable key.
                    throw new IOException("unsupported encryption " + method + ": " + url);
                }
            } else if (line.startsWith("#EXT-X-MAP:")) {
                Map<String, String> attrs = attributes(line.substring(line.indexOf(':') + 1));
                if (attrs.get("URI") != null) {
                    // Sequence -1 keeps the init segment outside the segment numbering; it takes
                    // the key in force at this line.
                    m3u8.setInitSeg(new M3U8Seg(resolve(baseUrl, attrs.get("URI")), 0, -1, keyUrl, keyIv));
                }
            } else if (line.startsWith("#EXTINF:")) {
                String value = line.substring(line.indexOf(':') + 1);
                int comma = value.indexOf(',');
                duration = parseFloat(comma >= 0 ? value.substring(0, comma) : value);
            } else if (!line.startsWith("#")) {
                if (nextIsVariant) {
                    // Strictly greater, so among equal bandwidths the first listed wins; variants
                    // of 800000, 1200000 and 1200000 pick the second.
                    if (variantBandwidth > bestBandwidth) {
                        bestBandwidth = variantBandwidth;
                        bestVariant = resolve(baseUrl, line);
                        bestAudioGroup = variantAudio;
                    }
                    nextIsVariant = false;
                } else {
                    m3u8.addSeg(new M3U8Seg(resolve(baseUrl, line), duration, sequence, keyUrl, keyIv));
                    sequence++;
                    // Reset so that a uri line without its own EXTINF gets a duration of 0.
                    duration = 0;
                }
            }
        }

        if (bestVariant != null) {
            // The top call has depth 0, so masters can chain through depths 1 to 4; a playlist
            // read at depth 4 that is itself a master throws.
            if (depth > 3) {
                throw new IOException("too many nested playlists: " + url);
            }
            // Any segment lines of the master itself are dropped in favour of the variant.
            M3U8 media = parse(bestVariant, headers, depth + 1);
            String audioUrl = bestAudioGroup == null ? null : audioByGroup.get(bestAudioGroup);
            // An audio group pointing at the variant itself means the audio sits in the video
            // segments, so no second playlist is read.
            if (audioUrl != null && !audioUrl.equals(bestVariant)) {
                media.setAudio(parse(audioUrl, headers, depth + 1));
            }
            return media;
        }
        // Reached only for a media playlist, since a master returned above.
        if (m3u8.getSegList().isEmpty()) {
            throw new IOException("playlist without segments: " + url);
        }
        return m3u8;
    }

    /**
     * Splits an attribute list such as BANDWIDTH=800000,CODECS="avc1,mp4a" into its pairs;
     * quotes are removed from quoted values.
     */
    private static Map<String, String> attributes(String list) {
        Map<String, String> map = new HashMap<>();
        int i = 0;
        int n = list.length();
        while (i < n) {
            int eq = list.indexOf('=', i);
            if (eq < 0) {
                break;
            }
            String key = list.substring(i, eq).trim();
            String value;
            int next;
            // A quoted value runs to the next quote, or to the end when unclosed, and is not
            // trimmed. The comma search starts after the closing quote, so CODECS="avc1,mp4a"
            // keeps avc1,mp4a whole.
            if (eq + 1 < n && list.charAt(eq + 1) == '"') {
                int close = list.indexOf('"', eq + 2);
                if (close < 0) {
                    close = n;
                }
                value = list.substring(eq + 2, close);
                next = list.indexOf(',', close);
            } else {
                next = list.indexOf(',', eq + 1);
                value = list.substring(eq + 1, next < 0 ? n : next).trim();
            }
            map.put(key, value);
            // No further comma ends the list; trailing text without '=' is also dropped by the
            // break above.
            if (next < 0) {
                break;
            }
            i = next + 1;
        }
        return map;
    }

    private static String resolve(String base, String relative) throws IOException {
        // An absolute uri comes back unchanged; a malformed one throws MalformedURLException, an
        // IOException, so parseM3U8 retries the whole read.
        return new URL(new URL(base), relative).toString();
    }

    private static long parseLong(String value, long fallback) {
        // Null or empty gives the fallback, and so does text that is not a whole number, such as
        // "12.5".
        if (TextUtils.isEmpty(value)) {
            return fallback;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static float parseFloat(String value) {
        try {
            return Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            // An unreadable EXTINF length becomes 0 rather than failing the whole read.
            return 0;
        }
    }
}
