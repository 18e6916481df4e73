/*
 * Describes one media item: name, thumbnail, privacy, duration, URL, pictures and separate video
 * and audio stream lists. The three list getters replace a null list with a new empty one and keep
 * it, so they never return null and items added to the returned list stay in the bean.
 */
package sg.weltatra.vds.bean;

import java.util.ArrayList;
import java.util.List;

public class NewPipeData {
    private String name;
    private String thumbnailUrl;
    private String privacy;
    private long duration;
    private String url;
    private List<DownloadJsonPicture> picture;

    private List<NewPipeStream> videoStreams;
    private List<NewPipeStream> audioStreams;


    /**
     * A plain substring test: any URL containing youtube.com, such as a m.youtube.com link,
     * passes, while a youtu.be link does not, and a null URL gives false.
     */
    public boolean isYoutube() {
        return url != null && url.contains("youtube.com");
    }


    public List<NewPipeStream> getAudioStreams() {
        if (audioStreams == null) {
            audioStreams = new ArrayList<>();
        }
        return audioStreams;
    }

    public long getDuration() {
        return duration;
    }

    public String getName() {
        return name;
    }

    public List<DownloadJsonPicture> getPicture() {
        if (picture == null) {
            picture = new ArrayList<>();
        }
        return picture;
    }

    public String getPrivacy() {
        return privacy;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getUrl() {
        return url;
    }

    public List<NewPipeStream> getVideoStreams() {
        if (videoStreams == null) {
            videoStreams = new ArrayList<>();
        }
        return videoStreams;
    }


    /**
     * Setters store the given list as is, so passing null lets the next getter replace it with an
     * empty list.
     */
    public void setAudioStreams(List<NewPipeStream> audioStreams) {
        this.audioStreams = audioStreams;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPicture(List<DownloadJsonPicture> picture) {
        this.picture = picture;
    }

    public void setPrivacy(String privacy) {
        this.privacy = privacy;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideoStreams(List<NewPipeStream> videoStreams) {
        this.videoStreams = videoStreams;
    }


}
