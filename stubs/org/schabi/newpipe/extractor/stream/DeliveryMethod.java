// Stand-in for NewPipe Extractor (org.schabi.newpipe.extractor), not served by any registry:
// how a stream is fetched: one file, or an HLS/DASH manifest.
package org.schabi.newpipe.extractor.stream;

public enum DeliveryMethod {
    PROGRESSIVE_HTTP,
    DASH,
    HLS
}
