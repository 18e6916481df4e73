package sg.weltatra.vds.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static sg.weltatra.vds.UserTaps.assertSeen;
import static sg.weltatra.vds.UserTaps.tap;
import static sg.weltatra.vds.module.downloadlocal.LocalMediaJobsTest.count;
import static sg.weltatra.vds.module.downloadlocal.LocalMediaJobsTest.listOf;
import static sg.weltatra.vds.module.downloadlocal.LocalMediaJobsTest.row;
import static sg.weltatra.vds.module.downloadlocal.LocalMediaJobsTest.rowWithText;
import static sg.weltatra.vds.module.downloadlocal.LocalMediaJobsTest.tapShown;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.FileUtils;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.stream.Stream;

import sg.evsarix.vds_library.activity.ActivityStackManager;
import sg.evsarix.vds_library.lifecycle.LifeCycleProducers;
import sg.evsarix.vds_library.lifecycle.LifeCycleProvider;
import sg.weltatra.ffmpeg.MixFileService;
import sg.weltatra.vds.R;
import sg.weltatra.vds.StartAppTest;
import sg.weltatra.vds.activity.ParsingActivity;
import sg.weltatra.vds.activity.SettingWifiAty;
import sg.weltatra.vds.activity.VipMainAty;
import sg.weltatra.vds.bean.DownloadPars;
import sg.weltatra.vds.bean.DownloadTask;
import sg.weltatra.vds.bean.NewPipeData;
import sg.weltatra.vds.bean.NewPipeStream;
import sg.weltatra.vds.bean.PictureBean;
import sg.weltatra.vds.dialog.DownLoadJsonDialog;
import sg.weltatra.vds.dialog.DownLoadPictureDialog;
import sg.weltatra.vds.module.downloadlocal.activity.DownloadingActivity;
import sg.weltatra.vds.module.downloadlocal.activity.DownloadActivity;
import sg.weltatra.vds.module.downloadlocal.fragment.FrmDownloadListVideo;
import sg.weltatra.vds.module.downloadlocal.LocalMediaJobsTest;
import sg.weltatra.vds.module.home.HomeActivity;
import sg.weltatra.vds.module.home.dialog.ResParsingDialog;
import sg.weltatra.vds.module.home.fragment.WebViewFragment;
import sg.weltatra.vds.module.webtab.TabManager;
import sg.weltatra.vds.stubserver.ReplacementServer;
import sg.weltatra.vds.utils.AuditMode;
import sg.weltatra.vds.utils.FastClickUtil;
import sg.weltatra.vds.utils.IConstantCallBack;
import sg.weltatra.vds.utils.JumpUtils;
import sg.weltatra.vds.utils.SPUtils;
import sg.weltatra.vds.utils.SharePreferenceDataUtil;
import sg.weltatra.vds.utils.SiteCanDownloadUtil;
import sg.weltatra.vds.vip.VipConstant;

/**
 * The download jobs: from the browser page's download button, the paste parser and the download screens through
 * DownLoadService_Task, DownloadService and DownloadTaskService to the file on disk and the task row, with the
 * replacement server as media host and parse API. Billing answers unpaid and the server's subscription state has the
 * channel VIP on, so the VIP gates are in force.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DownloadJobsTest.ShadowImagesMedia.class)
public class DownloadJobsTest {
    private static String base;
    private static Path data;
    private Application app;
    private ServiceController<DownLoadService_Task> taskService;
    private int startId;

    @BeforeClass
    public static void startServer() throws Exception {
        base = ReplacementServer.start();
        System.setProperty("vds.server", base);
        data = serverDataWithTestMedia();
        System.setProperty("vds.server.data", data.toString());
    }

    @AfterClass
    public static void restoreServerData() {
        System.clearProperty("vds.server.data");
        FileUtils.delete(data.toFile());
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_MEDIA_IMAGES,
                android.Manifest.permission.READ_MEDIA_VIDEO, android.Manifest.permission.READ_MEDIA_AUDIO);
        onWifi(true);
        // Each test is a new app start, but Robolectric keeps the app's statics for the whole class: drop what a new
        // process would not have (earlier activities, lifecycle providers, cached preferences, tabs, queues, clicks).
        Activity stale;
        while ((stale = ActivityStackManager.getInstance().getTopActivity()) != null) {
            if (EventBus.getDefault().isRegistered(stale)) EventBus.getDefault().unregister(stale);
            ActivityStackManager.getInstance().removeActivity(stale);
        }
        List<LifeCycleProvider> providers = LifeCycleProducers.getInstance().getProviders();
        providers.subList(0, providers.size() - 3).clear();
        ReflectionHelpers.setStaticField(SPUtils.class, "prefs", null);
        ReflectionHelpers.setStaticField(SharePreferenceDataUtil.class, "sharedPreferences", null);
        ReflectionHelpers.setStaticField(FastClickUtil.class, "lastClickTime", -10_000L);
        ((Map<?, ?>) ReflectionHelpers.getField(TabManager.getInstance(), "fragments")).clear();
        ReflectionHelpers.setField(TabManager.getInstance(), "currentTabId", 0);
        DownloadService service = DownloadService.getInstance();
        for (String queue : new String[]{"taskServices", "taskQueue"}) ((Map<?, ?>) ReflectionHelpers.getField(service, queue)).clear();
        ((List<?>) ReflectionHelpers.getField(service, "listeners")).clear();
        ReflectionHelpers.setField(service, "videoParsingManager", null);
        ReflectionHelpers.setField(service, "audioParsingManager", null);
        // Constant.downloadRootDir is fixed at the first test's storage: empty it, as on a new phone.
        FileUtils.deleteAllInDir(Constant.downloadRootDir);
        // The server's answers the start screen stores: audit mode off, the subscription state.
        AuditMode.setEnabled(false);
        VipConstant.getInstance().fetchSubscription();
        waitFor("the subscription state", () -> !SPUtils.getDefault(app).getStringWithDefault("VipInfo", "").isEmpty());
    }

    // ---- download from the page

    /** The page's download dialog gets the video the site script found; Download writes the server's file. */
    @Test
    public void downloadFromPageWritesTheFile() {
        DownLoadJsonDialog dialog = pageDialog("{\"version\":1,\"video\":[{\"videoUrl\":\"" + base
                + "/files/sample.mp4\",\"videoName\":\"Demo video\"}],\"audio\":[]}");
        tapShown(dialog, R.id.download_ok);

        DownloadTask task = waitForFinishedTask();
        assertEquals("Demo video.mp4", task.getName());
        assertEquals(new File(data.toFile(), "files/sample.mp4").length(), new File(task.getFilepath() + task.getName()).length());
        assertFalse(ReplacementServer.received("files/sample.mp4").isEmpty());
    }

    /** The media host answers 404: the task ends in state 11 (resource failed) and leaves no file. */
    @Test
    public void missingMediaEndsTheTaskAsFailed() {
        DownLoadJsonDialog dialog = pageDialog("{\"version\":1,\"video\":[{\"videoUrl\":\"" + base
                + "/files/missing.mp4\",\"videoName\":\"Demo video\"}]}");
        tapShown(dialog, R.id.download_ok);

        waitFor("the failed task", () -> tasksInState(11) == 1);
        DownloadTask task = LitePal.findAll(DownloadTask.class).get(0);
        assertFalse(new File(task.getFilepath() + task.getName()).exists());
        assertFalse(ReplacementServer.received("files/missing.mp4").isEmpty());
    }

    /** A media host that ignores ranges answers each part with the whole file: the task ends as failed (11). */
    @Test
    public void hostWithoutRangesEndsTheTaskAsFailed() throws IOException {
        byte[] media = Files.readAllBytes(data.resolve("files/sample.mp4"));
        HttpServer host = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        host.createContext("/", ex -> {
            ex.sendResponseHeaders(200, media.length);
            ex.getResponseBody().write(media);
            ex.close();
        });
        host.start();
        try {
            DownLoadJsonDialog dialog = pageDialog(videoJson("http://localhost:" + host.getAddress().getPort() + "/clip.mp4"));
            tapShown(dialog, R.id.download_ok);
            waitFor("the failed task", () -> tasksInState(11) == 1);
        } finally {
            host.stop(0);
        }
    }

    /**
     * With a private folder set, the page's video and its audio saved to private end in the private folder
     * (the start creates the manifest's providers, so utilcodex's Utils is ready for the move): listed in the private
     * view, gone from the public list.
     */
    @Test
    public void pageMediaSavedToPrivateEndInThePrivateFolder() {
        // A private folder set: PrivateFolderSetAty keeps its password's MD5 (here of 1234).
        SharePreferenceDataUtil.putString3(app, "IS_FIRST_PRIVATE_FOLDER", "81dc9bdb52d04dc20036dbd8313ed055");
        SPUtils.getDefault(app).putString2("guide", "1");
        StartAppTest.startToHome(StartAppTest.launcherIntent());
        // A video goes to the private entry of its folder list, an audio file has its "Save to private" box.
        DownLoadJsonDialog video = pageDialog(videoJson(base + "/files/sample.mp4"));
        tapShown(video, R.id.view_folder);
        RecyclerView folders = video.findViewById(R.id.rv_list_folder);
        waitFor("the private folder entry", () -> count(folders) == 2);
        tapShown(row(folders, 1));
        tapShown(video, R.id.download_ok);
        DownLoadJsonDialog audio = pageDialog("{\"version\":1,\"audio\":[{\"url\":\"" + base + "/files/sample.mp3\"}]}");
        tapShown(audio, R.id.tv_save_privacy);
        tapShown(audio, R.id.download_ok);

        waitFor("both in the private folder", () -> LitePal.where("isPrivate = ?", "1").count(DownloadTask.class) == 2);
        for (DownloadTask task : LitePal.findAll(DownloadTask.class)) {
            assertTrue(task.getPrivateFilePath().startsWith(Constant.encodedSubDir) && new File(task.getPrivateFilePath()).exists());
            assertFalse(new File(task.getPublicPath()).exists());
        }
        Intent hidden = new Intent(app, DownloadActivity.class).putExtra("privacyType", 1);
        RecyclerView privateList = listOf(Robolectric.buildActivity(DownloadActivity.class, hidden).setup().get(), FrmDownloadListVideo.class);
        waitFor("the private row", () -> count(privateList) == 1);
        RecyclerView publicList = listOf(LocalMediaJobsTest.openDownloads(host(), 0), FrmDownloadListVideo.class);
        idle();
        assertEquals(0, count(publicList));
    }

    // ---- download by pasted link

    /** A pasted link NewPipe can't read is parsed by the server's parse API; Download writes the file. */
    @Test
    public void pastedLinkIsParsedByTheServerAndDownloaded() {
        String link = parseAndTapDownload(host(), "link.html");

        DownloadTask task = waitForFinishedTask();
        assertEquals(link, task.getFromweb());
        assertTrue(new File(task.getFilepath() + task.getName()).length() > 0);
        assertTrue(ReplacementServer.received("newPipeExtractor/getWebsiteList").stream()
                .anyMatch(r -> link.equals(r.get("url").getAsString())));
    }

    // ---- pictures

    /** A page with only pictures opens the picture dialog; Download saves each one with a PictureBean row. */
    @Test
    public void picturesOfThePageAreSavedWithTheirRows() {
        DownLoadJsonDialog page = pageDialog("{\"version\":1,\"picture\":[{\"currentSrc\":\"" + base
                + "/files/poster.png\",\"source\":\"demo\",\"name\":\"poster\"}]}");
        Dialog pictures = ShadowDialog.getLatestDialog();
        assertTrue(pictures instanceof DownLoadPictureDialog);
        assertFalse(page.isShowing());
        tapShown(pictures, R.id.tv_download);

        waitFor("a PictureBean row", () -> LitePal.count(PictureBean.class) == 1);
        PictureBean saved = LitePal.findAll(PictureBean.class).get(0);
        assertTrue(new File(saved.getFilePath(), saved.getFileName()).length() > 0);
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())));
    }

    // ---- playlist / multi

    /** The List entry of the download dialog is VIP-only: unpaid, it opens the VIP screen and queues nothing. */
    @Test
    public void multiDownloadStaysBehindVip() {
        boolean[] asked = {false};
        DownLoadJsonDialog dialog = new DownLoadJsonDialog(host(), null, true, base + "/files/demo.html", "Demo list",
                new IConstantCallBack() {
                    @Override
                    public void onStringFlag(String url, boolean isVideo) {
                        asked[0] = true;
                    }
                });
        dialog.show();
        tapShown(dialog, R.id.dialog_select_list);
        idle();

        assertNextStarted(VipMainAty.class);
        assertFalse("the playlist is not loaded", asked[0]);
        assertEquals(0, LitePal.count(DownloadPars.class));
    }

    /**
     * The parse queue: a failed entry is retried from ParsingActivity; ParsingManager takes the entries in turn,
     * a link it can't read stays listed as failed and the queue goes on to the next, which becomes a download.
     */
    @Test
    public void parseQueueGoesOnPastAFailedEntry() {
        queued("No site", base + "/files/index.html", 0);
        String link = queued("Queued demo", base + "/files/demo.html#media.ccc.de", 2).getUrl();
        ParsingActivity.start(host(), 1);
        ParsingActivity queue = open(ParsingActivity.class);
        RecyclerView list = queue.findViewById(R.id.rv_list);
        assertSeen(list);
        assertNotNull("the unparsed entry reads Waiting", rowWithText(list, "Waiting"));
        tapShown(list, R.id.view_try);

        DownloadTask task = waitForFinishedTask();
        assertEquals(link, task.getFromweb());
        assertTrue(task.getName().startsWith("Queued demo"));
        assertTrue(new File(task.getFilepath() + task.getName()).length() > 0);
        List<DownloadPars> left = LitePal.findAll(DownloadPars.class);
        assertEquals(1, left.size());
        assertEquals("No site", left.get(0).getName());
        assertEquals(2, left.get(0).getState());
    }

    /** A three-entry video list whose middle entry is an audio page: that entry fails and the other two download. */
    @Test
    public void playlistEntryWithoutAVideoFailsAndTheOthersDownload() {
        DownLoadJsonDialog dialog = new DownLoadJsonDialog(host(), null, true, base + "/files/demo.html", "Demo list", null);
        dialog.show();
        List<DownloadPars> entries = new ArrayList<>();
        for (String name : new String[]{"One", "Two", "Three"}) {
            DownloadPars entry = new DownloadPars();
            entry.setName(name);
            entry.setUrl(base + "/files/" + (name.equals("Two") ? "demo-audio.html" : "demo.html") + "#media.ccc.de");
            entries.add(entry);
        }
        // What the app does once the list page is read (NewPipeUtil.loadPlaylist); the user taps Download.
        dialog.showPlayListData(entries, true);
        tapShown(dialog, R.id.download_ok);

        waitFor("the other two downloads", () -> tasksInState(1) == 2);
        List<DownloadPars> left = LitePal.findAll(DownloadPars.class);
        assertEquals(1, left.size());
        assertEquals("Two", left.get(0).getName());
        assertEquals(2, left.get(0).getState());
    }

    // ---- m3u8

    /** An HLS link from the page goes to the m3u8 downloader; its segments end as one file. */
    @Test
    public void hlsStreamIsJoinedIntoOneFile() {
        DownLoadJsonDialog dialog = pageDialog("{\"version\":1,\"video\":[{\"videoUrl\":\"" + base
                + "/files/hls/clip.m3u8\",\"videoName\":\"Demo stream\"}]}");
        tapShown(dialog, R.id.download_ok);

        DownloadTask task = waitForFinishedTask();
        assertTrue(new File(task.getFilepath() + task.getName()).length() > 0);
        assertFalse(ReplacementServer.received("files/hls/clip0.ts").isEmpty());
    }

    /**
     * An HLS master playlist whose audio is a rendition of its own: video and audio are fetched apart and ffmpeg
     * muxes them into one MP4 through the mix service.
     */
    @Test
    public void hlsWithSeparateAudioIsMuxedThroughTheMixService() throws Exception {
        mixServiceRunsInProcess();
        DownLoadJsonDialog dialog = pageDialog("{\"version\":1,\"video\":[{\"videoUrl\":\"" + base
                + "/files/hls2/master.m3u8\",\"videoName\":\"Demo stream\"}]}");
        tapShown(dialog, R.id.download_ok);

        DownloadTask task = waitForFinishedTask();
        assertEquals(Arrays.asList("video", "audio"), streamTypes(new File(task.getFilepath() + task.getName())));
        assertFalse(ReplacementServer.received("files/hls2/a0.ts").isEmpty());
    }

    // ---- merge

    /** A video-only stream is fetched with the first audio stream and the two are merged into one MP4. */
    @Test
    public void videoOnlyStreamIsMergedWithItsAudio() throws Exception {
        mixServiceRunsInProcess();
        NewPipeData split = new NewPipeData();
        split.setName("Split demo");
        split.setVideoStreams(new ArrayList<>(List.of(stream("clip-video.mp4", "MPEG_4", true))));
        split.setAudioStreams(new ArrayList<>(List.of(stream("clip-audio.m4a", "M4A", false))));
        DownLoadJsonDialog dialog = new DownLoadJsonDialog(host(), split, false, base + "/files/demo.html", "Split demo", null);
        dialog.show();
        tapShown(dialog, R.id.dialog_select_video);
        tapShown(dialog, R.id.download_ok);

        DownloadTask task = waitForFinishedTask();
        File merged = new File(task.getFilepath() + task.getName());
        assertEquals(Arrays.asList("video", "audio"), streamTypes(merged));
        assertFalse(new File(task.getFilepath() + task.getVname()).exists());
        assertFalse(new File(task.getFilepath() + task.getAname()).exists());
    }

    // ---- downloading screen

    /**
     * Two tasks held back on mobile data; on Wi-Fi a tap on the first row resumes it to the end, and the second
     * is deleted with select + delete.
     */
    @Test
    public void downloadingScreenResumesAndDeletes() {
        onWifi(false);
        Activity host = host();
        parseAndTapDownload(host, "demo.html");
        waitFor("the first held task", () -> tasksInState(2) == 1);
        parseAndTapDownload(host, "demo.html");
        waitFor("the second held task", () -> tasksInState(2) == 2);
        onWifi(true);
        JumpUtils.startDownloading(host, 1, false);
        DownloadingActivity screen = open(DownloadingActivity.class);
        RecyclerView rows = screen.findViewById(R.id.rv_list);
        assertSeen(rows);
        assertEquals(2, rows.getAdapter().getItemCount());

        tap(rows.getChildAt(0));
        waitFor("the resumed task to finish", () -> tasksInState(1) == 1);
        idle();
        assertEquals(1, rows.getAdapter().getItemCount());

        tap(screen.findViewById(R.id.iv_select));
        tap(rows.getChildAt(0));
        tap(screen.findViewById(R.id.iv_delete));
        tapShown(ShadowDialog.getLatestDialog(), R.id.tv_ok);
        waitFor("the deleted row", () -> LitePal.count(DownloadTask.class) == 1);
        DownloadTask done = LitePal.findAll(DownloadTask.class).get(0);
        assertEquals(1, done.getState());
        assertTrue(new File(done.getFilepath() + done.getName()).length() > 0);
    }

    /**
     * The downloading screen and the list download as a user reaches them: Home's download button opens the list, whose card of the running downloads
     * opens the downloading screen, whose bar of the parse queue opens the queue.
     */
    @Test
    public void downloadingScreenAndParseQueueAreReachedFromHome() {
        onWifi(false);
        parseAndTapDownload(host(), "demo.html");
        waitFor("the held task", () -> tasksInState(2) == 1);
        queued("No site", base + "/files/index.html", 2);
        SPUtils.getDefault(app).putString2("guide", "1");
        HomeActivity.launchWithUrl(app, "start", "");
        HomeActivity home = open(HomeActivity.class);
        // The user looks at Home a moment (its buttons drop a tap within 0.8 s of the app's start checks).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        tap(home.binding.bottomNavigation.mainIvDownload);
        DownloadActivity list = open(DownloadActivity.class);
        View card = ((FrmDownloadListVideo) list.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FrmDownloadListVideo).findFirst().get()).getContainerView();
        waitFor("the card of the held download", card::isShown);
        tap(card);
        DownloadingActivity screen = open(DownloadingActivity.class);
        tapShown(screen.getWindow().getDecorView(), R.id.view_pars_bg);
        assertNextStarted(ParsingActivity.class);
    }

    /**
     * Labels: while a download runs (its host never answers), a second one waits its turn and reads "Waiting";
     * paused with "Pause all", they read "Paused".
     */
    @Test
    public void queuedAndPausedDownloadsReadTheirState() throws IOException {
        try (ServerSocket silent = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            tapShown(pageDialog(videoJson("http://127.0.0.1:" + silent.getLocalPort() + "/slow.mp4")), R.id.download_ok);
            waitFor("the running download", () -> tasksInState(4) == 1);
            tapShown(pageDialog(videoJson(base + "/files/sample.mp4")), R.id.download_ok);
            waitFor("the queued download", () -> tasksInState(3) == 1);
            JumpUtils.startDownloading(host(), 1, false);
            DownloadingActivity screen = open(DownloadingActivity.class);
            RecyclerView rows = screen.findViewById(R.id.rv_list);
            assertNotNull(rowWithText(rows, "Waiting"));

            // The button drops a tap within 1.5 s of the last one.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            tapShown(screen.getWindow().getDecorView(), R.id.downlaod_downloading_status_tv);
            waitFor("the paused downloads", () -> tasksInState(2) == 2);
            assertNotNull(rowWithText(rows, "Paused"));
        }
    }

    /** Turned on its side, the downloading screen keeps driving the pages it shows: select still enters edit mode. */
    @Test
    public void downloadingScreenSelectsAfterARotation() {
        onWifi(false);
        parseAndTapDownload(host(), "demo.html");
        waitFor("the held task", () -> tasksInState(2) == 1);
        JumpUtils.startDownloading(host(), 1, false);
        ActivityController<DownloadingActivity> turned = openController(DownloadingActivity.class);
        turned.recreate();
        idle();
        tap(turned.get().findViewById(R.id.iv_select));
        assertTrue("select did not enter edit mode", turned.get().binding.tvSelectCount.isShown());
    }

    /** More than one download at a time is VIP-only: unpaid, choosing 3 opens the VIP screen and keeps 1. */
    @Test
    public void concurrencyAboveOneStaysBehindVip() {
        JumpUtils.startDownloading(host(), 1, false);
        DownloadingActivity screen = open(DownloadingActivity.class);
        tap(screen.findViewById(R.id.downlaod_downloading_multiple));
        Dialog choose = ShadowDialog.getLatestDialog();
        tapShown(choose, R.id.btn_3, R.id.tv_btn);
        tapShown(choose, R.id.btn_ok);

        assertNextStarted(VipMainAty.class);
        assertEquals(-1, SPUtils.getDefault(app).getIntWithDefault("VIP_Multiple", -1));
    }

    // ---- Wi-Fi only

    /**
     * Wi-Fi only is the default: on mobile data a new task waits paused with no file and the Wi-Fi prompt;
     * choosing mobile data in SettingWifiAty lets the next download run.
     */
    @Test
    public void wifiOnlyHoldsDownloadsOnMobileData() {
        onWifi(false);
        Activity host = host();
        parseAndTapDownload(host, "demo.html");
        waitFor("the held task", () -> tasksInState(2) == 1);
        DownloadTask held = LitePal.findAll(DownloadTask.class).get(0);
        assertFalse(new File(held.getFilepath() + held.getName()).exists());

        tapShown(ShadowDialog.getLatestDialog(), R.id.tv_ok);
        SettingWifiAty setting = open(SettingWifiAty.class);
        tap(setting.findViewById(R.id.view_data));
        tap(setting.findViewById(R.id.tv_right));
        assertFalse(SPUtils.getDefault(app).getBoolean("WIFI_ONLY", true));

        parseAndTapDownload(host, "demo.html");
        waitFor("the second task to finish", () -> tasksInState(1) == 1);
        assertEquals(2, tasksInState(2) + tasksInState(1));
    }

    /** On the page route: on mobile data the page's download waits paused (state 2); on Wi-Fi its row runs it. */
    @Test
    public void wifiOnlyHoldsAPageDownloadUntilWifi() {
        onWifi(false);
        tapShown(pageDialog(videoJson(base + "/files/sample.mp4")), R.id.download_ok);
        waitFor("the held task", () -> tasksInState(2) == 1);
        DownloadTask held = LitePal.findAll(DownloadTask.class).get(0);
        assertFalse(new File(held.getFilepath() + held.getName()).exists());

        onWifi(true);
        JumpUtils.startDownloading(host(), 1, false);
        RecyclerView rows = open(DownloadingActivity.class).findViewById(R.id.rv_list);
        assertSeen(rows);
        // The user looks at the list a moment (its rows drop a tap within 0.8 s of the last one).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tap(rows.getChildAt(0));
        assertTrue(new File(waitForFinishedTask().getPublicPath()).length() > 0);
    }

    // ---- helpers

    /** What the site's click script reports for a page with one video at url. */
    private static String videoJson(String url) {
        return "{\"version\":1,\"video\":[{\"videoUrl\":\"" + url + "\",\"videoName\":\"Demo video\"}]}";
    }

    private Activity host() {
        return Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /**
     * The browser on the server's demo page: the site's title script reports a detail page, a tap on the download
     * button opens the download dialog and its click script reports what it found (Robolectric's WebView runs no
     * JavaScript, so the test makes the script's two calls).
     */
    private DownLoadJsonDialog pageDialog(String scriptData) {
        // What the start screen leaves: the first-run guide seen, the server's site scripts.
        SPUtils.getDefault(app).putString2("guide", "1");
        SiteCanDownloadUtil.getInstance().fetchJsConfig(app, "start", "start", "");
        waitFor("the site scripts", () -> SiteCanDownloadUtil.getInstance().isCanDownload(base, null));
        HomeActivity.launchWithUrl(app, base + "/files/demo.html", "");
        HomeActivity home = open(HomeActivity.class);
        WebViewFragment page = (WebViewFragment) home.getSupportFragmentManager().findFragmentById(R.id.frm_web_view);
        WebView web = (WebView) findShown(page.binding.webViewContent, WebView.class);
        // The page loads, as WebView reports it (Robolectric's reports no progress: after 15 s, real time, the page's
        // load timer would take it for a page that never loads, show the error page and disable the button).
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "Demo video");
        page.isDetailPage(true);
        // The user looks at the page a moment: the button drops a tap within 1 s of the app's last rate-limited call
        // (the foreground check UserTimeLCProvider runs 1 s after the screen comes up shares that clock).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View button = page.binding.floatPlayView.findViewById(R.id.iv_image);
        long now = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        idle();
        DownLoadJsonDialog dialog = (DownLoadJsonDialog) ShadowDialog.getLatestDialog();
        page.getData(scriptData);
        idle();
        return dialog;
    }

    /** Pastes a page of the server as a link of a site NewPipe handles (its name in the fragment). */
    private String parseAndTapDownload(Activity host, String page) {
        String link = base + "/files/" + page + "#media.ccc.de";
        ResParsingDialog.show6(host, link);
        waitFor("the download dialog", () -> ShadowDialog.getLatestDialog() instanceof DownLoadJsonDialog
                && ShadowDialog.getLatestDialog().isShowing());
        tapShown(ShadowDialog.getLatestDialog(), R.id.download_ok);
        return link;
    }

    /** A playlist entry as DownLoadJsonDialog saves it (video, 360p) in the given parse state. */
    private static DownloadPars queued(String name, String url, int state) {
        DownloadPars pars = new DownloadPars();
        pars.setType(1);
        pars.setName(name);
        pars.setUrl(url);
        pars.setQuality(360);
        pars.setState(state);
        pars.save();
        return pars;
    }

    private static NewPipeStream stream(String file, String format, boolean video) {
        NewPipeStream s = new NewPipeStream();
        s.setContent(base + "/files/" + file);
        s.setFormat(format);
        s.setUrl(true);
        s.setVideo(video);
        s.setVideoOnly(video);
        s.setDeliveryMethod("PROGRESSIVE_HTTP");
        if (video) {
            s.setResolution("90p");
            s.setHeight(90);
        } else {
            s.setAverageBitrate(24);
        }
        return s;
    }

    /** Android would run the :mix process's service; here its binder is handed to the app's bindService. */
    private void mixServiceRunsInProcess() {
        MixFileService service = Robolectric.buildService(MixFileService.class).create().get();
        Intent bind = new Intent(app, MixFileService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, MixFileService.class), service.onBind(bind));
    }

    /**
     * A copy of the server's data folder with media ffmpeg makes from its sample.mp4: an HLS stream (hls/), an HLS
     * master whose audio is a rendition of its own (hls2/), the video and the audio track apart, and a page that only
     * links its video (the app's NewPipe reads <video> tags only, the parse API reads links too).
     */
    private static Path serverDataWithTestMedia() throws IOException, InterruptedException {
        Path copy = Files.createTempDirectory("vds-data");
        Path from = Paths.get("stubs/server-data");
        try (Stream<Path> all = Files.walk(from)) {
            for (Path p : (Iterable<Path>) all::iterator) {
                Path to = copy.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(to);
                else Files.copy(p, to);
            }
        }
        Path files = copy.resolve("files");
        String sample = files.resolve("sample.mp4").toString();
        hls(sample, files.resolve("hls"), "clip", "clip");
        hls(sample, files.resolve("hls2"), "video", "v", "-an");
        hls(sample, files.resolve("hls2"), "audio", "a", "-vn");
        Files.writeString(files.resolve("hls2/master.m3u8"), "#EXTM3U\n"
                + "#EXT-X-MEDIA:TYPE=AUDIO,GROUP-ID=\"aud\",NAME=\"main\",DEFAULT=YES,AUTOSELECT=YES,URI=\"audio.m3u8\"\n"
                + "#EXT-X-STREAM-INF:BANDWIDTH=200000,AUDIO=\"aud\"\nvideo.m3u8\n");
        ffmpeg("-i", sample, "-an", "-c", "copy", files.resolve("clip-video.mp4").toString());
        ffmpeg("-i", sample, "-vn", "-c", "copy", files.resolve("clip-audio.m4a").toString());
        Files.writeString(files.resolve("link.html"),
                "<html><head><title>Linked video</title></head><body><a href=\"sample.mp4\">video</a></body></html>");
        return copy;
    }

    private static void hls(String input, Path dir, String playlist, String segment, String... only)
            throws IOException, InterruptedException {
        Files.createDirectories(dir);
        List<String> args = new ArrayList<>(List.of("-i", input));
        args.addAll(Arrays.asList(only));
        args.addAll(List.of("-c", "copy", "-f", "hls", "-hls_time", "1", "-hls_list_size", "0", "-hls_segment_filename",
                dir.resolve(segment + "%d.ts").toString(), dir.resolve(playlist + ".m3u8").toString()));
        ffmpeg(args.toArray(new String[0]));
    }

    private static List<String> streamTypes(File media) throws IOException, InterruptedException {
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "stream=codec_type", "-of", "csv=p=0",
                media.getPath()).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes()).trim();
        p.waitFor();
        return Arrays.asList(out.split("\\s+"));
    }

    private static void ffmpeg(String... args) throws IOException, InterruptedException {
        List<String> cmd = new ArrayList<>(List.of("ffmpeg", "-y", "-loglevel", "error"));
        cmd.addAll(Arrays.asList(args));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        if (p.waitFor() != 0) throw new IOException("ffmpeg " + cmd + ": " + out);
    }

    private void onWifi(boolean wifi) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                wifi ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
    }

    private int tasksInState(int state) {
        return LitePal.where("state = ?", String.valueOf(state)).count(DownloadTask.class);
    }

    private DownloadTask waitForFinishedTask() {
        waitFor("a finished download", () -> tasksInState(1) == 1);
        return LitePal.where("state = ?", "1").findFirst(DownloadTask.class);
    }

    @SuppressWarnings("unchecked")
    private <A extends Activity> A open(Class<A> type) {
        return openController(type).get();
    }

    /** The next started activity of this type, created and shown, with its controller (to recreate it). */
    private <A extends Activity> ActivityController<A> openController(Class<A> type) {
        Intent next = shadowOf(app).getNextStartedActivity();
        while (next != null && !type.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(type.getSimpleName() + " was not started", next);
        ActivityController<A> controller = Robolectric.buildActivity(type, next).setup();
        idle();
        return controller;
    }

    private void assertNextStarted(Class<? extends Activity> type) {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(type.getSimpleName() + " was not started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
    }

    private static View findShown(View view, Class<? extends View> type) {
        return findShown(view, type::isInstance);
    }

    private static View findShown(View view, Predicate<View> match) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (match.test(view)) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findShown(group.getChildAt(i), match);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Android's part: the app's startService calls reach DownLoadService_Task.onStartCommand. */
    private void runStartedServices() {
        for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
            if (i.getComponent() == null || !DownLoadService_Task.class.getName().equals(i.getComponent().getClassName())) {
                continue;
            }
            if (taskService == null) taskService = Robolectric.buildService(DownLoadService_Task.class).create();
            taskService.get().onStartCommand(i, 0, ++startId);
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper while the app's threads work, app time keeping pace with real time, for at most 40 s. */
    private void waitFor(String what, BooleanSupplier done) {
        for (int i = 0; i < 800; i++) {
            runStartedServices();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.getAsBoolean()) return;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }

    /**
     * The gallery insert decodes the picture, which Robolectric's graphics can't do; on a phone it adds the row to
     * MediaStore. Here it only checks the file is there, as the platform's FileNotFoundException does.
     */
    @Implements(MediaStore.Images.Media.class)
    public static class ShadowImagesMedia {
        @Implementation
        protected static String insertImage(ContentResolver cr, String imagePath, String name, String description)
                throws FileNotFoundException {
            if (!new File(imagePath).isFile()) throw new FileNotFoundException(imagePath);
            return null;
        }
    }
}
