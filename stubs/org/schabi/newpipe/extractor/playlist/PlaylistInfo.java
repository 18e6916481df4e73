// Stand-in for NewPipe Extractor (org.schabi.newpipe.extractor), not served by any registry:
// a list page read over HTTP: its <title>, its <a href> entries and its rel="next" page.
package org.schabi.newpipe.extractor.playlist;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;

import org.schabi.newpipe.extractor.Image;
import org.schabi.newpipe.extractor.ListExtractor;
import org.schabi.newpipe.extractor.Page;
import org.schabi.newpipe.extractor.PageReader;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;

public class PlaylistInfo {
    private static final Pattern IMG = Pattern.compile("<img\\b[^>]*?\\bsrc\\s*=\\s*[\"']?([^\"'\\s>]+)", Pattern.CASE_INSENSITIVE);

    private String id;
    private String name;
    private final List<Image> thumbnails = new ArrayList<>();
    private List<StreamInfoItem> relatedItems;
    private Page nextPage;

    /**
     * Reads the list page at the URL. Its id is the URL's "list" parameter, or the URL itself.
     */
    public static PlaylistInfo getInfo(String url) throws IOException, ExtractionException {
        PageReader page = PageReader.read(url);
        PlaylistInfo info = new PlaylistInfo();
        HttpUrl httpUrl = HttpUrl.parse(url);
        String list = httpUrl == null ? null : httpUrl.queryParameter("list");
        info.id = list != null ? list : url;
        info.name = page.title;
        String ogImage = page.resolve(page.meta("og:image"));
        if (ogImage != null) info.thumbnails.add(new Image(ogImage));
        ListExtractor.InfoItemsPage<StreamInfoItem> items = items(page);
        info.relatedItems = items.getItems();
        info.nextPage = items.getNextPage();
        return info;
    }

    /**
     * Reads the page that a list's next page names, with its entries and its own next page.
     */
    public static ListExtractor.InfoItemsPage<StreamInfoItem> getMoreItems(String url, Page page)
            throws IOException, ExtractionException {
        if (page == null || page.getUrl() == null) {
            throw new ExtractionException("No next page of " + url);
        }
        return items(PageReader.read(page.getUrl()));
    }

    /** Every <a href> of the page but its rel="next" link is an entry, each address once. */
    private static ListExtractor.InfoItemsPage<StreamInfoItem> items(PageReader page) {
        List<StreamInfoItem> items = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        Page next = null;
        for (PageReader.Tag tag : page.tags) {
            if (!"a".equals(tag.name) && !"link".equals(tag.name)) continue;
            String href = page.resolve(tag.attr("href"));
            if (href == null) continue;
            String rel = tag.attr("rel");
            if (rel != null && rel.toLowerCase(Locale.ROOT).contains("next")) {
                if (next == null) next = new Page(href);
                continue;
            }
            // Links within the page itself (#fragment) are no entries.
            if (!"a".equals(tag.name) || seen.contains(href)
                    || href.replaceAll("#.*$", "").equals(page.url.replaceAll("#.*$", ""))) continue;
            seen.add(href);
            List<Image> images = new ArrayList<>();
            Matcher img = IMG.matcher(tag.inner);
            String thumbnail = img.find() ? page.resolve(img.group(1)) : null;
            if (thumbnail != null) images.add(new Image(thumbnail));
            String name = tag.attr("title") != null ? tag.attr("title") : PageReader.text(tag.inner);
            long duration = 0;
            try {
                if (tag.attr("data-duration") != null) duration = (long) Double.parseDouble(tag.attr("data-duration").trim());
            } catch (NumberFormatException ignored) {
            }
            items.add(new StreamInfoItem(href, name, duration, images));
        }
        return new ListExtractor.InfoItemsPage<>(items, next);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<Image> getThumbnails() {
        return thumbnails;
    }

    public List<StreamInfoItem> getRelatedItems() {
        return relatedItems;
    }

    public Page getNextPage() {
        return nextPage;
    }

    public boolean hasNextPage() {
        return nextPage != null;
    }
}
