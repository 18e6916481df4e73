/*
 * Groups an audio string with lists of pictures and videos, holding many DownloadJsonVideo entries
 * where DownloadJsBean holds one video string. The getters return the stored lists directly and
 * may return null.
 */
package sg.weltatra.vds.bean;

import java.util.List;

public class DownloadJsonBean {
    private String audio;
    private List<DownloadJsonPicture> picture;
    private List<DownloadJsonVideo> video;

    public String getAudio() {
        return this.audio;
    }

    public List<DownloadJsonPicture> getPicture() {
        return this.picture;
    }

    public List<DownloadJsonVideo> getVideo() {
        return this.video;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public void setPicture(List<DownloadJsonPicture> picture) {
        this.picture = picture;
    }

    public void setVideo(List<DownloadJsonVideo> video) {
        this.video = video;
    }
}
