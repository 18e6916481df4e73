/*
 * Drives Home's side navigation and checks what each share row hands to the system. The chooser
 * rows go through tapSideRow and sharedBy: open the navigation, tap the row, then read the next
 * started intent, unwrap the send intent inside the chooser, and check its action and the app link
 * in its text. The mail and message rows start their intent without a chooser, so the test reads
 * them directly. Each tap is followed by one read of the next started intent, so the order of the
 * checks must match the order of the taps.
 */
package sg.weltatra.vds.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static sg.weltatra.vds.UserTaps.tap;
import static sg.weltatra.vds.activity.SettingsJobsTest.idle;
import static sg.weltatra.vds.activity.SettingsJobsTest.nextStarted;
import static sg.weltatra.vds.activity.SettingsJobsTest.openHome;

import android.content.Intent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sg.weltatra.vds.R;
import sg.weltatra.vds.download.Constant;
import sg.weltatra.vds.module.home.BrowserJobsTest;
import sg.weltatra.vds.module.home.HomeActivity;
import sg.weltatra.vds.stubserver.ReplacementServer;

/** Share the app: the share rows of Home's side navigation hand the app's link to the system. */
@RunWith(RobolectricTestRunner.class)
public class ShareJobTest {

    @BeforeClass
    public static void startServer() {
        // The server's base address is put in the vds.server property before any test opens Home.
        System.setProperty("vds.server", ReplacementServer.start());
    }

    /** As a user does: opens the side navigation from Home's top bar, then taps the row (one tap a second). */
    private static void tapSideRow(HomeActivity home, int row) {
        // A second of idling before opening, after opening and after the tap keeps each tap a
        // second apart from the last, as the class comment requires.
        idle(1000);
        BrowserJobsTest.openSideNavigation(home);
        idle(1000);
        tap(home.findViewById(row));
        idle(1000);
    }

    /** The intent inside the chooser that the row started; it carries the app's link. */
    private static Intent sharedBy(HomeActivity home, int row, String action) {
        tapSideRow(home, row);
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The real send intent is carried inside the chooser as its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(action, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(Constant.homeUrl));
        return send;
    }

    @Test
    public void shareRowsSendTheAppLink() {
        HomeActivity home = openHome();
        assertEquals("text/plain", sharedBy(home, R.id.share_facebook, Intent.ACTION_SEND).getType());
        assertEquals("text/plain", sharedBy(home, R.id.share_twitter, Intent.ACTION_SEND).getType());
        // This row is checked by its target package rather than by its type.
        assertEquals("com.instagram.android", sharedBy(home, R.id.share_instegram_chats, Intent.ACTION_SEND).getPackage());
        Intent feed = sharedBy(home, R.id.share_ins_feed, "com.instagram.share.ADD_TO_FEED");
        assertEquals("image/*", feed.getType());
        assertEquals("com.instagram.android", feed.getPackage());

        // Mail is started as a sendto intent with an empty mailto address, not through a chooser.
        tapSideRow(home, R.id.share_email);
        Intent mail = nextStarted();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains(Constant.homeUrl));
        tapSideRow(home, R.id.share_message);
        Intent sms = nextStarted();
        assertEquals("smsto:", sms.getDataString());
        // The message row puts the link in the sms_body extra, not in EXTRA_TEXT.
        assertTrue(sms.getStringExtra("sms_body").contains(Constant.homeUrl));
    }
}
