/*
 * Callback pair a scrolling view uses to report reaching its top area or leaving it.
 */
package sg.weltatra.vds.module.home.webview;

public interface ScrollInterface {

    /**
     * 滑到顶部了
     */
    public void onTopReached(int l, int t, int oldl, int oldt);

    /**
     * 滑开顶部了
     */
    public void onScrolledAway(int l, int t, int oldl, int oldt);
}
