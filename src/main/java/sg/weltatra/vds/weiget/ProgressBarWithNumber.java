/*
 * Measures and draws a standard horizontal ProgressBar, then writes white 10 sp text over it,
 * centred both ways, giving the percentage of max reached.
 */
package sg.weltatra.vds.weiget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

/**
 * Horizontal progress bar that writes its percentage ("42%") in its middle.
 */
public class ProgressBarWithNumber extends ProgressBar {

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ProgressBarWithNumber(Context context) {
        this(context, null);
    }

    public ProgressBarWithNumber(Context context, AttributeSet attrs) {
        // Uses the platform's horizontal bar style, so the view is a bar even without a style set
        // in the layout.
        this(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public ProgressBarWithNumber(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIndeterminate(false);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                getResources().getDisplayMetrics()));
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Tall enough for the text.
        int textHeight = (int) Math.ceil(textPaint.descent() - textPaint.ascent()) + getPaddingTop() + getPaddingBottom();
        // Only a height that was not fixed exactly is grown; an exact height smaller than the text
        // is kept.
        if (getMeasuredHeight() < textHeight && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            setMeasuredDimension(getMeasuredWidth(), textHeight);
        }
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Integer division rounds down: progress 37 of max 80 gives 3700 / 80 = 46%; a max of 0
        // shows 0%.
        int percent = getMax() > 0 ? getProgress() * 100 / getMax() : 0;
        // Baseline that centres the text vertically: a height of 40 with ascent -28 and descent 8
        // gives 20 + 10 = 30.
        float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(percent + "%", getWidth() / 2f, y, textPaint);
    }
}
