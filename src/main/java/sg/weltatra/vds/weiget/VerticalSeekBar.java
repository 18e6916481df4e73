/*
 * Lays an AppCompatSeekBar on its side by swapping width and height for the superclass when
 * measuring and sizing, and by rotating the canvas before it draws, while onTouchEvent turns the
 * finger's height into a value itself. The change listener is also kept here, so touches can
 * report the start and stop of tracking.
 */
package sg.weltatra.vds.weiget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * SeekBar standing upright: the bottom is 0 and the top is the maximum. isFromUser() tells a
 * listener whether the change it hears comes from the user's finger.
 */
public class VerticalSeekBar extends AppCompatSeekBar {

    private OnSeekBarChangeListener listener;
    /**
     * Set only around the setProgress call in onTouchEvent, so it is true just while listeners
     * hear a touch-made change.
     */
    private boolean fromUser;

    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * True while the progress is being changed by a touch on the bar.
     */
    public boolean isFromUser() {
        return fromUser;
    }

    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
        listener = l;
        super.setOnSeekBarChangeListener(l);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The superclass gets the sizes swapped, so it lays the track out along the view's height.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measured as a horizontal bar with the specs swapped, then the result is swapped back so
        // the bar stands upright.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Turning -90 degrees and shifting by the height maps the superclass's left-to-right
        // drawing onto bottom-to-top.
        canvas.rotate(-90);
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // The thumb is placed for the new value at once.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // A disabled bar consumes nothing, so the touch goes on to other views.
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                // fall through: the touch point is a value too
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                int height = getHeight() - getPaddingTop() - getPaddingBottom();
                if (height > 0) {
                    float y = Math.min(Math.max(event.getY() - getPaddingTop(), 0), height);
                    fromUser = true;
                    // The top of the track is the maximum: with max 100 and a usable height of
                    // 200, a touch 50 px below the top gives 100 - 25 = 75.
                    setProgress(getMax() - Math.round(getMax() * y / height));
                    fromUser = false;
                }
                if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                break;
        }
        // Every action on an enabled bar is consumed, including ones no case handles.
        return true;
    }
}
