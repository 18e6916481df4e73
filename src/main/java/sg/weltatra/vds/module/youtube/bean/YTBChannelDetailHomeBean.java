/*
 * Holds a channel's home tab as parsed by Gson: title, subtitle and subscriber count, a topData
 * entry, and data rows that each carry a label and a list of YTBVideoItem. YTBTopData and
 * VideoData both implement IYTBChannelHomeItemType, returning HOME_TOP_TYPE and HOME_CONTENT_TYPE.
 * One list can therefore mix the top entry with content rows and tell them apart by itemType.
 * needReload is a public flag kept beside the parsed fields.
 */
package sg.weltatra.vds.module.youtube.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class YTBChannelDetailHomeBean {

    /**
     * Has no SerializedName, so Gson's default naming binds it to a JSON key spelled
     * channelHandle, the field name itself.
     */
    private String channelHandle;
    @SerializedName("data")
    private List<VideoData> data;
    @SerializedName("sub_title")
    private String subTitle;
    /**
     * This key is camelCase, unlike sub_title and top_data, so each annotation string must match
     * the incoming spelling exactly; renaming a field is harmless while its annotation stays.
     */
    @SerializedName("subscriberCount")
    private String subscriberCount;
    @SerializedName("title")
    private String title;
    @SerializedName("top_data")
    private YTBTopData topData;

    /**
     * Starts false on every new instance; nothing in this class sets it.
     */
    public boolean needReload = false;

    /**
     * The single top entry. is_member arrives as an int and is kept as one, not converted to a
     * boolean.
     */
    public static class YTBTopData implements IYTBChannelHomeItemType {
        @SerializedName("description")
        private String description;
        @SerializedName("is_member")
        private int isMember;
        @SerializedName("push_time")
        private String pushTime;
        @SerializedName("title")
        private String title;
        @SerializedName("video_url")
        private String videoUrl;
        @SerializedName("view_count")
        private String viewCount;

        public String getDescription() {
            return description;
        }

        public int getIsMember() {
            return isMember;
        }

        public String getPushTime() {
            return pushTime;
        }

        public String getTitle() {
            return title;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getViewCount() {
            return viewCount;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setIsMember(int isMember) {
            this.isMember = isMember;
        }

        public void setPushTime(String pushTime) {
            this.pushTime = pushTime;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public void setViewCount(String viewCount) {
            this.viewCount = viewCount;
        }

        /**
         * Returns 0 (HOME_TOP_TYPE), which lets a mixed list set this entry apart from VideoData
         * rows.
         */
        @Override
        public int itemType() {
            return HOME_TOP_TYPE;
        }
    }

    /**
     * One content row: a label and subtitle over its own list of videos.
     */
    public static class VideoData implements IYTBChannelHomeItemType {
        @SerializedName("label")
        private String label;
        @SerializedName("subtitle")
        private String subtitle;
        @SerializedName("video_data")
        private List<YTBVideoItem> videoData;

        /**
         * Public, untyped field with no accessors, holding extra data for a row and used directly
         * as a field.
         */
        public Object adInfo;

        public String getLabel() {
            return label;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public List<YTBVideoItem> getVideoData() {
            return videoData;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public void setVideoData(List<YTBVideoItem> videoData) {
            this.videoData = videoData;
        }

        /**
         * Returns 1 (HOME_CONTENT_TYPE), the value that separates content rows from the top entry.
         */
        @Override
        public int itemType() {
            return HOME_CONTENT_TYPE;
        }
    }

    public String getChannelHandle() {
        return channelHandle;
    }

    public List<VideoData> getData() {
        return data;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getSubscriberCount() {
        return subscriberCount;
    }

    public String getTitle() {
        return title;
    }

    public YTBTopData getTopData() {
        return topData;
    }

    public void setChannelHandle(String channelHandle) {
        this.channelHandle = channelHandle;
    }

    public void setData(List<VideoData> data) {
        this.data = data;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setSubscriberCount(String subscriberCount) {
        this.subscriberCount = subscriberCount;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopData(YTBTopData topData) {
        this.topData = topData;
    }
}
