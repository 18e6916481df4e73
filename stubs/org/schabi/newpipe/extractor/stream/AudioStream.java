// Stand-in for NewPipe Extractor (org.schabi.newpipe.extractor), not served by any registry:
// an <audio> (or its <source>) link of the page.
package org.schabi.newpipe.extractor.stream;

import org.schabi.newpipe.extractor.MediaFormat;

public class AudioStream extends Stream {
    public AudioStream(String id, String content, MediaFormat format, DeliveryMethod deliveryMethod, String codec) {
        super(id, content, format, deliveryMethod, codec);
    }

    /** The page gives no bitrate. */
    public int getAverageBitrate() {
        return 0;
    }
}
