package sg.weltatra.vds;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/**
 * What a user can do with a view on the screen (a common phone, 360x800 dp, robolectric.properties): tap it or read
 * it only when, after layout, it is shown with a size and lies at least partly inside its window, once the screen has
 * scrolled to it as a user scrolls. A tap is a touch at the view's centre sent to its window's root view, so that
 * whatever lies on top there takes it, as on a phone; performClick() alone runs the code of a covered view too.
 */
public final class UserTaps {

    private UserTaps() { }

    /** Touches view's centre as a user does; fails when the user could not see it. */
    public static void tap(View view) {
        assertSeen(view);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        touch(view.getRootView(), at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
    }

    /** Touches the window of root at x, y (in the window): whatever lies on top there takes it. */
    public static void touch(View root, float x, float y) {
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Fails unless the user sees view: shown, not 0 wide or high, and inside its window once scrolled to. */
    public static void assertSeen(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        String name = name(view);
        assertTrue(name + " is not shown", view.isShown());
        assertTrue(name + " has no size: " + view.getWidth() + "x" + view.getHeight(),
                view.getWidth() > 0 && view.getHeight() > 0);
        assertTrue(name + " lies outside the screen", view.getGlobalVisibleRect(new Rect()));
    }

    static String name(View view) {
        try {
            return view.getClass().getSimpleName() + " #" + view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException noId) {
            return view.getClass().getSimpleName();
        }
    }
}
