// Stand-in for Skeleton (com.ethanhua.skeleton), not served by any registry: a placeholder shown while a view loads.
package com.ethanhua.skeleton;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

/**
 * Puts the placeholder layout in the target view's place in its parent (same index, layout
 * params and id) with a light band sweeping over it, and puts the target back on hide.
 */
public class ViewSkeletonScreen implements SkeletonScreen {

    private final View target;
    private final int layoutId;
    private final int duration;
    private final int color;
    private final int angle;
    private ShimmerLayout placeholder;

    private ViewSkeletonScreen(Builder builder) {
        this.target = builder.view;
        this.layoutId = builder.layoutId;
        this.duration = builder.duration;
        this.color = ContextCompat.getColor(builder.view.getContext(), builder.colorRes);
        this.angle = builder.angle;
    }

    private void show() {
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent == null || layoutId == 0) {
            return;
        }
        int index = parent.indexOfChild(target);
        // Always shimmers: this Builder has no shimmer switch, unlike the library's, which can
        // show the layout without the band.
        placeholder = new ShimmerLayout(target.getContext(), color, angle, duration);
        LayoutInflater.from(target.getContext()).inflate(layoutId, placeholder, true);
        placeholder.setId(target.getId());
        ViewGroup.LayoutParams params = target.getLayoutParams();
        parent.removeViewAt(index);
        parent.addView(placeholder, index, params);
        placeholder.start();
    }

    @Override
    public void hide() {
        if (placeholder == null) {
            return;
        }
        placeholder.stop();
        ViewGroup parent = (ViewGroup) placeholder.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(placeholder);
            parent.removeViewAt(index);
            parent.addView(target, index, placeholder.getLayoutParams());
        }
        placeholder = null;
    }

    public static class Builder {
        private final View view;
        private int layoutId;
        private int duration = 1000;
        /**
         * The default band colour is white here, while the library defaults to its own shimmer
         * colour resource.
         */
        private int colorRes = android.R.color.white;
        private int angle = 20;

        Builder(View view) {
            this.view = view;
        }

        /**
         * The layout shown in the view's place.
         */
        public Builder load(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        /**
         * j, i, h, g and k are aliases of load, duration, color, angle and show; the library's
         * Builder has none of these names.
         */
        public Builder j(int layoutId) {
            return load(layoutId);
        }

        /**
         * One sweep of the light band, in milliseconds.
         */
        public Builder duration(int duration) {
            this.duration = duration;
            return this;
        }

        public Builder i(int duration) {
            return duration(duration);
        }

        /**
         * Colour resource of the light band.
         */
        public Builder color(int colorRes) {
            this.colorRes = colorRes;
            return this;
        }

        public Builder h(int colorRes) {
            return color(colorRes);
        }

        /**
         * Tilt of the light band in degrees.
         */
        public Builder angle(int angle) {
            this.angle = angle;
            return this;
        }

        public Builder g(int angle) {
            return angle(angle);
        }

        public ViewSkeletonScreen show() {
            ViewSkeletonScreen screen = new ViewSkeletonScreen(this);
            screen.show();
            return screen;
        }

        public ViewSkeletonScreen k() {
            return show();
        }
    }

    private static class ShimmerLayout extends FrameLayout {
        private final Paint paint = new Paint();
        private final int color;
        private final int angle;
        private final int duration;
        private ValueAnimator animator;
        private float progress;

        ShimmerLayout(Context context, int color, int angle, int duration) {
            super(context);
            this.color = color;
            this.angle = angle;
            this.duration = duration;
            setWillNotDraw(false);
        }

        void start() {
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(duration);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    progress = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.start();
        }

        void stop() {
            if (animator != null) {
                animator.cancel();
                animator = null;
            }
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            super.dispatchDraw(canvas);
            int w = getWidth();
            int h = getHeight();
            if (w == 0 || h == 0) {
                return;
            }
            float band = w / 3f;
            float x = -band + (w + band) * progress;
            paint.setShader(new LinearGradient(x, 0, x + band, 0,
                    new int[]{Color.TRANSPARENT, color, Color.TRANSPARENT}, null, Shader.TileMode.CLAMP));
            canvas.save();
            canvas.rotate(angle, w / 2f, h / 2f);
            canvas.drawRect(-w, -h, 2f * w, 2f * h, paint);
            canvas.restore();
        }

        @Override
        protected void onDetachedFromWindow() {
            stop();
            super.onDetachedFromWindow();
        }
    }
}
