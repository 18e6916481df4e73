/*
 * Describes one video entry: links, name, cover, quality label, size, duration and rank. The url
 * and videoUrl fields mirror each other on demand, since each getter copies the other field in
 * when its own is empty, so after either getter runs both may hold the same link. getSortNum does
 * not return the stored sortNum as set; it recomputes it from the quality label on each call and
 * overwrites whatever setSortNum stored.
 */
package sg.weltatra.vds.bean;

import android.text.TextUtils;

public class DownloadJsonVideo {
    private long duration;
    private String fromName;
    private String iframe;
    private String imageCover;
    private String quality;
    private String rank;
    private int sortNum;
    private String url;
    private String videoName;
    private long videoSize;
    private String videoUrl;

    public long getDuration() {
        return this.duration;
    }

    public String getFromName() {
        return this.fromName;
    }

    public String getIframe() {
        return this.iframe;
    }

    public String getImageCover() {
        return this.imageCover;
    }

    public String getQuality() {
        return this.quality;
    }

    public String getRank() {
        return this.rank;
    }

    // Derives the sort number from the numeric part of the quality label (e.g. "720p" -> 720).
    public int getSortNum() {
        if (TextUtils.isEmpty(this.quality)) {
            return 0;
        }
        // Everything from the first "p" on is cut off, so "1080P60" becomes "1080" and parses to
        // 1080, while "hd" has no "p", fails to parse and gives 0.
        String lowerCase = this.quality.toLowerCase();
        if (lowerCase.contains("p")) {
            lowerCase = lowerCase.substring(0, lowerCase.indexOf("p"));
        }
        try {
            this.sortNum = Integer.parseInt(lowerCase);
        } catch (Exception unused) {
            this.sortNum = 0;
        }
        return this.sortNum;
    }

    public String getUrl() {
        if (!(!TextUtils.isEmpty(this.url) || TextUtils.isEmpty(this.videoUrl) || this.videoUrl == null)) {
            this.url = this.videoUrl;
        }
        return this.url;
    }

    public String getVideoName() {
        return this.videoName;
    }

    public long getVideoSize() {
        return this.videoSize;
    }

    public String getVideoUrl() {
        if (!(!TextUtils.isEmpty(this.videoUrl) || TextUtils.isEmpty(this.url) || this.url == null)) {
            this.videoUrl = this.url;
        }
        return this.videoUrl;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public void setIframe(String iframe) {
        this.iframe = iframe;
    }

    public void setImageCover(String imageCover) {
        this.imageCover = imageCover;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public void setVideoSize(long videoSize) {
        this.videoSize = videoSize;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
