/*
 * Holds an audio string, a picture list and a single video string with plain getters and setters;
 * its fields match DownloadJsBean and are null until set.
 */
package sg.weltatra.vds.bean;

import java.util.List;

public class DownloadJsonBean2 {

    private String audio;
    /**
     * Stored and returned by reference, so a caller and this object share one list.
     */
    private List<DownloadJsonPicture> picture;
    private String video;

    public String getAudio() {
        return this.audio;
    }

    public List<DownloadJsonPicture> getPicture() {
        return this.picture;
    }

    public String getVideo() {
        return this.video;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public void setPicture(List<DownloadJsonPicture> picture) {
        this.picture = picture;
    }

    public void setVideo(String video) {
        this.video = video;
    }
}
