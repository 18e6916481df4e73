package sg.weltatra.vds.weiget.smarttablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

/**
 * A row of text tabs bound to a ViewPager2 (see SmartTabUtils): a tap selects the page, the
 * selected tab gets its own text size and colour, and a short bar under it follows the pages as
 * they scroll. The row scrolls sideways when the tabs are wider than the view.
 */
public class SmartTabLayout extends HorizontalScrollView {

    /**
     * Told about a tap on a tab before its page is selected.
     */
    public interface OnTabClickListener {
        void onTabClicked(int position);
    }

    private final TabStrip strip;
    private OnTabClickListener onTabClickListener;
    private ViewPager2 pager;
    private ViewPager2.OnPageChangeCallback pageCallback;

    private float selectedTextSize;
    private float normalTextSize;
    private int selectedColor;
    private int normalColor;

    public SmartTabLayout(Context context) {
        this(context, null);
    }

    public SmartTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        strip = new TabStrip(context);
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.onTabClickListener = listener;
    }

    /**
     * Makes one tab per title and binds them to pager, replacing tabs and binding of an earlier
     * call. Sizes are in sp, the indicator width and its distance from the bottom in px.
     * distributeEvenly shares the width among the tabs instead of letting them scroll.
     */
    void setup(ViewPager2 pager, List<String> titles, float selectedTextSize, float normalTextSize,
               int selectedColor, int normalColor, int indicatorWidth, int indicatorMarginBottom,
               boolean distributeEvenly) {
        if (this.pager != null && pageCallback != null) {
            this.pager.unregisterOnPageChangeCallback(pageCallback);
        }
        this.pager = pager;
        this.selectedTextSize = selectedTextSize;
        this.normalTextSize = normalTextSize;
        this.selectedColor = selectedColor;
        this.normalColor = normalColor;
        strip.indicatorWidth = indicatorWidth;
        strip.indicatorMarginBottom = indicatorMarginBottom;
        strip.paint.setColor(selectedColor);

        strip.removeAllViews();
        int padding = dp(12);
        if (titles != null) {
            for (int i = 0; i < titles.size(); i++) {
                TextView tab = new TextView(getContext());
                tab.setText(titles.get(i));
                tab.setGravity(Gravity.CENTER);
                tab.setSingleLine(true);
                tab.setPadding(padding, dp(8), padding, dp(8));
                final int position = i;
                tab.setOnClickListener(v -> {
                    if (onTabClickListener != null) {
                        onTabClickListener.onTabClicked(position);
                    }
                    pager.setCurrentItem(position, false);
                });
                LinearLayout.LayoutParams lp = distributeEvenly
                        ? new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f)
                        : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                strip.addView(tab, lp);
            }
        }

        pageCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                strip.onScrolled(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        };
        pager.registerOnPageChangeCallback(pageCallback);
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < strip.getChildCount(); i++) {
            TextView tab = (TextView) strip.getChildAt(i);
            boolean selected = i == position;
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? selectedTextSize : normalTextSize);
            tab.setTextColor(selected ? selectedColor : normalColor);
            tab.setSelected(selected);
        }
        strip.onScrolled(position, 0f);
        scrollToTab(position);
    }

    /**
     * Brings the tab into the middle of the row, once the row has been laid out.
     */
    private void scrollToTab(final int position) {
        // A row hidden on the screen (its own or a parent's GONE) is never laid out: nothing to wait for.
        if (isAttachedToWindow() && !isShown()) return;
        if (!ViewExtensionKtKt.isLayoutSettled(this)) {
            post(() -> scrollToTab(position));
            return;
        }
        View tab = strip.getChildAt(position);
        if (tab == null) {
            return;
        }
        int target = tab.getLeft() + tab.getWidth() / 2 - getWidth() / 2;
        scrollTo(Math.max(0, target), 0);
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The tabs in a row, with the indicator bar drawn under the selected one.
     */
    private final class TabStrip extends LinearLayout {
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF rect = new RectF();
        int indicatorWidth;
        int indicatorMarginBottom;
        private int position;
        private float offset;

        TabStrip(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setWillNotDraw(false);
        }

        void onScrolled(int position, float offset) {
            this.position = position;
            this.offset = offset;
            invalidate();
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            super.dispatchDraw(canvas);
            View tab = getChildAt(position);
            if (tab == null || indicatorWidth <= 0) {
                return;
            }
            float center = tab.getLeft() + tab.getWidth() / 2f;
            View next = getChildAt(position + 1);
            if (next != null && offset > 0f) {
                float nextCenter = next.getLeft() + next.getWidth() / 2f;
                center += (nextCenter - center) * offset;
            }
            float height = dp(3);
            float bottom = getHeight() - indicatorMarginBottom;
            rect.set(center - indicatorWidth / 2f, bottom - height, center + indicatorWidth / 2f, bottom);
            canvas.drawRoundRect(rect, height / 2, height / 2, paint);
        }
    }
}
