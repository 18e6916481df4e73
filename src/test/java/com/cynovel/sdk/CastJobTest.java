/*
 * Robolectric tests of casting from the YouTube play list screen. playAndOpenCast starts the
 * player with a demo item, waits until PlayerManager holds the server's sample.mp4 as the stream,
 * taps the cast icon and returns the dialog that opens. One test names a renderer through
 * DLNAManager.DEVICES_PROPERTY, picks it, and checks the control screen and the ClingCastSdk
 * device's state and link. The other sets no renderer and checks the retry panel. The server
 * address, the renderer property and FastClickUtil's static clock are shared between tests, so the
 * class resets them around each one.
 */
package com.cynovel.sdk;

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
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ykbjson.lib.screening.DLNAManager;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import sg.weltatra.vds.R;
import sg.weltatra.vds.activity.CastControlActivity;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.module.youtube.activity.YTBVideoPlayListActivity;
import sg.weltatra.vds.module.youtube.bean.YTBVideoItem;
import sg.weltatra.vds.player.PlayerManager;
import sg.weltatra.vds.stubserver.ReplacementServer;
import sg.weltatra.vds.utils.JumpUtils;

/** Casting the playing video to a DLNA renderer (the stand-in lists the one vds.dlna.device names). */
@RunWith(RobolectricTestRunner.class)
public class CastJobTest {

    /**
     * Base address of the server, started once for the class; the item's link and the expected
     * stream links are built from it.
     */
    private static String server;

    @BeforeClass
    public static void startServer() {
        server = ReplacementServer.start();
        // The address is also published as the vds.server system property.
        System.setProperty("vds.server", server);
    }

    @After
    public void noRenderer() {
        // Cleared after each test so a renderer named by one test cannot appear in another; the
        // retry-panel test depends on it being unset.
        System.clearProperty(DLNAManager.DEVICES_PROPERTY);
    }

    /** An activity to start screens from, as the screen before them would. */
    static Activity host() {
        // Each call builds a new activity taken through create, start and resume.
        return Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
    }

    /** Storage granted as at a first start; the click guard forgets clicks of earlier tests (its clock restarts per test). */
    @org.junit.Before
    public void ready() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.POST_NOTIFICATIONS);
        java.lang.reflect.Field last = sg.weltatra.vds.utils.FastClickUtil.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // A large negative value keeps the first tap of a test far from the remembered click,
        // whatever the virtual clock reads.
        last.setLong(null, -100_000L);
    }

    static void waitFor(String what, BooleanSupplier done) {
        waitFor(() -> what, done);
    }

    /**
     * Each of at most 300 rounds advances the main looper by 100 ms of virtual time and sleeps 20
     * ms so other threads can progress. The message is built only when the assertion runs, so it
     * shows the state at the moment of failure.
     */
    static void waitFor(java.util.function.Supplier<String> what, BooleanSupplier done) {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try { Thread.sleep(20); } catch (InterruptedException ignored) { }
        }
        assertTrue(what.get(), done.getAsBoolean());
    }

    /**
     * Depth-first search for a TextView whose text equals the given text. A view that is not
     * VISIBLE hides its whole subtree, and the first match in child order wins.
     */
    static View findText(View view, String text) {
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

    /** Plays the demo page's video in the YouTube player and opens its cast dialog. */
    static Dialog playAndOpenCast() {
        YTBVideoItem item = new YTBVideoItem();
        item.setVideo_title("Demo clip");
        item.setVideo_url(server + "/files/demo.html#youtube.com/watch?v=clip");
        // Robolectric records the start instead of performing it, so the intent is taken back from
        // the shadow application and the activity is built from it by hand.
        JumpUtils.startPlayListWithItem(host(), 1, item);
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = shadowOf(app).getNextStartedActivity();
        YTBVideoPlayListActivity player = Robolectric.buildActivity(YTBVideoPlayListActivity.class, intent).setup().get();
        // The message adds the current stream link and what the server received for demo.html, so
        // a failed wait shows how far the lookup got.
        waitFor(() -> "the video's stream " + (PlayerManager.currentTask == null ? null : PlayerManager.currentTask.getVurl()) + " " + ReplacementServer.received("files/demo.html"), () -> PlayerManager.currentTask != null
                && (server + "/files/sample.mp4").equals(PlayerManager.currentTask.getVurl()));
        tap(player.findViewById(R.id.iv_video_cast));
        // The dialog the cast tap just showed is the latest one Robolectric recorded.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void castSendsThePlayingStreamToTheChosenRenderer() {
        // The property's value is the only renderer name offered, and the test looks it up by that
        // text.
        System.setProperty(DLNAManager.DEVICES_PROPERTY, "Living Room TV");
        Dialog dialog = playAndOpenCast();
        waitFor("the renderer in the list", () -> findText(dialog.getWindow().getDecorView(), "Living Room TV") != null);
        View row = findText(dialog.getWindow().getDecorView(), "Living Room TV");
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        tap(row);

        Intent control = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CastControlActivity.class.getName(), control.getComponent().getClassName());
        // The controller is kept so that a new intent can be delivered to the same activity later.
        ActivityController<CastControlActivity> controller = Robolectric.buildActivity(CastControlActivity.class, control).setup();
        CastControlActivity cast = controller.get();
        // The renderer reports PLAYING only after it receives the stream, which happens
        // asynchronously after the screen starts.
        waitFor("the renderer playing", () -> "PLAYING".equals(ClingCastSdk.getInstance().getCurrentDevice().getDevice().getTransportState()));
        assertEquals(server + "/files/sample.mp4", ClingCastSdk.getInstance().getCurrentDevice().getDevice().getTransportUri());
        assertEquals("Living Room TV", cast.binding.tvDeviceName.getText().toString());
        assertSeen(cast.binding.tvDeviceName);
        assertTrue(!dialog.isShowing());

        // Casting another video while the control screen is open brings it back with the new video's link.
        controller.newIntent(new Intent(control).putExtra("castUrl", server + "/files/sample.mp3"));
        // The link changes asynchronously after the new intent, so the test waits for it instead
        // of asserting at once.
        waitFor("the renderer given the new video", () -> (server + "/files/sample.mp3").equals(ClingCastSdk.getInstance().getCurrentDevice().getDevice().getTransportUri()));
    }

    @Test
    public void withoutARendererTheSearchEndsOnTheRetryPanel() {
        Dialog dialog = playAndOpenCast();
        // With no renderer offered, 21 s of virtual time pass in one step so the dialog's search
        // can run out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertTrue(dialog.isShowing());
        assertEquals(View.GONE, dialog.findViewById(R.id.include_projection_1).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.include_projection_2).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_all_devices).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.try_again_btn).getVisibility());
        // The hint must read the string that LanguageUtil returns for this key.
        assertEquals(LanguageUtil.getInstance().getString("060207"), ((TextView) dialog.findViewById(R.id.tv_hint)).getText().toString());
        assertSeen(dialog.findViewById(R.id.try_again_btn));
        // A tap on v_top dismisses the dialog.
        tap(dialog.findViewById(R.id.v_top));
        assertTrue(!dialog.isShowing());
    }
}
