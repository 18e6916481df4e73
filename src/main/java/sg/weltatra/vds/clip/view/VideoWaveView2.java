/*
 * Draws a horizontally scrolling, zoomable strip of amplitude samples centred on a cursor time. It
 * uses either tick marks with time labels (mode 0) or a masked waveform with a draggable clip
 * selection (mode 1). Drawing maps a time t to x = centerX + (t − currentTime) × pixelsPerMs and
 * only draws inside the clip range [clipStartTime, clipEndTime]. Touches pass from onTouchEvent to
 * the gesture detector: onDown picks a handle, onScroll moves it or seeks, and onFling starts an
 * OverScroller that run replays frame by frame through seekBy. In mode 1 a pinch changes
 * pixelsPerMs and finger release commits handle drags, with changes reported to a DrawWaveListener
 * that must be set before touch input.
 */
package sg.weltatra.vds.clip.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.OverScroller;

import androidx.annotation.Nullable;
import androidx.core.view.GestureDetectorCompat;

import java.util.ArrayList;

import sg.weltatra.vds.R;
import sg.weltatra.vds.utils.TimeUtils;

/**
 * Implements both gesture listeners and Runnable itself: the detectors call back into this object,
 * and the same object is posted as the per-frame fling step.
 */
public class VideoWaveView2 extends BaseView implements ScaleGestureDetector.OnScaleGestureListener, GestureDetector.OnGestureListener, Runnable {
    /** 默认颜色 */
    private static final int DEFAULT_COLOR = Color.rgb(209, 209, 209);
    /** 刻度模式 */
    private static final int DRAW_TICKS = 0;
    /** 波形模式 */
    private static final int DRAW_WAVE = 1;

    // XML属性
    /** 默认模式 */
    private int drawMode = DRAW_TICKS;
    /** 是否允许滑动 */
    private boolean scrollEnabled = true;
    /** 波形颜色 */
    private int waveColor = DEFAULT_COLOR;
    /** 背景色 */
    private int backgroundColor;
    /** 原始峰值系数 峰值 / (高度 / 2)*/
    private int sampleRatio = 2;

    // 数据
    /** 选择模式 */
    private boolean selectMode = true;
    /** 截取开始时间 */
    private long clipStartTime = 0;
    /** 截取结束时间 */
    private long clipEndTime = 0;
    /** 是否按住开始时间 */
    private boolean draggingStart = false;
    /** 是否按住结束时间 */
    private boolean draggingEnd = false;
    /** 开始矩形区域 */
    private final RectF startHandleRect = new RectF();
    /** 结束矩形区域 */
    private final RectF endHandleRect = new RectF();
    /** 绘制单位步进值 */
    private int stepIndex = 1;
    /** 最大峰值 */
    private int maxAmplitude = 1;
    /** 源峰值 */
    private int peakSample = 0;
    /** 基础波形步进 = 38dp / 1000ms*/
    private final float baseScale = dipToPx(38) / 1000f;
    /** 当前波形x轴步进 1ms = 0.038dp */
    private float pixelsPerMs =  baseScale;

    /** 波形数据源值步进 */
    private int sampleInterval = 1;
    /** 当前缩放值 初始1000ms = x */
    private float scale = 1f;
    /** 上次缩放比 */
    private float lastScale = 1f;

    /** 控件宽度 */
    private int viewWidth;
    /** 控件高度 */
    private int viewHeight;

    /** width 中心位置 x */
    private int centerX;
    /** heigth 中心位置 y */
    private int centerY = 1;
    /** 当前可见时间窗口 */
    private long visibleRange = 0;
    /** 当前时间 */
    private long currentTime = 0L;
    /** 总时长 原始大小 */
    private long totalDuration = 0L;
    /** 源文件名字 */
    private String clipName = "";

    /**
     * Amplitude samples, one per sampleInterval milliseconds; time t reads index t /
     * sampleInterval, and only times in (0, size × sampleInterval) are drawn.
     */
    private final ArrayList<Short> waveData = new ArrayList<>();

    // 滑动偏移量
    private int flingOffset = 0;
    /** 波形回调 */
    private DrawWaveListener listener;
    /** 滚动 */
    private OverScroller scroller;
    /** 缩放 */
    private ScaleGestureDetector scaleDetector;
    /** 手势检测 */
    private GestureDetectorCompat gestureDetector;

    /** 时间文本画笔 */
    private Paint textPaint;
    /** 原始波形画笔画笔 */
    private Paint wavePaint;
    /** 选择波形画笔 */
    private Paint selectPaint;
    /** 拖动开始时的边界时间 */
    private long dragOrigin;
    /**
     * Half the width of a "00:00" label at the tick text size, used to centre each time label on
     * its tick.
     */
    private float halfLabelWidth;
    /**
     * Set by any ACTION_MOVE and cleared in onDown; while set, setSelectMode ignores its calls.
     */
    private boolean moved = false;

    /**
     * Without attributes the XML-backed fields keep their initial values; backgroundColor stays 0,
     * which drawColor paints as fully transparent.
     */
    public VideoWaveView2(Context context) {
        super(context);
        initPaints(context);
    }
    public VideoWaveView2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.VideoWaveView);

        // 绘制模式
        drawMode = array.getInt(R.styleable.VideoWaveView_drawMode, DRAW_TICKS);
        // 允许滑动
        scrollEnabled = array.getBoolean(R.styleable.VideoWaveView_scrollEnabled, true);
        waveColor = array.getColor(R.styleable.VideoWaveView_waveColor, waveColor);
        backgroundColor = array.getColor(R.styleable.VideoWaveView_backgroundColor, Color.BLACK);
        array.getBoolean(R.styleable.VideoWaveView_worksEnabled, true);

        sampleRatio = array.getInt(R.styleable.VideoWaveView_sampleRatio, 2);

        array.recycle();

        // Runs after the attributes are read because the wave paint takes waveColor when it is
        // created.
        initPaints(context);
    }

    /**
     * Creates the fling scroller and the three paints. drawTicks and drawWave set the wave paint
     * colour again on each pass because drawWave reuses that paint for black and translucent
     * fills.
     */
    private void initPaints(Context context) {
        scroller = new OverScroller(context);

        // 初始化文字画笔
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(spToPx(10));
        textPaint.setColor(Color.rgb(116, 116, 116));
        textPaint.setAntiAlias(true);
        halfLabelWidth = textPaint.measureText("00:00") * .5f;
        float hangle = textPaint.measureText("00:00:00");

        // 初始化波形画笔
        wavePaint = new Paint();
        wavePaint.setColor(waveColor);
        wavePaint.setStrokeWidth(dipToPx(1));
        wavePaint.setAntiAlias(true);
        wavePaint.setStyle(Paint.Style.FILL);

        // 选择画笔
        selectPaint = new Paint();
        selectPaint.setColor(Color.WHITE);
        selectPaint.setStrokeWidth(dipToPx(3));
        selectPaint.setAntiAlias(true);
        selectPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the spec sizes as they are, whatever the measure mode; a size of 0 makes onDraw
        // return before painting anything.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        centerX = viewWidth >> 1;
        centerY = viewHeight >> 1;
        // The amplitude divisor depends on centerY, so it is recomputed whenever the view is
        // measured.
        updateMaxAmplitude();

        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 视图未加载或样本为空
        if (viewWidth == 0 || viewHeight == 0 || waveData.size() == 0) {
            return;
        }

        // 填充背景
        canvas.drawColor(backgroundColor);

        // 无有效时长
        if (totalDuration == 0L) {
            return;
        }

        // 单位长度 (中心点到左边边界 所代表时间) =  半宽(px) / (每毫秒步进)
        visibleRange = (long) ((1.0f * centerX) / pixelsPerMs);

        // Example: if pixelsPerMs is 0.114 and centerX is 540, visibleRange is 4736 ms on each
        // side of the cursor. A drawMode other than 0 or 1 leaves only the background.
        switch (drawMode) {
            case DRAW_WAVE:
                drawWave(canvas, stepIndex);

                break;
            case DRAW_TICKS:
                drawTicks(canvas);
                break;
        }

    }

    /**
     * Walks every millisecond of the visible part of the clip, drawing a sample line where data
     * exists and a label or dot on whole seconds counted from the clip start.
     */
    private void drawTicks(Canvas canvas) {
        wavePaint.setColor(waveColor);

        int radius = dipToPx(2);
        int textY = viewHeight - dipToPx(20);

        // The window spans visibleRange on each side of currentTime and is then narrowed to the
        // clip range, so nothing outside the clip is drawn.
        long left = currentTime - visibleRange;
        long right = currentTime + visibleRange;

        if (clipStartTime > left) {
            left = clipStartTime;
        }

        if (clipEndTime < right) {
            right = clipEndTime;
        }
        int dest = waveData.size() * sampleInterval;

        // Steps one millisecond at a time regardless of zoom; the loop stops at the first x
        // outside the view.
        for (long i = left; i < right; i++) {
            float offsetMs = (i - currentTime) * pixelsPerMs;
            float lx = centerX + offsetMs;

            if (lx < 0 || lx > viewWidth) {
                break;
            }
            // i > 0 skips time zero, and i < dest keeps i / sampleInterval below the list size.
            // Example: 500 samples at 10 ms give dest 5000, so i 4999 reads index 499.
            if (i > 0 && i < dest) {
                Short value = waveData.get((int) (i / sampleInterval));
                if (value != null) {
                    int sy = (short) (this.centerY - value / this.maxAmplitude);
                    int ey = (short) (this.centerY + value / this.maxAmplitude);

                    // Integer division leaves 0 for samples smaller than maxAmplitude, so both
                    // ends sit on centerY; they are pushed one pixel apart so a short mark is
                    // still drawn.
                    if (sy == ey) {
                        sy--;
                        sy = (short) sy;
                        ey++;
                        ey = (short) ey;
                    }
                    canvas.drawLine(lx, centerY, lx, sy, wavePaint);
                    canvas.drawLine(lx, centerY, lx, ey, wavePaint);
                }
            }

            // Labels are timed from the clip start, not from zero. With clipStartTime 500, i 2500
            // gives dep 2000 and a clock label, while i 1500 gives dep 1000 and a dot.
            long dep = i - clipStartTime;
            if (dep % 2000 == 0L) {
                String t = TimeUtils.formatMillisAsClock(dep);
                canvas.drawText(t, lx - halfLabelWidth, textY, textPaint);
            } else if (dep % 1000 == 0L) {
                canvas.drawCircle(lx - radius, textY - radius * 2, radius, textPaint);
            }
        }
    }

    /**
     * Draws the waveform every step milliseconds, masks the view before the clip start and after
     * its end in black, adds the name and duration boxes beside the left mask and, in select mode,
     * the selection frame.
     */
    private void drawWave(Canvas canvas, int step) {
        // 设置画笔颜色

        wavePaint.setColor(waveColor);

        long left = currentTime - visibleRange;
        long right = currentTime + visibleRange;

        if (clipStartTime > left) {
            left = clipStartTime;
        }

        if (clipEndTime < right) {
            right = clipEndTime;
        }

        int dest = waveData.size() * sampleInterval;

        // 以毫秒为步进单位
        for(long i = left; i < right; i += step) {
            // step is stepIndex from updateScaleIndex, so at scale 0.05 only every 100th
            // millisecond gets a line.
            float offsetMs = (i - currentTime) * pixelsPerMs;

            float lx = centerX + offsetMs;

            if (lx < 0 || lx > viewWidth) {
                break;
            }

            // 左线不为时间为 0
            if (i > 0 && i < dest) {
                Short value = waveData.get((int) (i / sampleInterval));

                if (value != null) {
                    // 计算坐标 从竖的正中间居上偏下 top - 半高
                    int sy = (short) (this.centerY - value / this.maxAmplitude);
                    int ey = (short) (this.centerY + value / this.maxAmplitude);

                    // 不能再同一点 打点
                    if (sy == ey) {
                        sy--;
                        sy = (short) sy;
                        ey++;
                        ey = (short) ey;
                    }

                    // 绘制心中线 中心点往上走
                    canvas.drawLine(lx, centerY, lx, sy, wavePaint);
                    // 中心点往下走
                    canvas.drawLine(lx, centerY, lx, ey, wavePaint);
                }
            }

        }

        // 绘制中心线左边 这是把左右两处黑色部分 绘制了
        float dx = (left - currentTime) * pixelsPerMs + centerX;
        // visibleRange is truncated to whole milliseconds, so dx stays just above 0 even when the
        // clip start is off screen. The check against 1 keeps that sliver from being masked
        // whenever pixelsPerMs is below one.
        if (dx > 1) {
            wavePaint.setColor(Color.BLACK);
            canvas.drawRect(0, 0, dx, viewHeight, wavePaint);

            // 名称偏移量
            if (!TextUtils.isEmpty(clipName)) {
                Rect bounds = new Rect();
                textPaint.getTextBounds(clipName, 0, clipName.length(), bounds);

                float blank = dipToPx(2);
                float radius= dipToPx(2);
                float diX = dx + dipToPx(4);

                wavePaint.setColor(Color.argb(70, 0, 0, 0));
                textPaint.setColor(Color.rgb(255, 255, 255));
                // Box width is the text width plus 4 × blank, and the text starts at diX + 2 ×
                // blank, leaving equal padding on both sides.
                canvas.drawRoundRect(diX, blank, diX + bounds.width() + blank * 4, bounds.height() + blank * 4, radius, radius, wavePaint);
                canvas.drawText(clipName, diX + blank * 2, bounds.height() + blank * 2, textPaint);

                // Shows the selected length, clipEndTime − clipStartTime, not the full duration.
                String timeText = TimeUtils.formatMillisAsClock(getClipDurTime());
                textPaint.getTextBounds(timeText , 0, timeText.length(), bounds);
                canvas.drawRoundRect(diX, this.viewHeight - blank - bounds.height() - blank * 4 , diX + bounds.width() + blank * 4, this.viewHeight - blank, radius, radius, wavePaint);
                canvas.drawText(timeText, diX + blank * 2, this.viewHeight - blank - blank * 2, textPaint);
            }
        }

        // 绘制黑色 右边
        dx = (right - currentTime) * pixelsPerMs + centerX;
        // When the clip end lies beyond the window, right is currentTime + visibleRange, so dx
        // lands at or just inside the view's right edge.
        if (dx > 0) {
            wavePaint.setColor(Color.BLACK);
            canvas.drawRect(dx, 0, viewWidth, viewHeight, wavePaint);
        }

        // The frame is drawn last so it sits above the waveform and the masks.
        if (selectMode) {
            drawSelection(canvas);
        }
    }

    /**
     * Outlines the clip range, clamped to the view, and draws the two handles outside it. The
     * handle rectangles set here are what onDown hit-tests, so they only change when this method
     * gets past its early returns.
     */
    private void drawSelection(Canvas canvas) {
        selectPaint.setColor(Color.WHITE);
        selectPaint.setStyle(Paint.Style.STROKE);

        float startX = (clipStartTime - currentTime) * pixelsPerMs + centerX;
        if (startX < 0) {
            startX = 0;
        }
        if (startX > viewWidth) {
            return;
        }

        float endX = (clipEndTime - currentTime) * pixelsPerMs + centerX;
        if (endX < 0) {return;}
        if (endX > viewWidth) {
            endX = viewWidth;
        }

        canvas.drawRect(startX, 0, endX, viewHeight, selectPaint);

        selectPaint.setStyle(Paint.Style.FILL);
        // 矩形开始结束矩形长度
        int dragWidth = dipToPx(24);
        int radius = dipToPx(4);
        int edge = dipToPx(2);

        // Each handle is 24 dp wide outside the range plus 2 dp inside, so a touch just inside the
        // edge still grabs it.
        startHandleRect.set(startX - dragWidth, 0, startX + edge, viewHeight);
        canvas.drawRoundRect(startHandleRect, radius, radius, selectPaint);

        endHandleRect.set(endX - edge, 0,endX + dragWidth, viewHeight);
        canvas.drawRoundRect(endHandleRect, radius, radius, selectPaint);

        // 绘制分割线 灰色
        selectPaint.setColor(Color.rgb(209, 209, 209));
        float rectHeight = viewHeight / 3f;
        float radius2 = dipToPx(1);

        // Grip bars fill the middle third of the height, half a handle width out from each edge.
        canvas.drawRoundRect(startX - dragWidth / 2f, rectHeight, startX - dragWidth / 2f + edge, rectHeight * 2, radius2, radius2, selectPaint);
        canvas.drawRoundRect(endX + dragWidth / 2f, rectHeight, endX + dragWidth / 2f + edge, rectHeight * 2, radius2, radius2, selectPaint);
    }

    /**
     * pixelsPerMs follows scale directly, and for the scales a pinch allows, stepIndex is the
     * smallest power of ten with scale × stepIndex ≥ 1. Example: scale 0.05 gives 0.5 at ×10 and 5
     * at ×100, so stepIndex is 100.
     */
    private void updateScaleIndex() {
        pixelsPerMs = baseScale * scale;

        if (scale >= 1) {
            stepIndex = 1;
            return;
        }

        if (scale * 10 >= 1) {
            stepIndex = 10;
        } else if (scale * 100 >= 1) {
            stepIndex = 100;
        } else if (scale * 1000 >= 1) {
            stepIndex = 1000;
        } else if (scale * 10000 >= 1) {
            stepIndex = 10000;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With scrolling disabled the event is still consumed, so nothing reaches the gesture
        // detectors.
        if (!scrollEnabled) {
            return true;
        }

        // Runs first so onDown and onScroll see the event before the release checks below. Tick
        // mode skips scaling and release handling; its handle rectangles stay empty because
        // drawSelection never runs there, so only seeking and flinging apply.
        getGestureDetectorCompat().onTouchEvent(event);

        if (drawMode == DRAW_TICKS) {
            return true;
        }

        getScaleGestureDetect().onTouchEvent(event);

        // getAction is compared without masking, so pointer-down and pointer-up events of extra
        // fingers match neither case.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // On release of the start handle the start is clamped at 0 and the cursor is
                // pulled inside the range. The listener then gets the new start, the old and new
                // start with true marking the start side, and the cursor.
                if (draggingStart) {
                    draggingStart = false;
                    draggingEnd = false;

                    // 重置边界
                    if (clipStartTime <= 0) {
                        clipStartTime = 0;
                    }
                    if (clipStartTime > currentTime) {
                        currentTime = clipStartTime;
                    }

                    listener.onCursorMoved(clipStartTime);
                    listener.onRangeChanged(true, dragOrigin, clipStartTime);
                    listener.onWaveTapped(currentTime, true);
                } else if (draggingEnd) {
                    draggingEnd = false;

                    // 重置边界
                    if (clipEndTime >= totalDuration) {
                        clipEndTime = totalDuration;
                    }
                    if (clipEndTime < currentTime) {
                        currentTime = clipEndTime;
                    }

                    listener.onPositionSet(clipEndTime);
                    listener.onRangeChanged(false, dragOrigin, clipEndTime);
                    listener.onWaveTapped(currentTime, true);
                }

                break;
            case MotionEvent.ACTION_MOVE:
                // Marks the gesture as moved until the next onDown.
                moved = true;
        }

        return true;
    }

    /**
     * Moves the cursor to the new start through setCurrentTime's clamping; if the new start is
     * past clipEndTime, the cursor ends at clipEndTime instead.
     */
    public void setClipStartTime(long clipStartTime) {
        this.clipStartTime = clipStartTime;
        setCurrentTime(clipStartTime);
    }

    public void setClipEndTime(long clipEndTime) {
        this.clipEndTime = clipEndTime;

        setCurrentTime(clipEndTime);
    }

    public long getCurrentTime() {
        return currentTime;
    }

    /**
     * Clamps to [clipStartTime, clipEndTime] with the end check last, so when start exceeds end
     * the cursor lands on the end. postInvalidate lets this be called off the UI thread.
     */
    public void setCurrentTime(long currentTime) {
        // 触摸指针移到时间 但不能越过边界
        this.currentTime = currentTime;
        if (currentTime < clipStartTime) {
            this.currentTime = clipStartTime;
        }

        if (this.currentTime > clipEndTime) {
            this.currentTime = clipEndTime;
        }
        postInvalidate();
    }

    public long getClipStartTime() {
        return clipStartTime;
    }

    public long getClipEndTime() {
        return clipEndTime;
    }

    public long getClipDurTime() {
        return clipEndTime - clipStartTime;
    }

    /**
     * Ignored while moved is set, including calls from outside the view. Switching mode also drops
     * any handle drag in progress.
     */
    public void setSelectMode(boolean selectMode) {
        if (moved) {
            return;
        }
        log("setSelectMode " + selectMode);
        this.selectMode = selectMode;
        draggingStart = false;
        draggingEnd = false;
        postInvalidate();
    }

    /** 类似滚动 右滑 + 左滑- */
    private void seekBy(float diffX) {
        // diffX is in pixels, as the scroll distanceX, and a positive value moves the cursor later
        // in time.
        if (diffX == 0f) {
            return;
        }

        // 根据多少距离计算多少毫秒
        currentTime += diffX / pixelsPerMs;
        // The compound assignment truncates to whole milliseconds. Example: with pixelsPerMs 0.1
        // and diffX 15, 1000 becomes 1150; at either clip edge the cursor is pinned and any fling
        // stopped.
        if (currentTime <= clipStartTime) {
            currentTime = clipStartTime;
            stopFling();
        }
        if (currentTime >= clipEndTime) {
            currentTime = clipEndTime;
            stopFling();
        }

        // The listener is called directly here, as in onScroll and the release handling, so
        // setDrawWaveListener must run before the user scrolls or flings.
        listener.onWaveTapped(currentTime, true);
        invalidate();
    }

    /**
     * Loads a whole track with no name: the clip spans 0 to duration, and the empty name means no
     * name or duration boxes are drawn.
     */
    public void loadWave(long duration, ArrayList<Short> waveData, Short sampleMax, int sampleAverageRate) {
        setWaveData("", duration, waveData, sampleMax, sampleAverageRate, 0, duration);
    }

    /**
     * Copies the samples into the view's own list, strips the last extension from the name
     * ("clip.mp4" becomes "clip", ".mp4" stays whole since its dot is at index 0), sets the clip
     * range and puts the cursor at its start. sampleRate is the milliseconds per sample and must
     * be above zero because drawing divides times by it.
     */
    public void setWaveData(String name, long duration, ArrayList<Short> waveData, Short sampleMax, int sampleRate, long clipStartTime, long clipEndTime) {
        this.waveData.clear();
        this.waveData.addAll(waveData);

        // 文件名字
        if (name.lastIndexOf(".") > 0) {
            this.clipName = name.substring(0, name.lastIndexOf("."));
        } else {
            this.clipName = name;
        }

        this.totalDuration = duration;
        this.sampleInterval = sampleRate;

        this.clipStartTime = clipStartTime;
        this.clipEndTime = clipEndTime;
        this.currentTime = clipStartTime;

        // Integer math: the divisor makes a sample of sampleMax reach 1/sampleRatio of the half
        // height. For sampleMax 3000, sampleRatio 2 and centerY 150 it gives 6000 / 150 = 40, so a
        // peak draws 75 px each way. It is computed again in onMeasure. sampleMax is unboxed here,
        // so null throws.
        this.peakSample = sampleMax;
        updateMaxAmplitude();
    }

    /**
     * Math.max(1, centerY) covers an unmeasured view, and a zero result becomes 1 so drawing never
     * divides by zero. Example: peakSample 50, sampleRatio 2 and centerY 150 give 100 / 150 = 0,
     * replaced by 1.
     */
    private void updateMaxAmplitude() {
        int value = (peakSample * sampleRatio) / Math.max(1, this.centerY);
        this.maxAmplitude = value == 0 ? 1 : value;
    }

    public void setDrawWaveListener(DrawWaveListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // A new touch stops any running fling and clears moved before the handle hit test.
        stopFling();
        moved = false;

        float x = e.getX();
        float y = e.getY();

        if (selectMode) {
            // Both handles are tested. If a touch hits both, only the start is taken, and
            // dragOrigin holds the start time.
            if (startHandleRect.contains(x, y)) {
                draggingStart = true;
                dragOrigin = clipStartTime;
            } else if (endHandleRect.contains(x, y)) {
                draggingEnd = true;
                dragOrigin = clipEndTime;
            }
        }
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // 打开
        setSelectMode(true);
        return true;
    }

    /**
     * Handles single-finger scrolls outside a pinch, telling the listener onWaveReleased on each
     * accepted step. A held handle moves by −distanceX / pixelsPerMs, so dragging right moves it
     * later; with no handle held the scroll seeks.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // 多指触控
        if (e2.getPointerCount() > 1) {
            return false;
        }

        if (!scrollEnabled) {
            return false;
        }

        // 是否正在进行缩放
        if (getScaleGestureDetect().isInProgress()) {
            return false;
        }

        listener.onWaveReleased();

        if (draggingStart) {
            // distanceX < 0 则向后 > 0 则向前  也可 e2.getX() - e1.getX()
            clipStartTime += - distanceX / pixelsPerMs;
            if (clipStartTime <= 0) {
                clipStartTime = 0;
            }

            // Keeps at least 1000 ms between start and end. Example: with end 5000, dragging start
            // to 4500 sets it to 4000.
            if (clipStartTime >= clipEndTime - 1000) {
                clipStartTime = clipEndTime - 1000;
            }

            listener.onCursorMoved(clipStartTime);
            invalidate();
            return true;
        }

        if (draggingEnd) {
            // distanceX < 0 则向后 > 0 则向前 也可 e2.getX() - e1.getX()
            clipEndTime += - distanceX / pixelsPerMs;
            if (clipEndTime >= totalDuration) {
                clipEndTime = totalDuration;
            }

            // The one-second gap is checked after the duration clamp, so it wins when both apply.
            if (clipEndTime <= clipStartTime + 1000) {
                clipEndTime = clipStartTime + 1000;
            }

            listener.onPositionSet(clipEndTime);
            invalidate();
            return true;
        }

        seekBy(distanceX);

        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A fling only starts when no handle is held. The scroller gets the horizontal velocity
        // and a ±1,000,000 px bound, and this object is posted for the next animation frame.
        flingOffset = 0;

        if (!draggingStart && !draggingEnd) {
            scroller.fling(getScrollX(), 0,
                    (int)velocityX, 0,
                    -1000000 , 1000000,
                    0, 0);

            postOnAnimation(this);
            return true;
        }
        return false;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // The factor compounds into scale, and a result at or beyond 5 or 0.001 is replaced by
        // lastScale. Changes under 0.05 from lastScale are kept but not applied, so small factors
        // add up. Example: 1.02 three times from 1 gives about 1.061, applied on the third call.
        scale *= detector.getScaleFactor();

        if (scale >= 5f || scale <= 0.001f) {
            scale = lastScale;
            return true;
        }

        // 忽略微小缩放
        if (Math.abs(lastScale - scale) < 0.05) {
            return true;
        }

        updateScaleIndex();
        lastScale = scale;

        log("onScale  indexD = " + stepIndex);

        invalidate();

        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    /** 停止滑动 */
    private void stopFling() {
        // Called on touch-down and when seeking hits a clip edge; after abortAnimation,
        // computeScrollOffset returns false, so run stops reposting.
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
    }

    @Override
    public void run() {
        // Each frame turns the scroller's new position into a pixel delta from flingOffset and
        // seeks by its negative, matching scroll direction. Example: positions 40 then 70 give
        // seekBy(-40) then seekBy(-30).
        if (scroller.computeScrollOffset()) {
            int currX = scroller.getCurrX();
            seekBy(-(currX - flingOffset));
            flingOffset = currX;
            // 下一帧继续
            postOnAnimation(this);
        } else {
            flingOffset = 0;
        }
    }

    GestureDetectorCompat getGestureDetectorCompat() {
        // Both detectors are created on first use with this view as their listener.
        if (gestureDetector == null) {
            gestureDetector = new GestureDetectorCompat(getContext(), this);
        }
        return gestureDetector;
    }

    ScaleGestureDetector getScaleGestureDetect() {
        if (scaleDetector == null) {
            scaleDetector = new ScaleGestureDetector(getContext(), this);
        }
        return scaleDetector;
    }
}
