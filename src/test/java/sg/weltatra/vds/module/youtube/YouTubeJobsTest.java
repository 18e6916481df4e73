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
import sg.weltatra.vds.module.youtube.activity.ChannelDetailActivity;
import sg.weltatra.vds.module.youtube.activity.ChannelListActivity;
import sg.weltatra.vds.module.youtube.activity.DefaultDownloadSettingActivity;
import sg.weltatra.vds.module.youtube.activity.YTBVideoPlayListActivity;
import sg.weltatra.vds.player.PlayerManager;
import sg.weltatra.vds.stubserver.ReplacementServer;
import sg.weltatra.vds.utils.JumpUtils;
import sg.weltatra.vds.utils.SPUtils;

/** J28-J31: the YouTube tab, channels, playlist playback and download, answered by youtube.json and loopback pages. */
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


    /** J29: the channel list opens a channel's page with its tabs and About header. */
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

    /** J30: a playlist link loads its videos and the player resolves the first one to the page's stream. */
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

    /** J31: the player's download button reads the video page and downloads its stream as a task. */
    @Test
    public void downloadButtonAddsATaskForTheVideo() {
        JumpUtils.startPlayListByUrl(host(), 3, "https://www.youtube.com/watch?v=demo&list=PLdemo");
        YTBVideoPlayListActivity player = next(YTBVideoPlayListActivity.class);
        waitFor("the playlist", () -> findText(player.getWindow().getDecorView(), "Demo clip") != null);
        tap(player.findViewById(R.id.tv_download_top));
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        waitFor("the quality list", () -> dialog.findViewById(R.id.download_ok) != null
                && dialog.findViewById(R.id.download_ok).isShown());
        dialog.findViewById(R.id.download_ok).performClick(); // layout owned by another area
        waitFor("a download task", () -> {
            runStartedServices();
            return LitePal.count(DownloadTask.class) > 0;
        });
        List<DownloadTask> tasks = LitePal.findAll(DownloadTask.class);
        assertEquals("Demo video.mp4", tasks.get(0).getName());
    }

    /** J31: the default download setting stores the chosen type and quality. */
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
