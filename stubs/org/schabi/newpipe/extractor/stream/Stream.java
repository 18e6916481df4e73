// Stand-in for NewPipe Extractor (org.schabi.newpipe.extractor), not served by any registry:
// what video and audio streams share; each is one media link found on the page.
package org.schabi.newpipe.extractor.stream;

import org.schabi.newpipe.extractor.MediaFormat;

public abstract class Stream {
    private final String id;
    private final String content;
    private final MediaFormat format;
    private final DeliveryMethod deliveryMethod;
    private final String codec;

    Stream(String id, String content, MediaFormat format, DeliveryMethod deliveryMethod, String codec) {
        this.id = id;
        this.content = content;
        this.format = format;
        this.deliveryMethod = deliveryMethod;
        this.codec = codec;
    }

    public String getId() {
        return id;
    }

    /** The stream's address. */
    public String getContent() {
        return content;
    }

    /** Always true: every stream here is a link, never inline manifest text. */
    public boolean isUrl() {
        return true;
    }

    public MediaFormat getFormat() {
        return format;
    }

    public int getFormatId() {
        return format == null ? -1 : format.id;
    }

    public DeliveryMethod getDeliveryMethod() {
        return deliveryMethod;
    }

    /** The manifest address of an HLS or DASH stream, else null. */
    public String getManifestUrl() {
        return deliveryMethod == DeliveryMethod.PROGRESSIVE_HTTP ? null : content;
    }

    /** The codecs parameter of the link's type attribute, else null. */
    public String getCodec() {
        return codec;
    }

    /** The page gives no bitrate. */
    public int getBitrate() {
        return 0;
    }

    /** The page gives no quality label beyond the resolution. */
    public String getQuality() {
        return "";
    }
}
