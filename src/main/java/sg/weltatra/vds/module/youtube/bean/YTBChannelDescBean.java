/*
 * Holds a channel's descriptive details with a label and a reload flag, the details nested in
 * InnerData. InnerData keeps counts and times as strings exactly as received, plus external links
 * and two image lists. getBannerImg and getHeadImg reduce each image list to the URL of its last
 * entry.
 */
package sg.weltatra.vds.module.youtube.bean;

import java.io.Serializable;
import java.util.List;

import sg.weltatra.vds.utils.ListUtils;

public class YTBChannelDescBean implements Serializable {

    private InnerData data;
    private String label;
    /**
     * Public, yet also exposed through isNeedReload and setNeedReload; both paths reach the same
     * field, which starts false.
     */
    public boolean needReload;

    public InnerData getData() {
        return data;
    }

    public String getLabel() {
        return label;
    }

    public boolean isNeedReload() {
        return needReload;
    }

    public void setData(InnerData data) {
        this.data = data;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setNeedReload(boolean needReload) {
        this.needReload = needReload;
    }

    public static class InnerData implements Serializable {
        private String description;
        /**
         * Counts and times are kept as raw strings; nothing here parses them, so callers should
         * not assume numeric content.
         */
        private String register_time;
        private String subscriber_count;
        private String view_count;
        private String position;
        private String title;
        private List<String> external_url;

        /**
         * Both image lists hold YTBVideoCover entries, and the helper getters below pick the last
         * one of each.
         */
        private List<YTBVideoCover> banner_img;
        private List<YTBVideoCover> head_img;

        /**
         * Returns the URL of the banner list's last entry, or null when ListUtils.isNotEmpty
         * rejects the list; with three banners it reads index 2. Unlike the playlist and video
         * cover helpers, which fall back to an empty string, this one yields null, so callers need
         * a null check.
         */
        public String getBannerImg() {
            if (ListUtils.isNotEmpty(banner_img)) {
                return banner_img.get(banner_img.size() - 1).getUrl();
            }
            return null;
        }

        public List<YTBVideoCover> getBanner_img() {
            return banner_img;
        }

        public String getDescription() {
            return description;
        }

        public List<String> getExternal_url() {
            return external_url;
        }

        /**
         * Same rule as getBannerImg applied to head_img: the last entry's URL, otherwise null.
         */
        public String getHeadImg() {
            if (ListUtils.isNotEmpty(head_img)) {
                return head_img.get(head_img.size() - 1).getUrl();
            }
            return null;
        }

        public List<YTBVideoCover> getHead_img() {
            return head_img;
        }

        public String getPosition() {
            return position;
        }

        public String getRegister_time() {
            return register_time;
        }

        public String getSubscriber_count() {
            return subscriber_count;
        }

        public String getTitle() {
            return title;
        }

        public String getView_count() {
            return view_count;
        }

        public void setBanner_img(List<YTBVideoCover> banner_img) {
            this.banner_img = banner_img;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setExternal_url(List<String> external_url) {
            this.external_url = external_url;
        }

        public void setHead_img(List<YTBVideoCover> head_img) {
            this.head_img = head_img;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public void setRegister_time(String register_time) {
            this.register_time = register_time;
        }

        public void setSubscriber_count(String subscriber_count) {
            this.subscriber_count = subscriber_count;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setView_count(String view_count) {
            this.view_count = view_count;
        }
    }
}
