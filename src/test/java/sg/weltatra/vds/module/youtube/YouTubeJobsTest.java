package sg.weltatra.vds.module.youtube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sg.weltatra.vds.UserTaps.assertSeen;
import static sg.weltatra.vds.UserTaps.tap;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import static sg.weltatra.vds.module.strehub.StreamHubJobsTest.findText;
import static sg.weltatra.vds.module.strehub.StreamHubJobsTest.fragment;
import static sg.weltatra.vds.module.strehub.StreamHubJobsTest.next;
import static sg.weltatra.vds.module.strehub.StreamHubJobsTest.rowOf;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import sg.weltatra.vds.R;
import sg.weltatra.vds.StartAppTest;
import sg.weltatra.vds.bean.DownloadTask;
import sg.weltatra.vds.download.DownLoadService_Task;
import sg.weltatra.vds.module.home.HomeActivity;
import sg.weltatra.vds.module.home.fragment.SubscribeFragment;
import sg.weltatra.vds.module.youtube.activity.ChannelDetailActivity;
import sg.weltatra.vds.module.youtube.activity.ChannelListActivity;
import sg.weltatra.vds.module.youtube.activity.DefaultDownloadSettingActivity;
import sg.weltatra.vds.module.youtube.activity.YTBVideoPlayListActivity;
import sg.weltatra.vds.module.youtube.fragment.YTBChannelHomeFragment;
import sg.weltatra.vds.player.PlayerManager;
import sg.weltatra.vds.stubserver.ReplacementServer;
import sg.weltatra.vds.utils.JumpUtils;
import sg.weltatra.vds.utils.SPUtils;

/** The YouTube tab, channels, playlist playback and download, answered by youtube.json and loopback pages. */
@RunWith(RobolectricTestRunner.class)
public class YouTubeJobsTest {

    private static final String COOKIE = "SID=demo; SAPISID=demo";
    private static String server;

    @BeforeClass
    public static void startServer() {
        server = ReplacementServer.start();
        System.setProperty("vds.server", server);
    }

    /** An activity to start screens from, as the screen before them would. */
    static Activity host() {
        return Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
    }

    /** Storage granted as at a first start; the click guard forgets clicks of earlier tests (its clock restarts per test). */
    @org.junit.Before
    public void ready() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.POST_NOTIFICATIONS);
        java.lang.reflect.Field last = sg.weltatra.vds.utils.FastClickUtil.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, -100_000L);
    }

    /** What the app last sent to endpoint (the server keeps requests of earlier tests too). */
    static com.google.gson.JsonObject last(String endpoint) {
        java.util.List<com.google.gson.JsonObject> all = ReplacementServer.received(endpoint);
        assertTrue("nothing sent to " + endpoint, !all.isEmpty());
        return all.get(all.size() - 1);
    }

    /** Runs the download service the app started, as the system would. */
    static void runStartedServices() {
        Intent service;
        while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (DownLoadService_Task.class.getName().equals(service.getComponent().getClassName())) {
                Robolectric.buildService(DownLoadService_Task.class, service).create().startCommand(0, 1);
            }
        }
    }

    static void waitFor(String what, BooleanSupplier done) {
        waitFor(() -> what, done);
    }

    static void waitFor(java.util.function.Supplier<String> what, BooleanSupplier done) {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try { Thread.sleep(20); } catch (InterruptedException ignored) { }
        }
        assertTrue(what.get(), done.getAsBoolean());
    }

    /** The state a finished sign-in leaves (SubscribeFragment stores the site's cookie). */
    static void signedIn() {
        SPUtils.getDefault(RuntimeEnvironment.getApplication()).putString2("KEY_USER_COOKIE", COOKIE);
    }

    static String page() {
        return server + "/files/demo.html";
    }


    /**
     * From Home the user opens the YouTube tab and signs in on the site's own pages in its web view; the site's
     * cookie, once it says the user is signed in, is kept and sent for the subscribed channels, whose feed shows under
     * them; picking a channel puts its name in Home's header and shows its own feed.
     */
    @Test
    public void youTubeTabSignsInAndShowsTheChannelsAndTheirFeed() {
        HomeActivity home = StartAppTest.startToHome(StartAppTest.launcherIntent());
        tap(findText(home.binding.tabTop, "YouTube"));
        SubscribeFragment tab = fragment(home, SubscribeFragment.class, null);
        tap(tab.binding.tvHomeSubscribeSignInBtn);
        assertSeen(tab.binding.webViewLogin);
        WebView login = (WebView) tab.binding.webViewLogin.getChildAt(0);
        assertTrue(shadowOf(login).getLastLoadedUrl().startsWith("https://accounts.google.com/"));

        // The user signs in on the site's pages: the site sets its cookies and ends on its home page.
        CookieManager.getInstance().setCookie("https://m.youtube.com/", "SID=demo");
        CookieManager.getInstance().setCookie("https://m.youtube.com/", "SAPISID=demo");
        String cookie = CookieManager.getInstance().getCookie("https://m.youtube.com/");
        shadowOf(login).performSuccessfulPageLoadClientCallbacks();
        login.loadUrl("https://m.youtube.com/");

        waitFor("the channels and their feed", () -> tab.getChildFragmentManager().findFragmentById(R.id.frm_channel) != null
                && findText(tab.requireView(), "Loopback Channel") != null && findText(tab.requireView(), "Colour chart") != null);
        assertEquals(cookie, SPUtils.getDefault(home).getStringWithDefault("KEY_USER_COOKIE", ""));
        assertEquals(cookie, last("YouTube_channels").get("Cookie").getAsString());
        assertEquals("demo@example.invalid", SPUtils.getDefault(home).getStringWithDefault("KEY_USER_EMAIL", ""));
        assertEquals("https://www.youtube.com/feed/subscriptions", last("YouTube_feed").get("url").getAsString());
        YTBChannelHomeFragment channels = (YTBChannelHomeFragment) tab.getChildFragmentManager().findFragmentById(R.id.frm_channel);
        assertSeen(channels.binding.channelListView);

        tap(rowOf(channels.binding.channelListView, "Demo Channel"));
        assertSeen(home.binding.tvChannelName);
        assertEquals("Demo Channel", home.binding.tvChannelName.getText().toString());
        waitFor("the channel's feed", () -> "https://www.youtube.com/@demo".equals(last("YouTube_feed").get("url").getAsString())
                && findText(channels.binding.listView, "Demo clip") != null);
        assertEquals("params-videos", last("YouTube_feed").get("params").getAsString());
        assertSeen(channels.binding.listView);
    }

    /** The channel list opens a channel's page with its tabs and About header. */
    @Test
    public void channelListOpensTheChannelDetail() {
        signedIn();
        ChannelListActivity.start(host(), COOKIE);
        ChannelListActivity list = next(ChannelListActivity.class);
        waitFor("the channels", () -> findText(list.getWindow().getDecorView(), "Demo Channel") != null);
        assertSeen(list.findViewById(R.id.rv_channel_list));
        tap(rowOf(list.getWindow().getDecorView(), "Demo Channel"));

        ChannelDetailActivity detail = next(ChannelDetailActivity.class);
        View root = detail.getWindow().getDecorView();
        waitFor("the About header and the tabs", () -> findText(root, "A channel served by the replacement server.") != null
                && findText(root, "Playlists") != null);
        assertEquals("Demo Channel", detail.binding.channelName.getText().toString());
        assertSeen(detail.binding.tabTop);
        assertSeen(detail.binding.channelTypePager);
        assertTrue(ReplacementServer.received("YouTube_data").stream().anyMatch(o -> "About".equals(o.get("label").getAsString())));
        waitFor("the Home tab's data", () -> ReplacementServer.received("YouTube_data").stream().anyMatch(o -> "Home".equals(o.get("label").getAsString())));
    }

    /** A playlist link loads its videos and the player resolves the first one to the page's stream. */
    @Test
    public void playlistLoadsAndPlaysTheFirstVideo() {
        JumpUtils.startPlayListByUrl(host(), 3, "https://www.youtube.com/watch?v=demo&list=PLdemo");
        YTBVideoPlayListActivity player = next(YTBVideoPlayListActivity.class);
        View root = player.getWindow().getDecorView();
        waitFor("the playlist", () -> findText(root, "Loopback walk-through") != null);
        assertEquals("Playlists_videos", last("YouTube_data").get("label").getAsString());
        assertSeen(player.findViewById(R.id.rv_video_content));
        waitFor(() -> "the stream of the first video " + (PlayerManager.currentTask == null ? null : PlayerManager.currentTask.getVurl()) + " " + ReplacementServer.received("files/demo.html"), () -> PlayerManager.currentTask != null
                && (server + "/files/sample.mp4").equals(PlayerManager.currentTask.getVurl()));
        assertEquals("Demo clip", PlayerManager.currentTask.getName());
    }

    /** The player's download button reads the video page and downloads its stream as a task. */
    @Test
    public void downloadButtonAddsATaskForTheVideo() {
        JumpUtils.startPlayListByUrl(host(), 3, "https://www.youtube.com/watch?v=demo&list=PLdemo");
        YTBVideoPlayListActivity player = next(YTBVideoPlayListActivity.class);
        waitFor("the playlist", () -> findText(player.getWindow().getDecorView(), "Demo clip") != null);
        tap(player.findViewById(R.id.tv_download_top));
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        waitFor("the quality list", () -> dialog.findViewById(R.id.download_ok) != null
                && dialog.findViewById(R.id.download_ok).isShown());
        tap(dialog.findViewById(R.id.download_ok));
        waitFor("a download task", () -> {
            runStartedServices();
            return LitePal.count(DownloadTask.class) > 0;
        });
        List<DownloadTask> tasks = LitePal.findAll(DownloadTask.class);
        assertEquals("Demo video.mp4", tasks.get(0).getName());
    }

    /** The default download setting stores the chosen type and quality. */
    @Test
    public void defaultDownloadSettingStoresTypeAndQuality() {
        DefaultDownloadSettingActivity.start(host());
        DefaultDownloadSettingActivity setting = next(DefaultDownloadSettingActivity.class);
        tap(setting.findViewById(R.id.btn_audio));
        tap(setting.findViewById(R.id.btn_quality_3));
        assertEquals(2, SPUtils.getDefault(setting).getIntWithDefault("yt_down_av", -1));
        assertEquals(2, SPUtils.getDefault(setting).getIntWithDefault("yt_down_quality", -1));
    }
}
