// Stand-in for NewPipe Extractor (org.schabi.newpipe.extractor), not served by any registry:
// the next page of a list, the address a page's rel="next" link gives.
package org.schabi.newpipe.extractor;

public class Page {
    private final String url;

    public Page(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
