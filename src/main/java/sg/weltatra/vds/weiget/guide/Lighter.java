/*
 * Builds a step-by-step guide through chained setters; show() lays a LighterView over the
 * activity's decor view, and next() walks the steps until dismiss() removes it. Lighter keeps the
 * steps and the current index, while LighterView turns one step into holes in its dim layer plus
 * tip views. Taps and button clicks come back through reportClick, which either hands them to the
 * click listener or calls next() or dismiss() itself. A step is drawn only once its targets and
 * the overlay have a size, so showCurrent may retry on a later frame.
 */
package sg.weltatra.vds.weiget.guide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import sg.weltatra.vds.R;
import sg.weltatra.vds.weiget.guide.interfaces.OnLighterListener;
import sg.weltatra.vds.weiget.guide.interfaces.OnLighterViewClickListener;
import sg.weltatra.vds.weiget.guide.parameter.LighterParameter;
import sg.weltatra.vds.weiget.guide.shape.RectShape;

/**
 * Guide overlay over an activity: dims the screen, cuts a hole around each highlighted view of
 * the current step and puts each tip layout beside its own view, with a close layout in the top
 * corner. Each addHighlight call is one step, with all of its highlights shown together; the
 * steps are shown in the order added, one per next(). In the tip layout, R.id.tv_tip gets the
 * tip text and R.id.btn_next, like R.id.view_close in the close layout, reports its click to the
 * OnLighterViewClickListener's onClick. With auto next on, a tap anywhere goes to the next
 * step; otherwise a tap on a highlighted view is reported to onClick.
 */
public class Lighter {
    private static final int DIM_COLOR = 0xB3000000;

    private final Activity activity;
    /**
     * One entry per addHighlight call, in order, and index points into it; a call with no
     * arguments adds a step with no highlights, which shows only the dim layer.
     */
    private final List<List<LighterParameter>> highlights = new ArrayList<>();
    /**
     * On by default, so any tap on the overlay advances; when off, a tap counts only inside a hole
     * and goes through reportClick.
     */
    private boolean autoNext = true;
    private String tipText;
    private int closeLayoutId;
    private OnLighterListener lighterListener;
    private OnLighterViewClickListener clickListener;

    /**
     * Both are set only while the guide shows: overlay is null and index is -1 before show() and
     * after dismiss().
     */
    private LighterView overlay;
    private int index = -1;

    private Lighter(Activity activity) {
        this.activity = activity;
    }

    public static Lighter with(Activity activity) {
        return new Lighter(activity);
    }

    public Lighter setAutoNext(boolean autoNext) {
        this.autoNext = autoNext;
        return this;
    }

    public Lighter setTipText(String tipText) {
        this.tipText = tipText;
        return this;
    }

    public Lighter setCloseLayoutId(int layoutId) {
        this.closeLayoutId = layoutId;
        return this;
    }

    public Lighter setOnLighterListener(OnLighterListener listener) {
        this.lighterListener = listener;
        return this;
    }

    public Lighter setOnLighterViewClickListener(OnLighterViewClickListener listener) {
        this.clickListener = listener;
        return this;
    }

    public Lighter addHighlight(LighterParameter... parameters) {
        highlights.add(Arrays.asList(parameters));
        return this;
    }

    /**
     * Shows the first step (again from the first if already showing).
     */
    public void show() {
        // With no steps, or an activity that is closing, nothing is added and the listener is not
        // told.
        if (highlights.isEmpty() || activity.isFinishing()) {
            return;
        }
        // A second show() keeps the overlay already added and only goes back to the first step.
        // The decor view spans the whole window, status bar included, which is why the close
        // layout is pushed down by the status bar height.
        if (overlay == null) {
            overlay = new LighterView(activity);
            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            decor.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        index = 0;
        showCurrent();
    }

    /**
     * Goes to the next step; after the last one the guide goes away.
     */
    public void next() {
        // Before show() or after dismiss() there is no overlay, so a stray call does nothing.
        if (overlay == null) {
            return;
        }
        index++;
        if (index >= highlights.size()) {
            dismiss();
        } else {
            showCurrent();
        }
    }

    public void dismiss() {
        if (overlay == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) overlay.getParent();
        if (parent != null) {
            parent.removeView(overlay);
        }
        overlay = null;
        index = -1;
        if (lighterListener != null) {
            lighterListener.onDismiss();
        }
    }

    private void showCurrent() {
        final List<LighterParameter> step = highlights.get(index);
        final LighterView view = overlay;
        // The holes need the targets' places on screen, so wait for all to be laid out.
        for (LighterParameter parameter : step) {
            View target = parameter.getHighlightedView();
            if (target != null && (target.getWidth() == 0 || view.getWidth() == 0)) {
                view.post(() -> {
                    // overlay is compared first, so that after dismiss() has set index to -1,
                    // highlights.get is never reached; the step check drops the retry once next()
                    // has moved on.
                    if (overlay == view && highlights.get(index) == step) {
                        showCurrent();
                    }
                });
                return;
            }
        }
        view.bind(step);
        if (lighterListener != null) {
            lighterListener.onShow(index);
        }
    }

    /**
     * A click listener, when set, takes every click and nothing else happens here; without one,
     * the close view ends the guide and any other view moves on a step.
     */
    private void reportClick(View v) {
        if (clickListener != null) {
            clickListener.onClick(v);
        } else if (v.getId() == R.id.view_close) {
            dismiss();
        } else {
            next();
        }
    }

    /**
     * The dim layer with the holes, the tips and the close layout.
     */
    private class LighterView extends FrameLayout {
        private final Paint dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * Rebuilt by bind for each step, with one hole per parameter and one view per tip layout;
         * the close layout is not in tipViews, so it stays across steps.
         */
        private final List<Hole> holes = new ArrayList<>();
        private final List<View> tipViews = new ArrayList<>();

        LighterView(Context context) {
            super(context);
            setWillNotDraw(false);
            // The hole is cut out of the view's own layer.
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            dimPaint.setColor(DIM_COLOR);
            holePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            setClickable(true);
            // The close layout is inflated once per overlay, in the top end corner, 16 dp in from
            // the edges and below the status bar.
            if (closeLayoutId != 0) {
                View close = LayoutInflater.from(context).inflate(closeLayoutId, this, false);
                LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                        Gravity.TOP | Gravity.END);
                int margin = dp(16);
                lp.setMargins(margin, margin + statusBarHeight(), margin, margin);
                addView(close, lp);
                View closeButton = close.findViewById(R.id.view_close);
                (closeButton != null ? closeButton : close).setOnClickListener(v -> {
                    if (v.getId() != R.id.view_close) {
                        // A close layout without the id: its root stands for the close button.
                        v.setId(R.id.view_close);
                    }
                    reportClick(v);
                });
            }
        }

        void bind(List<LighterParameter> step) {
            // The previous step's tips are removed and its holes dropped before the new ones are
            // made, so highlights never pile up across steps.
            for (View tipView : tipViews) {
                removeView(tipView);
            }
            tipViews.clear();
            holes.clear();
            for (LighterParameter parameter : step) {
                bindOne(parameter);
            }
            invalidate();
        }

        private void bindOne(LighterParameter parameter) {
            Hole hole = new Hole(parameter.getLighterShape());
            View target = parameter.getHighlightedView();
            if (target != null) {
                // Both positions are in window coordinates, so their difference is the target's
                // place inside the overlay. The offsets widen the hole on every side: a target at
                // (100, 300) sized 80 by 40, with offsets 10 and 5, gives the rect (90, 295, 190,
                // 345).
                int[] own = new int[2];
                int[] at = new int[2];
                getLocationInWindow(own);
                target.getLocationInWindow(at);
                float left = at[0] - own[0];
                float top = at[1] - own[1];
                hole.rect.set(left - parameter.getOffsetX(), top - parameter.getOffsetY(),
                        left + target.getWidth() + parameter.getOffsetX(),
                        top + target.getHeight() + parameter.getOffsetY());
            }
            // A null target leaves the rect empty, so no hole is drawn, but its tip is still
            // placed against that empty rect at the overlay's top left.
            holes.add(hole);
            if (parameter.getTipLayoutId() != 0) {
                View tipView = LayoutInflater.from(getContext()).inflate(parameter.getTipLayoutId(), this, false);
                TextView tip = tipView.findViewById(R.id.tv_tip);
                if (tip != null && tipText != null) {
                    tip.setText(tipText);
                }
                View nextButton = tipView.findViewById(R.id.btn_next);
                if (nextButton != null) {
                    nextButton.setOnClickListener(Lighter.this::reportClick);
                }
                // Index 0 puts the tip under the close layout in drawing order; children are drawn
                // after onDraw, so tips appear over the dim layer.
                addView(tipView, 0, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                tipViews.add(tipView);
                placeTip(tipView, hole.rect, parameter.getDirection());
            }
        }

        /**
         * Puts the tip beside its hole once the tip's size is known.
         */
        private void placeTip(View tip, RectF hole, int direction) {
            // Hidden until the post below has measured and moved it, so it never shows at its
            // unplaced position.
            tip.setVisibility(INVISIBLE);
            tip.post(() -> {
                // A later bind may have removed this tip before the post ran; in that case it is
                // left alone.
                if (!tipViews.contains(tip)) {
                    return;
                }
                float x;
                float y;
                // Placed flush against the hole's side; any direction other than LEFT, TOP and
                // RIGHT puts the tip below the hole, centred.
                switch (direction) {
                    case LighterParameter.LEFT:
                        x = hole.left - tip.getWidth();
                        y = hole.centerY() - tip.getHeight() / 2f;
                        break;
                    case LighterParameter.TOP:
                        x = hole.centerX() - tip.getWidth() / 2f;
                        y = hole.top - tip.getHeight();
                        break;
                    case LighterParameter.RIGHT:
                        x = hole.right;
                        y = hole.centerY() - tip.getHeight() / 2f;
                        break;
                    default:
                        x = hole.centerX() - tip.getWidth() / 2f;
                        y = hole.bottom;
                        break;
                }
                // Kept inside the screen.
                x = Math.max(0, Math.min(x, getWidth() - tip.getWidth()));
                // If the tip is wider or taller than the overlay, the outer max wins and the tip
                // sits at 0.
                y = Math.max(0, Math.min(y, getHeight() - tip.getHeight()));
                tip.setX(x);
                tip.setY(y);
                tip.setVisibility(VISIBLE);
            });
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The full dim rect is drawn first, then each non-empty hole erases it through the
            // CLEAR paint, rounded by the shape's radii and softened by its blur mask when it has
            // one.
            canvas.drawRect(0, 0, getWidth(), getHeight(), dimPaint);
            for (Hole hole : holes) {
                if (!hole.rect.isEmpty()) {
                    holePaint.setMaskFilter(hole.mask);
                    canvas.drawRoundRect(hole.rect, hole.rx, hole.ry, holePaint);
                }
            }
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Only the lifting finger acts, so one tap triggers one step. Without auto next, a tap
            // inside any hole reports the overlay itself, which calls next() when there is no
            // click listener.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (autoNext) {
                    next();
                } else {
                    for (Hole hole : holes) {
                        if (hole.rect.contains(event.getX(), event.getY())) {
                            reportClick(this);
                            break;
                        }
                    }
                }
            }
            // The screen under the guide gets no touches while it shows.
            return true;
        }

        private int statusBarHeight() {
            // Looked up by name among the platform's dimensions; 0 when there is none.
            int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
            return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
        }

        private int dp(float dp) {
            return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
        }
    }

    /**
     * One highlight's cut-out: its place in the overlay and how its shape draws it.
     */
    private static final class Hole {
        final RectF rect = new RectF();
        final float rx;
        final float ry;
        final BlurMaskFilter mask;

        /**
         * A null shape gives square corners and no blur; a blur radius of 0 or less also means no
         * mask.
         */
        Hole(RectShape shape) {
            rx = shape == null ? 0 : shape.getXRadius();
            ry = shape == null ? 0 : shape.getYRadius();
            mask = shape != null && shape.getBlurRadius() > 0
                    ? new BlurMaskFilter(shape.getBlurRadius(), BlurMaskFilter.Blur.NORMAL) : null;
        }
    }
}
