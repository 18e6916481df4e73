/*
 * A RecyclerView whose measured height is capped by a maximum, read from XML attributes or set in
 * code. readAttributes fills the limits once during construction, and onMeasure applies them after
 * the normal measure pass.
 */
package sg.weltatra.vds.weiget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import sg.weltatra.vds.R;

/**
 * 带有最大高度限制的RecyclerView的子类
 *
 */

public class MaxLimitRecyclerView extends RecyclerView {

    /**
     * -1 means no limit was given in XML.
     */
    private int maxHeight = -1;
    private int maxWidth = -1;

    public MaxLimitRecyclerView(Context context) {
        this(context, null);
    }

    public MaxLimitRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxLimitRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        // When the view is created from code without attributes, the limits stay -1 until
        // setMaxHeight is called.
        if (getContext() == null || attrs == null) {
            return;
        }

        TypedArray array = null;

        try {
            array = getContext().obtainStyledAttributes(attrs, R.styleable.MaxLimitRecyclerView);
            // Indices 0 and 1 are positions in the MaxLimitRecyclerView styleable array, read here
            // as the height and width limits; getDimensionPixelOffset truncates them to whole
            // pixels.
            if (array.hasValue(0)) {
                maxHeight = array.getDimensionPixelOffset(0, -1);
            }
            if (array.hasValue(1)) {
                maxWidth = array.getDimensionPixelOffset(1, -1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (array != null) {
                // Recycling in finally releases the TypedArray even if reading throws.
                array.recycle();
            }
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // The normal measure runs first so the content height is known; the height is then cut to
        // maxHeight and the width kept, e.g. content of 900 px with maxHeight 600 measures as 600.
        super.onMeasure(widthSpec, heightSpec);
        boolean haveHeightLimit = maxHeight >= 0 || maxWidth >= 0;
        if (haveHeightLimit) {
            getMeasuredWidth();
            int height = getMeasuredHeight();
            height = (height > maxHeight) ? maxHeight : height;
            setMeasuredDimension(getMeasuredWidth(), height);
        }
    }

    /**
     * 设置最大高度限制
     *
     * @param maxHeight 最大高度限制
     */
    public void setMaxHeight(int maxHeight) {
        // The new limit takes effect the next time the view is measured.
        this.maxHeight = maxHeight;
        invalidate();
    }
}
