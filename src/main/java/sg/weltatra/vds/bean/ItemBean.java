package sg.weltatra.vds.bean;

import java.util.Comparator;
import java.util.Locale;

public class ItemBean {

    public long size;
    public String type = "unknown";
    public String url;
    public String quality = "UNKNOWN";
    public String videoUrl;
    public String imageCover;
    public long dur;

    public synchronized void setSize(long size) {
        this.size = size;
    }

    /**
     * Orders items by numeric quality, highest first. Null items, and qualities that do not
     * parse, are placed last.
     */
    public static class ComparatorItemBean implements Comparator<ItemBean> {
        @Override
        public int compare(ItemBean b1, ItemBean b2) {
            if (b1 == null || b2 == null) {
                return b1 == b2 ? 0 : (b1 == null ? 1 : -1);
            }
            int quality1 = 0, quality2 = 0;

            String br1 = b1.quality.toLowerCase(Locale.ROOT);
            String br2 = b2.quality.toLowerCase(Locale.ROOT);

            // A frame-rate suffix becomes a trailing 1, so "1080p60" turns into "1081" and sorts
            // just above plain "1080p". "720p" has no digits after the p, so it stays "720p" and
            // strips to 720.
            br1 = br1.replaceAll("0p\\d+$", "1");
            // Dots are kept, so a value like "1.5k" fails parseInt. The default "UNKNOWN" keeps no
            // digits and fails too.
            br1 = br1.replaceAll("[^\\d.]", "");
            br2 = br2.replaceAll("0p\\d+$", "1");
            br2 = br2.replaceAll("[^\\d.]", "");
            quality1 = parseQuality(br1);
            quality2 = parseQuality(br2);
            // Comparing the second value with the first puts larger numbers first; 1081 against
            // 720 gives a negative result.
            return Integer.compare(quality2, quality1);
        }

        private static int parseQuality(String s) {
            try {
                return Integer.parseInt(s);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return -1;
            }
        }
    }
}
