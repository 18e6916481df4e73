/*
 * Groups three lists from one recommendation response: featured items, classified tabs and
 * unclassified items.
 */
package sg.weltatra.vds.bean;

import java.util.List;

public class MainRecommendBean {

    public List<MainTabItem> choicenessList;
    public List<MainTabClassify> classifyList;
    public List<MainTabItem> noClassifyList;
}
