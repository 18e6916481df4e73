/*
 * Checks server notices end to end against a stub server that reads a copy of the test data
 * folder. Each test writes its own notice into notifications.json and then opens Home through
 * homeWithNotice. That helper waits until Home has asked for notices, so waitForNotice and the
 * taps that follow only run after that request. The tests check the dialog's text and its
 * don't-remind report, a timer that runs only in the foreground, and downloads run by MediaService
 * behind a progress dialog. They also cover that dialog's background and cancel buttons.
 */
package sg.weltatra.vds.module.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static sg.weltatra.vds.UserTaps.assertSeen;
import static sg.weltatra.vds.UserTaps.tap;
import static sg.weltatra.vds.activity.SettingsJobsTest.idle;
import static sg.weltatra.vds.activity.SettingsJobsTest.nextStarted;
import static sg.weltatra.vds.activity.SettingsJobsTest.serverStart;
import static sg.weltatra.vds.activity.SettingsJobsTest.waitUntil;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import sg.weltatra.vds.R;
import sg.weltatra.vds.activity.SettingsJobsTest;
import sg.weltatra.vds.download.Constant;
import sg.weltatra.vds.module.home.HomeActivity;
import sg.weltatra.vds.services.media.MediaService;
import sg.weltatra.vds.stubserver.ReplacementServer;
import sg.weltatra.vds.utils.SPUtils;

/**
 * Server notices: Home asks strategy/notification once its launch is done; the notice shows
 * at once, after its minutes in the foreground, and its button opens a page or downloads a file.
 * Each test writes the server's notifications.json in a copy of its data folder.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeJobTest {
    /**
     * One folder is shared by every test; each test overwrites notifications.json in it, so a test
     * only sees the notice it wrote itself.
     */
    private static Path data;

    @BeforeClass
    public static void startServer() throws IOException {
        data = SettingsJobsTest.serverDataCopy();
        // Writes 2048 zero bytes so the download test can tell the file is complete by its length
        // alone.
        Files.write(data.resolve("files/helper-tool.apk"), new byte[2048]);
        // The data folder is set before the server starts; the server's base address goes to
        // vds.server, which the link test uses to build the URL it expects.
        System.setProperty("vds.server.data", data.toString());
        System.setProperty("vds.server", ReplacementServer.start());
    }

    @AfterClass
    public static void serverBack() {
        System.clearProperty("vds.server.data");
    }

    /** Sets the server's notices, then opens Home as launchWithUrl does. */
    private static ActivityController<HomeActivity> homeWithNotice(String notice) throws IOException {
        // The single notice object is wrapped into a one-element JSON array; its ${base} URLs come
        // back as the server address, as the link test checks.
        Files.writeString(data.resolve("notifications.json"), "[" + notice + "]");
        serverStart();
        SPUtils.getDefault(RuntimeEnvironment.getApplication()).putString2("guide", "1");
        // The server keeps requests from earlier tests, so only a count above this one proves that
        // this launch asked for notices.
        int asked = ReplacementServer.received("strategy/notification").size();
        HomeActivity.launchWithUrl(RuntimeEnvironment.getApplication(), "start", "");
        // nextStarted supplies the intent that launchWithUrl just started, so Home builds as if
        // the system had launched it.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, nextStarted()).setup();
        waitUntil("notices asked", () -> ReplacementServer.received("strategy/notification").size() > asked);
        // Gives the main looper time to handle the notice response after the request has been
        // seen.
        idle(500);
        return home;
    }

    private static NoticeDialog shownNotice() {
        // Shown dialogs of earlier steps stay in this list after they close, so only one that is
        // still showing counts.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof NoticeDialog && dialog.isShowing()) return (NoticeDialog) dialog;
        }
        return null;
    }

    private static NoticeDialog waitForNotice() {
        waitUntil("notice shown", () -> shownNotice() != null);
        return shownNotice();
    }

    @Test
    public void noticeShowsAtStartAndItsLinkOpensInANewTab() throws IOException {
        homeWithNotice("{\"id\":7,\"title\":\"New servers\",\"content\":\"Downloads are faster now\",\"viewShow\":1,"
                + "\"intExtLink\":1,\"viewUrl\":\"${base}/files/index.html\"}");
        NoticeDialog notice = waitForNotice();
        assertEquals("New servers", ((TextView) notice.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Downloads are faster now", ((TextView) notice.findViewById(R.id.tv_content)).getText().toString());
        assertSeen(notice.findViewById(R.id.tv_content));

        // Counts the reports before the taps, so the wait below only passes on the report these
        // taps send.
        int reported = ReplacementServer.received("strategy/remindShow").size();
        // Ticking the don't-remind row before OK makes OK send remindShow with this notice's id,
        // 7.
        tap(notice.findViewById(R.id.view_no_tip));
        tap(notice.findViewById(R.id.btn_ok));
        assertFalse(notice.isShowing());
        // The link opens in a further Home with the page URL and the "new_tab" source as extras.
        Intent tab = SettingsJobsTest.nextStarted(HomeActivity.class);
        assertEquals(System.getProperty("vds.server") + "/files/index.html", tab.getStringExtra("url"));
        assertEquals("new_tab", tab.getStringExtra("source"));
        waitUntil("don't-remind sent", () -> ReplacementServer.received("strategy/remindShow").size() > reported);
        assertEquals("7", ReplacementServer.received("strategy/remindShow").get(reported).get("strategyId").getAsString());
    }

    @Test
    public void timedNoticeCountsOnlyForegroundMinutes() throws IOException {
        ActivityController<HomeActivity> home = homeWithNotice(
                "{\"id\":8,\"title\":\"Tip\",\"content\":\"Try the cloud\",\"timing\":1,\"timingMinute\":\"1\"}");
        // 30 s in the foreground is under the notice's one minute, so nothing shows yet.
        idle(30_000);
        assertNull(shownNotice());

        // Two stopped minutes would be well past the minute if background time counted.
        home.pause().stop();
        idle(120_000);
        assertNull("no time counts in the background", shownNotice());

        home.restart().start().resume();
        // The foreground total is 30 s + 20 s = 50 s here, still under 60 s; the next 15 s brings
        // it to 65 s, so the notice shows.
        idle(20_000);
        assertNull(shownNotice());
        idle(15_000);
        assertEquals("Tip", ((TextView) waitForNotice().findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void downloadNoticeFetchesTheFileWithProgress() throws IOException {
        homeWithNotice("{\"id\":9,\"title\":\"Helper\",\"content\":\"Get the helper\",\"downloadShow\":1,"
                + "\"downloadUrl\":\"${base}/files/helper-tool.apk\",\"noRemindShow\":2}");
        NoticeDialog notice = waitForNotice();
        // noRemindShow 2 hides the don't-remind row.
        assertEquals("no don't-remind row", View.GONE, notice.findViewById(R.id.view_no_tip).getVisibility());
        tap(notice.findViewById(R.id.btn_ok));
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof DownLoadDialog);

        Intent download = SettingsJobsTest.nextService(MediaService.class);
        // Action flag 3 starts a download; the cancel test expects -1 for a stop.
        assertEquals(3, download.getIntExtra("action_flag", 0));
        // Robolectric only records started services, so the test builds MediaService and hands it
        // the recorded intent itself.
        Robolectric.buildService(MediaService.class, download).create().startCommand(0, 1);
        File file = new File(Constant.downloadRootDir + "notice/helper-tool.apk");
        // The 2048 bytes match the zero-filled file written in startServer.
        waitUntil("file downloaded and dialog closed", () -> file.length() == 2048 && !progress.isShowing());
    }

    /** A notice file other than an APK (an mp3) closes its progress dialog too once it is written. */
    @Test
    public void mp3NoticeDownloadClosesItsDialogWhenDone() throws IOException {
        Dialog progress = downloadDialogOf("sample.mp3");
        Robolectric.buildService(MediaService.class, SettingsJobsTest.nextService(MediaService.class)).create().startCommand(0, 1);
        File file = new File(Constant.downloadRootDir + "notice/sample.mp3");
        waitUntil("file downloaded and dialog closed", () -> file.length() == data.resolve("files/sample.mp3").toFile().length()
                && !progress.isShowing());
    }

    /** "Run in background" closes the dialog while the file still downloads; "Cancel" closes it and stops the download. */
    @Test
    public void noticeDownloadRunsInTheBackgroundOrIsCancelled() throws IOException, InterruptedException {
        Dialog progress = downloadDialogOf("sample.mp4");
        // Tapping OK on the progress dialog closes it before the service runs, yet the download
        // below still completes.
        tap(progress.findViewById(R.id.btn_ok));
        assertFalse(progress.isShowing());
        Robolectric.buildService(MediaService.class, SettingsJobsTest.nextService(MediaService.class)).create().startCommand(0, 1);
        File file = new File(Constant.downloadRootDir + "notice/sample.mp4");
        waitUntil("file downloaded", () -> file.length() == data.resolve("files/sample.mp4").toFile().length());

        // A host that sends half of icon.png and the rest only once the cancel is given, so the cancel lands mid-file.
        try (ServerSocket host = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            // Holds back the second half of the body until the cancel has been delivered.
            CountDownLatch cancelGiven = new CountDownLatch(1);
            new Thread(() -> {
                try (Socket call = host.accept()) {
                    OutputStream out = call.getOutputStream();
                    // The header promises 2048 bytes but only 1024 are sent first, so the download
                    // cannot end before the cancel.
                    out.write("HTTP/1.1 200 OK\r\nContent-Length: 2048\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                    out.write(new byte[1024]);
                    out.flush();
                    // The 10 s limit ends the thread even if the cancel never arrives.
                    cancelGiven.await(10, TimeUnit.SECONDS);
                    out.write(new byte[1024]);
                    out.flush();
                } catch (IOException | InterruptedException ignored) {
                }
            }).start();
            progress = downloadDialogFrom("http://127.0.0.1:" + host.getLocalPort() + "/icon.png");
            Intent download = SettingsJobsTest.nextService(MediaService.class);
            // Cancel records a second service intent, right after the download one.
            tap(progress.findViewById(R.id.btn_cancel));
            assertFalse(progress.isShowing());
            Intent cancel = SettingsJobsTest.nextService(MediaService.class);
            assertEquals(-1, cancel.getIntExtra("action_flag", 0));
            // One service instance gets the download and then the cancel, with start ids 1 and 2,
            // as the system would deliver them.
            Robolectric.buildService(MediaService.class, download).create().startCommand(0, 1).withIntent(cancel).startCommand(0, 2);
            // The rest of the body is released only after the cancel, so the cancel lands
            // mid-file.
            cancelGiven.countDown();
            // The sleep lets the download thread run; idle then runs whatever it posted to the
            // main looper.
            Thread.sleep(2000);
            idle(2000);
        }
        // The cancelled download must leave no file behind.
        assertFalse(new File(Constant.downloadRootDir + "notice/icon.png").exists());
    }

    /** Home with a notice that downloads the server's file, whose button opens the progress dialog. */
    private static Dialog downloadDialogOf(String file) throws IOException {
        return downloadDialogFrom("${base}/files/" + file);
    }

    private static Dialog downloadDialogFrom(String url) throws IOException {
        // Tests that use this helper share notice id 10, and noRemindShow 2 shows no don't-remind
        // row.
        homeWithNotice("{\"id\":10,\"title\":\"File\",\"content\":\"Get it\",\"downloadShow\":1,"
                + "\"downloadUrl\":\"" + url + "\",\"noRemindShow\":2}");
        tap(waitForNotice().findViewById(R.id.btn_ok));
        // After OK, the latest dialog must be the progress dialog, and that is the one returned.
        assertTrue(ShadowDialog.getLatestDialog() instanceof DownLoadDialog);
        return ShadowDialog.getLatestDialog();
    }
}
