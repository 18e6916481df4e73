// Stand-in for NewPipe Extractor (org.schabi.newpipe.extractor), not served by any registry:
// a <video> (or its <source>) link of the page.
package org.schabi.newpipe.extractor.stream;

import org.schabi.newpipe.extractor.MediaFormat;

public class VideoStream extends Stream {
    private final String resolution;
    private final int width;
    private final int height;

    public VideoStream(String id, String content, MediaFormat format, DeliveryMethod deliveryMethod,
                       String codec, String resolution, int width, int height) {
        super(id, content, format, deliveryMethod, codec);
        this.resolution = resolution;
        this.width = width;
        this.height = height;
    }

    /** For example "720p"; "" when the page doesn't tell. */
    public String getResolution() {
        return resolution;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** A <video> element plays its own sound, so its links are never video-only. */
    public boolean isVideoOnly() {
        return false;
    }
}
