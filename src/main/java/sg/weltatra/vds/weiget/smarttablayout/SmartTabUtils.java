package sg.weltatra.vds.weiget.smarttablayout;

import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

/**
 * Binds a SmartTabLayout to a ViewPager2 with the titles the screen gives.
 */
public class SmartTabUtils {

    /**
     * The colours of setupTabsWithDefaultColors: the app's red for the selected tab, grey for
     * the others.
     */
    private static final int DEFAULT_SELECTED_COLOR = 0xFFF14649;
    private static final int DEFAULT_NORMAL_COLOR = 0xFF9A9CA0;

    /**
     * selectedTextSize and normalTextSize in sp; indicatorWidth and indicatorMarginBottom (the
     * bar's distance from the bottom) in px; distributeEvenly shares the width among the tabs
     * instead of letting the row scroll.
     */
    public static void setupTabs(ViewPager2 pager, SmartTabLayout tabs, List<String> titles,
                                 float selectedTextSize, float normalTextSize, int selectedColor,
                                 int normalColor, int indicatorWidth, int indicatorMarginBottom,
                                 boolean distributeEvenly) {
        tabs.setup(pager, titles, selectedTextSize, normalTextSize, selectedColor, normalColor,
                indicatorWidth, indicatorMarginBottom, distributeEvenly);
    }

    public static void setupTabsWithDefaultColors(ViewPager2 pager, SmartTabLayout tabs, List<String> titles,
                                                  float selectedTextSize, float normalTextSize,
                                                  int indicatorWidth, int indicatorMarginBottom,
                                                  boolean distributeEvenly) {
        setupTabs(pager, tabs, titles, selectedTextSize, normalTextSize, DEFAULT_SELECTED_COLOR,
                DEFAULT_NORMAL_COLOR, indicatorWidth, indicatorMarginBottom, distributeEvenly);
    }
}
