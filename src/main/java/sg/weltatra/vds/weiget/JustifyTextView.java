/*
 * A TextView that draws its own text, spreading each soft-wrapped line across the full view width
 * by adding equal space between characters. onDraw walks the layout's lines and draws the last
 * line, and lines ending in a newline, as they are. The remaining lines go to drawJustifiedLine,
 * which draws them character by character. A line that opens with two spaces keeps them as an
 * indent before the spread starts.
 */
package sg.weltatra.vds.weiget;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

public class JustifyTextView extends TextView {

    private TextPaint paint;

    private int baselineY = 0;
    private int viewWidth;

    public JustifyTextView(Context context) {
        super(context);
        initPaint();
    }

    public JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public JustifyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        // Reuses the TextView's own paint, so size and typeface follow the view; the colour is
        // copied once, here.
        paint = getPaint();
        paint.setColor(getCurrentTextColor()); // Set the text color
        paint.drawableState = getDrawableState();
    }

    /**
     * Needs more than 3 characters, so whatever is left after the two-space skip is never
     * empty.
     */
    private boolean hasIndent(String line) {
        return line.length() > 3 && line.charAt(0) == ' ' && line.charAt(1) == ' ';

    }

    /**
     * lineWidth is the natural width of the whole line, indent included; the leftover viewWidth -
     * lineWidth is split over the gaps between characters.
     */
    private void drawJustifiedLine(Canvas canvas, String line, float lineWidth) {
        float x = 0;
        float spaceWidth;
        float drawLineWidth = lineWidth;
        String currentLine = line;

        // When the line starts with two spaces and has more than 3 characters, the two spaces are
        // drawn, and justification starts after the first two characters.
        if (hasIndent(line)) {
            // Add indentation at the beginning of the line
            canvas.drawText("  ", x, baselineY, paint);
            x += StaticLayout.getDesiredWidth("  ", paint);

            currentLine = line.substring(2);

        }

        // e.g. viewWidth 300, lineWidth 260 and 5 characters give 40 / 4 = 10 extra pixels after
        // every character except the last.
        spaceWidth = (viewWidth - drawLineWidth) / (currentLine.length() - 1);
        for (int i = 0; i < currentLine.length(); i++) {
            String currentCharacter = String.valueOf(currentLine.charAt(i));
            float cw = StaticLayout.getDesiredWidth(currentCharacter, paint);
            canvas.drawText(currentCharacter, x, baselineY, paint);
            x += cw + spaceWidth;
        }
    }

    /**
     * A line from the layout that does not end in a newline was broken by wrapping; an empty line
     * counts as not wrapped.
     */
    private boolean isWrappedLine(String line) {
        if (line.length() == 0) {
            return false;
        } else return line.charAt(line.length() - 1) != '\n';
    }

    /**
     * super.onDraw is not called, so this is the only drawing of the text; it starts at x = 0 with
     * the first baseline one text size down, and each following line sits one line height lower.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        baselineY = 0;
        viewWidth = getMeasuredWidth();
        baselineY += getTextSize();

        String text = getText().toString();
        Layout layout = getLayout();
        String line;
        int lineCount = layout.getLineCount();

        for (int i = 0; i < lineCount; i++) {
            int lineStart = layout.getLineStart(i);
            int lineEnd = layout.getLineEnd(i);
            line = text.substring(lineStart, lineEnd);

            // The last line is never stretched, even when it has no trailing newline.
            if (isWrappedLine(line)) {
                if (i == lineCount - 1) {
                    canvas.drawText(line, 0, baselineY, paint);
                } else {
                    drawJustifiedLine(canvas, line, StaticLayout.getDesiredWidth(text, lineStart, lineEnd, paint));
                }
            } else {
                canvas.drawText(line, 0, baselineY, paint);
            }
            baselineY += getLineHeight();
        }
    }
}
