/*
 * Models a channel list response: the inherited data field carries ItemData entries, each pairing
 * a list of channels with one feed channel. ChannelData holds a channel's name, image, URLs,
 * browse id and tracking params, and derives a handle string from graftUrl. YTBVideoItem can hold
 * a ChannelData of its own, so the same handle rule applies there.
 */
package sg.weltatra.vds.module.youtube.bean;

import java.io.Serializable;
import java.util.List;

import sg.weltatra.vds.net.base.BaseResponseData;

/**
 * The type argument fixes the inherited data field to a list of ItemData, which getData and
 * setData below read and write; no data field is declared in this class.
 */
public class YTBChannelBean extends BaseResponseData<List<YTBChannelBean.ItemData>> implements Serializable {
    private String user_email;
    private int msg;



    public List<ItemData> getData() {
        return data;
    }

    public int getMsg() {
        return msg;
    }

    public String getUser_email() {
        return user_email;
    }

    public void setData(List<ItemData> data) {
        this.data = data;
    }

    public void setMsg(int msg) {
        this.msg = msg;
    }

    public void setUser_email(String user_email) {
        this.user_email = user_email;
    }

    /**
     * Groups one response entry: the channels list and the single feed_data channel share the
     * ChannelData type.
     */
    public static class ItemData {
        private List<ChannelData> channels;
        private ChannelData feed_data;

        public List<ChannelData> getChannels() {
            return channels;
        }

        public ChannelData getFeed_data() {
            return feed_data;
        }

        public void setChannels(List<ChannelData> channels) {
            this.channels = channels;
        }

        public void setFeed_data(ChannelData feed_data) {
            this.feed_data = feed_data;
        }
    }

    public static class ChannelData implements Serializable {
        private String channel_url;
        private String channel_img;
        private String channel_name;

        private String browseId;
        private String graftUrl;

        private String url;
        /**
         * Public and untyped, with no accessors, so it is read and written directly as a field.
         */
        public Object adInfo;
        private String clickTrackingParams;

        public String getBrowseId() {
            return browseId;
        }

        /**
         * Returns graftUrl with its first character removed, or an empty string (never null) when
         * graftUrl is null or shorter than three characters. For example, "/ab" (length 3) gives
         * "ab", while "/a" (length 2) gives "".
         */
        public String getChannelHandle() {
            if (graftUrl == null || graftUrl.length() < 3) {
                return "";
            }
            return graftUrl.substring(1, graftUrl.length());
        }

        public String getChannel_img() {
            return channel_img;
        }

        public String getChannel_name() {
            return channel_name;
        }

        public String getChannel_url() {
            return channel_url;
        }

        public String getClickTrackingParams() {
            return clickTrackingParams;
        }

        public String getGraftUrl() {
            return graftUrl;
        }

        public String getUrl() {
            return url;
        }

        public void setBrowseId(String browseId) {
            this.browseId = browseId;
        }

        public void setChannel_img(String channel_img) {
            this.channel_img = channel_img;
        }

        public void setChannel_name(String channel_name) {
            this.channel_name = channel_name;
        }

        public void setChannel_url(String channel_url) {
            this.channel_url = channel_url;
        }

        public void setClickTrackingParams(String clickTrackingParams) {
            this.clickTrackingParams = clickTrackingParams;
        }

        public void setGraftUrl(String graftUrl) {
            this.graftUrl = graftUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
