// Stand-in for the DLNA screening library (com.ykbjson.lib.screening), not served by any registry:
// what to cast: its address, name, id and type (the callers use 2 for video, 3 for audio).
package com.ykbjson.lib.screening.bean;

public class MediaInfo {
    private String mediaId;
    private String mediaName;
    private int mediaType;
    private String uri;

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getMediaName() {
        return mediaName;
    }

    public void setMediaName(String mediaName) {
        this.mediaName = mediaName;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
