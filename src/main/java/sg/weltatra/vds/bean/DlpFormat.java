/*
 * Holds one media format entry: container and codec names, protocol, resolution, height, size,
 * link and request headers, filled through setters and read back through getters. Every string
 * field starts as an empty string and every numeric field as zero, so an unset field reads as ""
 * or 0 unless a setter stores null. Two getters derive their result: getFilesize falls back to the
 * approximate size when the exact one is zero, and isVideoOnly tests the audio codec name.
 */
package sg.weltatra.vds.bean;

public class DlpFormat {
    private String ext = "";
    private String audio_ext = "";
    private String video_ext = "";
    private float abr;
    private String protocol = "";
    private String format = "";
    private String format_note = "";
    private String resolution = "";
    private int height = 0;
    private String url = "";
    private long filesize = 0L;
    private long filesize_approx = 0L;
    private String vcodec = "";
    private String acodec = "";
    private String http_headers = "";
    private int quality;

    public float getAbr() {
        return this.abr;
    }

    public String getAcodec() {
        return this.acodec;
    }

    public String getAudio_ext() {
        return this.audio_ext;
    }

    public String getExt() {
        return this.ext;
    }

    public long getFilesize() {
        // An exact size of zero counts as unknown, so filesize 0 with filesize_approx 5000000
        // returns 5000000, and when both are zero the result is 0.
        long size = this.filesize;
        return size == 0 ? this.filesize_approx : size;
    }

    public long getFilesize_approx() {
        return this.filesize_approx;
    }

    public String getFormat() {
        return this.format;
    }

    public String getFormat_note() {
        return this.format_note;
    }

    public int getHeight() {
        return this.height;
    }

    public String getHttp_headers() {
        return this.http_headers;
    }

    public String getProtocol() {
        return this.protocol;
    }

    public int getQuality() {
        return this.quality;
    }

    public String getResolution() {
        return this.resolution;
    }

    public String getUrl() {
        return this.url;
    }

    public String getVcodec() {
        // A null stored through setVcodec reads back as an empty string, while the other string
        // getters return null as stored.
        return this.vcodec == null ? "" : this.vcodec;
    }

    public String getVideo_ext() {
        return this.video_ext;
    }

    public boolean isVideoOnly() {
        // True only for the literal codec name "none" in any letter case; an empty or null acodec
        // counts as having audio.
        return "none".equalsIgnoreCase(this.acodec);
    }

    public void setAbr(float abr) {
        this.abr = abr;
    }

    public void setAcodec(String acodec) {
        this.acodec = acodec;
    }

    public void setAudio_ext(String audio_ext) {
        this.audio_ext = audio_ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setFilesize(long filesize) {
        this.filesize = filesize;
    }

    public void setFilesize_approx(long filesize_approx) {
        this.filesize_approx = filesize_approx;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setFormat_note(String format_note) {
        this.format_note = format_note;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setHttp_headers(String http_headers) {
        this.http_headers = http_headers;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVcodec(String vcodec) {
        this.vcodec = vcodec;
    }

    public void setVideo_ext(String video_ext) {
        this.video_ext = video_ext;
    }

    @Override
    public String toString() {
        // Only ext, protocol, format, resolution, height and the two codecs appear in the text;
        // url, headers, sizes and quality are left out.
        return "DlpFormat{ext='" + this.ext + "', protocol='" + this.protocol + "', format='" + this.format + "', resolution='" + this.resolution + "', height='" + this.height + "', acodec='" + this.acodec + "', vcodec='" + this.vcodec + "'}";
    }
}
