/*
 * Carries an audio string, a list of pictures and a single video string, all null until set, and
 * has the same fields as DownloadJsonBean2.
 */
package sg.weltatra.vds.bean;

import java.util.List;

public class DownloadJsBean {

    private String audio;
    private List<DownloadJsonPicture> picture;
    private String video;

    public String getAudio() {
        return this.audio;
    }

    /**
     * Returns the stored list itself, so changes made through it reach this bean.
     */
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
