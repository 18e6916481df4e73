/*
 * Keeps one floating view on the content layout of whichever activity the lifecycle callbacks
 * report, moving it between activities while a visible flag decides whether it is shown. The
 * callback a() takes the activity's content FrameLayout and attaches the view to it, and b()
 * removes the view from that activity's layout. show() and hide() flip the flag and attach or
 * detach against the layout last taken. Activities listed as ignored are skipped by both
 * callbacks, so the view stays where it was.
 */
package sg.weltatra.vds.player.playbar;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

import com.blankj.utilcode.util.ConvertUtils;
import com.dk.floatingview.DkFloatingView;
import com.dk.floatingview.FloatLifecycle;
import com.dk.floatingview.IFloatingView;

import java.lang.ref.WeakReference;

public class FloatingView implements IFloatingView, FloatLifecycle.Callback {
    protected boolean visible = false;

    private final DkFloatingView floatingView;
    /**
     * Held weakly so the stored layout does not keep a finished activity's views alive.
     */
    private WeakReference<FrameLayout> layoutRef;
    private final Class<? extends Activity>[] ignoredActivities;
    private Application application;

    public FloatingView(PlayBar.Builder builder) {
        this.application = builder.application;
        this.ignoredActivities = builder.ignoredActivities;
        floatingView = new DkFloatingView(builder.application, builder.layoutId, builder.layoutParams);

        builder.lifecycle.b(this);
    }


    private void setLayout(FrameLayout layout) {
        if (getLayout() != null) {
            layoutRef.clear();
        }
        layoutRef = new WeakReference<>(layout);
        attachView();
    }

    private FrameLayout findContentLayout(Activity activity) {
        if (activity == null) {
            return null;
        }

        try {
            // Returns null, after printing the trace, when the content view is not a FrameLayout
            // or the window lookup throws.
            return (FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    private FrameLayout getLayout() {
        if (layoutRef == null) {
            return null;
        }
        return layoutRef.get();
    }

    private boolean isIgnored(Activity activity) {
        if (ignoredActivities == null) {
            return false;
        }
        for (Class<? extends Activity> ignored : ignoredActivities) {
            // Classes are matched by fully qualified name, and a null array means nothing is
            // ignored.
            if (ignored.getName().equals(activity.getClass().getName())) {
                return true;
            }
        }
        return false;
    }


    @Override
    public void a(Activity activity) {
        if (isIgnored(activity)) return;
        // getLocalClassName gives the name relative to the application package, so only that one
        // activity gets the 50dp value and every other activity gets 26dp.
        if ("activity.VdsMainActivity".equals(activity.getLocalClassName())) {
            floatingView.k = ConvertUtils.dp2px(50.0F);
        } else {
            floatingView.k = ConvertUtils.dp2px(26.0F);
        }
        setLayout(findContentLayout(activity));

    }

    @Override
    public void b(Activity activity) {
        if (isIgnored(activity)) return;
        detachView(findContentLayout(activity));
    }

    protected void attachView() {
        if (getLayout() == null)
            return;

        // A view can have only one parent, so it is first taken off the previous activity's
        // layout. If the flag is off, it then stays detached.
        if (floatingView.getParent() != null) {
            ((ViewGroup) floatingView.getParent()).removeView(floatingView);
        }

        if (visible) {
            if (!ViewCompat.isAttachedToWindow(floatingView)) {
                getLayout().addView(floatingView);
                floatingView.b();
            }
        }
    }

    protected void detachView(FrameLayout layout) {

        // The view is removed only when it sits in this layout, so detaching an old activity after
        // a new one has taken the view leaves it in place.
        if (layout != null && floatingView.getParent() == layout) {
            layout.removeView(floatingView);
            floatingView.r();
        }
        if (getLayout() != null) {
            getLayout();
        }
    }

    @Override
    public void hide() {
        visible = false;
        // The layout reference is kept, so a later show() can attach to the same activity again.
        detachView(getLayout());
    }

    public View getFloatingView() {
        return floatingView.getView();
    }

    public void setClickListener(DkFloatingView.ViewClickListener callback) {
        floatingView.setOnClickListener(callback);
    }

    @Override
    public void show() {
        if (visible) return;

        visible = true;

        attachView();
    }
}
