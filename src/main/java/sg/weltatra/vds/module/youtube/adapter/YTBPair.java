/*
 * Pairs a list of video items with a position in that list.
 */
package sg.weltatra.vds.module.youtube.adapter;

import java.util.List;

import sg.weltatra.vds.module.youtube.bean.YTBVideoItem;

public class YTBPair {
    List<YTBVideoItem> list;
    int position;
}
