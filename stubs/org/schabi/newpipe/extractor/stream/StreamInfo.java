// Stand-in for NewPipe Extractor (org.schabi.newpipe.extractor), not served by any registry:
// the video site is out of reach, so a page's <title> and its <video>/<audio>/<source> links are the stream.
package org.schabi.newpipe.extractor.stream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.schabi.newpipe.extractor.Image;
import org.schabi.newpipe.extractor.MediaFormat;
import org.schabi.newpipe.extractor.PageReader;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;

public class StreamInfo {
    public enum Privacy {
        PUBLIC,
        UNLISTED,
        PRIVATE,
        INTERNAL,
        OTHER
    }

    private static final Pattern RESOLUTION = Pattern.compile("(?<![0-9])([0-9]{3,4})[pP](?![a-zA-Z])");

    private String url;
    private String name;
    private String uploaderName = "";
    private long duration;
    private final List<Image> thumbnails = new ArrayList<>();
    private final List<VideoStream> videoStreams = new ArrayList<>();
    private final List<VideoStream> videoOnlyStreams = new ArrayList<>();
    private final List<AudioStream> audioStreams = new ArrayList<>();

    /**
     * Reads the page at the URL. Each video or audio link of the page (src of a <video> or
     * <audio>, or of a <source> inside one) becomes a stream; a page with none fails.
     */
    public static StreamInfo getInfo(String url) throws IOException, ExtractionException {
        // Reads any web page's title, meta tags and media links, unlike NewPipe Extractor, which
        // resolves the URL to a streaming service and runs that service's own extractor.
        PageReader page = PageReader.read(url);
        StreamInfo info = new StreamInfo();
        info.url = url;
        info.name = page.title;
        String author = page.meta("author");
        if (author != null) info.uploaderName = author;
        info.duration = seconds(page.meta("og:video:duration"));
        String ogImage = page.resolve(page.meta("og:image"));
        if (ogImage != null) info.thumbnails.add(new Image(ogImage));
        List<String> seen = new ArrayList<>();
        for (PageReader.Tag tag : page.tags) {
            if ("video".equals(tag.name) && tag.attr("poster") != null) {
                String poster = page.resolve(tag.attr("poster"));
                if (poster != null) info.thumbnails.add(new Image(poster));
            }
            if (info.duration == 0 && tag.media != null) info.duration = seconds(tag.attr("data-duration"));
            if (!"video".equals(tag.name) && !"audio".equals(tag.name) && !"source".equals(tag.name)) continue;
            String src = page.resolve(tag.attr("src"));
            if (src == null || seen.contains(src)) continue;
            String type = tag.attr("type") == null ? "" : tag.attr("type").toLowerCase(Locale.ROOT);
            String mime = type.contains(";") ? type.substring(0, type.indexOf(';')).trim() : type.trim();
            String kind = tag.media;
            if (kind == null) {
                if (mime.startsWith("video/")) kind = "video";
                else if (mime.startsWith("audio/")) kind = "audio";
                else continue;
            }
            seen.add(src);
            String path = src.replaceAll("[?#].*$", "").toLowerCase(Locale.ROOT);
            DeliveryMethod delivery = DeliveryMethod.PROGRESSIVE_HTTP;
            if (path.endsWith(".m3u8") || mime.contains("mpegurl")) delivery = DeliveryMethod.HLS;
            else if (path.endsWith(".mpd") || mime.contains("dash")) delivery = DeliveryMethod.DASH;
            String codec = codecs(type);
            String id = String.valueOf(seen.size() - 1);
            if ("video".equals(kind)) {
                MediaFormat format = delivery == DeliveryMethod.PROGRESSIVE_HTTP ? videoFormat(mime, path) : MediaFormat.MPEG_4;
                int height = number(label(tag));
                int width = 0;
                PageReader.Tag element = element(page, tag);
                if (height == 0 && element != null) {
                    // The element's own size, when its source has no quality label.
                    height = number(element.attr("height"));
                    width = number(element.attr("width"));
                }
                if (height == 0) {
                    Matcher m = RESOLUTION.matcher(src);
                    if (m.find()) height = Integer.parseInt(m.group(1));
                }
                info.videoStreams.add(new VideoStream(id, src, format, delivery, codec,
                        height > 0 ? height + "p" : "", width, height));
            } else {
                MediaFormat format = delivery == DeliveryMethod.PROGRESSIVE_HTTP ? audioFormat(mime, path, codec) : MediaFormat.M4A;
                info.audioStreams.add(new AudioStream(id, src, format, delivery, codec));
            }
        }
        if (info.videoStreams.isEmpty() && info.audioStreams.isEmpty()) {
            throw new ExtractionException("No video or audio stream found on " + url);
        }
        return info;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getUploaderName() {
        return uploaderName;
    }

    /** Seconds; 0 when the page doesn't tell. */
    public long getDuration() {
        return duration;
    }

    /** A page anyone can open is public. */
    public Privacy getPrivacy() {
        // A fixed value in this stub, unlike NewPipe Extractor, which reports the privacy that the
        // service's extractor finds for the stream.
        return Privacy.PUBLIC;
    }

    public List<Image> getThumbnails() {
        return thumbnails;
    }

    public List<VideoStream> getVideoStreams() {
        return videoStreams;
    }

    /** Always empty: a page's video links carry their sound. */
    public List<VideoStream> getVideoOnlyStreams() {
        return videoOnlyStreams;
    }

    public List<AudioStream> getAudioStreams() {
        return audioStreams;
    }

    /** The <video> element a tag is or belongs to. */
    private static PageReader.Tag element(PageReader page, PageReader.Tag tag) {
        if ("video".equals(tag.name)) return tag;
        PageReader.Tag last = null;
        for (PageReader.Tag t : page.tags) {
            if (t == tag) return last;
            if ("video".equals(t.name)) last = t;
        }
        return null;
    }

    /** A quality label that web players put on a source: label, res or size ("720p", "720"). */
    private static String label(PageReader.Tag tag) {
        if (tag.attr("label") != null) return tag.attr("label");
        if (tag.attr("res") != null) return tag.attr("res");
        return tag.attr("size");
    }

    private static int number(String s) {
        if (s == null) return 0;
        Matcher m = Pattern.compile("^\\s*([0-9]{1,5})").matcher(s);
        return m.find() ? Integer.parseInt(m.group(1)) : 0;
    }

    private static long seconds(String s) {
        if (s == null) return 0;
        try {
            return (long) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String codecs(String type) {
        Matcher m = Pattern.compile("codecs\\s*=\\s*[\"']?([^\"';]+)").matcher(type);
        return m.find() ? m.group(1).trim() : null;
    }

    private static MediaFormat videoFormat(String mime, String path) {
        if (mime.equals("video/mp4") || path.endsWith(".mp4") || path.endsWith(".m4v")) return MediaFormat.MPEG_4;
        if (mime.equals("video/webm") || path.endsWith(".webm")) return MediaFormat.WEBM;
        if (mime.equals("video/3gpp") || path.endsWith(".3gp")) return MediaFormat.v3GPP;
        return null;
    }

    private static MediaFormat audioFormat(String mime, String path, String codec) {
        if (mime.equals("audio/mp4") || mime.equals("audio/x-m4a") || path.endsWith(".m4a")) return MediaFormat.M4A;
        if (mime.equals("audio/mpeg") || mime.equals("audio/mp3") || path.endsWith(".mp3")) return MediaFormat.MP3;
        if (mime.equals("audio/opus") || path.endsWith(".opus")
                || (mime.equals("audio/ogg") && codec != null && codec.contains("opus"))) return MediaFormat.OPUS;
        if (mime.equals("audio/ogg") || path.endsWith(".ogg") || path.endsWith(".oga")) return MediaFormat.OGG;
        if (mime.equals("audio/webm") || path.endsWith(".weba") || path.endsWith(".webm")) return MediaFormat.WEBMA;
        return null;
    }
}
