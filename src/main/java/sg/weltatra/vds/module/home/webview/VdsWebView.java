/*
 * WebView that turns raw scroll offsets into top and away events for one ScrollInterface listener,
 * treating a vertical offset under 200 pixels as the top.
 */
package sg.weltatra.vds.module.home.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class VdsWebView extends WebView {

    // 是否处于顶部
    private boolean atTop = true;
    private ScrollInterface scrollListener;

    public VdsWebView(Context context) {
        super(context);
    }

    public VdsWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VdsWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // 滚动距离小于 200 视为处于顶部，只在状态变为顶部时通知一次
        if (t < 200) {
            // atTop starts true, so no onTopReached fires until the page has first gone to 200 or
            // beyond. onScrolledAway below fires on every change at or past 200, not just once.
            // E.g. t 150→250 is away, 250→300 is away again, 300→100 is top, and 100→50 is
            // nothing.
            if (atTop) return;
            atTop = true;
            if (scrollListener != null) {
                scrollListener.onTopReached(l, t, oldl, oldt);
            }
        } else {
            atTop = false;
            if (scrollListener != null) {
                scrollListener.onScrolledAway(l, t, oldl, oldt);
            }
        }
    }

    /**
     * This overloads View's setter by parameter type; passing null stops all callbacks.
     */
    public void setOnScrollChangeListener(ScrollInterface scrollListener) {
        this.scrollListener = scrollListener;
    }

}
