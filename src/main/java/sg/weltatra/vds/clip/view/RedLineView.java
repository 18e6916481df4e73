/*
 * Draws a red vertical line through the horizontal centre of the view, spanning its full height,
 * with a small dot at each end. It keeps no state besides its paint, which every constructor
 * prepares before any draw.
 */
package sg.weltatra.vds.clip.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

public class RedLineView extends BaseView {
    private Paint paint;
    private int width, height;

    public RedLineView(Context context) {
        super(context);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        // The stroke width is 1 dp in pixels, and it also sets the line's thickness.
        paint.setStrokeWidth(dipToPx(1));
        paint.setDither(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        width = getWidth();
        height = getHeight();

        // Before layout has given the view a size there is nothing to draw.
        if (width == 0 || height == 0) return;

        paint.setColor(Color.rgb(241, 69, 73));
        canvas.drawLine(width / 2f, 0, width / 2f, height, paint);
        int radius = dipToPx(2);
        // The dot centres sit one radius inside each edge so the dots stay within the view; at
        // density 3 the radius is 6 px, giving centres at 6 and height minus 6.
        canvas.drawCircle(width / 2f, radius, radius, paint);
        canvas.drawCircle(width / 2f, height - radius, radius, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public RedLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public RedLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }
}
