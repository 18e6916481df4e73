// Stand-in for DkFloatingView (com.dk.floatingview), not served by any registry: a view floating over the activities.
package com.dk.floatingview;

import android.app.Application;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds the view inflated from the given layout. The owner adds it to an activity's content
 * frame and calls b(), which places it at the bottom, k pixels above the edge. It can be dragged
 * up and down; r() is called after it was taken out again.
 */
public class DkFloatingView extends FrameLayout {

    /**
     * Distance from the bottom edge of the activity, in pixels.
     */
    public int k;

    private final View view;
    private final ViewGroup.LayoutParams layoutParams;
    private final int touchSlop;
    private float downY;
    private float downTranslationY;
    private boolean dragging;

    public interface ViewClickListener {
        void onClick(View view);
    }

    public DkFloatingView(Application application, int layoutId, ViewGroup.LayoutParams layoutParams) {
        super(application);
        this.layoutParams = layoutParams;
        touchSlop = ViewConfiguration.get(application).getScaledTouchSlop();
        view = LayoutInflater.from(application).inflate(layoutId, this, false);
        addView(view);
    }

    public View getView() {
        return view;
    }

    /**
     * Places the view in the frame it was added to.
     */
    public void b() {
        FrameLayout.LayoutParams params;
        if (layoutParams != null) {
            params = new FrameLayout.LayoutParams(layoutParams);
        } else {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        params.gravity = Gravity.BOTTOM;
        params.bottomMargin = k;
        setLayoutParams(params);
        bringToFront();
    }

    /**
     * Called after the view was taken out of an activity: it is set back to where b() puts it.
     */
    public void r() {
        setTranslationX(0);
        setTranslationY(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getRawY();
                downTranslationY = getTranslationY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getRawY() - downY) > touchSlop) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getRawY();
            downTranslationY = getTranslationY();
            return true;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            View parent = (View) getParent();
            // Kept inside the frame: at most up to its top, at most down to its bottom edge.
            float top = parent == null ? 0 : -getTop();
            float bottom = k;
            float y = downTranslationY + event.getRawY() - downY;
            setTranslationY(Math.max(top, Math.min(bottom, y)));
            return true;
        }
        dragging = false;
        return true;
    }

    /**
     * Clicks of the layout's root and of its clickable views with an id go to listener.
     */
    public void setOnClickListener(final ViewClickListener listener) {
        View.OnClickListener click = listener == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        };
        view.setOnClickListener(click);
        setChildrenListener(view, click);
    }

    private void setChildrenListener(View parent, View.OnClickListener click) {
        if (!(parent instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) parent;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getId() != View.NO_ID && child.isClickable()) {
                child.setOnClickListener(click);
            }
            setChildrenListener(child, click);
        }
    }
}
