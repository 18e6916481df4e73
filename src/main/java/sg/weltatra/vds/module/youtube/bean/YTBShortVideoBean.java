/*
 * Holds one short video as parsed by Gson, mapping snake_case JSON keys such as video_title and
 * view_count_num onto camelCase fields through SerializedName. Its thumbnails arrive as a list of
 * ItemVideoImg, each with its own URL, width and height. Every other value, counts and duration
 * included, is kept as a string.
 */
package sg.weltatra.vds.module.youtube.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class YTBShortVideoBean implements Serializable {
    /**
     * Renaming a field is safe while its annotation stays; changing the annotation string changes
     * which JSON key fills it.
     */
    @SerializedName("push_time")
    private String pushTime;
    @SerializedName("subtitle")
    private String subtitle;
    @SerializedName("video_duration")
    private String videoDuration;
    /**
     * Unlike the beans built on YTBVideoCover, this class has no helper that picks one image from
     * the list.
     */
    @SerializedName("video_img")
    private List<ItemVideoImg> videoImg;
    @SerializedName("video_title")
    private String videoTitle;
    @SerializedName("video_url")
    private String videoUrl;
    /**
     * viewCount and viewCountNum come from separate keys and are both strings; nothing here
     * converts either one to a number.
     */
    @SerializedName("view_count")
    private String viewCount;
    @SerializedName("view_count_num")
    private String viewCountNum;

    public String getPushTime() {
        return pushTime;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getVideoDuration() {
        return videoDuration;
    }

    public List<ItemVideoImg> getVideoImg() {
        return videoImg;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getViewCount() {
        return viewCount;
    }

    public String getViewCountNum() {
        return viewCountNum;
    }

    public void setPushTime(String pushTime) {
        this.pushTime = pushTime;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setVideoDuration(String videoDuration) {
        this.videoDuration = videoDuration;
    }

    public void setVideoImg(List<ItemVideoImg> videoImg) {
        this.videoImg = videoImg;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }

    public void setViewCountNum(String viewCountNum) {
        this.viewCountNum = viewCountNum;
    }

    /**
     * One thumbnail. Unlike the other fields, width and height are ints, so they stay at 0 when
     * their keys are absent.
     */
    public static class ItemVideoImg implements Serializable {
        @SerializedName("height")
        private int height;
        @SerializedName("url")
        private String url;
        @SerializedName("width")
        private int width;

        public int getHeight() {
            return height;
        }

        public String getUrl() {
            return url;
        }

        public int getWidth() {
            return width;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setWidth(int width) {
            this.width = width;
        }
    }
}
