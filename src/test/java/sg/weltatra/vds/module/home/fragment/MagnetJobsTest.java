/*
 * Robolectric tests cover Home's magnet tab: entering a link, the link history sheet, picking a
 * .torrent file, the toasts for bad input, and downloads that finish or fail. Before each test,
 * storage and notification permissions are granted and the click guard's last-click time is pushed
 * far into the past by reflection. magnetTab starts the app to Home and taps the "Magnet" label,
 * and waitFor advances the main looper while background threads get real time. The download tests
 * hand the file sheet and the final file checks to StreamHubJobsTest helpers.
 */
package sg.weltatra.vds.module.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sg.weltatra.vds.UserTaps.assertSeen;
import static sg.weltatra.vds.UserTaps.tap;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import sg.weltatra.vds.R;
import sg.weltatra.vds.StartAppTest;
import sg.weltatra.vds.UserTaps;
import sg.weltatra.vds.bean.DownloadTask;
import sg.weltatra.vds.bean.MagnetHistory;
import sg.weltatra.vds.download.Constant;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.module.home.HomeActivity;
import sg.weltatra.vds.module.strehub.StreamHubJobsTest;
import sg.weltatra.vds.module.strehub.dialog.SelectFileDownLoadDialog;
import sg.weltatra.vds.module.strehub.torrent.TorrentStream;
import sg.weltatra.vds.stubserver.ReplacementServer;

/**
 * The magnet tab: a magnet link is kept in the history before the parse; a picked .torrent is copied into the
 * cache; either one downloads from its web seed on the replacement server through the torrent engine's stand-in
 * (stubs/jni, WebSeedEngine), which has no peers.
 */
@RunWith(RobolectricTestRunner.class)
public class MagnetJobsTest {

    /**
     * A link with an xt hash and a dn name, used only in the history test, which expects no
     * download task.
     */
    private static final String MAGNET = "magnet:?xt=urn:btih:0123456789abcdef0123456789abcdef01234567&dn=Sample+Sunrise";
    /** The info hash of files/<HASH>.torrent on the server: sample.mp4 as "Sample Sunrise 160x90.mp4". */
    private static final String HASH = "87cd7ca1cb56855d07f474ecd5b775e3658391f8";
    /**
     * The dn value of the links below with '+' read as spaces, and the name the downloaded file
     * must have.
     */
    private static final String NAME = "Sample Sunrise 160x90.mp4";

    @BeforeClass
    public static void startServer() {
        System.setProperty("vds.server", ReplacementServer.start());
    }

    /** Storage granted as at a first start; the click guard forgets clicks of earlier tests (its clock restarts per test). */
    @org.junit.Before
    public void ready() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.POST_NOTIFICATIONS);
        // Reads FastClickUtil's private static "lastClickTime" by name; renaming that field makes
        // setup throw.
        java.lang.reflect.Field last = sg.weltatra.vds.utils.FastClickUtil.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // A last click at -100000 ms puts any clock reading of 0 or more at least 100 s after it,
        // so the first tap of a test is never taken as a repeat.
        last.setLong(null, -100_000L);
    }

    static void waitFor(String what, BooleanSupplier done) {
        // Up to 300 rounds, each advancing looper time by 100 ms and sleeping 20 ms of real time,
        // so a condition gets up to 30 s of looper time before the final assert reports what.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try { Thread.sleep(20); } catch (InterruptedException ignored) { }
        }
        assertTrue(what, done.getAsBoolean());
    }

    static View findText(View view, String text) {
        // Hidden views and everything under them are skipped, and the search is depth first,
        // returning the first visible TextView whose text matches exactly.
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

    static HomeActivity magnetTab() {
        HomeActivity home = StartAppTest.startToHome(StartAppTest.launcherIntent());
        View root = home.getWindow().getDecorView();
        // The tab label appears only after startup work, so it is polled before being tapped.
        waitFor("Magnet tab", () -> findText(root, "Magnet") != null);
        tap(findText(root, "Magnet"));
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    static String lastToast() {
        // Reads the custom toast layout's tv_message; with no toast shown this throws, which is
        // why one check below tests for null first.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_message)).getText().toString();
    }

    @Test
    public void magnetLinkIsKeptInTheHistoryAndOfferedAgain() {
        HomeActivity home = magnetTab();
        TextView box = home.findViewById(R.id.edt_magnet_url);
        box.setText(MAGNET);
        tap(home.findViewById(R.id.btn_ok));
        // The history row is written on OK, while the task count stays 0 because this link never
        // reaches a download.
        waitFor("the history row", () -> LitePal.where("magnet = ?", MAGNET).count(MagnetHistory.class) == 1);
        assertEquals(0, LitePal.count(DownloadTask.class));

        tap(home.findViewById(R.id.iv_delete));
        assertEquals("", box.getText().toString());
        tap(home.findViewById(R.id.iv_history));
        Dialog history = ShadowDialog.getLatestDialog();
        waitFor("the link in the history sheet", () -> findText(history.getWindow().getDecorView(), MAGNET) != null);
        assertSeen(history.findViewById(R.id.rv_list));
        View row = findText(history.getWindow().getDecorView(), MAGNET);
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        tap(row);
        assertEquals(MAGNET, box.getText().toString());
    }

    @Test
    public void pickedTorrentFileIsCopiedIntoTheCache() throws Exception {
        HomeActivity home = magnetTab();
        tap(home.findViewById(R.id.iv_dir));
        // The picker intent is taken from the shadow, then checked for GET_CONTENT and the
        // bittorrent MIME type.
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("application/x-bittorrent", pick.getType());

        File torrent = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sample.torrent");
        // A small bencoded dictionary is written, so the copy can be compared byte for byte.
        Files.write(torrent.toPath(), "d4:infod4:name6:sampleee".getBytes(StandardCharsets.US_ASCII));
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(torrent)));
        shadowOf(Looper.getMainLooper()).idle();

        TextView box = home.findViewById(R.id.edt_magnet_url);
        // The box shows the picked path, while its tag holds the path of the copy under
        // TorrentStream's cache directory.
        assertEquals(torrent.getPath(), box.getText().toString());
        String copy = (String) box.getTag();
        assertTrue(copy, copy.startsWith(TorrentStream.getInstance().getCacheDir()) && copy.endsWith(".torrent"));
        assertEquals("d4:infod4:name6:sampleee", new String(Files.readAllBytes(new File(copy).toPath()), StandardCharsets.US_ASCII));
    }

    @Test
    public void okRefusesAnEmptyBoxAndTextThatIsNoLink() {
        HomeActivity home = magnetTab();
        // OK on an empty box shows one toast and the tv_tip view; text that is not a link shows
        // another toast and stores no history row.
        tap(home.findViewById(R.id.btn_ok));
        assertEquals(LanguageUtil.getInstance().getString("cllj100005"), lastToast());
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_tip).getVisibility());

        ((TextView) home.findViewById(R.id.edt_magnet_url)).setText("not a link");
        tap(home.findViewById(R.id.btn_ok));
        assertEquals(LanguageUtil.getInstance().getString("cllj100018"), lastToast());
        assertEquals(0, LitePal.count(MagnetHistory.class));
    }

    /** A magnet link whose web seed (ws=) is on the server ends in a finished task with the file in the download folder. */
    @Test
    public void magnetLinkWithAWebSeedDownloadsItsFile() throws Exception {
        HomeActivity home = magnetTab();
        ((TextView) home.findViewById(R.id.edt_magnet_url)).setText("magnet:?xt=urn:btih:" + HASH + "&dn=Sample+Sunrise+160x90.mp4&xl=10631&ws="
                + System.getProperty("vds.server") + "/files/sample.mp4");
        UserTaps.tap(home.findViewById(R.id.btn_ok));
        DownloadTask task = StreamHubJobsTest.downloadAllFromTheSheet();
        StreamHubJobsTest.assertSampleDownloaded(task, NAME);
        // The task records "Magnet" as its source.
        assertEquals("Magnet", task.getFromweb());
    }

    /** A .torrent the user saved from the server (its url-list seed on the server), picked on the tab, does the same. */
    @Test
    public void pickedTorrentWithAWebSeedDownloadsItsFile() throws Exception {
        File torrent = new File(RuntimeEnvironment.getApplication().getCacheDir(), "saved.torrent");
        // The .torrent is fetched from the server into the cache before the tab opens, so the pick
        // can return its file uri.
        try (InputStream in = new URL(System.getProperty("vds.server") + "/files/" + HASH + ".torrent").openStream()) {
            Files.copy(in, torrent.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        HomeActivity home = magnetTab();
        tap(home.findViewById(R.id.iv_dir));
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(torrent)));
        shadowOf(Looper.getMainLooper()).idle();
        UserTaps.tap(home.findViewById(R.id.btn_ok));
        StreamHubJobsTest.assertSampleDownloaded(StreamHubJobsTest.downloadAllFromTheSheet(), NAME);
    }

    /** A link without an xt hash fails to parse; one without a web seed (and no peers) ends in a failed task. */
    @Test
    public void magnetLinksWithoutAHashOrASeedFail() {
        HomeActivity home = magnetTab();
        TextView box = home.findViewById(R.id.edt_magnet_url);
        box.setText("magnet:?dn=" + NAME);
        UserTaps.tap(home.findViewById(R.id.btn_ok));
        // The null check comes first because lastToast throws while no toast has been shown.
        waitFor("the parse error", () -> ShadowToast.getLatestToast() != null
                && LanguageUtil.getInstance().getString("040107").equals(lastToast()));
        // A failed parse must not open the file selection sheet.
        assertFalse(ShadowDialog.getLatestDialog() instanceof SelectFileDownLoadDialog);

        box.setText("magnet:?xt=urn:btih:" + HASH + "&dn=Sample+Sunrise+160x90.mp4&xl=10631");
        UserTaps.tap(home.findViewById(R.id.btn_ok));
        DownloadTask task = StreamHubJobsTest.downloadAllFromTheSheet();
        // Without a seed, the task ends in state 0 and no file appears under the download root
        // plus the task's cache path.
        assertEquals(0, task.getState());
        assertFalse(new File(Constant.downloadRootDir + task.getCachepath(), NAME).exists());
    }
}
