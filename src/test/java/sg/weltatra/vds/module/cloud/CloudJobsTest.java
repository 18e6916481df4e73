package sg.weltatra.vds.module.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import androidx.fragment.app.Fragment;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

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

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import sg.weltatra.vds.R;
import sg.weltatra.vds.StartAppTest;
import sg.weltatra.vds.activity.VipMainAty;
import sg.weltatra.vds.bean.CloudUploadTask;
import sg.weltatra.vds.bean.DownloadTask;
import sg.weltatra.vds.download.Constant;
import sg.weltatra.vds.module.cloud.down.CloudActivity;
import sg.weltatra.vds.module.cloud.googledrive.GoogleDriveUtils;
import sg.weltatra.vds.module.downloadlocal.activity.DownloadActivity;
import sg.weltatra.vds.module.downloadlocal.fragment.FrmDownloadList;
import sg.weltatra.vds.module.home.HomeActivity;
import sg.weltatra.vds.stubserver.ReplacementServer;
import sg.weltatra.vds.utils.JumpUtils;
import sg.weltatra.vds.utils.SPUtils;

/**
 * J36, J37: cloud upload and download. Dropbox and Drive answer only on their own hosts, which the app's clients
 * name themselves; here HTTPS goes through the replacement server as a proxy, which can't tunnel, so every call to
 * them fails on this machine, as it would without a connection.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudJobsTest {

    private static String server;

    @BeforeClass
    public static void startServer() {
        server = ReplacementServer.start();
        System.setProperty("vds.server", server);
    }

    @Before
    public void httpsThroughLoopback() throws Exception {
        URL url = new URL(server);
        System.setProperty("https.proxyHost", url.getHost());
        System.setProperty("https.proxyPort", String.valueOf(url.getPort()));
    }

    @After
    public void noProxy() {
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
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

    static void waitFor(String what, BooleanSupplier done) {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try { Thread.sleep(20); } catch (InterruptedException ignored) { }
        }
        assertTrue(what, done.getAsBoolean());
    }

    static Activity host() {
        return Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
    }

    /** The last started intent for cls, or null. */
    static Intent started(Class<?> cls) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent, found = null;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && cls.getName().equals(intent.getComponent().getClassName())) found = intent;
        }
        return found;
    }

    /** The download list of the downloads screen, holding one finished video. */
    static FrmDownloadList<?, ?, ?> downloadList() {
        DownloadTask task = new DownloadTask();
        File file = new File(Constant.downloadRootDir, "clip.mp4");
        file.getParentFile().mkdirs();
        try {
            Files.copy(Paths.get("stubs/server-data/files/sample.mp4"), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        task.setName("clip.mp4");
        task.setFilepath(Constant.downloadRootDir);
        task.setVname("clip.mp4");
        task.setType(1);
        task.setState(1);
        task.save();
        JumpUtils.startDownloads(host());
        DownloadActivity downloads = Robolectric.buildActivity(DownloadActivity.class, started(DownloadActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : downloads.getSupportFragmentManager().getFragments()) {
            if (f instanceof FrmDownloadList) return (FrmDownloadList<?, ?, ?>) f;
        }
        throw new AssertionError("no download list");
    }

    /** J36: uploading one task to Dropbox asks for the Dropbox sign-in first (no stored credential), and queues nothing. */
    @Test
    public void uploadingATaskAsksForDropboxSignIn() {
        FrmDownloadList<?, ?, ?> list = downloadList();
        list.uploadTask(LitePal.findAll(DownloadTask.class).get(0), "Dropbox");
        shadowOf(Looper.getMainLooper()).idle();
        Intent auth = started(com.dropbox.core.android.AuthActivity.class);
        assertNotNull("Dropbox sign-in was not started", auth);
        assertEquals(0, LitePal.count(CloudUploadTask.class));
    }

    /** J36: uploading every item of a list needs VIP; an unpaid user is sent to the VIP screen instead of a sign-in. */
    @Test
    public void uploadingAllNeedsVip() {
        FrmDownloadList<?, ?, ?> list = downloadList();
        list.uploadTask(null, "Google Drive");
        shadowOf(Looper.getMainLooper()).idle();
        Application app = RuntimeEnvironment.getApplication();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(VipMainAty.class.getName(), next.getComponent().getClassName());
        assertEquals(null, started(SignInHubActivity.class));
    }

    /** J37: the side menu's cloud sheet sends Dropbox to its sign-in. */
    @Test
    public void cloudSheetDropboxAsksForSignIn() {
        HomeActivity home = StartAppTest.startToHome(StartAppTest.launcherIntent());
        home.findViewById(R.id.ic_home_more).performClick(); // layout owned by another area
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        home.findViewById(R.id.view_side_cloud).performClick(); // layout owned by another area
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        tap(sheet.findViewById(R.id.tv_cloud_drop_box));
        assertFalse(sheet.isShowing());
        assertNotNull("Dropbox sign-in was not started", started(com.dropbox.core.android.AuthActivity.class));
    }

    /** J37: Google sign-in gives the stand-in account, the drive browser opens, and the unreachable Drive shows its error. */
    @Test
    public void driveBrowserShowsTheErrorWhenDriveCannotBeReached() {
        HomeActivity home = StartAppTest.startToHome(StartAppTest.launcherIntent());
        GoogleDriveUtils.getInstance().openCloudActivity(home);
        shadowOf(Looper.getMainLooper()).idle();
        Intent signIn = started(SignInHubActivity.class);
        assertNotNull("Google sign-in was not started", signIn);
        SignInHubActivity hub = Robolectric.buildActivity(SignInHubActivity.class, signIn).setup().get();
        shadowOf(home).receiveResult(signIn, shadowOf(hub).getResultCode(), shadowOf(hub).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("user@localhost", SPUtils.getDefault(home).getStringWithDefault("google_credential", ""));

        CloudActivity drive = Robolectric.buildActivity(CloudActivity.class, started(CloudActivity.class)).setup().get();
        waitFor("the error view", () -> drive.binding.ivError.getVisibility() == View.VISIBLE);
        assertSeen(drive.binding.ivError);
        assertEquals(View.GONE, drive.binding.viewPb.getVisibility());
        assertFalse(drive.binding.ivSelect.isEnabled());
    }
}
