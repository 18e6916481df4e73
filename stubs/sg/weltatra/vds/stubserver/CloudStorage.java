// Stand-in for the storage servers of Dropbox (API v2, api. and content.dropboxapi.com) and Google Drive (Drive API v3,
// www.googleapis.com), which can't be reached: the calls the app's cloud code makes, answered from the files kept under
// <data>/cloud/dropbox and <data>/cloud/drive of the replacement server and from what each call sends.
package sg.weltatra.vds.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.nio.file.attribute.FileTime;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.GZIPInputStream;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Dropbox: files/list_folder and list_folder/continue (pages of 25 entries), files/upload, upload_session/start,
 * append_v2 and finish, files/download (with a Range). Paths match names without regard to case; an upload in "add"
 * mode with autorename takes a free name ("a (1).mp4").
 * Drive: files.list (q terms on mimeType, name, parents and trashed joined by "and"; fields; orderBy name; pageSize and
 * pageToken), files.create (a folder, or a file with its media: multipart, media or resumable upload), files.get
 * (the metadata, or the media with alt=media and a Range). Ids stand for the paths under the folder; "root" is its top.
 * Both answer only calls that carry a bearer token, and refuse an upload that would take their folder past
 * {@code cloudQuota} bytes of config.json (Dropbox: insufficient_space, Drive: storageQuotaExceeded).
 */
final class CloudStorage {
    private static final String FOLDER = "application/vnd.google-apps.folder";
    /**
     * At most 25 entries go in a page, and the request's limit and recursive arguments are never
     * read, whereas Dropbox honours limit and, with recursive, lists the whole subtree.
     */
    private static final int DROPBOX_PAGE = 25;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'").withZone(ZoneOffset.UTC);
    private static final Map<String, String> TYPES = Map.of("mp4", "video/mp4", "mp3", "audio/mpeg", "m4a", "audio/mp4",
            "webm", "video/webm", "png", "image/png", "jpg", "image/jpeg", "jpeg", "image/jpeg", "gif", "image/gif");
    /** Open upload sessions (Dropbox session id or Drive upload id): the bytes so far, and for Drive the metadata. */
    private static final Map<String, Path> sessions = new ConcurrentHashMap<>();
    private static final Map<String, JsonObject> sessionMetadata = new ConcurrentHashMap<>();

    private CloudStorage() {
    }

    static boolean serves(String name) {
        return name.startsWith("2/files/") || name.startsWith("drive/v3/") || name.startsWith("upload/drive/v3/");
    }

    static void handle(HttpExchange ex, String name, Path data, String base) throws IOException {
        try {
            answer(ex, name, data, base);
        } catch (IOException | RuntimeException e) {
            sendText(ex, 500, "replacement server: " + e);
        }
    }

    private static void answer(HttpExchange ex, String name, Path data, String base) throws IOException {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        boolean signedIn = auth != null && auth.matches("Bearer \\S+");
        byte[] body = ex.getRequestBody().readAllBytes();
        if ("gzip".equalsIgnoreCase(ex.getRequestHeaders().getFirst("Content-Encoding"))) {
            try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(body))) {
                body = in.readAllBytes();
            }
        }
        long quota = quota(data);
        if (name.startsWith("2/")) {
            Path root = Files.createDirectories(data.resolve("cloud/dropbox"));
            if (!signedIn) {
                send(ex, 401, error("invalid_access_token/", tag("invalid_access_token")));
            } else {
                dropbox(ex, name.substring(2), root, quota, body);
            }
        } else {
            Path root = Files.createDirectories(data.resolve("cloud/drive"));
            if (!signedIn) {
                send(ex, 401, driveError(401, "authError", "Request is missing required authentication credential."));
            } else {
                drive(ex, name, root, quota, body, base);
            }
        }
    }

    private static long quota(Path data) throws IOException {
        JsonElement q = JsonParser.parseString(Files.readString(data.resolve("config.json"), UTF_8)).getAsJsonObject().get("cloudQuota");
        return q == null ? Long.MAX_VALUE : q.getAsLong();
    }

    // ---- Dropbox

    private static void dropbox(HttpExchange ex, String route, Path root, long quota, byte[] body) throws IOException {
        String argHeader = ex.getRequestHeaders().getFirst("Dropbox-API-Arg");
        JsonObject arg = argHeader != null ? JsonParser.parseString(argHeader).getAsJsonObject()
                : body.length > 0 ? JsonParser.parseString(new String(body, UTF_8)).getAsJsonObject() : new JsonObject();
        switch (route) {
            case "files/list_folder": {
                Path folder = find(root, str(arg, "path"));
                if (folder == null || !Files.isDirectory(folder)) {
                    send(ex, 409, error("path/" + (folder == null ? "not_found" : "not_folder") + "/",
                            tagWith("path", tag(folder == null ? "not_found" : "not_folder"))));
                } else {
                    send(ex, 200, listPage(root, folder, 0));
                }
                return;
            }
            case "files/list_folder/continue": {
                JsonObject cursor;
                try {
                    cursor = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(str(arg, "cursor")), UTF_8)).getAsJsonObject();
                } catch (RuntimeException e) {
                    send(ex, 409, error("reset/", tag("reset")));
                    return;
                }
                Path folder = find(root, str(cursor, "path"));
                if (folder == null || !Files.isDirectory(folder)) {
                    send(ex, 409, error("reset/", tag("reset")));
                } else {
                    send(ex, 200, listPage(root, folder, cursor.get("from").getAsInt()));
                }
                return;
            }
            case "files/upload": {
                Path target = used(root) + body.length > quota ? null : place(root, arg);
                if (target == null) {
                    JsonObject failed = tagWith("path", null);
                    failed.add("reason", used(root) + body.length > quota ? tag("insufficient_space") : tagWith("conflict", tag("file")));
                    failed.addProperty("upload_session_id", "");
                    send(ex, 409, error("path/" + str(failed.getAsJsonObject("reason"), ".tag") + "/", failed));
                    return;
                }
                send(ex, 200, save(root, target, body, arg));
                return;
            }
            case "files/upload_session/start": {
                String id = UUID.randomUUID().toString().replace("-", "");
                Path bytes = Files.createTempFile("dropbox-session", ".part");
                Files.write(bytes, body);
                sessions.put(id, bytes);
                JsonObject started = new JsonObject();
                started.addProperty("session_id", id);
                send(ex, 200, started);
                return;
            }
            case "files/upload_session/append_v2":
            case "files/upload_session/finish": {
                boolean finish = route.endsWith("finish");
                JsonObject cursor = arg.getAsJsonObject("cursor");
                Path bytes = sessions.get(str(cursor, "session_id"));
                JsonObject lookup = bytes == null ? tag("not_found")
                        : Files.size(bytes) != cursor.get("offset").getAsLong() ? tagWith("incorrect_offset", null) : null;
                if (lookup != null) {
                    if (bytes != null) lookup.addProperty("correct_offset", Files.size(bytes));
                    String summary = str(lookup, ".tag") + "/";
                    send(ex, 409, finish ? error("lookup_failed/" + summary, tagWith("lookup_failed", lookup)) : error(summary, lookup));
                    return;
                }
                Files.write(bytes, body, StandardOpenOption.APPEND);
                if (!finish) {
                    send(ex, 200, JsonNull.INSTANCE);
                    return;
                }
                JsonObject commit = arg.getAsJsonObject("commit");
                long size = Files.size(bytes);
                Path target = used(root) + size > quota ? null : place(root, commit);
                if (target == null) {
                    String reason = used(root) + size > quota ? "insufficient_space" : "conflict";
                    send(ex, 409, error("path/" + reason + "/", tagWith("path", reason.equals("conflict") ? tagWith("conflict", tag("file")) : tag(reason))));
                    return;
                }
                sessions.remove(str(cursor, "session_id"));
                send(ex, 200, save(root, target, Files.readAllBytes(bytes), commit));
                Files.deleteIfExists(bytes);
                return;
            }
            case "files/download": {
                Path file = find(root, str(arg, "path"));
                boolean found = file != null && Files.isRegularFile(file)
                        && (str(arg, "rev") == null || str(arg, "rev").equals(rev(file)));
                if (!found) {
                    send(ex, 409, error("path/not_found/", tagWith("path", tag("not_found"))));
                    return;
                }
                // The metadata goes in a header, so its text is kept to ASCII.
                String result = metadata(root, file).toString();
                StringBuilder ascii = new StringBuilder();
                for (char c : result.toCharArray()) ascii.append(c < 128 ? String.valueOf(c) : String.format("\\u%04x", (int) c));
                ex.getResponseHeaders().set("Dropbox-API-Result", ascii.toString());
                sendRange(ex, Files.readAllBytes(file), "application/octet-stream");
                return;
            }
            default:
                sendText(ex, 404, "Unknown API function: " + route);
        }
    }

    /** The entry at a Dropbox path ("" is the top, else "/a/b", or "id:..."), its names matched without regard to case. */
    private static Path find(Path root, String path) throws IOException {
        if (path == null) return null;
        if (path.startsWith("id:")) {
            try {
                path = new String(Base64.getUrlDecoder().decode(path.substring(3)), UTF_8);
            } catch (IllegalArgumentException e) {
                return null;
            }
        }
        Path at = root;
        for (String part : path.split("/")) {
            if (part.isEmpty()) continue;
            at = child(at, part);
            if (at == null) return null;
        }
        return at;
    }

    /** The child of folder named name without regard to case, or null. */
    private static Path child(Path folder, String name) throws IOException {
        if (!Files.isDirectory(folder)) return null;
        try (Stream<Path> children = Files.list(folder)) {
            return children.filter(c -> c.getFileName().toString().equalsIgnoreCase(name)).findFirst().orElse(null);
        }
    }

    /** Where an upload to arg's path goes: its folders are made as needed; a taken name is renamed or refused (null). */
    private static Path place(Path root, JsonObject arg) throws IOException {
        String[] parts = String.valueOf(str(arg, "path")).replaceFirst("^/", "").split("/");
        Path folder = root;
        for (int i = 0; i < parts.length - 1; i++) {
            Path next = child(folder, parts[i]);
            if (next != null && !Files.isDirectory(next)) return null;
            folder = next != null ? next : Files.createDirectory(folder.resolve(parts[i]));
        }
        String name = parts[parts.length - 1];
        Path taken = child(folder, name);
        if (taken == null) return folder.resolve(name);
        // Only the plain string "overwrite" replaces a file. An "update" mode comes as an object
        // with a rev, so str gives null and the upload is placed as in "add". Dropbox instead
        // overwrites when that rev matches.
        if ("overwrite".equals(str(arg, "mode")) && Files.isRegularFile(taken)) return taken;
        if (arg.get("autorename") == null || !arg.get("autorename").getAsBoolean()) return null;
        return folder.resolve(freeName(folder, name));
    }

    /** "a (1).mp4", "a (2).mp4", ... the first that no entry of folder takes. */
    private static String freeName(Path folder, String name) throws IOException {
        int dot = name.lastIndexOf('.') > 0 ? name.lastIndexOf('.') : name.length();
        for (int i = 1; ; i++) {
            String candidate = name.substring(0, dot) + " (" + i + ")" + name.substring(dot);
            if (child(folder, candidate) == null) return candidate;
        }
    }

    private static JsonObject save(Path root, Path target, byte[] bytes, JsonObject arg) throws IOException {
        Files.write(target, bytes);
        String modified = str(arg, "client_modified");
        if (modified != null) Files.setLastModifiedTime(target, FileTime.from(Instant.parse(modified)));
        return metadata(root, target);
    }

    /**
     * The cursor is the base64url of the folder path and the next index, so an entry added or
     * removed ahead of it between pages shifts what later pages hold. After the last page,
     * continue gives an empty page here, not the changes made since, as Dropbox's cursor does.
     */
    private static JsonObject listPage(Path root, Path folder, int from) throws IOException {
        List<Path> children;
        try (Stream<Path> list = Files.list(folder)) {
            children = list.sorted(Comparator.comparing(p -> p.getFileName().toString().toLowerCase(Locale.ROOT))).collect(Collectors.toList());
        }
        JsonArray entries = new JsonArray();
        int to = Math.min(children.size(), from + DROPBOX_PAGE);
        for (int i = from; i < to; i++) entries.add(metadata(root, children.get(i)));
        JsonObject cursor = new JsonObject();
        cursor.addProperty("path", "/" + root.relativize(folder).toString().replace('\\', '/'));
        cursor.addProperty("from", to);
        JsonObject page = new JsonObject();
        page.add("entries", entries);
        page.addProperty("cursor", Base64.getUrlEncoder().withoutPadding().encodeToString(cursor.toString().getBytes(UTF_8)));
        page.addProperty("has_more", to < children.size());
        return page;
    }

    private static JsonObject metadata(Path root, Path p) throws IOException {
        boolean folder = Files.isDirectory(p);
        String display = "/" + root.relativize(p).toString().replace('\\', '/');
        JsonObject m = tag(folder ? "folder" : "file");
        m.addProperty("name", p.getFileName().toString());
        m.addProperty("id", "id:" + Base64.getUrlEncoder().withoutPadding().encodeToString(display.getBytes(UTF_8)));
        m.addProperty("path_lower", display.toLowerCase(Locale.ROOT));
        m.addProperty("path_display", display);
        if (!folder) {
            String time = TIME.format(Files.getLastModifiedTime(p).toInstant());
            m.addProperty("client_modified", time);
            // server_modified is the same file time as client_modified, and save sets that time
            // from the upload's client_modified, whereas Dropbox records its own time of upload.
            m.addProperty("server_modified", time);
            m.addProperty("rev", rev(p));
            m.addProperty("size", Files.size(p));
            m.addProperty("is_downloadable", true);
        }
        return m;
    }

    /** A file's revision: its modification time in hex (the SDK wants at least 9 hex digits). */
    private static String rev(Path file) throws IOException {
        // Two saves of a file within one millisecond get the same rev here, and setting
        // client_modified back can repeat an older rev; Dropbox gives each revision its own.
        return String.format("%015x", Files.getLastModifiedTime(file).toMillis());
    }

    private static JsonObject tag(String tag) {
        JsonObject o = new JsonObject();
        o.addProperty(".tag", tag);
        return o;
    }

    /** {".tag": tag, tag: value}, the form of a union member with a value (without one when value is null). */
    private static JsonObject tagWith(String tag, JsonObject value) {
        JsonObject o = tag(tag);
        if (value != null) o.add(tag, value);
        return o;
    }

    private static JsonObject error(String summary, JsonObject error) {
        JsonObject o = new JsonObject();
        o.addProperty("error_summary", summary);
        o.add("error", error);
        return o;
    }

    // ---- Google Drive

    private static void drive(HttpExchange ex, String name, Path root, long quota, byte[] body, String base) throws IOException {
        Map<String, String> query = query(ex.getRequestURI().getRawQuery());
        String method = ex.getRequestMethod();
        String fields = query.get("fields");
        if (name.equals("drive/v3/files") && method.equals("GET")) {
            list(ex, root, query);
        } else if (name.matches("drive/v3/files/[^/]+") && method.equals("GET")) {
            Path file = byId(root, name.substring("drive/v3/files/".length()));
            if (file == null) {
                send(ex, 404, driveError(404, "notFound", "File not found: " + name.substring("drive/v3/files/".length()) + "."));
            } else if ("media".equals(query.get("alt")) && Files.isRegularFile(file)) {
                sendRange(ex, Files.readAllBytes(file), mimeType(file));
            } else {
                send(ex, 200, fileJson(root, file, fields));
            }
        } else if (name.equals("drive/v3/files") && method.equals("POST")) {
            create(ex, root, quota, JsonParser.parseString(new String(body, UTF_8)).getAsJsonObject(), new byte[0], fields);
        } else if (name.equals("upload/drive/v3/files") && method.equals("POST")) {
            String type = String.valueOf(query.get("uploadType"));
            if (type.equals("resumable")) {
                String id = UUID.randomUUID().toString().replace("-", "");
                sessions.put(id, Files.createTempFile("drive-upload", ".part"));
                sessionMetadata.put(id, body.length > 0 ? JsonParser.parseString(new String(body, UTF_8)).getAsJsonObject() : new JsonObject());
                ex.getResponseHeaders().set("Location", base + "/upload/drive/v3/files?uploadType=resumable&upload_id=" + id);
                send(ex, 200, null);
            } else if (type.equals("multipart")) {
                List<byte[]> parts = multipart(ex.getRequestHeaders().getFirst("Content-Type"), body);
                if (parts.size() != 2) {
                    send(ex, 400, driveError(400, "badContent", "Multipart upload needs metadata and media."));
                    return;
                }
                create(ex, root, quota, JsonParser.parseString(new String(parts.get(0), UTF_8)).getAsJsonObject(), parts.get(1), fields);
            } else {
                create(ex, root, quota, new JsonObject(), body, fields);
            }
        } else if (name.equals("upload/drive/v3/files") && method.equals("PUT") && sessions.containsKey(String.valueOf(query.get("upload_id")))) {
            resume(ex, root, quota, query.get("upload_id"), body, fields);
        } else {
            send(ex, 404, driveError(404, "notFound", "Not Found"));
        }
    }

    /** files.list: the entries the q terms hold for, ordered by name, one page. */
    private static void list(HttpExchange ex, Path root, Map<String, String> query) throws IOException {
        Predicate<Path> wanted = p -> true;
        String q = query.get("q");
        // Only terms joined by "and" are split out; "or", "not", "contains" and fields other than
        // mimeType, name, parents and trashed give 400 here, though Drive accepts them.
        for (String term : q == null || q.isBlank() ? new String[0] : q.trim().split("(?i)\\s+and\\s+")) {
            Predicate<Path> holds = term(root, term.trim());
            if (holds == null) {
                send(ex, 400, driveError(400, "invalid", "Invalid Value"));
                return;
            }
            wanted = wanted.and(holds);
        }
        List<Path> found;
        try (Stream<Path> all = Files.walk(root)) {
            found = all.filter(p -> !p.equals(root)).filter(wanted).collect(Collectors.toList());
        }
        String order = query.get("orderBy");
        // Any orderBy other than name leaves the entries in file-tree walk order; Drive also sorts
        // by keys such as modifiedTime or folder.
        if (order != null && order.startsWith("name")) {
            Comparator<Path> byName = Comparator.comparing(p -> p.getFileName().toString().toLowerCase(Locale.ROOT));
            found.sort(order.endsWith(" desc") ? byName.reversed() : byName);
        }
        int size = query.containsKey("pageSize") ? Integer.parseInt(query.get("pageSize")) : 100;
        // The page token is the decimal index of the next entry, not an opaque token as in Drive.
        // A text that is not a number throws, and handle answers 500.
        int from = query.containsKey("pageToken") ? Integer.parseInt(query.get("pageToken")) : 0;
        String fields = query.get("fields");
        String fileFields = null;
        if (fields != null) {
            Matcher files = Pattern.compile("files(?:\\(([^)]*)\\))?").matcher(fields);
            fileFields = files.find() ? (files.group(1) != null ? files.group(1) : "*") : "";
        }
        JsonArray files = new JsonArray();
        for (int i = from; i < Math.min(found.size(), from + size); i++) files.add(fileJson(root, found.get(i), fileFields));
        JsonObject page = new JsonObject();
        if (fields == null || fields.contains("kind")) page.addProperty("kind", "drive#fileList");
        if (from + size < found.size() && (fields == null || fields.contains("nextPageToken"))) {
            page.addProperty("nextPageToken", String.valueOf(from + size));
        }
        if (fields == null || fields.contains("incompleteSearch")) page.addProperty("incompleteSearch", false);
        if (fields == null || !fileFields.isEmpty()) page.add("files", files);
        send(ex, 200, page);
    }

    /** One term of q as a test of an entry, or null if it is none the stand-in knows. */
    private static Predicate<Path> term(Path root, String term) {
        Matcher m = Pattern.compile("(mimeType|name|parents)\\s*(=|!=)\\s*'((?:[^'\\\\]|\\\\.)*)'").matcher(term);
        Matcher in = Pattern.compile("'((?:[^'\\\\]|\\\\.)*)'\\s+in\\s+parents").matcher(term);
        Matcher trashed = Pattern.compile("trashed\\s*(=|!=)\\s*(true|false)").matcher(term);
        if (in.matches()) return p -> isParent(root, p, unescape(in.group(1)));
        // The test ignores the entry, so every entry counts as not trashed and "trashed = true"
        // matches nothing.
        if (trashed.matches()) return p -> trashed.group(1).equals("=") == trashed.group(2).equals("false");
        if (!m.matches()) return null;
        String value = unescape(m.group(3));
        Predicate<Path> equal;
        switch (m.group(1)) {
            case "mimeType": equal = p -> value.equals(mimeType(p)); break;
            case "name": equal = p -> value.equals(p.getFileName().toString()); break;
            default: equal = p -> isParent(root, p, value);
        }
        return m.group(2).equals("=") ? equal : equal.negate();
    }

    private static boolean isParent(Path root, Path p, String id) {
        Path parent = byId(root, id);
        return parent != null && parent.equals(p.getParent());
    }

    private static String unescape(String quoted) {
        return quoted.replaceAll("\\\\(.)", "$1");
    }

    /** A Drive file's id: the base64url of its path under the folder ("/" is the top, also named "root"). */
    private static String id(Path root, Path p) {
        String path = "/" + root.relativize(p).toString().replace('\\', '/');
        return Base64.getUrlEncoder().withoutPadding().encodeToString(path.getBytes(UTF_8));
    }

    private static Path byId(Path root, String id) {
        if ("root".equals(id)) return root;
        try {
            Path p = root.resolve(new String(Base64.getUrlDecoder().decode(id), UTF_8).replaceFirst("^/+", "")).normalize();
            return p.startsWith(root) && Files.exists(p) ? p : null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * The type comes only from the name's suffix, so a file created with a mimeType in its
     * metadata reports octet-stream unless its suffix is in TYPES; Drive keeps the type it was
     * given.
     */
    private static String mimeType(Path p) {
        if (Files.isDirectory(p)) return FOLDER;
        String name = p.getFileName().toString();
        return TYPES.getOrDefault(name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT), "application/octet-stream");
    }

    /** The entry as a Drive file, with the fields asked for ("a, b", "*"), or those Drive gives by default (null). */
    private static JsonObject fileJson(Path root, Path p, String fields) throws IOException {
        JsonObject all = new JsonObject();
        all.addProperty("kind", "drive#file");
        all.addProperty("id", id(root, p));
        all.addProperty("name", p.getFileName().toString());
        all.addProperty("mimeType", mimeType(p));
        JsonArray parents = new JsonArray();
        parents.add(id(root, p.getParent()));
        all.add("parents", parents);
        all.addProperty("trashed", false);
        all.addProperty("modifiedTime", Files.getLastModifiedTime(p).toInstant().toString());
        if (Files.isRegularFile(p)) all.addProperty("size", String.valueOf(Files.size(p)));
        List<String> wanted = fields == null ? List.of("kind", "id", "name", "mimeType")
                : fields.trim().equals("*") ? new ArrayList<>(all.keySet()) : Arrays.asList(fields.split("\\s*,\\s*"));
        JsonObject out = new JsonObject();
        for (String field : wanted) {
            // Field names this method does not build are dropped silently, where Drive answers 400
            // for an invalid field selection.
            if (all.has(field.trim())) out.add(field.trim(), all.get(field.trim()));
        }
        return out;
    }

    /** files.create: a folder, or a file with the given media, in the first parent (the top without one). */
    private static void create(HttpExchange ex, Path root, long quota, JsonObject metadata, byte[] media, String fields) throws IOException {
        JsonArray parents = metadata.getAsJsonArray("parents");
        String parentId = parents != null && parents.size() > 0 ? parents.get(0).getAsString() : "root";
        Path parent = byId(root, parentId);
        if (parent == null || !Files.isDirectory(parent)) {
            send(ex, 404, driveError(404, "notFound", "File not found: " + parentId + "."));
            return;
        }
        if (used(root) + media.length > quota) {
            send(ex, 403, driveError(403, "storageQuotaExceeded", "The user's Drive storage quota has been exceeded."));
            return;
        }
        String name = metadata.has("name") ? metadata.get("name").getAsString() : "Untitled";
        // Drive keeps files of the same name side by side; here the later one takes a free name.
        Path target = parent.resolve(child(parent, name) == null ? name : freeName(parent, name));
        if (FOLDER.equals(str(metadata, "mimeType"))) {
            Files.createDirectory(target);
        } else {
            Files.write(target, media);
        }
        send(ex, 200, fileJson(root, target, fields));
    }

    /** A chunk of a resumable upload ("Content-Range: bytes a-b/total"): 308 with the range so far, or the file at its end. */
    private static void resume(HttpExchange ex, Path root, long quota, String id, byte[] chunk, String fields) throws IOException {
        Path bytes = sessions.get(id);
        Matcher range = Pattern.compile("bytes (?:(\\d+)-(\\d+)|\\*)/(\\d+|\\*)").matcher(String.valueOf(ex.getRequestHeaders().getFirst("Content-Range")));
        long have = Files.size(bytes);
        if (range.matches() && range.group(1) != null && Long.parseLong(range.group(1)) == have) {
            Files.write(bytes, chunk, StandardOpenOption.APPEND);
            have += chunk.length;
        }
        boolean complete = range.matches() && !range.group(3).equals("*") && have == Long.parseLong(range.group(3));
        if (!complete) {
            if (have > 0) ex.getResponseHeaders().set("Range", "bytes=0-" + (have - 1));
            send(ex, 308, null);
            return;
        }
        sessions.remove(id);
        create(ex, root, quota, sessionMetadata.remove(id), Files.readAllBytes(bytes), fields);
        Files.deleteIfExists(bytes);
    }

    /** The parts of a multipart/related body, each without its headers. */
    private static List<byte[]> multipart(String contentType, byte[] body) {
        List<byte[]> parts = new ArrayList<>();
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(String.valueOf(contentType));
        if (!b.find()) return parts;
        byte[] delimiter = ("--" + b.group(1)).getBytes(ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int next = indexOf(body, delimiter, start);
            if (next < 0) break;
            int content = indexOf(body, "\r\n\r\n".getBytes(ISO_8859_1), start) + 4;
            int end = next - 2;  // the CRLF before the next delimiter
            parts.add(Arrays.copyOfRange(body, content, Math.max(content, end)));
            at = next;
        }
        return parts;
    }

    private static int indexOf(byte[] in, byte[] what, int from) {
        outer:
        for (int i = from; i <= in.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (in[i + j] != what[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static JsonObject driveError(int code, String reason, String message) {
        JsonObject item = new JsonObject();
        item.addProperty("domain", code == 403 ? "usageLimits" : "global");
        item.addProperty("reason", reason);
        item.addProperty("message", message);
        JsonArray errors = new JsonArray();
        errors.add(item);
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        error.add("errors", errors);
        JsonObject o = new JsonObject();
        o.add("error", error);
        return o;
    }

    // ---- common

    /** Bytes kept in a storage folder. */
    private static long used(Path root) throws IOException {
        try (Stream<Path> all = Files.walk(root)) {
            return all.filter(Files::isRegularFile).mapToLong(p -> p.toFile().length()).sum();
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> out = new ConcurrentHashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) out.put(URLDecoder.decode(pair.substring(0, eq), UTF_8), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
        return out;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    /** Sends JSON, or no body when json is null. */
    private static void send(HttpExchange ex, int code, JsonElement json) throws IOException {
        if (json == null) {
            ex.sendResponseHeaders(code, -1);
            return;
        }
        byte[] body = json.toString().getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static void sendText(HttpExchange ex, int code, String text) throws IOException {
        byte[] body = text.getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Sends the bytes, or the part a "Range: bytes=from-[to]" asks for (206). */
    private static void sendRange(HttpExchange ex, byte[] all, String type) throws IOException {
        // A suffix range ("bytes=-500") or a list of ranges does not match, so the whole file goes
        // out with 200. A start at or past the end gives an empty 206 here, where HTTP specifies
        // 416.
        Matcher r = Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(String.valueOf(ex.getRequestHeaders().getFirst("Range")));
        int from = 0;
        int to = all.length - 1;
        boolean partial = r.matches();
        if (partial) {
            from = (int) Math.min(Long.parseLong(r.group(1)), all.length);
            if (!r.group(2).isEmpty()) to = (int) Math.min(to, Long.parseLong(r.group(2)));
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + all.length);
        }
        byte[] part = Arrays.copyOfRange(all, from, Math.max(from, to + 1));
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(partial ? 206 : 200, part.length == 0 ? -1 : part.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(part);
        }
    }
}
