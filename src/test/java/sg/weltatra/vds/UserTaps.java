package sg.weltatra.vds;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;

/**
 * What a user can do with a view on the screen (Robolectric's default phone, 320x470 dp): tap it or read it only
 * when, after layout, it is shown with a size and lies at least partly inside its window, once the screen has
 * scrolled to it as a user scrolls. performClick() alone runs the code of a view that is 0x0 or off the screen.
 */
public final class UserTaps {

    private UserTaps() { }

    /** Taps view as a user does; fails when the user could not see it. */
    public static void tap(View view) {
        assertSeen(view);
        view.performClick();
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
