/*
 * Tests app updates against the replacement server, which is given a temporary copy of its data
 * folder so a test can rewrite version.json between screens. startServer builds that copy, adds a
 * 4096-byte APK under files and sets both system properties before the server starts; serverBack
 * clears the data property after the class. The first test opens the version row's screen and
 * expects the stable label and no dialog. The second test checks both answers through
 * UpgradeActivity: the current version gives nothing, while a newer one gives an offer that is
 * accepted, a download run by the media service while the screen is paused, and an install request
 * once it resumes.
 */
package sg.weltatra.vds.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static sg.weltatra.vds.UserTaps.assertSeen;
import static sg.weltatra.vds.UserTaps.tap;
import static sg.weltatra.vds.activity.SettingsJobsTest.idle;
import static sg.weltatra.vds.activity.SettingsJobsTest.serverStart;
import static sg.weltatra.vds.activity.SettingsJobsTest.waitUntil;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import sg.weltatra.vds.R;
import sg.weltatra.vds.download.Constant;
import sg.weltatra.vds.services.media.MediaService;
import sg.weltatra.vds.stubserver.ReplacementServer;
import sg.weltatra.vds.upgrade.UpdateAppMsgDialog;

/**
 * App update. The settings' version row opens MyUpgradeActivity, which asks Play's in-app
 * update (not on this machine: no update). The server's version check lives in UpgradeActivity,
 * the screen MyUpgradeActivity extends; no screen starts UpgradeActivity itself, so its test
 * opens it directly. The server says "no update" (version.json) until a test changes its data.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeJobTest {
    /**
     * The copied data folder, set once by startServer and shared by every test in the class;
     * serverVersion writes into it.
     */
    private static Path data;
    /**
     * Same version as the one Settings shows, both flags 0 and an empty URL, so the check offers
     * nothing; each test that changes the answer writes this back in a finally block.
     */
    private static final String NO_UPDATE = "{\"version\":\"2.7.1\",\"upgradeForceFlag\":0,\"upgradeNoticeFlag\":0,\"upgradeUrl\":\"\",\"versionExplain\":\"\"}";

    @BeforeClass
    public static void startServer() throws IOException {
        data = SettingsJobsTest.serverDataCopy();
        // The download test later waits until the saved APK has exactly these 4096 bytes; the file
        // name matches the upgradeUrl path of the newer version's answer.
        Files.write(data.resolve("files/gosave-2.8.0.apk"), new byte[4096]);
        System.setProperty("vds.server.data", data.toString());
        System.setProperty("vds.server", ReplacementServer.start());
    }

    @AfterClass
    public static void serverBack() {
        System.clearProperty("vds.server.data");
    }

    private static void serverVersion(String json) throws IOException {
        // Overwrites only the copy, so the next versionInfo request gets the new answer and the
        // stubs folder itself stays as it is.
        Files.writeString(data.resolve("version.json"), json);
    }

    private static boolean shown(UpgradeActivity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void versionRowFindsNoUpdateFromPlay() {
        serverStart();
        MyUpgradeActivity screen = Robolectric.buildActivity(MyUpgradeActivity.class).setup().get();
        // Two seconds of main-looper clock let the screen's update check finish before its labels
        // are read.
        idle(2000);
        assertTrue(shown(screen, R.id.stable_tv));
        assertSeen(screen.findViewById(R.id.stable_tv));
        assertFalse(shown(screen, R.id.upgrade_tv));
        assertFalse(shown(screen, R.id.upgrade_btn));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void serverUpdateIsDownloadedAndInstalled() throws IOException {
        serverStart();
        serverVersion(NO_UPDATE);
        // Requests from earlier tests may already be recorded, so the wait below needs one more
        // than this count rather than any at all.
        int checks = ReplacementServer.received("version/management/versionInfo").size();
        UpgradeActivity none = Robolectric.buildActivity(UpgradeActivity.class).setup().get();
        waitUntil("version asked", () -> ReplacementServer.received("version/management/versionInfo").size() > checks);
        idle(500);
        assertTrue(shown(none, R.id.stable_tv));
        assertFalse(shown(none, R.id.upgrade_tv));
        assertNull(ShadowDialog.getLatestDialog());

        // A newer version with upgradeNoticeFlag 1 makes the screen show UpdateAppMsgDialog and
        // the upgrade label instead of the stable one.
        serverVersion("{\"version\":\"2.8.0\",\"upgradeForceFlag\":0,\"upgradeNoticeFlag\":1,"
                + "\"upgradeUrl\":\"${base}/files/gosave-2.8.0.apk\",\"versionExplain\":\"Faster downloads\"}");
        try {
            ActivityController<UpgradeActivity> controller = Robolectric.buildActivity(UpgradeActivity.class).setup();
            UpgradeActivity screen = controller.get();
            waitUntil("update offered", () -> ShadowDialog.getLatestDialog() instanceof UpdateAppMsgDialog);
            assertFalse(shown(screen, R.id.stable_tv));
            assertTrue(shown(screen, R.id.upgrade_tv));
            assertSeen(screen.findViewById(R.id.upgrade_tv));
            Dialog offer = ShadowDialog.getLatestDialog();
            tap(offer.findViewById(R.id.tv_ok));

            // The user leaves the screen while the media service downloads the APK.
            Intent download = SettingsJobsTest.nextService(MediaService.class);
            // The service is asked first with action_flag 1 to download this version, and later
            // with action_flag 2 and the file path to install it.
            assertEquals(1, download.getIntExtra("action_flag", 0));
            assertEquals("2.8.0", download.getStringExtra("ver"));
            // Pausing before running the service plays the user leaving, so the install request
            // can only come from the resume below.
            controller.pause();
            Robolectric.buildService(MediaService.class, download).create().startCommand(0, 1);
            File apk = new File(Constant.getVdsCacheDir() + "update/update_8001_2.8.0.apk");
            // Both must hold: the full 4096 bytes written and the offer dialog dismissed.
            waitUntil("apk downloaded", () -> apk.length() == 4096 && !offer.isShowing());

            // Back on the screen, the install of the downloaded file is asked for.
            controller.resume();
            idle(1000);
            Intent install = SettingsJobsTest.nextService(MediaService.class);
            assertEquals(2, install.getIntExtra("action_flag", 0));
            assertEquals(apk.getPath(), install.getStringExtra("file"));
        } finally {
            serverVersion(NO_UPDATE);
        }
    }
}
