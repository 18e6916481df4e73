/*
 * Plain data holder for one home-page row from a stream source: where it came from (host, url,
 * id), how to label it (name, type, titles, logo), and a nested payload. The payload holds the
 * row's meta items, a hasMore flag for further pages and a cache age. No class here has logic.
 */
package sg.weltatra.vds.module.strehub.bean;

import java.util.List;

public class StreamSubHomeBean {

    public String host;
    public String url;
    public String top;
    public String id;
    public String name;
    public String type;
    public String title;
    public String title_label;
    public String logo;
    public HomeMeta data;


    public static class HomeMeta{
        public boolean hasMore;
        public int cacheMaxAge;
        public List<Meta> metas;
    }

    public static class Meta {
        public String host;
        /** The url of the list the meta came from, kept with cached lists for paging. */
        public String url;
        public String id;
        public String type;
        public String name;
        public String duration;
        public String logo;
        public String posterShape;
        public String poster;
        public String description;
        /**
         * An int, so it reads 0 until a value is set.
         */
        public int progress;
        public String background;
    }
}
