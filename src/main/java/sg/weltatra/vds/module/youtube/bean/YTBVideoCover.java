package sg.weltatra.vds.module.youtube.bean;

import java.io.Serializable;

/**
 * One thumbnail of a video, playlist or channel as the channel API sends it. Serializable because
 * YTBVideoItem is.
 */
public class YTBVideoCover implements Serializable {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
