package sg.weltatra.vds.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sg.weltatra.vds.UserTaps.assertSeen;
import static sg.weltatra.vds.UserTaps.tap;
import static sg.weltatra.vds.module.downloadlocal.LocalMediaJobsTest.count;
import static sg.weltatra.vds.module.downloadlocal.LocalMediaJobsTest.listOf;
import static sg.weltatra.vds.module.downloadlocal.LocalMediaJobsTest.nextStarted;
import static sg.weltatra.vds.module.downloadlocal.LocalMediaJobsTest.openDownloads;
import static sg.weltatra.vds.module.downloadlocal.LocalMediaJobsTest.rowWithText;
import static sg.weltatra.vds.module.downloadlocal.LocalMediaJobsTest.saveTask;
import static sg.weltatra.vds.module.downloadlocal.LocalMediaJobsTest.waitFor;

import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Random;
import java.util.StringJoiner;

import sg.weltatra.vds.R;
import sg.weltatra.vds.UserTaps;
import sg.weltatra.vds.bean.DownloadTask;
import sg.weltatra.vds.download.Constant;
import sg.weltatra.vds.module.downloadlocal.LocalMediaJobsTest;
import sg.weltatra.vds.module.downloadlocal.activity.DownloadActivity;
import sg.weltatra.vds.module.downloadlocal.fragment.FrmDownloadListVideo;
import sg.weltatra.vds.player.PlayerManager;
import sg.weltatra.vds.player.track.SubtitleFragment;
import sg.weltatra.vds.player.track.TrackData;
import sg.weltatra.vds.player.video.VideoPlayer;
import sg.weltatra.vds.player.video.view.control.ControlView;
import sg.weltatra.vds.utils.Md5Util;
import sg.weltatra.vds.utils.VDSUtils;
import sg.weltatra.vds.weiget.smarttablayout.SmartTabLayout;

/**
 * Playing a local video in PlayerActivity (started from the download list through JumpUtils.startPlayerAt) and
 * loading a local .srt through the player's subtitle panel. The VLC stand-in plays by the clock.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerJobsTest {

    @BeforeClass
    public static void makeSamples() throws Exception {
        LocalMediaJobsTest.makeSamples();
    }

    @Before
    public void setUp() throws Exception {
        LocalMediaJobsTest.startAppParts();
    }

    @After
    public void stopPlayer() {
        VideoPlayer.getInstance().stopPlayback();
    }

    /** The tapped video plays in the player, and its progress is written to its row while it plays. */
    @Test
    public void localVideoPlaysAndKeepsItsProgress() {
        saveTask("First.mp4", 1, 0, "YouTube");
        DownloadTask second = saveTask("Second.mp4", 1, 0, "YouTube");
        PlayerActivity player = playFromList("Second");

        PlayerManager video = VideoPlayer.getInstance();
        assertEquals("Second.mp4", video.getCurrentTask().getName());
        assertEquals(2, video.getPlaylist().size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(video.getCurrentPosition() >= 2000);
        DownloadTask row = LitePal.find(DownloadTask.class, second.getId());
        assertTrue(row.getPlayProgress() >= 1000);
        assertTrue(Integer.parseInt(row.getPlaytime()) > 0);

        showControls(player);
        tap(player.findViewById(R.id.exo_play));
        assertFalse(video.isPlaying());

        // Volume up pressed past the top, then once down, brings the sound one step below the top.
        AudioManager audio = (AudioManager) player.getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        for (int i = 0; i < 2 * max + 6; i++) player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(max - 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    /**
     * The subtitle panel browses the video's folder and loads the .srt found there into the player; its audio
     * tab switches to the video's second audio track.
     */
    @Test
    public void localSubtitleIsLoadedAndAudioTrackChosen() throws Exception {
        saveTask("Talk.mp4", 1, 0, "YouTube");
        File video = new File(Constant.downloadRootDir, "Talk.mp4");
        LocalMediaJobsTest.ffmpeg("-i", LocalMediaJobsTest.samples().resolve("video.mp4").toString(), "-map", "0:v",
                "-map", "0:a", "-map", "0:a", "-c", "copy", video.getPath());
        Files.write(new File(Constant.downloadRootDir, "Talk.srt").toPath(),
                "1\n00:00:00,000 --> 00:00:01,500\nHello\n".getBytes(StandardCharsets.UTF_8));
        PlayerActivity player = playFromList("Talk");

        // In portrait the subtitle button of the controls is play_video_cc_2.
        showControls(player);
        tap(player.findViewById(R.id.play_video_cc_2));
        SubtitleFragment[] menu = {null};
        waitFor("the subtitle menu", () -> (menu[0] = trackPage(player, 0)) != null && menu[0].binding != null);
        SubtitleFragment subtitles = menu[0];

        // The audio tab first: once a subtitle page is open the panel shows its title in place of the tabs.
        SmartTabLayout tabs = player.findViewById(R.id.player_view_control_track).findViewById(R.id.tab_layout);
        tap(((ViewGroup) tabs.getChildAt(0)).getChildAt(1));
        SubtitleFragment audio = trackPage(player, 1);
        RecyclerView tracks = audio.binding.trackList;
        // VLC lists "Disable" first, then the video's two audio tracks.
        waitFor("the audio tracks", () -> count(tracks) == 3);
        assertSeen(tracks);
        tap(shownRow(tracks, 2));
        assertTrue(VideoPlayer.getInstance().getAudioTracks().get(2).select);

        tap(((ViewGroup) tabs.getChildAt(0)).getChildAt(0));
        tap(subtitles.binding.selectSubtitleText);
        tap(subtitles.binding.trackSelectButton);
        RecyclerView files = subtitles.binding.trackList;
        assertSeen(files);
        tap(rowWithText(files, "Talk.srt"));

        TrackData loaded = null;
        for (TrackData t : VideoPlayer.getInstance().getSubtitleTracks()) {
            if (t.name.equals("Talk.srt")) loaded = t;
        }
        assertTrue("the .srt is not a subtitle track", loaded != null);
        assertTrue(loaded.select);
    }

    /** A file of the playlist that can't be played says so. */
    @Test
    public void fileThatCannotPlaySaysSo() throws Exception {
        saveTask("Broken.mp4", 1, 0, "YouTube");
        Files.write(new File(Constant.downloadRootDir, "Broken.mp4").toPath(), "not a video".getBytes(StandardCharsets.UTF_8));
        openFromList("Broken");
        waitFor("the error message", () -> "play error".equals(SettingsJobsTest.lastToast()));
        assertFalse(VideoPlayer.getInstance().isPlaying());
    }

    /**
     * The online subtitle search names the video by the MD5s of four 4 KiB samples, each read at its own offset
     * from the start of the file (4 KiB, two thirds, one third, 8 KiB before the end).
     */
    @Test
    public void subtitleSearchHashesTheSamplesAtTheirOffsets() throws Exception {
        byte[] data = new byte[100_000];
        new Random(1).nextBytes(data);
        File video = File.createTempFile("video", ".mp4");
        Files.write(video.toPath(), data);
        StringJoiner expected = new StringJoiner(";");
        for (int offset : new int[]{4096, 66_666, 33_333, 100_000 - 8192}) {
            expected.add(Md5Util.getMd5(Arrays.copyOfRange(data, offset, offset + 4096)));
        }
        assertEquals(expected.toString(), VDSUtils.computeSampleHash(video.getPath()));
    }

    /**
     * On a phone's screen: the speed, subtitle and More panels close by a touch above them, after a choice
     * in them; the subtitle panel is titled by the row picked; the More panel's sleep timer is reached by touch.
     */
    @Test
    public void panelsAreTitledByTheirRowAndCloseByATouchAbove() {
        saveTask("Clip.mp4", 1, 0, "YouTube");
        PlayerActivity player = playFromList("Clip");
        int[][] panels = {{R.id.play_video_speed, R.id.player_view_control_speed, R.id.view_more_bg_speed, R.id.tv_speed_15},
                {R.id.play_video_cc_2, R.id.player_view_control_track, R.id.view_more_bg_track, R.id.tv_sync_subtitle},
                {R.id.play_video_cc_2, R.id.player_view_control_track, R.id.view_more_bg_track, R.id.tv_down_subtitle},
                {R.id.play_video_more, R.id.player_view_control_more, R.id.view_more_bg, R.id.tv_15_m}};
        String[] titles = {null, "Sync subtitles", "Search subtitles", null};
        for (int i = 0; i < panels.length; i++) {
            int[] p = panels[i];
            showControls(player);
            tap(player.findViewById(p[0]));
            View panel = player.findViewById(p[1]);
            assertSeen(panel);
            waitFor("the panel's rows", () -> panel.findViewById(p[3]) != null);
            tap(panel.findViewById(p[3]));
            if (titles[i] != null) {
                assertEquals(titles[i], ((TextView) panel.findViewById(R.id.tv_track_title)).getText().toString());
            }
            int[] at = new int[2];
            panel.findViewById(p[2]).getLocationInWindow(at);
            assertTrue("no room above the panel", at[1] > 0);
            UserTaps.touch(player.getWindow().getDecorView(), at[0] + 20, at[1] / 2f);
            assertEquals(View.GONE, panel.getVisibility());
        }
        assertEquals(1.5f, VideoPlayer.getInstance().getSpeed(), 0.001f);
    }

    /** The page of the player's track panel: type 0 subtitles, 1 audio tracks; or null. */
    private static SubtitleFragment trackPage(PlayerActivity player, int type) {
        for (Fragment f : player.getSupportFragmentManager().getFragments()) {
            if (f instanceof SubtitleFragment && f.getArguments().getInt("type") == type) return (SubtitleFragment) f;
        }
        return null;
    }

    /**
     * The player's controls fade out 5 s after they were last shown; a user brings them back with a single tap on the
     * picture (the gesture layer under them), confirmed once the double-tap time has passed.
     */
    static void showControls(PlayerActivity player) {
        View controls = null;
        ViewGroup root = player.findViewById(R.id.root_view);
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof ControlView) controls = root.getChildAt(i);
        }
        assertTrue("no controls", controls != null);
        if (controls.isShown()) return;
        View screen = player.getWindow().getDecorView();
        UserTaps.touch(screen, screen.getWidth() / 2f, screen.getHeight() / 3f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue("the controls did not come back", controls.isShown());
    }

    /** The row of the list at position as the list lays it out on the screen, once scrolled to. */
    public static View shownRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertTrue("no row " + position + " of " + count(list) + " laid out", holder != null);
        return holder.itemView;
    }

    /** Opens the download list, taps the video's row, starts the PlayerActivity it asks for and waits for playback. */
    private static PlayerActivity playFromList(String title) {
        PlayerActivity player = openFromList(title);
        waitFor("playback", () -> VideoPlayer.getInstance().isPlaying());
        return player;
    }

    private static PlayerActivity openFromList(String title) {
        AppCompatActivity home = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DownloadActivity screen = openDownloads(home, 0);
        RecyclerView list = listOf(screen, FrmDownloadListVideo.class);
        waitFor("the rows", () -> rowWithText(list, title) != null);
        tap(rowWithText(list, title));
        return Robolectric.buildActivity(PlayerActivity.class, nextStarted(PlayerActivity.class)).setup().get();
    }
}
