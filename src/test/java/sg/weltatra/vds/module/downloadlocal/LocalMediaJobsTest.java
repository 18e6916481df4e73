package sg.weltatra.vds.module.downloadlocal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static sg.weltatra.vds.UserTaps.assertSeen;
import static sg.weltatra.vds.UserTaps.tap;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import sg.weltatra.vds.R;
import sg.weltatra.vds.StartAppTest;
import sg.weltatra.vds.activity.PlayerActivity;
import sg.weltatra.vds.activity.PrivateFolderSetAty;
import sg.weltatra.vds.bean.DownloadTask;
import sg.weltatra.vds.bean.FolderBean;
import sg.weltatra.vds.bean.PictureBean;
import sg.weltatra.vds.bean.PlayListData;
import sg.weltatra.vds.db.DbHelperDownLoadTask;
import sg.weltatra.vds.download.Constant;
import sg.weltatra.vds.module.downloadlocal.activity.ChooseFolderActivity;
import sg.weltatra.vds.module.downloadlocal.activity.DownloadActivity;
import sg.weltatra.vds.module.downloadlocal.activity.DownloadAddActivity;
import sg.weltatra.vds.module.downloadlocal.activity.FolderDetailsActivity;
import sg.weltatra.vds.module.downloadlocal.activity.PictureViewerActivity;
import sg.weltatra.vds.module.downloadlocal.activity.PlaylistAddActivity;
import sg.weltatra.vds.module.downloadlocal.activity.PlaylistDetailsActivity;
import sg.weltatra.vds.module.downloadlocal.dialog.DialogFolderCreate;
import sg.weltatra.vds.module.downloadlocal.dialog.DialogPlayListCreate;
import sg.weltatra.vds.module.downloadlocal.dialog.DialogRename;
import sg.weltatra.vds.module.downloadlocal.fragment.FrmDownloadListAudio;
import sg.weltatra.vds.module.downloadlocal.fragment.FrmDownloadListAudioPlayList;
import sg.weltatra.vds.module.downloadlocal.fragment.FrmDownloadListAudioSub;
import sg.weltatra.vds.module.downloadlocal.fragment.FrmDownloadListPicture;
import sg.weltatra.vds.module.downloadlocal.fragment.FrmDownloadListVideo;
import sg.weltatra.vds.module.downloadlocal.fragment.FrmDownloadListVideoFolder;
import sg.weltatra.vds.module.home.HomeActivity;
import sg.weltatra.vds.module.home.MusicPlayerActivity;
import sg.weltatra.vds.player.PlayerManager;
import sg.weltatra.vds.player.audio.AudioPlayer;
import sg.weltatra.vds.player.video.VideoPlayer;
import sg.weltatra.vds.stubserver.ReplacementServer;
import sg.weltatra.vds.utils.FastClickUtil;
import sg.weltatra.vds.utils.JumpUtils;
import sg.weltatra.vds.utils.SPUtils;
import sg.weltatra.vds.utils.SharePreferenceDataUtil;
import sg.weltatra.vds.utils.VDSUtils;

/**
 * The local media jobs: the download list screen (DownloadActivity, opened with JumpUtils as the
 * home screen does) over the rows a finished download leaves (a file under Constant.downloadRootDir and its
 * DownloadTask or PictureBean row), with small media made by Debian's ffmpeg.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalMediaJobsTest {
    private static Path samples;
    private Application app;
    private Activity host;

    @BeforeClass
    public static void makeSamples() throws Exception {
        System.setProperty("vds.server", ReplacementServer.start());
        samples = Files.createTempDirectory("vds-media");
        ffmpeg("-f", "lavfi", "-i", "testsrc=size=160x90:rate=10", "-f", "lavfi", "-i", "sine=frequency=440",
                "-t", "20", "-c:v", "mpeg4", "-c:a", "aac", samples.resolve("video.mp4").toString());
        ffmpeg("-f", "lavfi", "-i", "sine=frequency=440", "-t", "3", "-c:a", "aac", samples.resolve("song.m4a").toString());
        ffmpeg("-f", "lavfi", "-i", "color=c=red:s=64x64", "-frames:v", "1", samples.resolve("picture.jpg").toString());
    }

    @Before
    public void setUp() throws Exception {
        startAppParts();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @After
    public void stopPlayers() {
        AudioPlayer.getInstance().setPlayMode(PlayerManager.MODE_LOOP);
        AudioPlayer.getInstance().stopPlayback();
        AudioPlayer.getInstance().getTimeManager().startCountdown(0);
        VideoPlayer.getInstance().stopPlayback();
    }

    // ---- downloaded videos

    /** A downloaded video is listed; a tap plays it; the More sheet renames it and deletes it (file and row). */
    @Test
    public void downloadedVideoIsListedPlayedRenamedAndDeleted() {
        DownloadTask task = saveTask("Clip one.mp4", 1, 0, "YouTube");
        DownloadActivity screen = openDownloads(host, 0);
        RecyclerView list = listOf(screen, FrmDownloadListVideo.class);
        waitFor("the video row", () -> count(list) == 1);
        assertSeen(list);

        tap(row(list, 0));
        Intent play = nextStarted(PlayerActivity.class);
        assertEquals(1, play.getIntExtra("from", -1));
        assertEquals(0, play.getIntExtra("playIndex", -1));
        assertEquals("Clip one.mp4", VideoPlayer.getInstance().getPlaylist().get(0).getName());

        tapShown(row(list, 0), R.id.video_item_more);
        tapShown(ShadowDialog.getLatestDialog(), R.id.tv_rename);
        DialogRename rename = (DialogRename) ShadowDialog.getLatestDialog();
        rename.binding.editText.setText("Renamed");
        tapShown(rename, R.id.btn_ok);
        assertTrue(new File(Constant.downloadRootDir, "Renamed.mp4").exists());
        assertFalse(new File(Constant.downloadRootDir, "Clip one.mp4").exists());
        assertEquals("Renamed.mp4", LitePal.find(DownloadTask.class, task.getId()).getName());
        assertEquals("Renamed", ((TextView) row(list, 0).findViewById(R.id.video_item_tv)).getText().toString());

        tapShown(row(list, 0), R.id.video_item_more);
        tapShown(ShadowDialog.getLatestDialog(), R.id.tv_delete);
        tapShown(ShadowDialog.getLatestDialog(), R.id.tv_ok);
        waitFor("the row to go", () -> count(list) == 0);
        assertFalse(new File(Constant.downloadRootDir, "Renamed.mp4").exists());
        assertEquals(0, LitePal.count(DownloadTask.class));
    }

    /**
     * Rules: a row whose file is gone is dropped when the list loads; rename refuses a name another task has;
     * sift by source shows only that source until it is cleared.
     */
    @Test
    public void videoListDropsLostFilesRefusesTakenNamesAndSiftsBySource() {
        saveTask("Lost.mp4", 1, 0, "YouTube");
        assertTrue(new File(Constant.downloadRootDir, "Lost.mp4").delete());
        saveTask("From tube.mp4", 1, 0, "YouTube");
        saveTask("From vimeo.mp4", 1, 0, "Vimeo");
        DownloadActivity screen = openDownloads(host, 0);
        RecyclerView list = listOf(screen, FrmDownloadListVideo.class);
        waitFor("the two rows", () -> count(list) == 2);
        assertEquals(2, LitePal.count(DownloadTask.class));

        tapShown(rowWithText(list, "From tube"), R.id.video_item_more);
        tapShown(ShadowDialog.getLatestDialog(), R.id.tv_rename);
        DialogRename rename = (DialogRename) ShadowDialog.getLatestDialog();
        rename.binding.editText.setText("From vimeo");
        tapShown(rename, R.id.btn_ok);
        assertTrue(rename.isShowing());
        assertEquals(View.VISIBLE, rename.binding.message.getVisibility());
        assertTrue(new File(Constant.downloadRootDir, "From tube.mp4").exists());
        rename.dismiss();

        tapShown(screen.binding.getRoot(), R.id.iv_sift);
        waitFor("the sift sheet", () -> ShadowDialog.getLatestDialog() != rename);
        Dialog sift = ShadowDialog.getLatestDialog();
        tapShown(rowWithText((RecyclerView) sift.findViewById(R.id.rv_source), "Vimeo"), R.id.tv_name);
        tapShown(sift, R.id.tv_ok);
        waitFor("the sifted list", () -> count(list) == 1);
        assertNotNull(rowWithText(list, "From vimeo"));
        tapShown(screen.binding.getRoot(), R.id.tv_clear);
        waitFor("the whole list", () -> count(list) == 2);
    }

    // ---- folders

    /** A new folder is made, a video is moved into it (ChooseFolderActivity) and the folder opens with it. */
    @Test
    public void videoIsMovedIntoANewFolder() {
        saveTask("Trip.mp4", 1, 0, "YouTube");
        DownloadActivity screen = openDownloads(host, 0);
        RecyclerView list = listOf(screen, FrmDownloadListVideo.class);
        waitFor("the video row", () -> count(list) == 1);

        tapShown(screen.binding.getRoot(), R.id.iv_add_folder);
        DialogFolderCreate create = (DialogFolderCreate) ShadowDialog.getLatestDialog();
        create.binding.edtName.setText("Holidays");
        tapShown(create, R.id.btn_ok);
        waitFor("the folder row", () -> count(list) == 2 && rowWithText(list, "Holidays") != null);

        tapShown(rowWithText(list, "Trip"), R.id.video_item_more);
        tapShown(ShadowDialog.getLatestDialog(), R.id.tv_move_privacy);
        Intent choose = nextStarted(ChooseFolderActivity.class);
        ChooseFolderActivity chooser = Robolectric.buildActivity(ChooseFolderActivity.class, choose).setup().get();
        assertSeen(chooser.binding.rvList);
        tapShown(rowWithText(chooser.binding.rvList, "Holidays"));
        tapShown(chooser.binding.getRoot(), R.id.btn_ok);
        waitFor("the move", chooser::isFinishing);
        FolderBean folder = DbHelperDownLoadTask.getInstance().findFolderByName("Holidays");
        assertEquals(List.of("Trip.mp4"), names(DbHelperDownLoadTask.getInstance().findTasksByFolder(folder.getId())));
        shadowOf(screen).receiveResult(choose, Activity.RESULT_OK, null);
        waitFor("the list with the folder only", () -> count(list) == 1);

        tap(row(list, 0));
        Intent details = nextStarted(FolderDetailsActivity.class);
        assertEquals(folder.getId(), details.getIntExtra("id", -1));
        FolderDetailsActivity folderScreen = Robolectric.buildActivity(FolderDetailsActivity.class, details).setup().get();
        RecyclerView inFolder = listOf(folderScreen, FrmDownloadListVideoFolder.class);
        waitFor("the folder's video", () -> count(inFolder) == 1);
        assertSeen(inFolder);
    }

    /** Rules: a taken folder name is refused; deleting a folder but keeping its files puts the videos back. */
    @Test
    public void folderNamesAreUniqueAndDeletingAFolderKeepsItsVideos() {
        FolderBean folder = new FolderBean();
        folder.setName("Kept");
        folder.save();
        DownloadTask task = saveTask("Inside.mp4", 1, 0, "YouTube");
        task.setFolderBean(folder);
        task.save();
        DownloadActivity screen = openDownloads(host, 0);
        RecyclerView list = listOf(screen, FrmDownloadListVideo.class);
        waitFor("the folder row", () -> count(list) == 1);

        tapShown(screen.binding.getRoot(), R.id.iv_add_folder);
        DialogFolderCreate create = (DialogFolderCreate) ShadowDialog.getLatestDialog();
        create.binding.edtName.setText("Kept");
        tapShown(create, R.id.btn_ok);
        assertTrue(create.isShowing());
        assertEquals(1, LitePal.count(FolderBean.class));
        create.dismiss();

        tapShown(row(list, 0), R.id.video_item_more);
        tapShown(ShadowDialog.getLatestDialog(), R.id.tv_delete);
        tapShown(ShadowDialog.getLatestDialog(), R.id.tv_ok);
        waitFor("the video back in the list", () -> rowWithText(list, "Inside") != null && count(list) == 1);
        assertEquals(0, LitePal.count(FolderBean.class));
        assertEquals(1, LitePal.count(DownloadTask.class));
        assertTrue(new File(Constant.downloadRootDir, "Inside.mp4").exists());
    }

    // ---- audio

    /** A downloaded song plays from the Songs tab (by the VLC stand-in's clock); the play bar opens the music player. */
    @Test
    public void downloadedSongPlaysAndOpensTheMusicPlayer() {
        saveTask("Song.m4a", 2, 1, "SoundCloud");
        DownloadActivity screen = openDownloads(host, 1);
        RecyclerView songs = songsOf(screen);
        waitFor("the song row", () -> count(songs) == 1);
        assertSeen(songs);

        tap(row(songs, 0));
        PlayerManager player = AudioPlayer.getInstance();
        waitFor("playback", player::isPlaying);
        assertEquals("Song.m4a", player.getCurrentTask().getName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(player.getCurrentPosition() > 0);

        tapShown(screen.getWindow().getDecorView(), R.id.view_player);
        MusicPlayerActivity music = Robolectric.buildActivity(MusicPlayerActivity.class, nextStarted(MusicPlayerActivity.class))
                .setup().get();
        assertEquals("Song", music.binding.tvName.getText().toString());
        assertSeen(music.binding.tvName);
        tapShown(music.binding.getRoot(), R.id.iv_more);
        tapShown(ShadowDialog.getLatestDialog(), R.id.tv_speed);
        tapShown(ShadowDialog.getLatestDialog(), R.id.tv_speed_15);
        assertEquals(1.5f, player.getSpeed(), 0f);
        // The screen drops a tap that comes less than 0.8 s after the one before (FastClickUtil).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tapShown(music.binding.getRoot(), R.id.iv_play_time_down);
        RecyclerView sleepTimes = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerview);
        assertSeen(sleepTimes);
        tap(row(sleepTimes, 1));
        assertEquals(10 * 60 * 1000, player.getTimeManager().getCountdownMillis());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(player.isPlaying());
        tapShown(music.binding.getRoot(), R.id.iv_play);
        assertFalse(player.isPlaying());
    }

    /** Rules: at a song's end the next one plays (list loop); in repeat-one mode the same song starts again. */
    @Test
    public void songEndMovesOnOrRepeatsByPlayMode() {
        saveTask("First.m4a", 2, 1, "SoundCloud");
        saveTask("Second.m4a", 2, 1, "SoundCloud");
        DownloadActivity screen = openDownloads(host, 1);
        RecyclerView songs = songsOf(screen);
        waitFor("the song rows", () -> count(songs) == 2);
        PlayerManager player = AudioPlayer.getInstance();

        tap(rowWithText(songs, "First"));
        waitFor("the first song", () -> player.isPlaying() && "First.m4a".equals(player.getCurrentTask().getName()));
        waitFor("the second song", () -> player.isPlaying() && "Second.m4a".equals(player.getCurrentTask().getName()));

        FrmDownloadListAudio<?> audio = fragment(screen, FrmDownloadListAudio.class);
        tapShown(audio.binding.getRoot(), R.id.audio_play_status_cycle);
        assertEquals(PlayerManager.MODE_LIST, player.getPlayMode());
        long[] last = {player.getCurrentPosition()};
        boolean[] restarted = {false};
        waitFor("a song to start again", () -> {
            restarted[0] |= player.getCurrentPosition() < last[0];
            last[0] = player.getCurrentPosition();
            return restarted[0] && player.isPlaying();
        });
        assertEquals("Second.m4a", player.getCurrentTask().getName());
    }

    // ---- playlists

    /** A playlist is created on the Playlists tab, songs are added to it, and its details play it. */
    @Test
    public void playlistIsCreatedFilledAndPlayed() {
        DownloadTask song = saveTask("Song.m4a", 2, 1, "SoundCloud");
        DownloadActivity screen = openDownloads(host, 1);
        FrmDownloadListAudio<?> audio = fragment(screen, FrmDownloadListAudio.class);
        waitFor("the audio tabs", () -> audio.binding != null);
        tapShown(audio.binding.getRoot(), R.id.tab_play_list);
        RecyclerView playlists = listOf(screen, FrmDownloadListAudioPlayList.class);

        tapShown(screen.binding.getRoot(), R.id.iv_add_pl);
        DialogPlayListCreate create = (DialogPlayListCreate) ShadowDialog.getLatestDialog();
        create.binding.edtName.setText("Road trip");
        tapShown(create, R.id.btn_ok);
        waitFor("the playlist row", () -> count(playlists) == 1);
        assertSeen(playlists);
        PlayListData saved = LitePal.findAll(PlayListData.class).get(0);
        assertEquals("Road trip", saved.getName());

        tap(row(playlists, 0));
        PlaylistDetailsActivity details = Robolectric.buildActivity(PlaylistDetailsActivity.class,
                nextStarted(PlaylistDetailsActivity.class)).setup().get();
        tapShown(details.binding.getRoot(), R.id.audio_play_add);
        Intent add = nextStarted(PlaylistAddActivity.class);
        PlaylistAddActivity adder = Robolectric.buildActivity(PlaylistAddActivity.class, add).setup().get();
        waitFor("the songs to add", () -> count(adder.binding.rvList) == 1);
        assertSeen(adder.binding.rvList);
        tapShown(adder.binding.getRoot(), R.id.iv_select);
        tapShown(adder.binding.getRoot(), R.id.iv_add);
        assertEquals(Activity.RESULT_OK, shadowOf(adder).getResultCode());
        assertEquals(List.of(song.getId()), ids(DbHelperDownLoadTask.getInstance().findPlayList(saved.getId(), true).getSongList()));

        shadowOf(details).receiveResult(add, Activity.RESULT_OK, null);
        waitFor("the playlist's song", () -> count(details.binding.rvList) == 1);
        assertSeen(details.binding.rvList);
        tapShown(details.binding.getRoot(), R.id.audio_tv_play);
        waitFor("playback of the playlist", () -> AudioPlayer.getInstance().isPlaying());
        assertEquals(saved.getId(), PlayerManager.playlistId);
        assertEquals("Song.m4a", AudioPlayer.getInstance().getCurrentTask().getName());
    }

    /**
     * Rules: a song's More sheet saves it into a chosen playlist; deleting a playlist with "delete its songs"
     * checked removes the songs' rows and files too.
     */
    @Test
    public void songIsSavedToAPlaylistAndDeletedWithIt() {
        PlayListData mix = new PlayListData();
        mix.setName("Mix");
        assertTrue(mix.save());
        DownloadTask song = saveTask("Tune.m4a", 2, 1, "SoundCloud");
        DownloadActivity screen = openDownloads(host, 1);
        RecyclerView songs = songsOf(screen);
        waitFor("the song row", () -> count(songs) == 1);

        tapShown(row(songs, 0), R.id.audio_item_more);
        tapShown(ShadowDialog.getLatestDialog(), R.id.tv_save_play_list);
        Dialog add = ShadowDialog.getLatestDialog();
        RecyclerView lists = add.findViewById(R.id.rv_list);
        waitFor("the playlists", () -> count(lists) == 1);
        tapShown(row(lists, 0));
        tapShown(add, R.id.tv_ok);
        assertEquals(List.of(song.getId()), ids(DbHelperDownLoadTask.getInstance().findPlayList(mix.getId(), true).getSongList()));

        FrmDownloadListAudio<?> audio = fragment(screen, FrmDownloadListAudio.class);
        tapShown(audio.binding.getRoot(), R.id.tab_play_list);
        RecyclerView playlists = listOf(screen, FrmDownloadListAudioPlayList.class);
        waitFor("the playlist row", () -> count(playlists) == 1);
        tapShown(row(playlists, 0), R.id.audio_item_more);
        tapShown(ShadowDialog.getLatestDialog(), R.id.tv_delete);
        tapShown(ShadowDialog.getLatestDialog(), R.id.view_check);
        tapShown(ShadowDialog.getLatestDialog(), R.id.btn_ok);
        waitFor("the playlist and its song deleted",
                () -> LitePal.count(PlayListData.class) == 0 && LitePal.count(DownloadTask.class) == 0);
        assertFalse(new File(Constant.downloadRootDir, "Tune.m4a").exists());
    }

    // ---- pictures

    /** A downloaded picture is listed and opens in the viewer; the viewer's More sheet deletes it. */
    @Test
    public void downloadedPictureOpensInTheViewerAndIsDeleted() throws IOException {
        PictureBean picture = savePicture("Poster.jpg");
        DownloadActivity screen = openDownloads(host, 2);
        RecyclerView pictures = listOf(screen, FrmDownloadListPicture.class);
        waitFor("the picture cell", () -> count(pictures) == 1);
        assertSeen(pictures);

        tap(row(pictures, 0));
        Intent view = nextStarted(PictureViewerActivity.class);
        assertEquals(0, view.getIntExtra("index", -1));
        PictureViewerActivity viewer = Robolectric.buildActivity(PictureViewerActivity.class, view).setup().get();
        assertSeen(viewer.binding.viewPager);
        tapShown(viewer.binding.getRoot(), R.id.iv_bottom_more);
        tapShown(ShadowDialog.getLatestDialog(), R.id.tv_delete);
        tapShown(ShadowDialog.getLatestDialog(), R.id.tv_ok);
        waitFor("the viewer to close", viewer::isFinishing);
        assertFalse(new File(picture.getPublicPath()).exists());
        assertEquals(0, LitePal.count(PictureBean.class));
    }

    // ---- private folder

    /**
     * The private folder is set up from the list (password twice), a video is moved in (ChooseFolderActivity's
     * private entry renames it into the encoded folder), the private list opens behind the password, and the video
     * is moved out again.
     */
    @Test
    public void videoIsMovedIntoThePrivateFolderAndOut() {
        DownloadTask task = saveTask("Secret.mp4", 1, 0, "YouTube");
        File file = new File(task.getPublicPath());
        DownloadActivity screen = openDownloads(host, 0);
        RecyclerView list = listOf(screen, FrmDownloadListVideo.class);
        waitFor("the video row", () -> count(list) == 1);

        setUpPrivateFolder(screen);

        tapShown(row(list, 0), R.id.video_item_more);
        tapShown(ShadowDialog.getLatestDialog(), R.id.tv_move_privacy);
        Intent choose = nextStarted(ChooseFolderActivity.class);
        ChooseFolderActivity chooser = Robolectric.buildActivity(ChooseFolderActivity.class, choose).setup().get();
        // The entries are "no folder" (-1), then the private folder (-2) once it is set up.
        tapShown(row(chooser.binding.rvList, 1));
        tapShown(chooser.binding.getRoot(), R.id.btn_ok);
        waitFor("the move in", () -> LitePal.find(DownloadTask.class, task.getId()).getIsPrivate() == 1);
        DownloadTask moved = LitePal.find(DownloadTask.class, task.getId());
        assertFalse(file.exists());
        assertTrue(moved.getPrivateFilePath().startsWith(Constant.encodedSubDir));
        assertTrue(new File(moved.getPrivateFilePath()).exists());

        RecyclerView hidden = listOf(openPrivateView(screen), FrmDownloadListVideo.class);
        waitFor("the private row", () -> count(hidden) == 1);
        assertSeen(hidden);

        tapShown(row(hidden, 0), R.id.video_item_more);
        tapShown(ShadowDialog.getLatestDialog(), R.id.tv_out_privacy);
        tapShown(ShadowDialog.getLatestDialog(), R.id.tv_ok);
        waitFor("the move out", () -> LitePal.find(DownloadTask.class, task.getId()).getIsPrivate() == 0);
        assertTrue(file.exists());
        assertFalse(new File(moved.getPrivateFilePath()).exists());
    }

    /**
     * With a song: moved in from the Songs page, it drops its song type (PrivacyFile), so the private view lists it
     * on its Audio page, not on its Songs page; from there it is moved out again.
     */
    @Test
    public void songIsMovedIntoThePrivateFolderAndOut() {
        DownloadTask task = saveTask("Secret song.m4a", 2, 1, "SoundCloud");
        File file = new File(task.getPublicPath());
        DownloadActivity screen = openDownloads(host, 1);
        RecyclerView songs = songsOf(screen);
        waitFor("the song row", () -> count(songs) == 1);
        setUpPrivateFolder(screen);

        tapShown(row(songs, 0), R.id.audio_item_more);
        tapShown(ShadowDialog.getLatestDialog(), R.id.tv_move_privacy);
        tapShown(ShadowDialog.getLatestDialog(), R.id.tv_ok);
        waitFor("the move in", () -> LitePal.find(DownloadTask.class, task.getId()).getIsPrivate() == 1);
        assertFalse(file.exists());

        DownloadActivity privateScreen = openPrivateView(screen);
        RecyclerView privateSongs = songsOf(privateScreen);
        FrmDownloadListAudio<?> audioTab = fragment(privateScreen, FrmDownloadListAudio.class);
        tapShown(audioTab.binding.getRoot(), R.id.tab_audio);
        RecyclerView hidden = audioPageOf(privateScreen, 0);
        waitFor("the private song", () -> count(hidden) == 1);
        assertEquals(0, count(privateSongs));
        assertSeen(hidden);
        tapShown(row(hidden, 0), R.id.audio_item_more);
        tapShown(ShadowDialog.getLatestDialog(), R.id.tv_out_privacy);
        tapShown(ShadowDialog.getLatestDialog(), R.id.tv_ok);
        waitFor("the move out", () -> LitePal.find(DownloadTask.class, task.getId()).getIsPrivate() == 0);
        assertTrue(file.exists());
    }

    /** The private view's add screen offers a public song on its Songs tab and moves the picked song in. */
    @Test
    public void addScreenOffersAPublicSongAndMovesItIn() {
        DownloadTask task = saveTask("Public song.m4a", 2, 1, "SoundCloud");
        DownloadActivity screen = openDownloads(host, 1);
        setUpPrivateFolder(screen);
        DownloadActivity privateScreen = openPrivateView(screen);
        tapShown(privateScreen.binding.getRoot(), R.id.iv_add_private);
        DownloadAddActivity add = Robolectric.buildActivity(DownloadAddActivity.class, nextStarted(DownloadAddActivity.class))
                .setup().get();
        // A second passes before and after each tap, so the pager's scroll runs as on a phone: each tab shows its page.
        for (View tab : new View[]{add.binding.tabVap.tabAudio, add.binding.tabVap.tabSong}) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
            tap(tab);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
            assertSeen(audioPageOf(add, tab == add.binding.tabVap.tabSong ? 1 : 0));
        }
        RecyclerView songs = audioPageOf(add, 1);
        waitFor("the public song", () -> count(songs) == 1);
        tap(row(songs, 0));
        tapShown(add.binding.getRoot(), R.id.tv_into_private);

        waitFor("the move in", () -> LitePal.find(DownloadTask.class, task.getId()).getIsPrivate() == 1);
        assertFalse(new File(task.getPublicPath()).exists());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
    }

    /** Rules: a password confirmed differently is not set, and a wrong password keeps the private list shut. */
    @Test
    public void privateFolderPasswordMustMatchAndBeRight() {
        DownloadActivity screen = openDownloads(host, 0);
        tapShown(screen.binding.getRoot(), R.id.iv_private);
        tapShown(ShadowDialog.getLatestDialog(), R.id.tv_ok);
        PrivateFolderSetAty setup = Robolectric.buildActivity(PrivateFolderSetAty.class, nextStarted(PrivateFolderSetAty.class))
                .setup().get();
        enterPassword(setup, "1234");
        enterPassword(setup, "9999");
        assertFalse(VDSUtils.isPrivateFolderSet(app));
        assertFalse(setup.isFinishing());
        enterPassword(setup, "1234");
        enterPassword(setup, "1234");
        assertTrue(VDSUtils.isPrivateFolderSet(app));

        tapShown(screen.binding.getRoot(), R.id.iv_private);
        PrivateFolderSetAty gate = Robolectric.buildActivity(PrivateFolderSetAty.class, nextStarted(PrivateFolderSetAty.class))
                .setup().get();
        enterPassword(gate, "0000");
        assertFalse(gate.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(gate).getResultCode());
    }

    // ---- from Home

    /**
     * Folders, playlists, pictures and the private folder as a user reaches them: Home's download button opens the list, whose new-folder, private,
     * playlist and picture entries open what those jobs start from.
     */
    @Test
    public void downloadListEntriesAreReachedFromHome() {
        SPUtils.getDefault(app).putString2("guide", "1");
        HomeActivity home = StartAppTest.startToHome(StartAppTest.launcherIntent());
        tap(home.binding.bottomNavigation.mainIvDownload);
        DownloadActivity screen = Robolectric.buildActivity(DownloadActivity.class, nextStarted(DownloadActivity.class)).setup().get();
        View root = screen.binding.getRoot();
        assertSeen(listOf(screen, FrmDownloadListVideo.class));

        tapShown(root, R.id.iv_add_folder);
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogFolderCreate);
        ShadowDialog.getLatestDialog().dismiss();
        // No password yet: the private entry offers to set one.
        tapShown(root, R.id.iv_private);
        tapShown(ShadowDialog.getLatestDialog(), R.id.tv_ok);
        nextStarted(PrivateFolderSetAty.class);

        tap(screen.binding.tabVap.tabAudio);
        FrmDownloadListAudio<?> audio = fragment(screen, FrmDownloadListAudio.class);
        tapShown(audio.binding.getRoot(), R.id.tab_play_list);
        assertSeen(listOf(screen, FrmDownloadListAudioPlayList.class));
        tapShown(root, R.id.iv_add_pl);
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogPlayListCreate);
        ShadowDialog.getLatestDialog().dismiss();

        tap(screen.binding.tabVap.tabPicture);
        assertSeen(listOf(screen, FrmDownloadListPicture.class));
    }

    // ---- helpers (also used by the player and audio editor tests)

    /** The row a finished download leaves: the file in the download folder and its DownloadTask (state 1). */
    public static DownloadTask saveTask(String name, int type, int audioType, String source) {
        String sample = type == 1 ? "video.mp4" : "song.m4a";
        copySample(sample, new File(Constant.downloadRootDir, name));
        DownloadTask task = new DownloadTask();
        task.setName(name);
        task.setVname(name);
        task.setFilepath(Constant.downloadRootDir);
        task.setSuffix(name.substring(name.lastIndexOf('.') + 1));
        task.setType(type);
        task.setAudioType(audioType);
        task.setState(1);
        task.setTimers(type == 1 ? "20" : "3");
        task.setFileSize(new File(Constant.downloadRootDir, name).length() + " B");
        task.setFromweb("https://www." + source.toLowerCase() + ".com/watch?v=" + name.hashCode());
        task.setFromwebType(source);
        task.setSaveTime(System.currentTimeMillis());
        task.setDownloadtime(String.valueOf(task.getSaveTime()));
        assertTrue(task.save());
        return task;
    }

    /** The row a finished picture download leaves (DownloadPicture): the file under Picture/ and its PictureBean. */
    public static PictureBean savePicture(String name) {
        String dir = Constant.downloadRootDir + "Picture/";
        copySample("picture.jpg", new File(dir, name));
        PictureBean bean = new PictureBean();
        bean.setFileName(name);
        bean.setFilePath(dir);
        bean.setName(name);
        bean.setSource("Pinterest");
        bean.setFromweb("https://www.pinterest.com/pin/1");
        bean.setDownloadTime(System.currentTimeMillis());
        assertTrue(bean.save());
        return bean;
    }

    /**
     * What a new process gives the app and Robolectric, which keeps one process for all tests, leaves out: Android
     * creates the content providers of the manifest (utilcodex's provider initialises its Utils there); the app's
     * static holders start empty (the "vds" preferences of the last test's app); and as each test starts the clock
     * again, the last-tap time (FastClickUtil) of an earlier test would block taps.
     */
    public static void startAppParts() throws Exception {
        Field prefs = SharePreferenceDataUtil.class.getDeclaredField("sharedPreferences");
        prefs.setAccessible(true);
        prefs.set(null, null);
        StartAppTest.createProviders();
        Field last = FastClickUtil.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, -10_000L);
    }

    public static void copySample(String sample, File to) {
        try {
            to.getParentFile().mkdirs();
            Files.copy(samples.resolve(sample), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the download list the way the home screen does (JumpUtils.startDownloadsOfType) on the given tab. */
    public static DownloadActivity openDownloads(Activity from, int type) {
        JumpUtils.startDownloadsOfType(from, type);
        return Robolectric.buildActivity(DownloadActivity.class, nextStarted(DownloadActivity.class)).setup().get();
    }

    /** The Songs page of the audio tab (FrmDownloadListAudioSub with audioType 1). */
    private static RecyclerView songsOf(DownloadActivity screen) {
        return audioPageOf(screen, 1);
    }

    /** The page of the audio tab with that audioType: 1 the Songs page, 0 the Audio page. */
    private static RecyclerView audioPageOf(FragmentActivity screen, int audioType) {
        listOf(screen, FrmDownloadListAudioSub.class);
        Fragment[] page = new Fragment[1];
        waitFor("the audio page " + audioType, () -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                if (f instanceof FrmDownloadListAudioSub && f.getArguments().getInt("audioType") == audioType
                        && f.getView() != null) page[0] = f;
            }
            return page[0] != null;
        });
        return page[0].getView().findViewById(R.id.rv_list);
    }

    /** Sets the private folder up from the list's private button: the password twice. */
    private void setUpPrivateFolder(DownloadActivity screen) {
        tapShown(screen.binding.getRoot(), R.id.iv_private);
        tapShown(ShadowDialog.getLatestDialog(), R.id.tv_ok);
        PrivateFolderSetAty setup = Robolectric.buildActivity(PrivateFolderSetAty.class, nextStarted(PrivateFolderSetAty.class))
                .setup().get();
        enterPassword(setup, "1234");
        enterPassword(setup, "1234");
        assertTrue(setup.isFinishing());
        assertTrue(VDSUtils.isPrivateFolderSet(app));
    }

    /** Opens the private view from the list's private button, behind the password, on the same tab. */
    private static DownloadActivity openPrivateView(DownloadActivity screen) {
        tapShown(screen.binding.getRoot(), R.id.iv_private);
        Intent ask = nextStarted(PrivateFolderSetAty.class);
        PrivateFolderSetAty gate = Robolectric.buildActivity(PrivateFolderSetAty.class, ask).setup().get();
        enterPassword(gate, "1234");
        assertEquals(Activity.RESULT_OK, shadowOf(gate).getResultCode());
        shadowOf(screen).receiveResult(ask, Activity.RESULT_OK, null);
        Intent privateList = nextStarted(DownloadActivity.class);
        assertEquals(1, privateList.getIntExtra("privacyType", 0));
        return Robolectric.buildActivity(DownloadActivity.class, privateList).setup().get();
    }

    private static void enterPassword(PrivateFolderSetAty screen, String password) {
        ((TextView) screen.findViewById(R.id.edt_password)).setText(password);
        tapShown(screen.getWindow().getDecorView(), R.id.btn_ok);
    }

    public static Intent nextStarted(Class<? extends Activity> type) {
        Application app = RuntimeEnvironment.getApplication();
        Intent next = shadowOf(app).getNextStartedActivity();
        while (next != null && !type.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(type.getSimpleName() + " was not started", next);
        return next;
    }

    @SuppressWarnings("unchecked")
    public static <F extends Fragment> F fragment(FragmentActivity activity, Class<?> type) {
        idle();
        List<Fragment> all = new ArrayList<>(activity.getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i).getClass() == type) return (F) all.get(i);
            all.addAll(all.get(i).getChildFragmentManager().getFragments());
        }
        throw new AssertionError("no " + type.getSimpleName() + " in " + activity.getClass().getSimpleName());
    }

    /** The list (rv_list) of the screen's page of that class, once the page has made its view. */
    public static RecyclerView listOf(FragmentActivity activity, Class<?> page) {
        waitFor(page.getSimpleName(), () -> {
            try {
                Fragment f = fragment(activity, page);
                return f.getView() != null;
            } catch (AssertionError notYet) {
                return false;
            }
        });
        return fragment(activity, page).getView().findViewById(R.id.rv_list);
    }

    public static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /**
     * The shown row at position, after the screen's layout pass (scrolled to it when needed). A list that its screen
     * gives no size yet is laid out on its own, large enough for every row of these short lists.
     */
    public static View row(RecyclerView list, int position) {
        idle();
        boolean unsized = list.getWidth() == 0 || list.getHeight() == 0;
        if (unsized) layOut(list);
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.scrollToPosition(position);
            idle();
            if (unsized) layOut(list);
        }
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position + " of " + count(list) + " (" + list.getLayoutManager() + ", " + list.getChildCount()
                + " shown)", holder);
        return holder.itemView;
    }

    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 8000, 8000);
    }

    /** The row showing a text that starts with prefix, or null. */
    public static View rowWithText(RecyclerView list, String prefix) {
        for (int i = 0; i < count(list); i++) {
            View row = row(list, i);
            if (hasText(row, prefix)) return row;
        }
        return null;
    }

    private static boolean hasText(View view, String prefix) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(prefix)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), prefix)) return true;
            }
        }
        return false;
    }

    public static List<String> names(List<DownloadTask> tasks) {
        List<String> names = new ArrayList<>();
        for (DownloadTask t : tasks) names.add(t.getName());
        return names;
    }

    public static List<Integer> ids(List<DownloadTask> tasks) {
        List<Integer> ids = new ArrayList<>();
        for (DownloadTask t : tasks) ids.add(t.getId());
        return ids;
    }

    public static void tapShown(Dialog dialog, int... path) {
        assertNotNull("no dialog", dialog);
        tapShown(dialog.getWindow().getDecorView(), path);
    }

    /** Taps as a user does (UserTaps.tap) the shown view reached by the ids (each one inside the one before), or root itself without ids. */
    public static void tapShown(View root, int... path) {
        assertNotNull(root);
        View at = root;
        for (int id : path) {
            at = findShown(at, id);
            assertNotNull("no shown view " + root.getResources().getResourceEntryName(id), at);
        }
        tap(at);
        idle();
    }

    private static View findShown(View view, int id) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view.getId() == id) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findShown(group.getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (100 ms of app time a turn) while the app's threads work, for at most 40 s of app time. */
    public static void waitFor(String what, BooleanSupplier done) {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (done.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what + (ShadowToast.getLatestToast() == null ? ""
                : " (last toast: " + ShadowToast.getTextOfLatestToast() + ")"));
    }

    public static void ffmpeg(String... args) throws IOException, InterruptedException {
        List<String> cmd = new ArrayList<>(List.of("ffmpeg", "-y", "-loglevel", "error"));
        cmd.addAll(Arrays.asList(args));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        if (p.waitFor() != 0) throw new IOException("ffmpeg " + cmd + ": " + out);
    }

    public static Path samples() {
        return samples;
    }
}
