/*
 * Base View for this package's custom views, giving subclasses dp and sp to pixel conversion
 * through the display metrics and a debug logger that prefixes messages with the class tag.
 */
package sg.weltatra.vds.clip.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import sg.weltatra.vds.utils.YLog;

public class BaseView extends View {
    public BaseView(Context context) {
        super(context);
    }

    public BaseView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected int dipToPx(float dip) {
        // The cast truncates, so 1.5 dp at density 1.5 gives 2.25, which becomes 2 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dip, getResources().getDisplayMetrics());
    }

    protected int spToPx(float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                sp, getResources().getDisplayMetrics());
    }

    protected void log(String msg) {
        YLog.debug("BaseView," + msg);
    }
}
