// Stand-in for NewPipe Extractor (org.schabi.newpipe.extractor), not served by any registry:
// only the page of list items that PlaylistInfo.getMoreItems gives back.
package org.schabi.newpipe.extractor;

import java.util.List;

public final class ListExtractor {
    private ListExtractor() {
    }

    public static class InfoItemsPage<T> {
        private final List<T> items;
        private final Page nextPage;

        public InfoItemsPage(List<T> items, Page nextPage) {
            this.items = items;
            this.nextPage = nextPage;
        }

        public List<T> getItems() {
            return items;
        }

        public Page getNextPage() {
            return nextPage;
        }

        public boolean hasNextPage() {
            return nextPage != null;
        }
    }
}
