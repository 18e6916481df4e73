package sg.weltatra.vds.module.strehub;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sg.weltatra.vds.UserTaps.assertSeen;
import static sg.weltatra.vds.UserTaps.tap;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import sg.weltatra.vds.R;
import sg.weltatra.vds.UserTaps;
import sg.weltatra.vds.StartAppTest;
import sg.weltatra.vds.bean.DownloadTask;
import sg.weltatra.vds.download.Constant;
import sg.weltatra.vds.download.DownLoadService_Task;
import sg.weltatra.vds.download.DownloadService;
import sg.weltatra.vds.db.DbHelperDownLoadTask;
import sg.weltatra.vds.dialog.projection.ProjectionDialog;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.module.downloadlocal.activity.DownloadActivity;
import sg.weltatra.vds.module.home.HomeActivity;
import sg.weltatra.vds.module.home.fragment.StreamHubFragment;
import sg.weltatra.vds.module.strehub.activity.StreamDetailActivity;
import sg.weltatra.vds.module.strehub.activity.StreamSearchAty;
import sg.weltatra.vds.module.strehub.bean.StreamSubHomeBean;
import sg.weltatra.vds.module.strehub.dialog.SelectFileDownLoadDialog;
import sg.weltatra.vds.module.strehub.fragment.StreamHubRecommendFragment;
import sg.weltatra.vds.module.strehub.fragment.StreamHubTypeFragment;
import sg.weltatra.vds.module.strehub.torrent.RecentPlayUtils;
import sg.weltatra.vds.module.youtube.fragment.DialogBottomPlayerMore;
import sg.weltatra.vds.player.track.SubtitleDialog;
import sg.weltatra.vds.player.video.VideoPlayer;
import sg.weltatra.vds.stubserver.ReplacementServer;
import sg.weltatra.vds.utils.JsonUtil;
import sg.weltatra.vds.utils.JumpUtils;
import sg.weltatra.vds.utils.SPUtils;

/** The StreamHub tab, its search and the detail screen, answered by videosub.json. */
@RunWith(RobolectricTestRunner.class)
public class StreamHubJobsTest {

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

    /** Storage granted as at a first start, on a device with free space; the click guard forgets clicks of earlier tests (its clock restarts per test). */
    @org.junit.Before
    public void ready() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.POST_NOTIFICATIONS);
        java.lang.reflect.Field last = sg.weltatra.vds.utils.FastClickUtil.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, -100_000L);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
    }

    /** What the app last sent to endpoint (the server keeps requests of earlier tests too). */
    static com.google.gson.JsonObject last(String endpoint) {
        java.util.List<com.google.gson.JsonObject> all = ReplacementServer.received(endpoint);
        assertTrue("nothing sent to " + endpoint, !all.isEmpty());
        return all.get(all.size() - 1);
    }

    /** Runs the download service the app started, as the system would. */
    public static void runStartedServices() {
        Intent service;
        while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (DownLoadService_Task.class.getName().equals(service.getComponent().getClassName())) {
                Robolectric.buildService(DownLoadService_Task.class, service).create().startCommand(0, 1);
            }
        }
    }

    /** Robolectric keeps the app's statics for the whole class: the download service forgets the tasks of earlier tests, as a new process would. */
    public static void forgetEarlierDownloads() {
        DownloadService service = DownloadService.getInstance();
        for (String queue : new String[]{"taskServices", "taskQueue"}) {
            ((java.util.Map<?, ?>) org.robolectric.util.ReflectionHelpers.getField(service, queue)).clear();
        }
    }

    /**
     * Selects every file on the file sheet that is open (a torrent's), taps download and runs the download service
     * until the task, the only one, is done with its file or has failed.
     */
    public static DownloadTask downloadAllFromTheSheet() {
        forgetEarlierDownloads();
        waitFor("the file sheet", () -> ShadowDialog.getLatestDialog() instanceof SelectFileDownLoadDialog
                && ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.rv_list)).getChildCount() > 0);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // on a device with free space, which the sheet checks against the files' size
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
        // Download takes no tap until a file is ticked.
        tap(sheet.findViewById(R.id.tv_download));
        assertTrue(sheet.isShowing());
        tap(sheet.findViewById(R.id.iv_all));
        tap(sheet.findViewById(R.id.tv_download));
        waitFor("the task to end", () -> {
            runStartedServices();
            DownloadTask task = onlyTask();
            return task != null && (task.getState() == 0 || (task.getState() == 1 && new File(task.getFilepath(), task.getName()).isFile()));
        });
        return onlyTask();
    }

    /** The task finished with the server's sample.mp4 as name, in its own folder under the download folder. */
    public static void assertSampleDownloaded(DownloadTask task, String name) throws java.io.IOException {
        assertEquals(1, task.getState());
        assertEquals(name, task.getName());
        assertEquals(Constant.downloadRootDir + task.getCachepath() + "/", task.getFilepath());
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server-data/files/sample.mp4")),
                Files.readAllBytes(new File(task.getFilepath(), name).toPath()));
    }

    static DownloadTask onlyTask() {
        java.util.List<DownloadTask> tasks = org.litepal.LitePal.findAll(DownloadTask.class);
        assertTrue("more than one task", tasks.size() < 2);
        return tasks.isEmpty() ? null : tasks.get(0);
    }

    static void waitFor(String what, BooleanSupplier done) {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try { Thread.sleep(20); } catch (InterruptedException ignored) { }
        }
        assertTrue(what, done.getAsBoolean());
    }

    /** The first visible view whose text is text, or null. */
    public static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The row (the clickable item view) that holds text. */
    public static View rowOf(View root, String text) {
        View v = findText(root, text);
        while (v != null && !v.hasOnClickListeners()) v = (View) v.getParent();
        return v;
    }

    /** Builds the activity of the last started intent for cls (as the system would after startActivity). */
    public static <T extends Activity> T next(Class<T> cls) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent, found = null;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && cls.getName().equals(intent.getComponent().getClassName())) found = intent;
        }
        assertNotNull(cls.getSimpleName() + " was not started", found);
        T activity = Robolectric.buildActivity(cls, found).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static StreamDetailActivity openDetail(String id, String name) {
        StreamSubHomeBean.Meta meta = new StreamSubHomeBean.Meta();
        meta.id = id;
        meta.name = name;
        meta.type = "movie";
        meta.host = "demo";
        JumpUtils.startStreamDetailByMeta(host(), JsonUtil.toJson(meta));
        return next(StreamDetailActivity.class);
    }


    /** The fragment of cls that activity holds whose arguments have label (any when label is null), or null. */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> cls, String label) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f) && (label == null || (f.getArguments() != null && label.equals(f.getArguments().getString("label"))))) {
                return cls.cast(f);
            }
        }
        return null;
    }

    /**
     * From Home the user opens the StreamHub tab: the server's labels as its tabs and its groups on Recommend; a
     * group's arrow opens its category on that label, listed from label_search, and a title there opens its detail.
     */
    @Test
    public void streamHubTabShowsGroupsAndOpensACategoryAndATitle() {
        HomeActivity home = StartAppTest.startToHome(StartAppTest.launcherIntent());
        tap(findText(home.binding.tabTop, "StreamHub"));
        StreamHubFragment hub = fragment(home, StreamHubFragment.class, null);
        View page = hub.requireView();
        waitFor("the labels and the groups", () -> findText(hub.binding.tabType, "Series") != null
                && findText(page, "Sample Sunrise") != null);
        assertNotNull(findText(hub.binding.tabType, "Movies"));
        RecyclerView groups = fragment(home, StreamHubRecommendFragment.class, null).binding.rvList;
        assertSeen(groups);
        assertSeen(hub.binding.ivSearch);

        // The user reads the first group (the app ignores a page switch within 1.5 s of its last guarded step, here
        // its start) and scrolls down to the second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        groups.scrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idle();

        View group = (View) findText(page, "Movies - New").getParent();
        tap(group.findViewById(R.id.item_more));
        StreamHubTypeFragment movies = fragment(home, StreamHubTypeFragment.class, "Movies");
        View category = movies.requireView();
        waitFor("the new movies", () -> findText(category, "Sample Tone") != null);
        assertEquals("{'title':'Movies','title_label':'New'},,", last("label_search").get("dict_coll").getAsString());
        // The group's label is the one selected among the category's labels.
        assertEquals(Color.WHITE, ((TextView) findText(movies.binding.labelList, "New")).getCurrentTextColor());
        assertSeen(findText(movies.binding.labelList, "Popular"));
        assertSeen(movies.binding.contentList);

        // The newest title, only in this label's list, is in its second row: the user scrolls down to it.
        movies.binding.contentList.scrollToPosition(3);
        shadowOf(Looper.getMainLooper()).idle();
        tap(rowOf(category, "Quiet Pixels"));
        StreamDetailActivity detail = next(StreamDetailActivity.class);
        StreamSubHomeBean.Meta meta = JsonUtil.fromJson(detail.getIntent().getStringExtra("meteData"), StreamSubHomeBean.Meta.class);
        assertEquals("Quiet Pixels", meta.name);
        assertEquals("demo", meta.host);

        // Back on the category, with lists kept five minutes as a server may set, the user opens Popular, then New
        // again, now listed from the cache, and pulls the list up for more: the next page is asked for New's own list.
        long keep = Constant.cacheRefreshTime;
        Constant.cacheRefreshTime = 300_000L;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        tap(findText(movies.binding.labelList, "Popular"));
        waitFor("the popular movies", () -> findText(category, "Quiet Pixels") == null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        int searches = ReplacementServer.received("label_search").size();
        tap(findText(movies.binding.labelList, "New"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Constant.cacheRefreshTime = keep;
        assertSeen(findText(category, "Sample Tone"));
        assertEquals(searches, ReplacementServer.received("label_search").size());
        int[] at = new int[2];
        movies.binding.contentList.getLocationInWindow(at);
        float x = at[0] + movies.binding.contentList.getWidth() / 2f, y = at[1] + movies.binding.contentList.getHeight() / 2f;
        View root = category.getRootView();
        long down = android.os.SystemClock.uptimeMillis();
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            root.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 20 * step, android.view.MotionEvent.ACTION_MOVE, x, y - 40 * step, 0));
        }
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 250, android.view.MotionEvent.ACTION_UP, x, y - 400, 0));
        waitFor("the next page", () -> !ReplacementServer.received("stremio_data_page").isEmpty());
        assertEquals("movies-new", last("stremio_data_page").get("url").getAsString());
    }

    /** A title played before heads Recommend as the recent group, with its progress, until the user clears it. */
    @Test
    public void recentPlaysHeadRecommendUntilCleared() {
        StreamSubHomeBean.Meta played = new StreamSubHomeBean.Meta();
        played.id = "demo-movie-1";
        played.name = "Sample Sunrise";
        played.type = "movie";
        played.host = "demo";
        RecentPlayUtils.getInstance().saveRecentPlay(played, 40, "0:02"); // as the detail screen keeps a play
        HomeActivity home = StartAppTest.startToHome(StartAppTest.launcherIntent());
        tap(findText(home.binding.tabTop, "StreamHub"));
        waitFor("Recommend", () -> fragment(home, StreamHubRecommendFragment.class, null) != null);
        RecyclerView groups = fragment(home, StreamHubRecommendFragment.class, null).binding.rvList;
        String recent = LanguageUtil.getInstance().getString("lmt10002");
        waitFor("the recent group over the server's three", () -> groups.getAdapter().getItemCount() == 4
                && findText(groups, recent) != null && findText(groups, "0:02") != null);
        View first = groups.getChildAt(0);
        assertEquals(40, ((android.widget.ProgressBar) first.findViewById(R.id.play_progress)).getProgress());
        assertSeen(first.findViewById(R.id.play_progress));

        tap(first.findViewById(R.id.item_more));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        assertEquals(0, org.litepal.LitePal.count(sg.weltatra.vds.bean.StreamHubRecentPlay.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, groups.getAdapter().getItemCount());
        assertNotNull(findText(groups, "Movies - Popular"));
    }

    /** A search asks both the stream and the torrent search, keeps the query in the history, and a torrent hit opens by hash. */
    @Test
    public void searchFindsStreamsAndTorrentsAndKeepsTheQuery() {
        StreamSearchAty.start(host());
        StreamSearchAty search = next(StreamSearchAty.class);
        View root = search.getWindow().getDecorView();
        TextView box = search.findViewById(R.id.edt_s);
        box.setText("sunrise");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("stream and torrent hits", () -> findText(root, "Sample Sunrise") != null
                && findText(root, "Sample Sunrise 1080p") != null);
        assertEquals("sunrise", last("stremio_search").get("query").getAsString());
        assertEquals("sunrise", last("torrent_search").get("key_word").getAsString());
        assertEquals("[\"sunrise\"]", SPUtils.getDefault(search).getStringWithDefault("Stream_Search_History", ""));
        assertTrue(findText(root, "Sample Tone") == null);
        assertSeen(search.findViewById(R.id.vp_content));

        // The torrent hits are on the second tab: the user switches to it first.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) search.findViewById(R.id.tab_type)).getChildAt(0);
        tap(tabs.getChildAt(1));
        tap(rowOf(root, "Sample Sunrise 1080p"));
        StreamDetailActivity detail = next(StreamDetailActivity.class);
        assertEquals("0123456789abcdef0123456789abcdef01234567", detail.getIntent().getStringExtra("hash"));
    }

    /** The detail shows the introduction and the stream list; downloading the direct stream adds its task. */
    @Test
    public void detailListsStreamsAndDownloadsTheDirectOne() {
        StreamDetailActivity detail = openDetail("demo-movie-1", "Sample Sunrise");
        View root = detail.getWindow().getDecorView();
        String title = "Sample 160x90 \uD83D\uDCBE 10 KB";
        waitFor("the stream list", () -> findText(root, title) != null);
        assertEquals("demo-movie-1", last("video_introduction").get("id").getAsString());
        assertEquals("A short test film of a colour chart.", detail.binding.tvDescription.getText().toString());

        assertSeen(detail.binding.viewPager);
        // With no player the header's toolbar lies where the player would, under the status bar's room.
        assertEquals(detail.findViewById(R.id.top_view).getBottom(), detail.binding.toolbar.getTop());
        tap(rowOf(root, title));
        Dialog sheet = ShadowDialog.getLatestDialog();
        tap(sheet.findViewById(R.id.iv_all));
        tap(sheet.findViewById(R.id.tv_download));
        String url = server + "/files/sample.mp4";
        waitFor("a download task for the stream", () -> {
            runStartedServices();
            return DbHelperDownLoadTask.getInstance().findDownloadTaskByHash(url) != null;
        });
        DownloadTask task = DbHelperDownLoadTask.getInstance().findDownloadTaskByHash(url);
        assertEquals(url, task.getVurl());
        assertEquals("VideoHub", task.getFromweb());
    }

    /**
     * A torrent stream's .torrent comes from the server and its file from the web seed it names, into the download
     * folder; the row then plays it on the detail screen, where each control of the player's top row does its own job.
     */
    @Test
    public void detailDownloadsTheTorrentStreamFromItsWebSeedAndPlaysIt() throws Exception {
        StreamDetailActivity detail = openDetail("demo-movie-1", "Sample Sunrise");
        View root = detail.getWindow().getDecorView();
        String title = "Sample Sunrise 160x90 torrent";
        waitFor("the torrent stream with its size", () -> findText(root, title) != null
                && findText(root, "1Files | 10 KB | From:https://itorrents.org/torrent") != null);

        tap(rowOf(root, title));
        DownloadTask task = downloadAllFromTheSheet();
        assertEquals("87cd7ca1cb56855d07f474ecd5b775e3658391f8", task.getTorrentHash());
        assertSampleDownloaded(task, "Sample Sunrise 160x90.mp4");

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tap(rowOf(root, title));
        waitFor("the stream to play", () -> VideoPlayer.getInstance().isPlaying());
        int[] controls = {R.id.iv_video_cast, R.id.iv_video_cc, R.id.iv_video_more, R.id.iv_my_download, R.id.iv_video_pip,
                R.id.iv_back};
        Class<?>[] dialogs = {ProjectionDialog.class, SubtitleDialog.class, DialogBottomPlayerMore.class};
        for (int i = 0; i < controls.length; i++) {
            View control = detail.binding.playerContainer.findViewById(controls[i]);
            if (!control.isShown()) {
                View video = detail.binding.playerContainer;
                int[] at = new int[2];
                video.getLocationInWindow(at);
                UserTaps.touch(root, at[0] + video.getWidth() / 2f, at[1] + video.getHeight() / 2f);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            }
            tap(control);
            if (i < dialogs.length) {
                assertTrue(dialogs[i].getSimpleName(), dialogs[i].isInstance(ShadowDialog.getLatestDialog()));
                ShadowDialog.getLatestDialog().dismiss();
            }
            if (controls[i] == R.id.iv_my_download) next(DownloadActivity.class);
            if (controls[i] == R.id.iv_video_pip) assertTrue(detail.isInPictureInPictureMode());
        }
        assertTrue(detail.isFinishing());
    }
}
