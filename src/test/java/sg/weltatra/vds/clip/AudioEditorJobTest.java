/*
 * Drives the audio editor screen by screen under Robolectric, building each activity from the
 * intent the previous screen started, with the samples and app setup of LocalMediaJobsTest. The
 * long test taps the draft box's add button, picks the song on the Downloads page, lets the editor
 * load its wave, moves the clip start, then saves; it checks the cut file's length with ffprobe,
 * the new DownloadTask row, and that closing deletes the draft and its copy. The short test checks
 * VideoWaveView's clip when its data arrives before any layout. The helpers space taps a second
 * apart, draw one frame by hand and wait for an activity of one class.
 */
package sg.weltatra.vds.clip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sg.weltatra.vds.UserTaps.assertSeen;
import static sg.weltatra.vds.activity.PlayerJobsTest.shownRow;
import static sg.weltatra.vds.module.downloadlocal.LocalMediaJobsTest.count;
import static sg.weltatra.vds.module.downloadlocal.LocalMediaJobsTest.listOf;
import static sg.weltatra.vds.module.downloadlocal.LocalMediaJobsTest.nextStarted;
import static sg.weltatra.vds.module.downloadlocal.LocalMediaJobsTest.saveTask;
import static sg.weltatra.vds.module.downloadlocal.LocalMediaJobsTest.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import sg.weltatra.vds.R;
import sg.weltatra.vds.UserTaps;
import sg.weltatra.vds.bean.DownloadTask;
import sg.weltatra.vds.bean.DraftBoxBean;
import sg.weltatra.vds.clip.audio.AudioEditorAty;
import sg.weltatra.vds.clip.audio.AudioEditorSaveAty;
import sg.weltatra.vds.clip.audio.AudioPlayerAty;
import sg.weltatra.vds.clip.audio.FrmAudioSelectFile;
import sg.weltatra.vds.clip.view.DrawWaveListener;
import sg.weltatra.vds.clip.view.VideoWaveView;
import sg.weltatra.vds.download.Constant;
import sg.weltatra.vds.module.downloadlocal.LocalMediaJobsTest;

/**
 * The audio editor from the draft box (as the side menu opens it) through file choice, the draft copy and
 * WAV conversion (FFmpeg stand-in), a cut of the first second, and the save that writes the cut file and its
 * DownloadTask row.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioEditorJobTest {

    @BeforeClass
    public static void makeSamples() throws Exception {
        LocalMediaJobsTest.makeSamples();
    }

    @Before
    public void setUp() throws Exception {
        LocalMediaJobsTest.startAppParts();
    }

    /** A downloaded song is cut (first second removed) and saved as a new audio file with its row. */
    @Test
    public void downloadedSongIsCutAndSaved() throws Exception {
        // The saved row is later expected to keep type 2, the value given here for the source
        // song.
        DownloadTask song = saveTask("Song.m4a", 2, 1, "SoundCloud");
        DraftBoxAty drafts = Robolectric.buildActivity(DraftBoxAty.class).setup().get();
        UserTaps.tap(drafts.findViewById(R.id.view_add));

        SelectFileAty select = Robolectric.buildActivity(SelectFileAty.class, nextStarted(SelectFileAty.class)).setup().get();
        RecyclerView files = downloadsPage(select);
        // Only this one song was saved, so the Downloads list must show exactly one row.
        waitFor("the song", () -> count(files) == 1);
        assertSeen(files);
        tap(shownRow(files, 0).findViewById(R.id.item));
        Intent edit = waitForStart(AudioEditorAty.class);
        // Choosing the file creates the only draft, so the first row is the one for this song.
        DraftBoxBean draft = LitePal.findAll(DraftBoxBean.class).get(0);
        assertEquals(song.getId(), draft.getSourceId());
        // More than the 44-byte WAV header means at least some samples were written to the PCM
        // file.
        assertTrue(new File(draft.getPcmFile()).length() > 44);

        // Built step by step instead of setup so drawFrame can run after resume and before
        // visible, before the main looper runs the editor's posted wave decoding.
        ActivityController<AudioEditorAty> opening = Robolectric.buildActivity(AudioEditorAty.class, edit).create().start()
                .postCreate(null).resume();
        drawFrame(opening.get());
        AudioEditorAty editor = opening.visible().get();
        waitFor("the wave", () -> editor.findViewById(R.id.view_loading).getVisibility() == View.GONE);
        assertSeen(editor.findViewById(R.id.view_wave));
        // The assert below expects a clip start of 1000 ms after these ten taps, from a start of
        // 0, so each tap moves it 100 ms.
        for (int i = 0; i < 10; i++) tap(editor.findViewById(R.id.btn_clip_start_add));
        tap(editor.findViewById(R.id.btn_save));

        Intent save = nextStarted(AudioEditorSaveAty.class);
        AudioEditorSaveAty saver = Robolectric.buildActivity(AudioEditorSaveAty.class, save).setup().get();
        // The default name is the source name without its extension plus "_Edited".
        assertEquals("Song_Edited", ((TextView) saver.findViewById(R.id.edt_file_name)).getText().toString());
        tap(saver.findViewById(R.id.btn_save));
        waitFor("the saved row", () -> LitePal.where("name = ?", "Song_Edited.m4a").count(DownloadTask.class) == 1);

        File cut = new File(Constant.downloadRootDir, "Song_Edited.m4a");
        DraftBoxBean clip = LitePal.find(DraftBoxBean.class, draft.getId());
        assertEquals(1000, clip.getClipStartTime());
        // Length in seconds is (end − start) / 1000 within 0.2 s; for example an end of 5000 ms
        // gives (5000 − 1000) / 1000 = 4.0 s.
        assertEquals((clip.getClipEndTime() - 1000) / 1000.0, duration(cut), 0.2);
        DownloadTask row = LitePal.where("name = ?", "Song_Edited.m4a").findFirst(DownloadTask.class);
        assertEquals("Edited", row.getFromwebType());
        assertEquals(2, row.getType());
        // The save writes a new file and leaves the source song in place.
        assertTrue(new File(Constant.downloadRootDir, "Song.m4a").exists());

        tap(saver.findViewById(R.id.btn_save_ok_play));
        assertEquals(cut.getPath(), nextStarted(AudioPlayerAty.class).getStringExtra("file"));
        tap(saver.findViewById(R.id.btn_save_ok_close));
        // Closing removes the draft row and the copied file it points to.
        assertEquals(0, LitePal.count(DraftBoxBean.class));
        assertFalse(new File(draft.getFilePath()).exists());
    }

    /**
     * A wave that arrives before the editor's first layout (no visible time span yet) starts the clip at 0 with
     * the 1000 ms minimum length.
     */
    @Test
    public void waveBeforeTheFirstLayoutClipsTheFirstSecond() {
        VideoWaveView wave = new VideoWaveView(RuntimeEnvironment.getApplication(), null);
        // The proxy answers every listener call with null, so the wave's callbacks do nothing in
        // this test.
        wave.setDrawWaveListener((DrawWaveListener) Proxy.newProxyInstance(DrawWaveListener.class.getClassLoader(),
                new Class<?>[]{DrawWaveListener.class}, (proxy, method, args) -> null));
        wave.setWaveData(new ArrayList<>(Collections.nCopies(100, (short) 100)), 5000, (short) 100, 1);
        assertEquals(0, wave.getClipStartTime());
        assertEquals(1000, wave.getClipEndTime());
    }

    /** The list of the Downloads page (FrmAudioSelectFile mode 0) of the file choice. */
    private static RecyclerView downloadsPage(SelectFileAty select) {
        listOf(select, FrmAudioSelectFile.class);
        for (Fragment f : select.getSupportFragmentManager().getFragments()) {
            // Several FrmAudioSelectFile pages can be attached; the mode argument 0 picks the
            // Downloads one.
            if (f instanceof FrmAudioSelectFile && f.getArguments().getInt("mode") == 0) {
                return f.getView().findViewById(R.id.rv_list);
            }
        }
        throw new AssertionError("no Downloads page");
    }

    /**
     * The phone draws the screen in the same pass that runs the editor's posted wave decoding, before it; the wave
     * view sizes its visible time span while drawing. Robolectric lays views out but does not draw them.
     */
    private static void drawFrame(Activity activity) {
        View screen = activity.getWindow().getDecorView();
        // Exact specs give the screen a fixed 1080×1920 size, so the wave view has a width when it
        // draws.
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        screen.draw(new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)));
    }

    /** A tap as a person makes it: a second after the one before (the app drops faster taps). */
    private static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        UserTaps.tap(view);
    }

    private static Intent waitForStart(Class<?> type) {
        // A one-element array lets the lambda hand the found intent back out.
        Intent[] started = {null};
        waitFor(type.getSimpleName(), () -> {
            Intent next = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Started activities of other classes are consumed while skipping, so later lookups
            // will not see them.
            while (next != null && !type.getName().equals(next.getComponent().getClassName())) {
                next = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            started[0] = next;
            // Returning false lets waitFor run the looper again and poll later starts.
            return next != null;
        });
        return started[0];
    }

    private static double duration(File media) throws Exception {
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0",
                media.getPath()).redirectErrorStream(true).start();
        // Error output is merged into the same stream, so any ffprobe error text reaches
        // parseDouble and fails the test; ffprobe must be on the PATH.
        String out = new String(p.getInputStream().readAllBytes()).trim();
        p.waitFor();
        return Double.parseDouble(out);
    }
}
