package sg.weltatra.vds.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Holds a ViewPager2 that sits in another scrolling view (an outer pager, a refresh layout).
 * A horizontal swipe stays with the inner pager while it has a page that way; at its first or
 * last page, and for a vertical move, the outer view may take the gesture.
 */
public class ViewPager2Container extends RelativeLayout {

    private final int touchSlop;
    private float startX;
    private float startY;

    public ViewPager2Container(Context context) {
        this(context, null);
    }

    public ViewPager2Container(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        ViewPager2 pager = findPager();
        if (pager != null && pager.isUserInputEnabled() && getParent() != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startX = ev.getX();
                    startY = ev.getY();
                    getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = ev.getX() - startX;
                    float dy = ev.getY() - startY;
                    if (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                        if (Math.abs(dx) > Math.abs(dy)) {
                            int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getItemCount();
                            int current = pager.getCurrentItem();
                            // Finger to the right goes back a page, to the left forward.
                            boolean hasPage = dx > 0 ? current > 0 : current < count - 1;
                            getParent().requestDisallowInterceptTouchEvent(hasPage);
                        } else {
                            getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    getParent().requestDisallowInterceptTouchEvent(false);
                    break;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    private ViewPager2 findPager() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ViewPager2) {
                return (ViewPager2) child;
            }
        }
        return null;
    }
}
