/*
 * Holds one page of a channel's playlists. Each PlayListItemBean has a title, a URL, a video count
 * kept as a string and a list of cover images, which getCoverImg reduces to one URL. The outer
 * bean also keeps a continuation string and click tracking params from the same response, plus a
 * public needReload flag that starts false.
 */
package sg.weltatra.vds.module.youtube.bean;

import java.util.List;

import sg.weltatra.vds.utils.ListUtils;

public class YTBChannelDetailPlaylistBean {
    private String clickTrackingParams;
    private String label;
    private String continuation;
    private String url;

    private List<PlayListItemBean> data;
    public boolean needReload = false;

    public String getClickTrackingParams() {
        return clickTrackingParams;
    }

    public String getContinuation() {
        return continuation;
    }

    public List<PlayListItemBean> getData() {
        return data;
    }

    public String getLabel() {
        return label;
    }

    public String getUrl() {
        return url;
    }

    public void setClickTrackingParams(String clickTrackingParams) {
        this.clickTrackingParams = clickTrackingParams;
    }

    public void setContinuation(String continuation) {
        this.continuation = continuation;
    }

    public void setData(List<PlayListItemBean> data) {
        this.data = data;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public static class PlayListItemBean {
        private List<YTBVideoCover> playlists_img;
        private String title;
        private String url;
        /**
         * The count stays a string as received and is not parsed here.
         */
        private String video_count;

        /**
         * Returns the URL of the last cover in playlists_img, or an empty string rather than null
         * when ListUtils.isNotEmpty rejects the list; with two covers it reads index 1.
         */
        public String getCoverImg() {
            if (ListUtils.isNotEmpty(playlists_img)) {
                return playlists_img.get(playlists_img.size() - 1).getUrl();
            }
            return "";
        }

        public List<YTBVideoCover> getPlaylists_img() {
            return playlists_img;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public String getVideo_count() {
            return video_count;
        }

        public void setPlaylists_img(List<YTBVideoCover> playlists_img) {
            this.playlists_img = playlists_img;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setVideo_count(String video_count) {
            this.video_count = video_count;
        }

        public boolean isAllDownLoaded(){
            return false;
        }
    }
}
