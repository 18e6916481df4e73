package sg.weltatra.vds.weiget.guide.parameter;

import android.view.View;

import sg.weltatra.vds.weiget.guide.shape.RectShape;

/**
 * One highlight of the guide: the view to show through the dim layer, the hole's shape, how far
 * the hole reaches past the view (offsetX, offsetY in px), and the tip layout placed beside it on
 * the side given by direction (LEFT, TOP, RIGHT or BOTTOM).
 */
public class LighterParameter {
    public static final int LEFT = 0;
    public static final int TOP = 1;
    public static final int RIGHT = 2;
    public static final int BOTTOM = 3;

    private View highlightedView;
    private int tipLayoutId;
    private RectShape lighterShape;
    private float offsetX;
    private float offsetY;
    private int direction = BOTTOM;

    public View getHighlightedView() {
        return highlightedView;
    }

    public int getTipLayoutId() {
        return tipLayoutId;
    }

    public RectShape getLighterShape() {
        return lighterShape;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public int getDirection() {
        return direction;
    }

    public static class Builder {
        private final LighterParameter parameter = new LighterParameter();

        public Builder setHighlightedView(View view) {
            parameter.highlightedView = view;
            return this;
        }

        public Builder setTipLayoutId(int layoutId) {
            parameter.tipLayoutId = layoutId;
            return this;
        }

        public Builder setLighterShape(RectShape shape) {
            parameter.lighterShape = shape;
            return this;
        }

        public Builder setOffsetX(float offsetX) {
            parameter.offsetX = offsetX;
            return this;
        }

        public Builder setOffsetY(float offsetY) {
            parameter.offsetY = offsetY;
            return this;
        }

        public Builder setDirection(int direction) {
            parameter.direction = direction;
            return this;
        }

        public LighterParameter build() {
            return parameter;
        }
    }
}
