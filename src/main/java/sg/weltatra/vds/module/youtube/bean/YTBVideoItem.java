/*
 * Models one video entry in channel lists. It combines snake_case fields describing the video with
 * camelCase fields for quality options, an initial quality, a resolved URL, a local file path, a
 * selection flag and a source string. getCoverImg reduces the cover list to its last URL. itemType
 * reports -1, outside the three IYTBChannelItemType constants.
 */
package sg.weltatra.vds.module.youtube.bean;

import java.io.Serializable;
import java.util.List;

import sg.weltatra.vds.utils.ListUtils;

public class YTBVideoItem implements IYTBChannelItemType, Serializable {

    private String push_time;
    private String video_duration;
    private String video_title;
    private String video_url;
    private List<YTBVideoCover> video_img;
    private String view_count_num;
    /**
     * Shares YTBChannelBean.ChannelData, so its getChannelHandle rule applies to videos too.
     */
    private YTBChannelBean.ChannelData channelData;


    /**
     * Each YTBPair holds two strings; this class only stores the list and never picks an entry
     * from it.
     */
    private List<YTBPair<String, String>> qualityList;
    private String playListUrl;

    /**
     * These fields have no snake_case counterpart and are private, reached only through the
     * accessors below.
     */
    private String localFile;
    private String videoRealUrl;
    private String initQuality;
    private boolean isSelect;
    private String source;

    public Object adInfo;

    public YTBChannelBean.ChannelData getChannelData() {
        return channelData;
    }

    /**
     * Returns the URL of the last video_img entry, or an empty string when ListUtils.isNotEmpty
     * rejects the list; with four covers it reads index 3.
     */
    public String getCoverImg() {
        if (ListUtils.isNotEmpty(video_img)) {
            return video_img.get(video_img.size() - 1).getUrl();
        }
        return "";
    }

    public String getInitQuality() {
        return initQuality;
    }

    public String getLocalFile() {
        return localFile;
    }

    public String getPlayListUrl() {
        return playListUrl;
    }

    public String getPush_time() {
        return push_time;
    }

    public List<YTBPair<String, String>> getQualityList() {
        return qualityList;
    }

    public String getSource() {
        return source;
    }

    public String getVideoRealUrl() {
        return videoRealUrl;
    }

    public String getVideo_duration() {
        return video_duration;
    }

    public List<YTBVideoCover> getVideo_img() {
        return video_img;
    }

    public String getVideo_title() {
        return video_title;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getView_count_num() {
        return view_count_num;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setChannelData(YTBChannelBean.ChannelData channelData) {
        this.channelData = channelData;
    }

    public void setInitQuality(String initQuality) {
        this.initQuality = initQuality;
    }

    public void setLocalFile(String localFile) {
        this.localFile = localFile;
    }

    public void setPlayListUrl(String playListUrl) {
        this.playListUrl = playListUrl;
    }

    public void setPush_time(String push_time) {
        this.push_time = push_time;
    }

    public void setQualityList(List<YTBPair<String, String>> qualityList) {
        this.qualityList = qualityList;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setVideoRealUrl(String videoRealUrl) {
        this.videoRealUrl = videoRealUrl;
    }

    public void setVideo_duration(String video_duration) {
        this.video_duration = video_duration;
    }

    public void setVideo_img(List<YTBVideoCover> video_img) {
        this.video_img = video_img;
    }

    public void setVideo_title(String video_title) {
        this.video_title = video_title;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public void setView_count_num(String view_count_num) {
        this.view_count_num = view_count_num;
    }

    /**
     * Returns -1, which matches none of VIEW_CHANNEL_TYPE, SHORT_VIDEO_TYPE or USER_INFO_TYPE (0,
     * 1, 2), so a check against any of those constants never matches a video item.
     */
    @Override
    public int itemType() {
        return -1;
    }
}
