package sg.weltatra.vds.weiget.guide.shape;

/**
 * The hole a highlight cuts into the guide's dim layer: a rectangle with rounded corners
 * (xRadius, yRadius, in px) whose edge is softened over blurRadius px (0 for a sharp edge).
 */
public class RectShape {
    private final float xRadius;
    private final float yRadius;
    private final float blurRadius;

    public RectShape(float xRadius, float yRadius, float blurRadius) {
        this.xRadius = xRadius;
        this.yRadius = yRadius;
        this.blurRadius = blurRadius;
    }

    public float getXRadius() {
        return xRadius;
    }

    public float getYRadius() {
        return yRadius;
    }

    public float getBlurRadius() {
        return blurRadius;
    }
}
