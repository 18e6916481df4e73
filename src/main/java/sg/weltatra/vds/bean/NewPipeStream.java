/*
 * Describes one downloadable stream: content, codec, bitrates, size, index and init ranges,
 * dimensions, frame rate and delivery details, read and written through getters and setters. Three
 * getters normalize on the way out: getFileSize and getResolution turn null into an empty string
 * and store it, and getFormat maps many spellings of a container name to one extension.
 */
package sg.weltatra.vds.bean;

public class NewPipeStream {
    private String content;
    /**
     * The boolean fields isUrl and isVideo are reached through isUrl/setUrl and isVideo/setVideo,
     * so bean tools that go by method names see properties called url and video, not isUrl and
     * isVideo.
     */
    private boolean isUrl;
    private int itag;
    private int indexStart;
    private int indexEnd;
    private String quality;
    private String resolution;
    private String codec;
    private int bitrate;
    private int initEnd;
    private int initStart;
    private int fps;
    private String mediaFormat;
    private boolean isVideo;
    private int height;
    private int formatId;
    private String deliveryMethod;
    private int averageBitrate;
    private int width;
    private String manifestUrl;
    private boolean videoOnly;
    private String fileSize;
    private String format;
    private String id;
    private long duration;
    private String http_headers;

    public int getAverageBitrate() {
        return averageBitrate;
    }

    public int getBitrate() {
        return bitrate;
    }

    public String getCodec() {
        return codec;
    }

    public String getContent() {
        return content;
    }

    public String getDeliveryMethod() {
        return deliveryMethod;
    }

    public long getDuration() {
        return duration;
    }

    public String getFileSize() {
        // Null is replaced by an empty string and kept, so callers can use string methods without
        // a null check and later reads skip this branch.
        if (fileSize == null){
            fileSize = "";
        }
        return fileSize;
    }

    public String getFormat() {
        // Null must become an empty string first, because a switch on a null String throws
        // NullPointerException; the empty string then falls to default and is returned as is.
        if (format == null){
            format = "";
        }
        switch (format) {
            // Matching is exact and case-sensitive: MPEG-4 maps to mp4, but mpeg-4 or Mp4 fall to
            // default and come back unchanged.
            case "MPEG_4":
            case "MPEG-4":
                return "mp4";
            case "MP3":
            case "mp3":
                return "mp3";
            case "M4A":
            case "m4a":
                return "m4a";
            case "WebM":
            case "WEBM":
                return "webm";
            case "OGG":
            case "ogg":
                return "ogg";
            // Four Opus spellings, including the WebM-wrapped ones, all map to opus rather than
            // webm.
            case "OPUS":
            case "opus":
            case "WebM Opus":
            case "WEBMA_OPUS":
                return "opus";
            // Both 3GPP and v3GPP map to the 3gp extension.
            case "3GPP":
            case "v3GPP":
                return "3gp";
            // Both subtitle spellings map to vtt.
            case "VTT":
            case "WebM WebVTT":
                return "vtt";
            // Any unlisted name passes through unchanged, for example mkv stays mkv and FLV stays
            // FLV, so the result is not always lowercase.
            default:
                return format;
        }
    }

    public int getFormatId() {
        return formatId;
    }

    public int getFps() {
        return fps;
    }

    public int getHeight() {
        return height;
    }

    public String getHttp_headers() {
        return http_headers;
    }

    public String getId() {
        return id;
    }

    public int getIndexEnd() {
        return indexEnd;
    }

    public int getIndexStart() {
        return indexStart;
    }

    public int getInitEnd() {
        return initEnd;
    }

    public int getInitStart() {
        return initStart;
    }

    public int getItag() {
        return itag;
    }

    public String getManifestUrl() {
        return manifestUrl;
    }

    public String getMediaFormat() {
        return mediaFormat;
    }

    public String getQuality() {
        return quality;
    }

    public String getResolution() {
        // Same null-to-empty normalization as getFileSize, stored back into the field.
        if (resolution == null){
            resolution = "";
        }
        return resolution;
    }

    public int getWidth() {
        return width;
    }

    public boolean isUrl() {
        return isUrl;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public boolean isVideoOnly() {
        return videoOnly;
    }


    public void setAverageBitrate(int averageBitrate) {
        this.averageBitrate = averageBitrate;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public void setCodec(String codec) {
        this.codec = codec;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDeliveryMethod(String deliveryMethod) {
        this.deliveryMethod = deliveryMethod;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setFormatId(int formatId) {
        this.formatId = formatId;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setHttp_headers(String http_headers) {
        this.http_headers = http_headers;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIndexEnd(int indexEnd) {
        this.indexEnd = indexEnd;
    }

    public void setIndexStart(int indexStart) {
        this.indexStart = indexStart;
    }

    public void setInitEnd(int initEnd) {
        this.initEnd = initEnd;
    }

    public void setInitStart(int initStart) {
        this.initStart = initStart;
    }

    public void setItag(int itag) {
        this.itag = itag;
    }

    public void setManifestUrl(String manifestUrl) {
        this.manifestUrl = manifestUrl;
    }

    public void setMediaFormat(String mediaFormat) {
        this.mediaFormat = mediaFormat;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    /**
     * Writes the isUrl field; the parameter is named url but holds the flag, not an address.
     */
    public void setUrl(boolean url) {
        isUrl = url;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }

    public void setVideoOnly(boolean videoOnly) {
        this.videoOnly = videoOnly;
    }

    public void setWidth(int width) {
        this.width = width;
    }

}
