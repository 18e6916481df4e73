/*
 * Describes which tabs a channel has, using one int per tab name plus two lists of TabBean. It
 * resolves the request params of the Videos tab by searching all_label. Each TabBean carries the
 * ids, key, label and params of one tab, and getVideoParams is the only method in this class that
 * looks inside them.
 */
package sg.weltatra.vds.module.youtube.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class YTBChannelTabBean implements Serializable {


    public boolean needReload;
    /**
     * One int per tab, with capitalised names kept as they stand; the class does not interpret the
     * values.
     */
    private int About;
    private List<TabBean> about_label;
    private List<TabBean> all_label;
    private int Home;
    private int Live;
    private int Playlists;
    private int Releases;
    private int Shorts;
    private int Videos;

    public int getAbout() {
        return About;
    }

    public List<TabBean> getAbout_label() {
        return about_label;
    }

    public List<TabBean> getAll_label() {
        return all_label;
    }

    public int getHome() {
        return Home;
    }

    public int getLive() {
        return Live;
    }

    public int getPlaylists() {
        return Playlists;
    }

    public int getReleases() {
        return Releases;
    }

    public int getShorts() {
        return Shorts;
    }

    /**
     * Scans all_label in order and returns the params of the first tab whose key equals "Videos"
     * exactly, case included; TextUtils.equals accepts a null key without failing. Returns an
     * empty string when all_label is null or no key matches, but may return null if the matching
     * tab has no params. For example, keys Home, Videos, Shorts stop at the second entry.
     */
    public String getVideoParams() {
        if (all_label == null) return "";
        for (TabBean videos : all_label) {
            if (TextUtils.equals("Videos", videos.getKey())) {
                return videos.params;
            }
        }
        return "";
    }

    public int getVideos() {
        return Videos;
    }

    public void setAbout(int about) {
        About = about;
    }

    public void setAbout_label(List<TabBean> about_label) {
        this.about_label = about_label;
    }

    public void setAll_label(List<TabBean> all_label) {
        this.all_label = all_label;
    }

    public void setHome(int home) {
        Home = home;
    }

    public void setLive(int live) {
        Live = live;
    }

    public void setPlaylists(int playlists) {
        Playlists = playlists;
    }

    public void setReleases(int releases) {
        Releases = releases;
    }

    public void setShorts(int shorts) {
        Shorts = shorts;
    }

    public void setVideos(int videos) {
        Videos = videos;
    }

    /**
     * One tab's navigation data: browse id, graft URL, tracking params, the key matched by
     * getVideoParams, a display label and params.
     */
    public static class TabBean implements Serializable{
        private String browseId;
        private String clickTrackingParams;
        private String graftUrl;
        private String key;
        private String label;
        private String params;
        /**
         * Public int with no accessors, read and written as a field.
         */
        public int type;

        public String getBrowseId() {
            return browseId;
        }

        public String getClickTrackingParams() {
            return clickTrackingParams;
        }

        public String getGraftUrl() {
            return graftUrl;
        }

        public String getKey() {
            return key;
        }

        public String getLabel() {
            return label;
        }

        public String getParams() {
            return params;
        }

        public void setBrowseId(String browseId) {
            this.browseId = browseId;
        }

        public void setClickTrackingParams(String clickTrackingParams) {
            this.clickTrackingParams = clickTrackingParams;
        }

        public void setGraftUrl(String graftUrl) {
            this.graftUrl = graftUrl;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setParams(String params) {
            this.params = params;
        }
    }
}
