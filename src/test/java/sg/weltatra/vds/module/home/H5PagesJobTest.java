/*
 * Robolectric tests open H5Activity for page types 2, 3 and 4 from a plain launching activity, and
 * check the title shown, the address the WebView loaded, and that back closes the page. The
 * replacement server starts once, and serverStart runs before each check. open calls
 * H5Activity.start on the launcher, then builds H5Activity from the intent that call recorded.
 */
package sg.weltatra.vds.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sg.weltatra.vds.UserTaps.assertSeen;
import static sg.weltatra.vds.UserTaps.tap;
import static sg.weltatra.vds.activity.SettingsJobsTest.nextStarted;
import static sg.weltatra.vds.activity.SettingsJobsTest.serverStart;
import static sg.weltatra.vds.activity.SettingsJobsTest.webViewIn;

import android.app.Activity;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sg.weltatra.vds.R;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.stubserver.ReplacementServer;
import sg.weltatra.vds.utils.AuditMode;

/** Static info pages: H5Activity types 2 (privacy), 3 (cast tutorial) and 4 (community). */
@RunWith(RobolectricTestRunner.class)
public class H5PagesJobTest {

    @BeforeClass
    public static void startServer() {
        // The replacement server's address is published as the "vds.server" system property for
        // the rest of the run.
        System.setProperty("vds.server", ReplacementServer.start());
    }

    /** Opens the page as H5Activity.start does from a screen; returns {title, loaded url}. */
    private static String[] open(int type) {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        H5Activity.start(screen, type);
        // nextStarted() supplies the intent H5Activity.start just recorded, so the page gets the
        // type the caller passed.
        H5Activity page = Robolectric.buildActivity(H5Activity.class, nextStarted()).setup().get();
        String title = ((TextView) page.findViewById(R.id.title)).getText().toString();
        // The address is the last one loaded into the WebView found in the page's view tree, not
        // the one shown in any text.
        String url = shadowOf(webViewIn(page.getWindow().getDecorView())).getLastLoadedUrl();
        assertSeen(page.findViewById(R.id.web_view));
        tap(page.findViewById(R.id.activity_back));
        assertTrue("back closes a page with no history", page.isFinishing());
        return new String[]{title, url};
    }

    @Test
    public void infoPagesLoadTheirAddresses() {
        serverStart();
        // Each row holds a type, the expected title and the expected address; the titles for types
        // 2 and 4 come from LanguageUtil, so they follow the current language.
        String[][] pages = {
                {"2", LanguageUtil.getInstance().getString("030113"), "http://api.appvendor.example/vdsui/privacyAgreement.html"},
                {"3", "Cast screen tutorial", "http://api.appvendor.example/downloader/screenCourse.html"},
                {"4", LanguageUtil.getInstance().getString("030112"), "http://api.appvendor.example/downloader/community.html"}};
        for (String[] p : pages) {
            String[] shown = open(Integer.parseInt(p[0]));
            assertEquals(p[1], shown[0]);
            assertEquals(p[2], shown[1]);
        }
    }

    @Test
    public void privacyPageIsTheAgreementWhileAuditModeIsOn() {
        serverStart();
        // With audit mode on, type 2 must load a different agreement address.
        AuditMode.setEnabled(true);
        try {
            assertEquals("http://www.appvendor.example/agreeIndex.html", open(2)[1]);
        } finally {
            // serverStart runs again in finally, even when the assertion fails, so later checks
            // start from its state rather than from audit mode as set here.
            serverStart();
        }
    }
}
