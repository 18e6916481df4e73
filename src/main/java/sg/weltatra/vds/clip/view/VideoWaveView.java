package sg.weltatra.vds.clip.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.OverScroller;

import androidx.annotation.Nullable;
import androidx.core.view.GestureDetectorCompat;

import com.blankj.utilcode.util.VibrateUtils;

import java.util.ArrayList;

import sg.weltatra.vds.R;
import sg.weltatra.vds.utils.TimeUtils;
import sg.weltatra.vds.utils.YLog;

/**
 * Audio waveform view, breakpoint positioning view.
 * <p/>
 * 音频波形视图,打点定位视图.
 */
public class VideoWaveView extends BaseView implements GestureDetector.OnGestureListener, Runnable {
    private DrawWaveListener drawWaveListener;
    //Wave color
    //波形颜色
    private int waveColor = Color.rgb(211, 209, 210);
    //Background color
    //背景颜色
    private int backgroundColor = Color.BLACK;
    //Track color
    //轨道颜色
    private final int trackColor = Color.rgb(24, 24, 24);

    //Top distance
    //顶部距离
    private final int topMargin = dipToPx(10.0f);
    //Bottom distance
    //底部距离
    private final int bottomMargin = dipToPx(44.0f);

    //Baseline position
    //基线位置
    private int centerY = 1;
    //Sample amplitude coefficient
    //采样振幅系数
    private int amplitudeDivisor = 1;
    //Viewable width (pixels)
    //可视区宽度(像素)
    private int viewWidth;
    //Viewable height (pixels)
    //可视区高度(像素)
    private int viewHeight;
    //Cursor location (pixels)
    //光标所在位置(像素)
    private float cursorX = 0;
    //Short time half width string
    //短时间半宽字符串
    private float shortTimeHalfWidth;
    //Long time half width string
    //长时间半宽字符串
    private float longTimeHalfWidth;
    //Paint object
    //画笔对象
    private Paint wavePaint;
    private Paint markerPaint;
    private Paint textPaint;
    //Zoom ratio
    //缩放比例
    private float scaleRatio = 1f;
    //Available zoom ratios
    //可选缩放比例
    private final float[] scaleRatios = {0.01f, 0.1f, 0.5f, 1f, 2f, 3f};

    //Base scale (pixels per millisecond)
    //基础缩放比例(每毫秒像素数)
    private final float baseMsPerPixel = dipToPx(10f) / 1000f;
    //Zoom ratio (pixels per millisecond)
    //缩放比例(每毫秒像素数)
    private float msPerPixel = baseMsPerPixel * scaleRatio;
    //Waveform drawing step (milliseconds)
    //波形绘制步长(毫秒)
    private int tickStep = 1;
    //Viewable start time (offset time, in milliseconds)
    //可视区开始时间(偏移时间,毫秒)
    private long viewStartTime = 0;
    //Current point offset time (milliseconds)
    //当前点偏移时间(毫秒)
    private long currentTime = 0;
    //Total duration (milliseconds)
    //总时长(毫秒)
    private long totalDuration = 0;
    //Sampling interval (in milliseconds, 1 without sampling, 2, sampled every other sample, 3 samples every 2 samples, and so on)
    //采样间隔（毫秒,1为不采样,2每2取1,3每3取1,4每4取1,依次类推)
    private int sampleInterval = 1;
    //Time the view may scroll past the left edge (milliseconds)
    //左侧超出的时间长度（毫秒）
    private long overscrollLeft = 0;
    //Maximum viewable start time
    //最大可视开始时间
    private long maxViewStartTime;
    //Viewable time length (milliseconds)
    //可视区时间长度（毫秒）
    private long visibleDuration;


    private boolean isDraggingStart;
    private boolean isDraggingEnd;
    private boolean isDraggingCursor;
    //Segment starting time(Millisecond)
    //片段开始时间(毫秒)
    private long clipStartTime = 0;
    //End time of segment(Millisecond)
    //片段结束时间(毫秒)
    private long clipEndTime = 0;
    //Whether the handle buttons are drawn inside the clip
    //按钮是否绘制在片段内侧
    private boolean handlesFlipped = false;

    //Clip the rectangular area of the starting point (click zone)
    //片段起点的矩形区域（点击区域）
    private final RectF startHandleRect = new RectF();
    //Fragment endpoint rectangular area (click area)
    //片段终点的矩形区域（点击区域）
    private final RectF endHandleRect = new RectF();

    //PCM wave value collection
    // PCM波数值集合
    private final ArrayList<Short> samples = new ArrayList<>();
    private GestureDetectorCompat gestureDetector;
    private OverScroller scroller;
    private int lastFlingX = 0;
    private MotionEvent lastMotionEvent;

    public VideoWaveView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.VideoWaveView);
        waveColor = ta.getColor(3, waveColor);
        backgroundColor = ta.getColor(0, Color.BLACK);
        ta.recycle();

        // Paints are built after the colours are read, because wavePaint takes waveColor when it
        // is created.
        initPaints(context);
    }

    /**
     * Clamps clipEndTime and reports each limit to the listener, false when the value hit it. The
     * listener must already be set.
     */
    private void clampClipEnd() {
        if (clipEndTime >= totalDuration) {
            clipEndTime = totalDuration;
            drawWaveListener.onSegmentSelected(4, false);
        } else if (totalDuration - clipEndTime < 100) {
            clipEndTime = totalDuration;
            // An end within 100 ms of the total counts as the end. After snapping, the recursive
            // call takes the first branch, reports the end as reached and checks the minimum
            // length, so this call returns.
            clampClipEnd();
            return;
        } else {
            drawWaveListener.onSegmentSelected(4, true);
        }
        // The clip is kept at least 1000 ms long. This is checked last, so it takes precedence
        // over the total-duration limit.
        if (clipEndTime <= clipStartTime + 1000) {
            clipEndTime = clipStartTime + 1000;
            drawWaveListener.onSegmentSelected(3, false);
            drawWaveListener.onSegmentSelected(2, false);
        } else {
            drawWaveListener.onSegmentSelected(3, true);
            drawWaveListener.onSegmentSelected(2, true);
        }
    }

    /**
     * Clamps clipStartTime to 0 and to 1000 ms before the end, sending false for a flag when its
     * limit was hit and true otherwise.
     */
    private void clampClipStart() {
        if (clipStartTime <= 0) {
            clipStartTime = 0;
            YLog.debug("checkClipStartTime");
            drawWaveListener.onSegmentSelected(1, false);
        } else {
            drawWaveListener.onSegmentSelected(1, true);
        }
        // Checked after the zero limit, so the 1000 ms minimum length takes precedence over it.
        if (clipStartTime >= clipEndTime - 1000) {
            clipStartTime = clipEndTime - 1000;
            drawWaveListener.onSegmentSelected(2, false);
            drawWaveListener.onSegmentSelected(3, false);
        } else {
            drawWaveListener.onSegmentSelected(2, true);
            drawWaveListener.onSegmentSelected(3, true);
        }

    }

    private void scrollByPixels(float dragPixel, boolean notify) {
        if (dragPixel == 0F) {
            return;
        }
        viewStartTime = (long) (viewStartTime + dragPixel / msPerPixel);
        // Keeps viewStartTime within [-overscrollLeft, maxViewStartTime]. Positive pixels move
        // toward later times. Hitting the right edge returns without redrawing, and the left edge
        // redraws only when notify is set.
        if (viewStartTime > -overscrollLeft && maxViewStartTime >= 0) {
            if (viewStartTime >= maxViewStartTime) {
                viewStartTime = maxViewStartTime;
                return;
            }
        } else {
            viewStartTime = -overscrollLeft;
            if (!notify) {
                return;
            }
        }
        invalidate();
    }

    /**
     * Draw the interface drag button
     * <p/>
     * 绘制界面拖动按钮
     */

    private void drawHandles(Canvas canvas) {
        float top = viewHeight - dipToPx(12f);
        float radius = dipToPx(12f);
        markerPaint.setStrokeWidth(dipToPx(2f));
        markerPaint.setColor(Color.rgb(241, 69, 73));

        float start = (clipStartTime - viewStartTime) * msPerPixel;
        float end = (clipEndTime - viewStartTime) * msPerPixel;
        if ((end - start) >= (radius * 5f)) {
            // Clips at least 5 radii wide get both handles inside: the start handle to the right
            // of its line, the end handle to the left. Narrower clips get them outside so they do
            // not overlap.
            handlesFlipped = true;
        } else {
            handlesFlipped = false;
        }
        // Hit rectangles are 2 radii wide and reach the bottom of the view. They are refreshed
        // only here, and emptied when the line is off screen so onDown cannot hit a stale handle.
        if (start > 0 && start < viewWidth) {
            //Draw the start point line
            // 绘制起点线
            canvas.drawLine(start, topMargin, start, viewHeight, markerPaint);
            //Keep to the right
            //保持向右
            if (handlesFlipped) {
                //Draw the start point button
                //绘制起点按钮
                canvas.drawCircle(start + radius, top, radius, markerPaint);
                canvas.drawRect(start, top - radius, start + radius, viewHeight, markerPaint);
                markerPaint.setColor(Color.rgb(255, 255, 255));
                canvas.drawLine(start + radius, top, start + radius / 2f, top - radius / 2f, markerPaint);
                canvas.drawLine(start + radius, top, start + radius / 2f, top + radius / 2f, markerPaint);
                //Calculate the area of the start point button
                //计算起点按钮的区域
                startHandleRect.set(start, top - radius, start + 2 * radius, viewHeight);
            }
            //Keep to the left
            //保持向左
            else {
                //Draw the start point button
                //绘制起点按钮
                canvas.drawCircle(start - radius, top, radius, markerPaint);
                canvas.drawRect(start, top - radius, start - radius, viewHeight, markerPaint);
                markerPaint.setColor(Color.rgb(255, 255, 255));
                canvas.drawLine(start - radius, top, start - radius / 2f, top - radius / 2f, markerPaint);
                canvas.drawLine(start - radius, top, start - radius / 2f, top + radius / 2f, markerPaint);
                //Calculate the area of the start point button
                //计算起点按钮的区域
                startHandleRect.set(start - 2 * radius, top - radius, start, viewHeight);
            }
        } else {
            startHandleRect.set(0, 0, 0, 0);
        }
        //Highlight the area earlier than the start point
        //高亮显示比起点早的区域
        if (start > 0) {
            markerPaint.setColor(Color.argb(150, 0, 0, 0));
            // Stops 1 dp short of the line so the dim overlay does not cover it.
            canvas.drawRect(0, topMargin, start - dipToPx(1f), viewHeight - bottomMargin, markerPaint);
        }


        //Draw the end point
        // 绘制终点
        markerPaint.setColor(Color.rgb(241, 69, 73));
        if (end > 0 && end < viewWidth) {
            //Draw terminal lines
            //绘制终点线
            canvas.drawLine(end, topMargin, end, viewHeight, markerPaint);
            //Keep to the right
            //保持向右
            if (!handlesFlipped) {
                //Draw the end point button
                //绘制终点按钮
                canvas.drawCircle(end + radius, top, radius, markerPaint);
                canvas.drawRect(end, top - radius, end + radius, viewHeight, markerPaint);
                markerPaint.setColor(Color.rgb(255, 255, 255));
                canvas.drawLine(end + radius, top, end + radius / 2f, top - radius / 2f, markerPaint);
                canvas.drawLine(end + radius, top, end + radius / 2f, top + radius / 2f, markerPaint);
                //Calculate the area of the end point button
                //计算终点按钮的区域
                endHandleRect.set(end, top - radius, end + 2 * radius, viewHeight);
            }
            //Keep to the left
            //保持向左
            else {
                //Draw the end point button
                //绘制终点按钮
                canvas.drawCircle(end - radius, top, radius, markerPaint);
                canvas.drawRect(end, top - radius, end - radius, viewHeight, markerPaint);

                markerPaint.setColor(Color.rgb(255, 255, 255));
                canvas.drawLine(end - radius, top, end - radius / 2f, top - radius / 2f, markerPaint);
                canvas.drawLine(end - radius, top, end - radius / 2f, top + radius / 2f, markerPaint);
                //Calculate the area of the end point button
                //计算终点按钮的区域
                endHandleRect.set(end - 2 * radius, top - radius, end, viewHeight);
            }
        } else {
            endHandleRect.set(0, 0, 0, 0);
        }
        //Highlight the area later than the end point
        //高亮显示比终点晚的区域
        if (end < viewWidth) {
            markerPaint.setColor(Color.argb(150, 0, 0, 0));
            canvas.drawRect(end + dipToPx(1f), topMargin, viewWidth, viewHeight - bottomMargin, markerPaint);
        }
    }

    //Time ruler
    // 时间标尺
    private void drawTimeRuler(Canvas canvas, long endTime) {
        final int baseline = viewHeight - bottomMargin;
        //Time between ruler labels
        // 标尺标签的时间间隔
        int unit;
        // Exact float comparison works because scaleRatio only takes its initial 1f or values
        // copied from scaleRatios. Any other value leaves the ruler blank.
        if (scaleRatio == 3f || scaleRatio == 2f) {
            unit = 5000;
        } else if (scaleRatio == 1f || scaleRatio == 0.5f) {
            unit = 10000;
        } else if (scaleRatio == 0.1f) {
            unit = 100000;
        } else if (scaleRatio == 0.01f) {
            unit = 1000000;
        } else {
            return;
        }
        // Tick marks sit halfway between labels.
        float millisecondPixel = unit / 2f * msPerPixel; //Half a label interval in pixels 半个标签间隔的像素数
        // Starts at the label at or before viewStartTime. Java's % keeps the sign, so a negative
        // start rounds toward zero: viewStartTime -2600 with unit 5000 gives a first label at 0.
        for (long time = viewStartTime - (viewStartTime % unit); time < endTime; time += unit) {
            float offset = (time - viewStartTime) * msPerPixel;
            //Skip negative times
            //跳过负数时间
            if (time >= 0) {
                // Labels are centred on their time. From one hour on, the half-width measured from
                // "0:00:00" is used instead of the one from "00:00".
                float baseOffset = offset - (time < 3600000 ? shortTimeHalfWidth : longTimeHalfWidth);
                canvas.drawText(TimeUtils.formatMillisAsClock(time), baseOffset, baseline - dipToPx(15f), textPaint);
                canvas.drawLine(offset + millisecondPixel, baseline - dipToPx(16f), offset + millisecondPixel, baseline - dipToPx(20f), textPaint);
            }
        }
    }

    //Draw a flag (calibration line)
    // 绘制标记线(校准线)
    private void drawCursor(Canvas canvas) {
        markerPaint.setColor(Color.rgb(255, 255, 255));
        markerPaint.setStrokeWidth(dipToPx(1.5f));
        markerPaint.setTextSize(spToPx(12f));
        //Draw a marker line
        // 绘制标记线
        cursorX = (currentTime - viewStartTime) * msPerPixel;

        if (cursorX > 0 && cursorX < viewWidth) {
            canvas.drawLine(cursorX, topMargin, cursorX, viewHeight - bottomMargin, markerPaint);

            float radius = dipToPx(2f);
            canvas.drawCircle(cursorX, topMargin, radius, markerPaint);
            canvas.drawCircle(cursorX, viewHeight - bottomMargin, radius, markerPaint);
            //Draw short or long time
            //绘制短或长时间
            String timeStr = TimeUtils.formatMillisAsClock(currentTime);
            float baseOffset = cursorX - (currentTime < 3600000 ? shortTimeHalfWidth : longTimeHalfWidth);
            canvas.drawText(timeStr, baseOffset, viewHeight - bottomMargin + dipToPx(15f), markerPaint);
        }
    }

    //Draw a waveform
    // 绘制波形
    private void drawWaveform(Canvas canvas, long endTime) {
        // Each stored sample covers sampleInterval ms, so this is the span the samples cover. time
        // < origin keeps time / sampleInterval a valid index.
        int origin = samples.size() * sampleInterval;
        //Draw basic waveforms
        // 绘制基本波形
        for (long time = viewStartTime; time < endTime; time++) {
            //Only draw every tickStep milliseconds
            // 每tickStep毫秒绘制一次
            if (time % tickStep != 0) {
                continue;
            }
            float offset = (time - viewStartTime) * msPerPixel;
            //Within the sample range
            //在采样范围之内
            if (time > 0 && time < origin) {
                //Current sample value (short)
                //当前采样值(short)
                Short value = samples.get((int) (time / sampleInterval));
                if (value == null) {
                    continue;
                }
                //Upper end of the wave line
                //波形线的上端
                short upper = (short) (centerY - value / amplitudeDivisor);
                //Lower end of the wave line
                //波形线的下端
                short lower = (short) (centerY + (value / amplitudeDivisor));

                //If the upper and lower ends coincide, spread them by one pixel each
                // 如果上下端重合，则各自扩展一个像素
                if (upper == lower) {
                    upper--;
                    lower++;
                }
                //Draw waves (upper and lower parts)
                //绘制波形(上下部分)
                canvas.drawLine(offset, centerY, offset, upper, wavePaint);
                canvas.drawLine(offset, centerY, offset, lower, wavePaint);
            }
        }
    }

    private void initPaints(Context context) {
        wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        wavePaint.setColor(waveColor);
        wavePaint.setStrokeWidth(dipToPx(1f));
        wavePaint.setStyle(Paint.Style.FILL);

        markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        markerPaint.setStyle(Paint.Style.FILL);
        markerPaint.setStrokeWidth(dipToPx(2f));

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(spToPx(12f));
        textPaint.setStrokeWidth(dipToPx(0.5f));
        textPaint.setColor(Color.rgb(116, 116, 116));

        shortTimeHalfWidth = textPaint.measureText("00:00") * 0.5f;
        longTimeHalfWidth = textPaint.measureText("0:00:00") * 0.5f;
        scroller = new OverScroller(context);

        // The scroller must exist before this call, because updateScale stops it.
        updateScale();
    }

    private void updateViewport() {
        // Despite its name this is pixels per millisecond, and pixels divided by it give
        // milliseconds. At scale 1 it is 10 dp per 1000 ms.
        msPerPixel = baseMsPerPixel * scaleRatio;
        float dragPixel = dipToPx(26f) * 1f;
        // This is the time covered by 26 dp, so time 0 sits 26 dp in from the left edge with room
        // for the start handle. At scale 1: 26 dp / (10 dp per 1000 ms) = 2600 ms; at scale 0.1 it
        // is 26000 ms.
        overscrollLeft = (long) (dragPixel / msPerPixel);

        visibleDuration = (long) (viewWidth * 1f / msPerPixel);
        // The same margin is allowed past the end. This goes negative when the whole track plus
        // margin fits on screen, and scrollByPixels and setCurrentTime then pin the view to the
        // left edge.
        maxViewStartTime = totalDuration - visibleDuration + overscrollLeft;
    }

    //Modify the indexD value according to the proportional value
    // 根据比例值修改索引D值
    private void updateScale() {
        stopScroll();
        updateViewport();
        //Cursor position
        // 游标位置
        viewStartTime = (long) (currentTime - (cursorX / msPerPixel));
        // Waveform lines are drawn every tickStep ms: 10 at scale 1 and above, 100 at 0.5 and 1000
        // at 0.1.
        if (scaleRatio >= 1) {
            tickStep = 10;
        } else if (scaleRatio * 10 >= 5) {
            tickStep = 100;
        } else if (scaleRatio * 10 >= 1) {
            tickStep = 1000;
        } else if (scaleRatio * 100 >= 1) {
            tickStep = 10000;
        }
        log("mScaleRatio = " + scaleRatio + "  indexD = " + tickStep);
    }

    private void stopScroll() {
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
    }

    /*Interface function*/

    public long getClipDur() {
        return clipEndTime - clipStartTime;
    }

    public long getClipEndTime() {
        return clipEndTime;
    }

    public long getClipStartTime() {
        return clipStartTime;
    }

    GestureDetectorCompat getGestureDetectorCompat() {
        if (gestureDetector == null) {
            gestureDetector = new GestureDetectorCompat(getContext(), this);
        }
        return gestureDetector;
    }

    /**
     * Leap to the far left and far right
     * <p/>
     * 飞跃到最左侧，最右侧
     *
     * @param left left(otherwise right) 左侧（否则右侧）
     */
    public void scrollToEdge(boolean left) {
        //Go to the far left
        //去到最左侧
        if (left) {
            viewStartTime = -overscrollLeft;
        }
        //Go to the far right
        // 去到最右侧
        else {
            viewStartTime = maxViewStartTime;
        }
        // Stops any running fling, which would otherwise keep moving the view away from the edge.
        stopScroll();
        postInvalidate();
    }

    /**
     * The listener must be set first, because the clamps and the final calls notify it.
     */
    public void setWaveData(ArrayList<Short> pcmArr, long durationMilli,
                            Short maxShort, int compressionFactor) {
        samples.clear();
        samples.addAll(pcmArr);
        totalDuration = durationMilli;
        sampleInterval = compressionFactor;
        viewStartTime = -overscrollLeft;
        // The clip end below comes from visibleDuration as last computed by updateViewport, so it
        // depends on the width the view had then. If that is 0, clampClipEnd raises the end to
        // 1000 ms.
        clipStartTime = 0;
        //The initial clip covers 3/4 of the visible area
        //初始片段为可视区域的3/4
        clipEndTime = (long) (visibleDuration * 0.75f);
        //Constrain the finishing coordinates
        // 约束完成坐标
        clampClipEnd();
        //Constrain the starting coordinates
        // 约束起始坐标
        clampClipStart();
        //Compute the amplitude divisor so the peak fits in half the height
        //算出振幅系数，使峰值适合半高
        int s = (int) ((maxShort * 1.5f) / centerY);
        // The divisor fits maxShort into two thirds of centerY as set by the last onMeasure. For
        // example, maxShort 30000 with centerY 150 gives 300, and the peak is drawn 100 px tall.
        // The divisor only ever grows, so quieter data keeps an earlier, larger divisor.
        if (s > amplitudeDivisor) {
            amplitudeDivisor = (s == 0 ? 1 : s);
        }
        // Reports the clamped bounds, not the computed ones.
        drawWaveListener.onCursorMoved(clipStartTime);
        drawWaveListener.onPositionSet(clipEndTime);
        postInvalidate();
    }

    /*region 手势操作*/
    @Override
    public boolean onDown(MotionEvent event) {
        stopScroll();
        float posX = event.getX();
        float posY = event.getY();

        lastMotionEvent = null;
        //Set to initial state~Here is the default
        //设置为初始状态～这里为默认
        isDraggingStart = false;
        isDraggingEnd = false;
        isDraggingCursor = false;
        //If the start point button was touched
        //如果点击了起点按钮
        if (startHandleRect.contains(posX, posY)) {
            isDraggingStart = true;
            //Make the phone vibrate
            //使手机震动
            VibrateUtils.vibrate(50);
            return true;
        }
        //If the end point button was touched
        //如果点击了终点按钮
        else if (endHandleRect.contains(posX, posY)) {
            isDraggingEnd = true;
            //Make the phone vibrate
            //使手机震动
            VibrateUtils.vibrate(50);
            return true;
        }
        //在游标附近点击
        else {
            // The cursor grab zone is 30 dp either side of the last drawn cursor, at any height.
            // Handles are tested first and win where the two overlap.
            if (posX > (cursorX - dipToPx(30f)) && posX < (cursorX + dipToPx(30f))) {
                isDraggingCursor = true;
                VibrateUtils.vibrate(50);
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewWidth == 0 || viewHeight == 0) {
            return;
        }
        // Recomputed every frame so a changed width or scale applies before drawing.
        updateViewport();

        //Clear the canvas
        //清除画布
        canvas.drawColor(backgroundColor);


        //Draw the track
        // 绘制轨道
        markerPaint.setColor(trackColor);
        //Draw the top track
        // 绘制顶部轨道
        canvas.drawRect(0, 0, viewWidth, topMargin, markerPaint);
        //Draw the bottom track
        // 绘制底部轨道
        canvas.drawRect(0, viewHeight - bottomMargin, viewWidth, viewHeight, markerPaint);

        long endTime = viewStartTime + visibleDuration;
        if (endTime >= totalDuration) {
            endTime = totalDuration;
        }
        drawTimeRuler(canvas, endTime);
        // Without samples only the tracks and ruler are drawn, and cursorX and the hit rectangles
        // keep their old values.
        if (samples.size() == 0) {
            return;
        }

        //Draw waves
        // 绘制波形
        drawWaveform(canvas, endTime);

        //Draw markup lines
        //绘制标记线
        drawCursor(canvas);

        //Draw the button
        // 绘制按钮
        drawHandles(canvas);

        // The first argument is false at the left edge and the second false at the right edge.
        // Both are false when maxViewStartTime is negative, since the view is then pinned left.
        if (viewStartTime == -overscrollLeft) {//at left
            drawWaveListener.onDragStateChanged(false, true);
            if (maxViewStartTime < 0) {
                drawWaveListener.onDragStateChanged(false, false);
            }
        } else if (viewStartTime == maxViewStartTime) {//at right
            drawWaveListener.onDragStateChanged(true, false);
        } else {//own the drag space
            drawWaveListener.onDragStateChanged(true, true);
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        lastFlingX = 0;
        // Flings are ignored while a handle or the cursor is being dragged.
        if (isDraggingStart || isDraggingEnd || isDraggingCursor) {
            return false;
        }
        // Only differences between successive scroller positions are used (see run), so the
        // ±1000000 bounds just keep the fling from being cut short.
        scroller.fling(getScrollX(), 0, (int) velocityX, 0,
                -1000000, 1000000, 0, 0);
        postOnAnimation(this);
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        log("onLongPress  bSelectClipStart " + isDraggingStart);
        // Storing the press event turns on the manual move handling in onTouchEvent for whichever
        // drag flag onDown set.
        lastMotionEvent = e;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Half the height of the band between the margins. It is both the wave baseline and the
        // largest drawable amplitude.
        centerY = (viewHeight - bottomMargin - topMargin) / 2;
        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Multi-finger moves are not handled.
        if (e2.getPointerCount() > 1) {
            return false;
        }
        //Notify the listener
        // 通知监听器
        drawWaveListener.onWaveReleased();
        if (isDraggingStart) {
            // distanceX is old minus new, so its negation is the finger's movement, and dragging
            // right moves the point later.
            long newClipStartTime = (long) (clipStartTime + (-distanceX) / msPerPixel);
            clipStartTime = newClipStartTime;
            clampClipStart();
            drawWaveListener.onCursorMoved(clipStartTime);
            invalidate();
            return true;
        } else if (isDraggingEnd) {
            clipEndTime = (long) (clipEndTime + (-distanceX) / msPerPixel);
            clampClipEnd();
            drawWaveListener.onPositionSet(clipEndTime);
            invalidate();
            return true;
        } else if (isDraggingCursor) {
            currentTime = (long) (currentTime + (-distanceX) / msPerPixel);
            // The cursor is kept inside the clip.
            if (currentTime >= clipEndTime) {
                currentTime = clipEndTime;
            } else if (currentTime <= clipStartTime) {
                currentTime = clipStartTime;
            }
            drawWaveListener.onWaveTapped(currentTime, true);
            invalidate();
            return true;
        } else {
            // Plain drags pan the view. A positive distanceX (finger moving left) shows later
            // times.
            scrollByPixels(distanceX, true);
            return true;
        }
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        float focusX = e.getX();
        //Click in the clip area
        // 在片段区域点击
        if (focusX > ((clipStartTime - viewStartTime) * msPerPixel) && focusX < ((clipEndTime - viewStartTime) * msPerPixel)) {
            //Move the current time to the tapped point
            //将当前时间移到点击的位置
            currentTime = (long) ((focusX / msPerPixel) + viewStartTime);
            drawWaveListener.onWaveTapped(currentTime, true);
            postInvalidate();
            return true;
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        getGestureDetectorCompat().onTouchEvent(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // After a handle drag, the cursor is pulled back inside the clip and the listener
                // is told.
                if (isDraggingStart || isDraggingEnd) {
                    //If the current time is outside the clip, move it back in
                    // 如果当前时间超出片段范围，则将其移回
                    if (currentTime < clipStartTime) {
                        currentTime = clipStartTime;
                        drawWaveListener.onWaveTapped(currentTime, true);
                        postInvalidate();
                    } else if (currentTime > clipEndTime) {
                        currentTime = clipEndTime;
                        drawWaveListener.onWaveTapped(currentTime, true);
                        postInvalidate();
                    }
                }
                lastMotionEvent = null;
                isDraggingStart = false;
                isDraggingEnd = false;
                isDraggingCursor = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastMotionEvent != null && (isDraggingStart || isDraggingEnd || isDraggingCursor)) {
                    float disX = lastMotionEvent.getX() - event.getX();
                    float disY = lastMotionEvent.getY() - event.getY();
                    // GestureDetector stops reporting scrolls once a long press has fired. This
                    // replays each move as a scroll, with distances taken the same way, as old
                    // position minus new.
                    onScroll(lastMotionEvent, event, disX, disY);
                    // The framework reuses the delivered event after dispatch, so a copy is kept
                    // as the reference for the next move.
                    lastMotionEvent = MotionEvent.obtain(event);
                }
                break;
            default:
                break;
        }
        //If you don't return true, you won't receive subsequent events
        //如果不返回true ，那么就不会收到后续事件
        return true;
    }

    public void ensureCursorVisible() {
        if (cursorX < 0 || cursorX > viewWidth) {
            // Centres the cursor when its last drawn position was off screen. viewStartTime is not
            // clamped here.
            viewStartTime = (long) (currentTime - (viewWidth / 2f) / msPerPixel);
            invalidate();
        }
    }

    /**
     * @param zoomIn zoom in or out 是否放大
     * @return 是否还可以继续缩放
     */
    public boolean zoom(boolean zoomIn) {
        int index = 0;
        // Finds the first ratio not below the current one, which is the current ratio's own index.
        while (index < scaleRatios.length && scaleRatio > scaleRatios[index]) {
            index++;
        }
        index = zoomIn ? index + 1 : index - 1;
        //在范围之内
        if (index > -1 && index < scaleRatios.length) {
            scaleRatio = scaleRatios[index];
            // updateScale can leave viewStartTime outside its limits. The 1 px scroll below clamps
            // it again.
            updateScale();
            invalidate();
            //缩放后移动一个像素单位，以约束可视区域
            scrollByPixels(-1F, false);
            postInvalidateDelayed(50);
            //已达到边界，则返回false
            return index != 0 && index != scaleRatios.length - 1;
        } else {
            return false;
        }
    }

    @Override
    public void run() {
        if (scroller.computeScrollOffset()) {
            int currVelocityX = scroller.getCurrX();
            // Turns the fling into incremental moves. The sign is flipped to match onScroll's
            // old-minus-new distances.
            int disX = currVelocityX - lastFlingX;
            scrollByPixels((-disX), true);
            lastFlingX = currVelocityX;
            postOnAnimation(this);
        } else {
            lastFlingX = 0;
        }
    }

    public void setClipEndTime(long clipEndTime) {
        this.clipEndTime = clipEndTime;
        clampClipEnd();
        // Keeps the cursor inside the new clip.
        if (currentTime > this.clipEndTime) {
            currentTime = this.clipEndTime;
            drawWaveListener.onWaveTapped(currentTime, true);
        }
        drawWaveListener.onPositionSet(this.clipEndTime);
        invalidate();
    }

    public void setClipStartTime(long clipStartTime) {
        this.clipStartTime = clipStartTime;
        clampClipStart();
        if (currentTime < this.clipStartTime) {
            currentTime = this.clipStartTime;
            drawWaveListener.onWaveTapped(currentTime, true);
        }
        drawWaveListener.onCursorMoved(this.clipStartTime);
        invalidate();
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
        //Cursor position
        // 游标位置
        viewStartTime = (long) (currentTime - (cursorX / msPerPixel));
        // Same limits as scrollByPixels.
        if (viewStartTime > -overscrollLeft && maxViewStartTime >= 0) {
            if (viewStartTime >= maxViewStartTime) {
                viewStartTime = maxViewStartTime;
            }
        } else {
            viewStartTime = -overscrollLeft;
        }
        invalidate();
    }

    public void setDrawWaveListener(DrawWaveListener listener) {
        this.drawWaveListener = listener;
    }

    /*endregion*/
}
