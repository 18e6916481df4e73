/*
 * A ViewPager whose swipe paging can be switched off with setNoScroll; when it is off, the pager
 * neither intercepts nor handles touches, but setCurrentItem still changes pages from code.
 */
package sg.weltatra.vds.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {
    /**
     * Swiping is allowed by default.
     */
    private boolean scrollEnabled = true;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Forwards unchanged, so paging from code ignores scrollEnabled.
     */
    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Not intercepting lets child views keep receiving their own touches.
        if (!scrollEnabled) {
            return false; // 禁止滚动时直接返回false，表示不拦截点击事件
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the event unhandled, so no drag or page change starts.
        if (!scrollEnabled) {
            return false; // 禁止滚动时直接返回false，表示不处理点击事件
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

    /**
     * true blocks swiping, false allows it.
     */
    public void setNoScroll(boolean noScroll) {
        this.scrollEnabled = !noScroll;
    }
}
