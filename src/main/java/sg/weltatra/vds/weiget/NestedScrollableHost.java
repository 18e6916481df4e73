package sg.weltatra.vds.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Wraps a horizontally scrolling view (a label row, a channel row) that sits inside a ViewPager2
 * page. While the child can still scroll the way the finger moves, the pager is kept from taking
 * the gesture; at the child's end, or for a vertical move, the pager gets it.
 */
public class NestedScrollableHost extends FrameLayout {

    private final int touchSlop;
    private float startX;
    private float startY;

    public NestedScrollableHost(Context context) {
        this(context, null);
    }

    public NestedScrollableHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        handleTouch(e);
        return super.onInterceptTouchEvent(e);
    }

    private void handleTouch(MotionEvent e) {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        ViewParent pager = findPager();
        if (child == null || pager == null) {
            return;
        }
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            startX = e.getX();
            startY = e.getY();
            // Until the direction is known, the child keeps the gesture.
            pager.requestDisallowInterceptTouchEvent(true);
        } else if (e.getAction() == MotionEvent.ACTION_MOVE) {
            float dx = e.getX() - startX;
            float dy = e.getY() - startY;
            if (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                boolean horizontal = Math.abs(dx) > Math.abs(dy);
                // Moving the finger left scrolls the content right (positive direction).
                boolean childCanScroll = horizontal && child.canScrollHorizontally(dx < 0 ? 1 : -1);
                pager.requestDisallowInterceptTouchEvent(childCanScroll);
            }
        }
    }

    /**
     * The parent that would take the gesture: the ViewPager2 around this view, or else the
     * direct parent.
     */
    private ViewParent findPager() {
        ViewParent p = getParent();
        while (p instanceof View) {
            if (p instanceof ViewPager2) {
                return p;
            }
            p = p.getParent();
        }
        return getParent();
    }
}
