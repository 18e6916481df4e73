// Stand-in for NewPipe Extractor (org.schabi.newpipe.extractor), not served by any registry:
// a thumbnail found on the page (video poster, og:image, an entry's <img>).
package org.schabi.newpipe.extractor;

public class Image {
    private final String url;

    public Image(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
