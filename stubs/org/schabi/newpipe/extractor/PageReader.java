// Stand-in for NewPipe Extractor (org.schabi.newpipe.extractor), not served by any registry:
// the video site is out of reach, so the page at the URL is read over HTTP and its tags listed.
package org.schabi.newpipe.extractor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.schabi.newpipe.extractor.exceptions.ExtractionException;

public final class PageReader {
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();
    private static final Pattern IGNORED = Pattern.compile(
            "<!--.*?-->|<script\\b.*?</script\\s*>|<style\\b.*?</style\\s*>",
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    private static final Pattern TAG = Pattern.compile(
            "<([a-zA-Z][a-zA-Z0-9]*)((?:\"[^\"]*\"|'[^']*'|[^'\">])*)>|</([a-zA-Z][a-zA-Z0-9]*)\\s*>");
    private static final Pattern ATTR = Pattern.compile(
            "([a-zA-Z_:][-a-zA-Z0-9_:.]*)(?:\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)'|([^\\s\"'>]+)))?");
    private static final Pattern TITLE = Pattern.compile("<title\\b[^>]*>(.*?)</title\\s*>",
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    private static final Pattern ENTITY = Pattern.compile("&(#[0-9]+|#[xX][0-9a-fA-F]+|[a-zA-Z]+);");

    /**
     * One start tag of the page. Names and attribute keys are lower case.
     */
    public static final class Tag {
        public final String name;
        /** "video" or "audio" when the tag is that element or inside one, else null. */
        public final String media;
        /** The markup between an <a> and its </a>; "" for other tags. */
        public final String inner;
        private final Map<String, String> attrs;

        Tag(String name, String media, Map<String, String> attrs, String inner) {
            this.name = name;
            this.media = media;
            this.attrs = attrs;
            this.inner = inner;
        }

        public String attr(String key) {
            return attrs.get(key);
        }
    }

    /** The address the page was read from, after redirects; relative links resolve against it. */
    public final String url;
    public final String title;
    public final List<Tag> tags;

    private PageReader(String url, String html) {
        this.url = url;
        Matcher title = TITLE.matcher(html);
        this.title = title.find() ? text(title.group(1)) : "";
        String clean = IGNORED.matcher(html).replaceAll(" ");
        List<Tag> list = new ArrayList<>();
        String media = null;
        Matcher m = TAG.matcher(clean);
        while (m.find()) {
            if (m.group(3) != null) {
                if (m.group(3).toLowerCase(Locale.ROOT).equals(media)) media = null;
                continue;
            }
            String name = m.group(1).toLowerCase(Locale.ROOT);
            String rest = m.group(2);
            String inner = "";
            if ("a".equals(name)) {
                int close = clean.toLowerCase(Locale.ROOT).indexOf("</a", m.end());
                inner = close < 0 ? "" : clean.substring(m.end(), close);
            }
            boolean isMedia = "video".equals(name) || "audio".equals(name);
            list.add(new Tag(name, isMedia ? name : media, attrs(rest), inner));
            if (isMedia && !rest.trim().endsWith("/")) media = name;
        }
        this.tags = Collections.unmodifiableList(list);
    }

    /**
     * Reads the page over HTTP. A transport failure is an IOException; an error status or an
     * answer that is not a web page is an ExtractionException.
     */
    public static PageReader read(String url) throws IOException, ExtractionException {
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            throw new ExtractionException("Not an http(s) URL: " + url);
        }
        Request request = new Request.Builder().url(httpUrl).build();
        try (Response response = CLIENT.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new ExtractionException("HTTP " + response.code() + " for " + url);
            }
            ResponseBody body = response.body();
            MediaType type = body == null ? null : body.contentType();
            if (type != null && !"text".equals(type.type()) && !type.subtype().contains("html")
                    && !type.subtype().contains("xml")) {
                throw new ExtractionException("Not a web page (" + type + "): " + url);
            }
            return new PageReader(response.request().url().toString(), body == null ? "" : body.string());
        }
    }

    /** The absolute http(s) address of a link on the page, or null for other links. */
    public String resolve(String href) {
        if (href == null || href.trim().isEmpty()) return null;
        HttpUrl base = HttpUrl.parse(url);
        HttpUrl resolved = base == null ? HttpUrl.parse(href.trim()) : base.resolve(href.trim());
        return resolved == null ? null : resolved.toString();
    }

    /** The content of <meta property=key> or <meta name=key>, or null. */
    public String meta(String key) {
        for (Tag tag : tags) {
            if ("meta".equals(tag.name) && (key.equalsIgnoreCase(tag.attr("property")) || key.equalsIgnoreCase(tag.attr("name")))) {
                return tag.attr("content");
            }
        }
        return null;
    }

    /** The visible text of a piece of markup, entities decoded and white space folded. */
    public static String text(String markup) {
        if (markup == null) return "";
        return unescape(markup.replaceAll("<[^>]*>", " ")).replaceAll("\\s+", " ").trim();
    }

    private static Map<String, String> attrs(String rest) {
        Map<String, String> map = new HashMap<>();
        Matcher m = ATTR.matcher(rest);
        while (m.find()) {
            String value = m.group(2) != null ? m.group(2) : m.group(3) != null ? m.group(3) : m.group(4);
            map.putIfAbsent(m.group(1).toLowerCase(Locale.ROOT), value == null ? "" : unescape(value));
        }
        return map;
    }

    private static String unescape(String s) {
        if (s.indexOf('&') < 0) return s;
        Matcher m = ENTITY.matcher(s);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            String e = m.group(1);
            String r;
            if (e.startsWith("#")) {
                try {
                    boolean hex = e.startsWith("#x") || e.startsWith("#X");
                    r = new String(Character.toChars(Integer.parseInt(e.substring(hex ? 2 : 1), hex ? 16 : 10)));
                } catch (IllegalArgumentException bad) {
                    r = m.group();
                }
            } else {
                switch (e.toLowerCase(Locale.ROOT)) {
                    case "amp": r = "&"; break;
                    case "lt": r = "<"; break;
                    case "gt": r = ">"; break;
                    case "quot": r = "\""; break;
                    case "apos": r = "'"; break;
                    case "nbsp": r = " "; break;
                    default: r = m.group(); break;
                }
            }
            m.appendReplacement(out, Matcher.quoteReplacement(r));
        }
        m.appendTail(out);
        return out.toString();
    }
}
