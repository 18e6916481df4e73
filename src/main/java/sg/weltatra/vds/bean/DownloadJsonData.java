/*
 * Collects video, audio and picture entries plus type and version numbers, then prunes them in
 * place: dealData keeps only the video and picture entries whose link passes isOk, refilling the
 * same list objects so any holder of those lists sees the result. The list getters replace a null
 * list with an empty ArrayList on first read, which lets isHaveData and getIFrameVideo loop and
 * count without null checks. Calling a list getter therefore changes state, and a later setter can
 * swap a list out again.
 */
package sg.weltatra.vds.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class DownloadJsonData {
    private List<DownloadJsonAudio> audio;
    private int audioType;
    private List<DownloadJsonPicture> picture;
    private int version;
    private List<DownloadJsonVideo> video;
    private int videoType;

    // Accepts only http(s) links that are neither blob URLs nor live DASH streams.
    private boolean isOk(String link) {
        // link may be null, which is rejected. Callers pass getVideoUrl() or getCurrentSrc().
        if (link == null || !(link.startsWith("http") || link.startsWith("https")) || link.startsWith("[blob:") || link.contains("/live-dash/") || link.startsWith("blob")) {
            return false;
        }
        return true;
    }

    public void dealData() {
        if (this.video != null) {
            // Kept entries go into a temporary list and are copied back after the loop, since
            // removing from the list during its for-each loop would throw
            // ConcurrentModificationException.
            ArrayList<DownloadJsonVideo> keptVideos = new ArrayList<>();
            for (DownloadJsonVideo videoItem : this.video) {
                if (isOk(videoItem.getVideoUrl())) {
                    keptVideos.add(videoItem);
                }
            }
            this.video.clear();
            this.video.addAll(keptVideos);
            keptVideos.clear();
        }
        if (this.audio != null) {
            new ArrayList<>().clear();
        }
        if (this.picture != null) {
            ArrayList<DownloadJsonPicture> keptPictures = new ArrayList<>();
            for (DownloadJsonPicture pictureItem : this.picture) {
                if (isOk(pictureItem.getCurrentSrc())) {
                    keptPictures.add(pictureItem);
                }
            }
            this.picture.clear();
            this.picture.addAll(keptPictures);
            keptPictures.clear();
        }
    }

    public List<DownloadJsonAudio> getAudio() {
        if (this.audio == null) {
            this.audio = new ArrayList<>();
        }
        return this.audio;
    }

    public int getAudioType() {
        return this.audioType;
    }

    public DownloadJsonVideo getIFrameVideo() {
        // Returns the first entry in list order whose iframe is non-empty, or null when none has
        // one or the list is empty.
        for (DownloadJsonVideo videoItem : getVideo()) {
            if (!TextUtils.isEmpty(videoItem.getIframe())) {
                return videoItem;
            }
        }
        return null;
    }

    public List<DownloadJsonPicture> getPicture() {
        if (this.picture == null) {
            this.picture = new ArrayList<>();
        }
        return this.picture;
    }

    public int getVersion() {
        return this.version;
    }

    public List<DownloadJsonVideo> getVideo() {
        if (this.video == null) {
            this.video = new ArrayList<>();
        }
        return this.video;
    }

    public int getVideoType() {
        return this.videoType;
    }

    public boolean isHaveData() {
        // Reading through the getters creates an empty list for any null field, so after this call
        // none of the three lists is null.
        return getVideo().size() > 0 || getAudio().size() > 0 || getPicture().size() > 0;
    }

    public void setAudio(List<DownloadJsonAudio> audio) {
        this.audio = audio;
    }

    public void setAudioType(int audioType) {
        this.audioType = audioType;
    }

    public void setPicture(List<DownloadJsonPicture> picture) {
        this.picture = picture;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setVideo(List<DownloadJsonVideo> video) {
        this.video = video;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }
}
