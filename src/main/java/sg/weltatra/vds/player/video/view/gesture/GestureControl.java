/*
 * Turns raw touches on one view into player gestures and reports them to a
 * GestureView.GestureListener. Every touch event goes through a GestureDetector, whose callbacks
 * sort each gesture into a single tap, a double tap by side, a horizontal drag, a brightness or
 * volume drag, or a long press by side. The mode flags set in onScroll and onLongPress persist for
 * the whole gesture and are shared with the touch listener, which reports the gesture's end and
 * clears them on up or cancel. In full-screen mode the side checks use the view given to
 * setScreenView; otherwise they use the screen measured through the context.
 */
package sg.weltatra.vds.player.video.view.gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import sg.weltatra.vds.player.video.util.ScreenUtils;

/**
 * 手势控制
 */
public class GestureControl {

    /**
     * 水平滑动
     */
    private boolean horizontalScroll = false;

    /**
     * 音量滑动
     */
    private boolean volumeScroll = false;

    /**
     * 亮度滑动
     */
    private boolean brightnessScroll = false;

    /**
     * 长按
     */
    private boolean longPressed = false;

    /**
     * 播放界面
     */
    private View screenView;

    /**
     * 手势控制开关
     */
    private boolean gestureEnabled = true;

    /**
     * 接收触摸事件的界面
     */
    private View touchView;

    /**
     * 手势观察者
     */
    private GestureDetector detector;

    /**
     * 手势监听类
     */
    private GestureView.GestureListener listener;

    /**
     * 是否为全屏
     */
    private boolean fullScreen;

    /**
     * Used both to build the GestureDetector and, when not full screen, to measure the screen for
     * edge and side checks.
     */
    public Context context;

    /**
     * Installs the touch listener at once, which replaces any OnTouchListener already set on
     * touchView.
     */
    public GestureControl(Context context, View touchView) {
        this.context = context;
        this.touchView = touchView;
        initGestures();
    }

    private void initGestures() {
        // gestureListener is a field initializer, so it has already run and is non-null by the
        // time the constructor calls this method.
        detector = new GestureDetector(context, gestureListener);
        touchView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The up or cancel event ends any gesture in progress. onGestureEnd fires once and
                // all flags are cleared, so the next drag picks its mode afresh. Plain taps set no
                // flag and report no end.
                if (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    if (brightnessScroll || volumeScroll || horizontalScroll || longPressed) {
                        if (listener != null) {
                            listener.onGestureEnd();
                        }
                        brightnessScroll = false;
                        volumeScroll = false;
                        horizontalScroll = false;
                        longPressed = false;
                    }
                }

                // Because onDown returns true, the detector reports the down event as handled, so
                // the view keeps receiving the rest of the gesture.
                return detector.onTouchEvent(event);
            }

        });
        // The detector reports a single tap only after the double-tap timeout has passed without a
        // second tap, so a double tap never also fires onSingleTap.
        detector.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (listener != null) {
                    listener.onSingleTap();
                }
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (listener != null) {
                    int x = (int) e.getX();
                    // Passed to ScreenUtils as the fraction divisor; the area code is -1 when the
                    // left check passes, 1 when the right check passes, and 0 otherwise.
                    int div = 3;
                    if (fullScreen) {
                        // 全屏左右划块
                        if (ScreenUtils.isInLeftFractionOfView(screenView, x, div)) {
                            listener.onDoubleTapArea(-1);
                        } else if (ScreenUtils.isInRightFractionOfView(screenView, x, div)) {
                            listener.onDoubleTapArea(1);
                        } else {
                            listener.onDoubleTapArea(0);
                        }
                    } else {
                        // 非全屏左右划块
                        if (ScreenUtils.isInLeftFractionOfScreen(context, x, div)) {
                            listener.onDoubleTapArea(-1);
                        } else if (ScreenUtils.isInRightFractionOfScreen(context, x, div)) {
                            listener.onDoubleTapArea(1);
                        } else {
                            listener.onDoubleTapArea(0);
                        }
                    }
                }
                return false;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return false;
            }

        });
    }

    /**
     * Touch Gesture: onScroll、onLongPress、onFling
     */
    private final GestureDetector.OnGestureListener gestureListener = new GestureDetector.OnGestureListener() {
        // The press position is recorded in onDown, so scroll and long-press classification depend
        // on where the finger first landed, not on where it is now.
        private float downX;
        private float downY;

        @Override
        public boolean onDown(MotionEvent e) {
            downX = e.getX();
            downY = e.getY();
            return true;
        }

        @Override
        public void onShowPress(MotionEvent e) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        @Override
        @SuppressWarnings("SuspiciousNameCombination")
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // The first event can be null, so such callbacks are ignored.
            if (!gestureEnabled || e1 == null || e2 == null)
                return false;
            // distanceX and distanceY are the movement since the previous callback. Horizontal
            // mode is latched on the first mostly horizontal step, unless a brightness or volume
            // drag has already started, so later sideways jitter cannot switch a vertical drag
            // into seeking.
            if (Math.abs(distanceX) > Math.abs(distanceY)) {
                if (brightnessScroll || volumeScroll) {
                } else {
                    horizontalScroll = true;
                }
            }

            if (horizontalScroll) {
                // A drag that starts within 100 px of either side edge is refused. On a 1080
                // px-wide screen, a down at x=50 or x=1000 is rejected, and the flag is cleared so
                // a later step can be judged again. This check uses the screen width even in
                // full-screen mode.
                if (downX < 100 ||
                        Math.abs(ScreenUtils.getScreenWidth(context) - downX) < 100) {
                    // 左侧区域，不滑动；右侧区域不滑动
                    horizontalScroll = false;
                    return false;
                }
                // 横向滑动
                if (listener != null) {
                    // The start and current x are both passed, so the listener gets the total
                    // offset from the start of the drag rather than an increment.
                    listener.onHorizontalScroll(e1.getX(), e2.getX());
                }
            } else {
                // Vertical drags that start within 100 px of the top or bottom are refused; unlike
                // the horizontal case, no flag is cleared here.
                if (downY < 100 ||
                        Math.abs(ScreenUtils.getScreenHeight(context) - downY) < 100) {
                    // 顶部区域，不滑动；底部区域不滑动
                    return false;
                }
                // 拖动屏幕左侧，调节亮度
                if (fullScreen) {
                    // 全屏左右划块
                    if (ScreenUtils.isInLeftHalfOfView(screenView, (int) downX)) {
                        // downX stays fixed for the gesture, so every later step of the drag lands
                        // on the same side and keeps the same mode.
                        brightnessScroll = true;
                        if (listener != null) {
                            listener.onBrightnessScroll(e1.getY(), e2.getY());
                        }
                    } else if (ScreenUtils.isInRightHalfOfView(screenView, (int) downX)) {
                        volumeScroll = true;
                        if (listener != null) {
                            listener.onVolumeScroll(e1.getY(), e2.getY());
                        }
                    }
                } else {
                    // 非全屏左右划块
                    if (ScreenUtils.isInLeftHalfOfScreen(context, (int) downX)) {
                        brightnessScroll = true;
                        if (listener != null) {
                            listener.onBrightnessScroll(e1.getY(), e2.getY());
                        }
                    } else if (ScreenUtils.isInRightHalfOfScreen(context, (int) downX)) {
                        volumeScroll = true;
                        if (listener != null) {
                            listener.onVolumeScroll(e1.getY(), e2.getY());
                        }
                    }
                }
            }
            // Returned only after a step has been handled or routed; the edge cases above return
            // false.
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            if (listener != null) {
                if (fullScreen) {
                    if (ScreenUtils.isInLeftFractionOfView(screenView, (int) downX, 3)) {
                        longPressed = true;
                        listener.onLongPressed(true);
                    } else if (ScreenUtils.isInRightFractionOfView(screenView, (int) downX, 3)) {
                        longPressed = true;
                        listener.onLongPressed(false);
                    }
                } else {
                    if (ScreenUtils.isInLeftFractionOfScreen(context, (int) downX, 3)) {
                        longPressed = true;
                        listener.onLongPressed(true);
                    } else if (ScreenUtils.isInRightFractionOfScreen(context, (int) downX, 3)) {
                        longPressed = true;
                        listener.onLongPressed(false);
                    }
                }
            }
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            return false;
        }
    };

    /**
     * Without a listener, gestures are still tracked and flags are still cleared on release, but
     * nothing is reported.
     */
    void setGestureListener(GestureView.GestureListener listener) {
        this.listener = listener;
    }

    /**
     * 设置全屏
     */
    public void setFullScreen(boolean fullScreen) {
        // Read on each later callback, so changing it mid-gesture switches the reference used for
        // the side checks.
        this.fullScreen = fullScreen;
    }

    /**
     * 设置当前界面，用于计算屏幕分割坐标
     *
     * @param view 当前播放界面
     */
    public void setScreenView(View view) {
        this.screenView = view;
    }
}
