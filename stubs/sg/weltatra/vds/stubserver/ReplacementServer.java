// Stand-in for the app's own servers (VDS, parse, stream-hub and YouTube-channel APIs of sg.weltatra.vds.net) and for
// the Dropbox and Google Drive storage servers (CloudStorage), which can't be reached: one server on loopback
// answering from stubs/server-data and from what it is sent.
package sg.weltatra.vds.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Start with {@link #start()} (or {@code java ... ReplacementServer [port]}) and point the app at it with
 * {@code -Dvds.server=<the base URL>}. The data folder is {@code stubs/server-data} under the working
 * directory, or the folder that {@code -Dvds.server.data} names; its files are read on every request, and
 * {@code ${base}} in them stands for the server's base URL. Files under {@code <data>/files/} are served at
 * {@code /files/}; in a .torrent among them, a string starting with {@code ${base}} (a web seed) gets the base URL.
 * The storage stand-ins keep their files under {@code <data>/cloud/} (see {@link CloudStorage}); the
 * same port also takes HTTPS and a proxy's CONNECT to itself (see {@link SharedPort}).
 */
public final class ReplacementServer {
    private static final Pattern TAG = Pattern.compile("<(/?)(video|audio|source|a)\\b([^>]*)>", Pattern.CASE_INSENSITIVE);
    private static final Pattern ATTR = Pattern.compile("([\\w-]+)\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)')");
    private static final Pattern MEDIA = Pattern.compile("\\.(mp4|m4v|mov|webm|m3u8|mp3|m4a|aac|ogg|opus|wav)(?:[?#]|$)", Pattern.CASE_INSENSITIVE);
    private static final Pattern TITLE = Pattern.compile("<title[^>]*>([^<]*)</title>", Pattern.CASE_INSENSITIVE);
    private static final Pattern HEIGHT = Pattern.compile("^(\\d{2,4})$|(\\d{3,4})[pP]");
    private static final String AUDIO_EXTS = " mp3 m4a aac ogg opus wav ";
    private static final Map<String, String> FORMATS = Map.of("mp4", "MPEG_4", "m4v", "MPEG_4", "mov", "MPEG_4",
            "m3u8", "MPEG_4", "webm", "WEBM", "mp3", "MP3", "m4a", "M4A", "aac", "M4A", "opus", "OPUS");
    private static final Map<String, String> TYPES = Map.of("html", "text/html; charset=utf-8", "mp4", "video/mp4",
            "mp3", "audio/mpeg", "png", "image/png", "srt", "application/x-subrip", "xml", "text/xml; charset=utf-8",
            "torrent", "application/x-bittorrent", "m3u8", "application/vnd.apple.mpegurl", "webm", "video/webm");

    private static HttpServer server;
    private static SharedPort front;
    private static ExecutorService executor;
    private static String base;
    private static final Map<String, List<JsonObject>> received = new ConcurrentHashMap<>();
    private static final List<JsonObject> feedbacks = new CopyOnWriteArrayList<>();

    private ReplacementServer() {
    }

    public static void main(String[] args) {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
    }

    /**
     * Starts on 127.0.0.1 at a free port below 10000 (once) and returns the base URL, e.g. http://127.0.0.1:8123: the app's
     * address check (VDSUtils.isValidUrl) takes ports of at most 4 digits, so the address can be typed into the app.
     */
    public static String start() {
        return start(0);
    }

    public static synchronized String start(int port) {
        if (server == null) {
            executor = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "replacement-server");
                t.setDaemon(true);
                return t;
            });
            try {
                // The HTTP server listens behind the shared port, which also ends the HTTPS of the storage stand-ins.
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
                front = port != 0 ? new SharedPort(port, server.getAddress(), executor) : belowTenThousand();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            server.setExecutor(executor);
            server.createContext("/", ReplacementServer::handle);
            server.start();
            base = "http://127.0.0.1:" + front.port();
        }
        return base;
    }

    /** The shared port at the first free port from a random one of 1024..9999 on (other builds may hold some). */
    private static SharedPort belowTenThousand() throws IOException {
        int span = 10000 - 1024, first = new Random().nextInt(span);
        for (int i = 0; ; i++) {
            try {
                return new SharedPort(1024 + (first + i) % span, server.getAddress(), executor);
            } catch (BindException taken) {
                if (i == span - 1) throw taken;
            }
        }
    }

    /** Stops the server and forgets what it was sent. */
    public static synchronized void stop() {
        if (server != null) {
            try {
                front.close();
            } catch (IOException ignored) {
                // closed already
            }
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
        received.clear();
        feedbacks.clear();
    }

    /** What was sent to an endpoint (e.g. "equip/add", "vdsfeedback/add", "YouTube_feed"): query and body fields, oldest first. */
    public static List<JsonObject> received(String endpoint) {
        return new ArrayList<>(received.getOrDefault(endpoint, List.of()));
    }

    private static void handle(HttpExchange ex) {
        try {
            String name = ex.getRequestURI().getPath().replaceFirst("^/+(api/vds/|api/)?", "");
            if (CloudStorage.serves(name)) {
                CloudStorage.handle(ex, name, dataDir(), base);
                return;
            }
            JsonObject args = new JsonObject();
            String query = ex.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8);
                if (!args.has(key)) args.addProperty(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
            }
            String body = new String(ex.getRequestBody().readAllBytes(), UTF_8).trim();
            if (body.startsWith("{")) JsonParser.parseString(body).getAsJsonObject().entrySet().forEach(e -> args.add(e.getKey(), e.getValue()));
            received.computeIfAbsent(name, k -> new CopyOnWriteArrayList<>()).add(args);
            JsonElement reply = answer(name, args, ex);
            if (reply != null) send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(UTF_8));
        } catch (Exception e) {
            JsonObject fail = new JsonObject();
            fail.addProperty("code", 500);
            fail.addProperty("message", String.valueOf(e.getMessage()));
            try {
                send(ex, 200, "application/json; charset=utf-8", fail.toString().getBytes(UTF_8));
            } catch (IOException ignored) {
                // the answer was already under way
            }
        } finally {
            ex.close();
        }
    }

    /** The JSON answer of an endpoint, or null when it was sent already (files, 404). */
    private static JsonElement answer(String name, JsonObject a, HttpExchange ex) throws IOException {
        if (name.startsWith("files/")) return file(ex, name.substring("files/".length()));
        if (name.startsWith("invitationCode/")) return file(ex, "invitation.html");
        if (name.startsWith("dlp/dlp_parser/")) return ok(dlp(new String(Base64.getDecoder().decode(name.substring("dlp/dlp_parser/".length())), UTF_8)));
        if (name.startsWith("vdsfeedback/getExistUnread/")) {
            boolean unread = false;
            for (JsonElement f : feedbacksOf(name.substring("vdsfeedback/getExistUnread/".length()))) unread |= f.getAsJsonObject().get("readFlag").getAsInt() == 0;
            return ok(new JsonPrimitive(unread));
        }
        switch (name) {
            // VDS API: configuration
            case "auditMode/getModeByVersion": return whole(data("audit.json"));
            case "multilingual/info": return whole(data("language.json"));
            case "strategy/advert/new": return ok(pick(data("adverts.json"), str(a, "advertSeat")));
            case "strategy/download/new": return ok(downloadSites());
            case "strategy/recommendation/new/two": return ok(data("recommendation.json"));
            case "strategy/notification": return ok(data("notifications.json"));
            case "website/getWebsiteList": return ok(containing(data("websites.json").getAsJsonArray(), str(a, "webUrl")));
            case "web/data/list": return ok(data("guide.json"));
            case "web/data/getDictValue": return ok(dictValues(" " + String.valueOf(str(a, "dictTypes")).replace(',', ' ') + " "));
            case "version/management/versionInfo": return ok(data("version.json"));
            case "position/getPositionInfo": return ok(location(ex));
            case "subscription/is/subscription": return ok(subscription(str(a, "userAccount")));
            // VDS API: what the app sends (each request is also kept for received())
            case "equip/add": case "buriedpoint/operate": case "strategy/remindShow": return ok(JsonNull.INSTANCE);
            case "web/code/add": return ok(data("invite.json"));
            case "subscription/operateRecord": return ok(subscription(str(a, "userAccount")));
            case "vdsfeedback/add": return ok(new JsonPrimitive(addFeedback(a)));
            case "vdsfeedback/list": return ok(feedbackPage(feedbacksOf(str(a, "equipmentNum")), num(a, "pageNum", 1), num(a, "pageSize", 20)));
            case "vdsfeedback/edit": return ok(markRead(str(a, "id"), num(a, "readFlag", 1)));
            // parse API
            case "newPipeExtractor/getWebsiteList": return ok(newPipe(str(a, "url")));
            // stream-hub (VideoSub) API
            case "labels_data": return ok(labels());
            case "home_page": return ok(page(groups(), num(a, "page", 1), num(a, "page_size", 10)));
            case "stremio_search": return ok(page(searchGroups(str(a, "query")), num(a, "page", 1), num(a, "page_size", 10)));
            case "stremio_data_page": return ok(dataPage(str(a, "title"), str(a, "title_label"), num(a, "data_num", 0)));
            case "label_search": return ok(labelSearch(String.valueOf(str(a, "dict_coll"))));
            case "video_introduction": return ok(introduction(str(a, "id")));
            case "play_list_url": return ok(streams(str(a, "id")));
            case "is_torrent_hash": return ok(torrentFiles(String.valueOf(str(a, "hash_list"))));
            case "hash_reporting": return ok(JsonNull.INSTANCE);
            case "file_download": return file(ex, str(a, "torrent_hash") + ".torrent");
            case "torrent_config": return ok(videoSub().get("torrentConfig"));
            case "torrent_search": return ok(page(searchTorrents(a), num(a, "page", 1), 10));
            case "subtitles_language": return ok(videoSub().get("subtitleLanguages"));
            case "subtitles_datas": return ok(subtitles(a));
            // YouTube-channel (YTBSub) API
            case "YouTube_channels": return whole(youtube().get("channels"));
            case "YouTube_feed": return ok(feed(str(a, "url")));
            case "YouTube_table": return ok(pick(youtube().get("tables"), str(a, "url")));
            case "YouTube_data": return ok(pick(pick(youtube().get("data"), str(a, "label")), str(a, "url")));
            default:
                send(ex, 404, "text/plain", ("no endpoint " + name).getBytes(UTF_8));
                return null;
        }
    }

    // ---- data files and answers

    private static Path dataDir() {
        return Paths.get(System.getProperty("vds.server.data", "stubs/server-data"));
    }

    private static JsonElement data(String file) throws IOException {
        return JsonParser.parseString(Files.readString(dataDir().resolve(file), UTF_8).replace("${base}", base));
    }

    private static JsonObject videoSub() throws IOException {
        return data("videosub.json").getAsJsonObject();
    }

    private static JsonObject youtube() throws IOException {
        return data("youtube.json").getAsJsonObject();
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("message", "success");
        o.add("data", data);
        return o;
    }

    /** A file that is the whole answer (its own data and extra fields); code and message are added. */
    private static JsonElement whole(JsonElement body) {
        JsonObject o = body.getAsJsonObject();
        if (!o.has("code")) o.addProperty("code", 200);
        if (!o.has("message")) o.addProperty("message", "success");
        return o;
    }

    /** The entry of an object under key, else under "*". */
    private static JsonElement pick(JsonElement table, String key) {
        if (table == null || !table.isJsonObject()) return null;
        JsonObject o = table.getAsJsonObject();
        return key != null && o.has(key) ? o.get(key) : o.get("*");
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    private static int num(JsonObject o, String key, int fallback) {
        try {
            return Integer.parseInt(str(o, key));
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    /** Whether text holds part, ignoring case; an empty part is held by anything. */
    private static boolean has(String text, String part) {
        return empty(part) || (text != null && text.toLowerCase().contains(part.toLowerCase()));
    }

    private static JsonArray containing(JsonArray list, String part) {
        JsonArray out = new JsonArray();
        list.forEach(e -> { if (has(e.getAsString(), part)) out.add(e); });
        return out;
    }

    private static JsonArray page(JsonArray list, int page, int size) {
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, (page - 1) * size); i < Math.min(list.size(), page * size); i++) out.add(list.get(i));
        return out;
    }

    /** The site list with each webOperate object turned into the JSON text the app parses. */
    private static JsonArray downloadSites() throws IOException {
        JsonArray sites = data("download-sites.json").getAsJsonArray();
        for (JsonElement e : sites) {
            JsonObject site = e.getAsJsonObject();
            if (site.get("webOperate").isJsonObject()) site.addProperty("webOperate", site.get("webOperate").toString());
        }
        return sites;
    }

    private static JsonArray dictValues(String types) throws IOException {
        JsonArray out = new JsonArray();
        data("dict.json").getAsJsonArray().forEach(e -> { if (types.contains(" " + str(e.getAsJsonObject(), "dictType") + " ")) out.add(e); });
        return out;
    }

    private static JsonObject location(HttpExchange ex) throws IOException {
        JsonObject o = data("location.json").getAsJsonObject();
        if (empty(str(o, "ip"))) o.addProperty("ip", ex.getRemoteAddress().getAddress().getHostAddress());
        return o;
    }

    /** The state of the data file (unpaid unless the file says otherwise) with the last order the account reported. */
    private static JsonObject subscription(String account) throws IOException {
        JsonObject state = data("subscription.json").getAsJsonObject();
        for (JsonObject record : received("subscription/operateRecord")) {
            if (account != null && !account.equals(str(record, "userAccount"))) continue;
            for (String key : new String[]{"orderId", "purchaseToken", "orderTime", "subscriptionType"}) {
                if (record.has(key)) state.add(key, record.get(key));
            }
        }
        return state;
    }

    // ---- feedback

    /** Keeps a feedback, newest first, answered at once with the reply of config.json (unread) if it has one. */
    private static synchronized boolean addFeedback(JsonObject a) throws IOException {
        String reply = str(data("config.json").getAsJsonObject(), "feedbackReply");
        long now = System.currentTimeMillis();
        JsonObject item = new JsonObject();
        item.addProperty("id", feedbacks.size() + 1);
        for (String key : new String[]{"equipmentNum", "feedbackType", "content", "url"}) item.add(key, a.get(key));
        item.addProperty("createTime", now);
        if (!empty(reply)) {
            item.addProperty("reply", reply);
            item.addProperty("replyTime", now);
        }
        item.addProperty("readFlag", empty(reply) ? 1 : 0);
        feedbacks.add(0, item);
        return true;
    }

    private static JsonArray feedbacksOf(String equipment) {
        JsonArray out = new JsonArray();
        feedbacks.stream().filter(f -> equipment == null || equipment.equals(str(f, "equipmentNum"))).forEach(out::add);
        return out;
    }

    private static JsonObject feedbackPage(JsonArray items, int page, int size) {
        JsonObject o = new JsonObject();
        o.addProperty("count", items.size());
        o.add("list", page(items, page, size));
        return o;
    }

    private static JsonObject markRead(String id, int readFlag) {
        JsonArray changed = new JsonArray();
        feedbacks.stream().filter(f -> f.get("id").getAsString().equals(id)).forEach(f -> {
            f.addProperty("readFlag", readFlag);
            changed.add(f);
        });
        return feedbackPage(changed, 1, changed.size());
    }

    // ---- parse API: the media links of a page

    private static final class Media {
        final String url;
        final String ext;
        final boolean audio;
        final int height;

        Media(String url, String ext, boolean audio, int height) {
            this.url = url;
            this.ext = ext;
            this.audio = audio;
            this.height = height;
        }
    }

    private static final class Page {
        String title = "";
        String poster = "";
        final Map<String, Media> media = new LinkedHashMap<>();
    }

    /** Reads the page at url (or takes url itself when it serves media) and collects its media links. */
    private static Page read(String url) throws IOException {
        int defaultHeight = num(data("config.json").getAsJsonObject(), "parseDefaultHeight", 360);
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setConnectTimeout(15000);
        c.setReadTimeout(15000);
        c.setRequestProperty("User-Agent", "Mozilla/5.0 (Linux; Android 15)");
        String type = String.valueOf(c.getContentType()).toLowerCase();
        String pageUrl = c.getURL().toString();
        Page page = new Page();
        page.title = pageUrl.replaceFirst("[?#].*", "").replaceFirst(".*/", "");
        if (type.startsWith("video/") || type.startsWith("audio/") || type.contains("mpegurl")) {
            c.disconnect();
            Matcher named = MEDIA.matcher(pageUrl);
            String ext = named.find() ? named.group(1).toLowerCase() : type.contains("mpegurl") ? "m3u8"
                    : type.startsWith("audio/") ? (type.contains("mpeg") ? "mp3" : "m4a") : type.contains("webm") ? "webm" : "mp4";
            page.media.put(pageUrl, new Media(pageUrl, ext, type.startsWith("audio/"), heightIn(pageUrl, defaultHeight)));
            return page;
        }
        String html;
        try (InputStream in = c.getInputStream()) {
            html = new String(in.readAllBytes(), UTF_8);
        }
        Matcher title = TITLE.matcher(html);
        if (title.find()) page.title = title.group(1).replace("&amp;", "&").trim();
        String container = null;
        int containerHeight = 0;
        for (Matcher m = TAG.matcher(html); m.find(); ) {
            String tag = m.group(2).toLowerCase();
            if (!m.group(1).isEmpty()) {
                if (tag.equals(container)) container = null;
                continue;
            }
            Map<String, String> at = new LinkedHashMap<>();
            for (Matcher am = ATTR.matcher(m.group(3)); am.find(); ) at.put(am.group(1).toLowerCase(), am.group(2) != null ? am.group(2) : am.group(3));
            if (tag.equals("video") || tag.equals("audio")) {
                container = tag;
                containerHeight = heightIn(String.valueOf(at.get("height")), 0);
                if (page.poster.isEmpty() && at.get("poster") != null) page.poster = new URL(new URL(pageUrl), at.get("poster")).toString();
            }
            String src = tag.equals("a") ? at.get("href") : at.get("src");
            if (src == null || src.isEmpty() || src.startsWith("blob:") || src.startsWith("javascript:")) continue;
            String link = new URL(new URL(pageUrl), src.replace("&amp;", "&")).toString();
            Matcher ext = MEDIA.matcher(link);
            boolean named = ext.find();
            if (!named && tag.equals("a")) continue;
            boolean audio = named ? AUDIO_EXTS.contains(" " + ext.group(1).toLowerCase() + " ")
                    : "audio".equals(container) || String.valueOf(at.get("type")).startsWith("audio/");
            String extName = named ? ext.group(1).toLowerCase() : audio ? "mp3" : "mp4";
            int height = heightIn(String.valueOf(at.get("height")), tag.equals("source") ? containerHeight : 0);
            page.media.putIfAbsent(link, new Media(link, extName, audio, height > 0 ? height : heightIn(link, defaultHeight)));
        }
        if (page.media.isEmpty()) throw new IOException("no media found at " + url);
        return page;
    }

    /** A height written as a number ("720") or in a name ("clip_720p.mp4"), else fallback. */
    private static int heightIn(String text, int fallback) {
        Matcher m = HEIGHT.matcher(text);
        return m.find() ? Integer.parseInt(m.group(1) != null ? m.group(1) : m.group(2)) : fallback;
    }

    /** The page as the NewPipe-server answer (NewPipeData). */
    private static JsonObject newPipe(String url) throws IOException {
        Page page = read(url);
        JsonObject data = new JsonObject();
        data.addProperty("name", page.title);
        data.addProperty("thumbnailUrl", page.poster);
        data.addProperty("url", url);
        data.addProperty("privacy", "PUBLIC");
        JsonArray videos = new JsonArray();
        JsonArray audios = new JsonArray();
        for (Media m : page.media.values()) {
            JsonObject s = new JsonObject();
            s.addProperty("content", m.url);
            s.addProperty("isUrl", true);
            s.addProperty("isVideo", !m.audio);
            s.addProperty("format", FORMATS.getOrDefault(m.ext, m.ext.toUpperCase()));
            s.addProperty("deliveryMethod", m.ext.equals("m3u8") ? "HLS" : "PROGRESSIVE_HTTP");
            if (!m.audio) {
                s.addProperty("resolution", m.height + "p");
                s.addProperty("height", m.height);
            }
            (m.audio ? audios : videos).add(s);
        }
        data.add("videoStreams", videos);
        data.add("audioStreams", audios);
        return data;
    }

    /** The page as the yt-dlp answer (DlpData with its formats). */
    private static JsonObject dlp(String url) throws IOException {
        Page page = read(url);
        JsonObject data = new JsonObject();
        data.addProperty("title", page.title);
        data.addProperty("thumbnail", page.poster);
        data.addProperty("availability", "public");
        JsonArray formats = new JsonArray();
        for (Media m : page.media.values()) {
            JsonObject f = new JsonObject();
            f.addProperty("url", m.url);
            f.addProperty("protocol", m.ext.equals("m3u8") ? "m3u8_native" : m.url.replaceFirst(":.*", ""));
            f.addProperty("ext", m.ext.equals("aac") ? "m4a" : m.ext.equals("m3u8") ? "mp4" : m.ext);
            f.addProperty("format", m.audio ? "audio only" : m.height + "p");
            if (m.audio) {
                f.addProperty("vcodec", "none");
                f.addProperty("audio_ext", m.ext);
            } else {
                f.addProperty("height", m.height);
                f.addProperty("resolution", m.height + "p");
                f.addProperty("format_note", m.height + "p");
                f.addProperty("video_ext", m.ext);
            }
            formats.add(f);
        }
        data.add("formats", formats);
        return data;
    }

    // ---- stream-hub API

    private static JsonArray groups() throws IOException {
        return videoSub().getAsJsonArray("groups");
    }

    private static JsonArray metas(JsonElement group) {
        return group.getAsJsonObject().getAsJsonObject("data").getAsJsonArray("metas");
    }

    private static JsonArray labels() throws IOException {
        JsonArray out = new JsonArray();
        for (JsonElement g : groups()) {
            JsonObject label = new JsonObject();
            for (String key : new String[]{"url", "title", "title_label"}) label.add(key, g.getAsJsonObject().get(key));
            out.add(label);
        }
        return out;
    }

    private static JsonArray searchGroups(String query) throws IOException {
        JsonArray out = new JsonArray();
        for (JsonElement g : groups()) {
            JsonArray found = new JsonArray();
            metas(g).forEach(m -> { if (has(str(m.getAsJsonObject(), "name"), query)) found.add(m); });
            if (found.size() == 0) continue;
            g.getAsJsonObject().getAsJsonObject("data").add("metas", found);
            out.add(g);
        }
        return out;
    }

    private static JsonArray groupsOf(String title, String label) throws IOException {
        JsonArray out = new JsonArray();
        for (JsonElement g : groups()) {
            if (String.valueOf(title).equals(str(g.getAsJsonObject(), "title"))
                    && (empty(label) || label.equals(str(g.getAsJsonObject(), "title_label")))) out.add(g);
        }
        return out;
    }

    /** One group's metas from data_num on. */
    private static JsonElement dataPage(String title, String label, int from) throws IOException {
        JsonArray found = groupsOf(title, label);
        if (found.size() == 0) return null;
        JsonArray metas = metas(found.get(0));
        JsonArray rest = new JsonArray();
        for (int i = Math.max(0, from); i < metas.size(); i++) rest.add(metas.get(i));
        found.get(0).getAsJsonObject().getAsJsonObject("data").add("metas", rest);
        return found.get(0);
    }

    /** dict_coll as the app writes it: "{'title':'Movies','title_label':'New'},,". */
    private static JsonArray labelSearch(String dictColl) throws IOException {
        Matcher title = Pattern.compile("'title':'([^']*)'").matcher(dictColl);
        Matcher label = Pattern.compile("'title_label':'([^']*)'").matcher(dictColl);
        return groupsOf(title.find() ? title.group(1) : null, label.find() ? label.group(1) : null);
    }

    private static JsonElement introduction(String id) throws IOException {
        JsonElement intro = videoSub().getAsJsonObject("introductions").get(String.valueOf(id));
        if (intro != null) return intro;
        for (JsonElement g : groups()) {
            for (JsonElement m : metas(g)) {
                if (String.valueOf(id).equals(str(m.getAsJsonObject(), "id"))) {
                    JsonObject info = new JsonObject();
                    info.add("meta", m);
                    return info;
                }
            }
        }
        return null;
    }

    /** The feed of url, which names url in its appoint_url as the app expects of a reply. */
    private static JsonElement feed(String url) throws IOException {
        JsonElement feed = pick(youtube().get("feeds"), url);
        if (feed != null && feed.isJsonObject() && empty(str(feed.getAsJsonObject(), "appoint_url"))) {
            feed.getAsJsonObject().addProperty("appoint_url", url);
        }
        return feed;
    }

    private static JsonElement streams(String id) throws IOException {
        JsonElement list = pick(videoSub().get("streams"), id);
        if (list == null) return null;
        JsonObject o = new JsonObject();
        o.add("streams", list);
        return o;
    }

    /** file = 1 for each hash whose .torrent file the server holds under files/. */
    private static JsonArray torrentFiles(String hashList) {
        JsonArray out = new JsonArray();
        for (String hash : hashList.split(",")) {
            if (hash.isEmpty()) continue;
            JsonObject o = new JsonObject();
            o.addProperty("hash", hash);
            o.addProperty("file", servedFile(hash + ".torrent") != null ? 1 : 0);
            out.add(o);
        }
        return out;
    }

    private static JsonArray searchTorrents(JsonObject a) throws IOException {
        String type = str(a, "search_type");
        String language = str(a, "language_num");
        JsonArray out = new JsonArray();
        for (JsonElement e : videoSub().getAsJsonArray("torrents")) {
            JsonObject t = e.getAsJsonObject();
            if (has(str(t, "name"), str(a, "key_word"))
                    && (empty(type) || type.equals(str(t, "type")))
                    && (empty(language) || language.equals("0") || language.equals(str(t, "language_num")))) out.add(t);
        }
        return out;
    }

    /** Subtitles in the asked language whose movie name matches the one asked. */
    private static JsonArray subtitles(JsonObject a) throws IOException {
        String language = str(a, "language");
        String movie = null;
        if (a.get("data") != null && a.get("data").isJsonArray() && a.getAsJsonArray("data").size() > 0) {
            movie = str(a.getAsJsonArray("data").get(0).getAsJsonObject(), "movie_name");
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : videoSub().getAsJsonArray("subtitles")) {
            JsonObject s = e.getAsJsonObject();
            String name = String.valueOf(str(s, "movie_name"));
            if ((empty(language) || language.equals(str(s, "language")))
                    && (has(movie, name) || has(name, movie))) out.add(s);
        }
        return out;
    }

    // ---- files

    /** A file of <data>/files, else of the app's src/main/assets (its language.xml). */
    private static Path servedFile(String name) {
        for (Path root : new Path[]{dataDir().resolve("files"), Paths.get("src/main/assets")}) {
            Path p = root.resolve(name).normalize();
            if (p.startsWith(root.normalize()) && Files.isRegularFile(p)) return p;
        }
        return null;
    }

    /** Sends a file, honouring a "Range: bytes=from-[to]" request; always answers null. */
    private static JsonElement file(HttpExchange ex, String name) throws IOException {
        Path p = servedFile(name);
        if (p == null) {
            send(ex, 404, "text/plain", ("no file " + name).getBytes(UTF_8));
            return null;
        }
        byte[] all = Files.readAllBytes(p);
        if (name.endsWith(".torrent")) all = withBase(all);
        int from = 0;
        int to = all.length - 1;
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher r = Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range == null ? "" : range);
        boolean partial = r.matches();
        if (partial) {
            from = Integer.parseInt(r.group(1));
            if (!r.group(2).isEmpty()) to = Math.min(to, Integer.parseInt(r.group(2)));
            ex.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + to + "/" + all.length);
        }
        ex.getResponseHeaders().add("Accept-Ranges", "bytes");
        String ext = name.replaceFirst(".*\\.", "").toLowerCase();
        send(ex, partial ? 206 : 200, TYPES.getOrDefault(ext, "application/octet-stream"), Arrays.copyOfRange(all, from, to + 1));
        return null;
    }

    /** A .torrent with ${base} at the start of a bencoded string (a web seed) put in, the string's length fixed. */
    private static byte[] withBase(byte[] torrent) {
        Matcher m = Pattern.compile("(\\d+):\\$\\{base\\}").matcher(new String(torrent, ISO_8859_1));
        StringBuilder out = new StringBuilder();
        while (m.find()) {
            m.appendReplacement(out, (Integer.parseInt(m.group(1)) - "${base}".length() + base.length()) + ":" + Matcher.quoteReplacement(base));
        }
        return m.appendTail(out).toString().getBytes(ISO_8859_1);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        if (head) ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
        ex.sendResponseHeaders(code, head || body.length == 0 ? -1 : body.length);
        if (!head) ex.getResponseBody().write(body);
    }
}
