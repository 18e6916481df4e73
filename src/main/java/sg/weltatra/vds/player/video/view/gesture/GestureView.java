package sg.weltatra.vds.player.video.view.gesture;

import android.content.Context;
import android.view.View;

import sg.weltatra.vds.player.video.view.interfaces.ViewAction;

/**
 * Transparent layer over the video that turns touches into player gestures through
 * GestureControl: tap, double tap left/middle/right, long press left/right, and drags for seek
 * (horizontal), brightness (left half) and volume (right half). While the screen is locked only
 * taps get through.
 */
public class GestureView extends View {

    private final GestureControl control;
    private GestureListener listener;
    private boolean locked;
    private ViewAction.HideType hideType = ViewAction.HideType.Normal;

    public GestureView(Context context) {
        super(context);
        control = new GestureControl(context, this);
        control.setScreenView(this);
        control.setGestureListener(new GestureListener() {
            @Override
            public void onSingleTap() {
                if (listener != null) {
                    listener.onSingleTap();
                }
            }

            @Override
            public void onDoubleTapArea(int area) {
                if (listener != null && !locked) {
                    listener.onDoubleTapArea(area);
                }
            }

            @Override
            public void onLongPressed(boolean left) {
                if (listener != null && !locked) {
                    listener.onLongPressed(left);
                }
            }

            @Override
            public void onGestureEnd() {
                if (listener != null) {
                    listener.onGestureEnd();
                }
            }

            @Override
            public void onHorizontalScroll(float start, float end) {
                if (listener != null && !locked) {
                    listener.onHorizontalScroll(start, end);
                }
            }

            @Override
            public void onBrightnessScroll(float start, float end) {
                if (listener != null && !locked) {
                    listener.onBrightnessScroll(start, end);
                }
            }

            @Override
            public void onVolumeScroll(float start, float end) {
                if (listener != null && !locked) {
                    listener.onVolumeScroll(start, end);
                }
            }
        });
    }

    /**
     * In a window smaller than the screen (split screen, picture-in-picture) the left/right areas
     * are measured on this view instead of on the screen.
     */
    public void setMultiWindow(boolean multiWindow) {
        control.setFullScreen(multiWindow);
    }

    public void setOnGestureListener(GestureListener listener) {
        this.listener = listener;
    }

    /**
     * Locked: drags, double taps and long presses are dropped; taps still arrive so the lock
     * button can be shown.
     */
    public void setScreenLockStatus(boolean locked) {
        this.locked = locked;
        if (listener != null) {
            listener.onLockStateChanged(locked);
        }
    }

    public void setHideType(ViewAction.HideType hideType) {
        this.hideType = hideType;
    }

    /**
     * Back to the state of a new video: shown and not hidden for an end.
     */
    public void reset() {
        hideType = ViewAction.HideType.Normal;
        setVisibility(VISIBLE);
    }

    /**
     * Gesture events. GestureControl reports with the first set of names; the screens listen
     * under either set, so each detector event falls through to its counterpart by default:
     * onDoubleTapArea to onDoubleTap, onLongPressed to onLongPress, onGestureEnd to onTouchUp,
     * onSingleTap to onToggleControls.
     */
    public interface GestureListener {

        /**
         * A tap that was not the start of a double tap.
         */
        default void onSingleTap() {
            onToggleControls();
        }

        /**
         * area: -1 left third, 0 middle, 1 right third.
         */
        default void onDoubleTapArea(int area) {
            onDoubleTap(area);
        }

        /**
         * left: the press is in the left third (else the right third).
         */
        default void onLongPressed(boolean left) {
            onLongPress(left);
        }

        /**
         * The finger left the screen after a drag or a long press.
         */
        default void onGestureEnd() {
            onTouchUp();
        }

        /**
         * start and end: x where the drag began and where the finger is now.
         */
        default void onHorizontalScroll(float start, float end) {
        }

        /**
         * start and end: y where the drag began and where the finger is now.
         */
        default void onBrightnessScroll(float start, float end) {
        }

        default void onVolumeScroll(float start, float end) {
        }

        default void onDoubleTap(int area) {
        }

        default void onLongPress(boolean left) {
        }

        default void onTouchUp() {
        }

        default void onToggleControls() {
        }

        default void onLockStateChanged(boolean locked) {
        }

        default void onGestureBrightness(float percent, float total) {
        }

        default void onGestureVolume(float percent, float total) {
        }

        default void onGestureSeek(float percent, float total) {
        }

        default void onIdle() {
        }
    }
}
