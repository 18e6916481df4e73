// Stand-in for NewPipe Extractor (org.schabi.newpipe.extractor), not served by any registry:
// one entry of a list page: a link with its text and picture.
package org.schabi.newpipe.extractor.stream;

import java.util.List;

import org.schabi.newpipe.extractor.Image;

public class StreamInfoItem {
    private final String url;
    private final String name;
    private final long duration;
    private final List<Image> thumbnails;

    public StreamInfoItem(String url, String name, long duration, List<Image> thumbnails) {
        this.url = url;
        this.name = name;
        this.duration = duration;
        this.thumbnails = thumbnails;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    /** Seconds, from the link's data-duration attribute; 0 when it has none. */
    public long getDuration() {
        return duration;
    }

    public List<Image> getThumbnails() {
        return thumbnails;
    }
}
