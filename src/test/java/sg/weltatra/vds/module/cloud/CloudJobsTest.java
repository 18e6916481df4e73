package sg.weltatra.vds.module.cloud;

import static org.junit.Assert.assertArrayEquals;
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
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dropbox.core.android.Auth;
import com.dropbox.core.android.AuthActivity;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

import org.junit.AfterClass;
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
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.function.BooleanSupplier;

import sg.weltatra.vds.R;
import sg.weltatra.vds.StartAppTest;
import sg.weltatra.vds.activity.SettingsJobsTest;
import sg.weltatra.vds.activity.VipMainAty;
import sg.weltatra.vds.bean.CloudDownTask;
import sg.weltatra.vds.bean.CloudUploadTask;
import sg.weltatra.vds.bean.DownloadTask;
import sg.weltatra.vds.bean.FolderBean;
import sg.weltatra.vds.download.Constant;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.module.cloud.dialog.CloudFolderList;
import sg.weltatra.vds.module.cloud.down.CloudActivity;
import sg.weltatra.vds.module.cloud.dropbox.DropboxUtils;
import sg.weltatra.vds.module.cloud.googledrive.GoogleDriveUtils;
import sg.weltatra.vds.module.cloud.record.CloudRecordActivity;
import sg.weltatra.vds.module.cloud.task.CloudUploadTaskActivity;
import sg.weltatra.vds.module.downloadlocal.LocalMediaJobsTest;
import sg.weltatra.vds.module.downloadlocal.activity.DownloadActivity;
import sg.weltatra.vds.module.downloadlocal.fragment.FrmDownloadList;
import sg.weltatra.vds.module.downloadlocal.fragment.FrmDownloadListVideo;
import sg.weltatra.vds.module.home.BrowserJobsTest;
import sg.weltatra.vds.module.home.HomeActivity;
import sg.weltatra.vds.stubserver.ReplacementServer;
import sg.weltatra.vds.utils.JumpUtils;
import sg.weltatra.vds.utils.SPUtils;

/**
 * Cloud upload and download. vds.server points the Dropbox and Drive clients at the replacement server, whose
 * storage stand-in keeps their files in the data folder (a copy here); the sign-ins are stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudJobsTest {

    private static String server;

    @BeforeClass
    public static void startServer() {
        server = ReplacementServer.start();
        System.setProperty("vds.server", server);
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

    /** Uploading one task to Dropbox asks for the Dropbox sign-in first (no stored credential), and queues nothing. */
    @Test
    public void uploadingATaskAsksForDropboxSignIn() {
        FrmDownloadList<?, ?, ?> list = downloadList();
        list.uploadTask(LitePal.findAll(DownloadTask.class).get(0), "Dropbox");
        shadowOf(Looper.getMainLooper()).idle();
        Intent auth = started(com.dropbox.core.android.AuthActivity.class);
        assertNotNull("Dropbox sign-in was not started", auth);
        assertEquals(0, LitePal.count(CloudUploadTask.class));
    }

    /** Uploading every item of a list needs VIP; an unpaid user is sent to the VIP screen instead of a sign-in. */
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

    /** The side menu's cloud sheet sends Dropbox to its sign-in. */
    @Test
    public void cloudSheetDropboxAsksForSignIn() {
        HomeActivity home = StartAppTest.startToHome(StartAppTest.launcherIntent());
        Dialog sheet = cloudSheet(home);
        tap(sheet.findViewById(R.id.tv_cloud_drop_box));
        assertFalse(sheet.isShowing());
        assertNotNull("Dropbox sign-in was not started", started(com.dropbox.core.android.AuthActivity.class));
    }

    /** Google sign-in gives the stand-in account, the drive browser opens, and the unreachable Drive shows its error. */
    @Test
    public void driveBrowserShowsTheErrorWhenDriveCannotBeReached() throws IOException {
        HomeActivity home = StartAppTest.startToHome(StartAppTest.launcherIntent());
        GoogleDriveUtils.getInstance().openCloudActivity(home);
        shadowOf(Looper.getMainLooper()).idle();
        Intent signIn = started(SignInHubActivity.class);
        assertNotNull("Google sign-in was not started", signIn);
        SignInHubActivity hub = Robolectric.buildActivity(SignInHubActivity.class, signIn).setup().get();
        // The client made at the sign-in is pointed at a closed port: Drive can't be reached.
        System.setProperty("vds.server", "http://127.0.0.1:" + closedPort());
        try {
            shadowOf(home).receiveResult(signIn, shadowOf(hub).getResultCode(), shadowOf(hub).getResultIntent());
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            System.setProperty("vds.server", server);
        }
        assertEquals("user@localhost", SPUtils.getDefault(home).getStringWithDefault("google_credential", ""));

        CloudActivity drive = Robolectric.buildActivity(CloudActivity.class, started(CloudActivity.class)).setup().get();
        waitFor("the error view", () -> drive.binding.ivError.getVisibility() == View.VISIBLE);
        assertSeen(drive.binding.ivError);
        assertEquals(View.GONE, drive.binding.viewPb.getVisibility());
        assertFalse(drive.binding.ivSelect.isEnabled());
    }

    // ---- against the replacement of the storage servers (stubs: CloudStorage), which keeps its files in <data>/cloud

    private Path data;

    /** A copy of the server's data for each test, whose storage folders (cloud/dropbox, cloud/drive) it may change. */
    @Before
    public void serverData() throws IOException {
        data = SettingsJobsTest.serverDataCopy();
        System.setProperty("vds.server.data", data.toString());
    }

    @AfterClass
    public static void originalServerData() {
        System.clearProperty("vds.server.data");
    }

    /**
     * Signed out of both clouds and no upload under way, as at a first start: the clouds' clients and the upload queue
     * are process-wide, and Robolectric keeps one process for all tests (dropping what the last one left to the main
     * looper, such as the end of the queue's loop).
     */
    @Before
    public void firstStartOfTheClouds() throws Exception {
        DropboxUtils.getInstance().logout();
        GoogleDriveUtils.getInstance().clearCredential();
        Field uploads = CloudManager.class.getDeclaredField("uploadManager");
        uploads.setAccessible(true);
        uploads.set(CloudManager.getInstance(), new CloudUploadManager());
    }

    /** From Home's downloads, a video's More sheet uploads it to a Dropbox folder; it shows in the upload records. */
    @Test
    public void aDownloadUploadsToDropboxFromItsMoreSheet() throws Exception {
        byte[] clip = savedVideo("clip.mp4", 0);
        HomeActivity home = StartAppTest.startToHome(StartAppTest.launcherIntent());
        FrmDownloadList<?, ?, ?> list = downloadsOf(home);
        uploadFromMoreSheet(list);
        // Signed out: the upload asks for the sign-in, whose stand-in signs in at once; the user taps upload again.
        signInToDropbox();
        uploadFromMoreSheet(list);
        CloudFolderList folders = folderList();
        assertEquals(List.of("Videos"), rowNames(folders.binding.rvList));
        openRow(folders.binding.rvList, "Videos");
        waitFor("the Videos folder", () -> "Videos".contentEquals(folders.binding.tvFordCur.getText()));
        clickOk(folders);

        CloudUploadTask done = finishedUpload();
        waitFor("the upload's message", () -> "Upload complete".equals(SettingsJobsTest.lastToast()));
        assertEquals("/Videos", done.getUploadPath());
        assertArrayEquals(clip, Files.readAllBytes(data.resolve("cloud/dropbox/Videos/clip.mp4")));
        assertEquals(List.of("clip.mp4"), videoUploadRecords(home));
    }

    /** The Drive upload of a download (FrmDownloadList.uploadTask; no row of this build's sheets offers it). */
    @Test
    public void aDownloadUploadsToDrive() throws Exception {
        byte[] clip = savedVideo("clip.mp4", 0);
        HomeActivity home = StartAppTest.startToHome(StartAppTest.launcherIntent());
        FrmDownloadList<?, ?, ?> list = downloadsOf(home);
        list.uploadTask(LitePal.findAll(DownloadTask.class).get(0), "Google Drive");
        signInToDrive((DownloadActivity) list.getActivity());
        CloudFolderList folders = folderList();
        assertEquals(List.of("Videos"), rowNames(folders.binding.rvList));
        clickOk(folders);

        finishedUpload();
        assertArrayEquals(clip, Files.readAllBytes(data.resolve("cloud/drive/clip.mp4")));
        assertEquals(List.of("clip.mp4"), videoUploadRecords(home));
    }

    /** Files over 1 MiB go to Dropbox in an upload session, over 2.5 MiB to Drive in a resumable upload. */
    @Test
    public void largeFilesUploadInParts() throws Exception {
        byte[] big = savedVideo("big.mp4", 2_700_000);
        HomeActivity home = StartAppTest.startToHome(StartAppTest.launcherIntent());
        FrmDownloadList<?, ?, ?> list = downloadsOf(home);
        DownloadTask task = LitePal.findAll(DownloadTask.class).get(0);
        list.uploadTask(task, "Dropbox");
        signInToDropbox();
        list.uploadTask(task, "Dropbox");
        clickOk(folderList());
        finishedUpload();
        list.uploadTask(task, "Google Drive");
        signInToDrive((DownloadActivity) list.getActivity());
        clickOk(folderList());
        waitFor("both uploads", () -> LitePal.where("state = ?", "1").find(CloudUploadTask.class).size() == 2);
        assertArrayEquals(big, Files.readAllBytes(data.resolve("cloud/dropbox/big.mp4")));
        assertArrayEquals(big, Files.readAllBytes(data.resolve("cloud/drive/big.mp4")));
    }

    /** A selection of two (the select mode's More sheet) and a folder (its More sheet) stop at the VIP gate unpaid. */
    @Test
    public void selectionAndFolderUploadsStopAtTheVipGate() throws Exception {
        savedVideo("one.mp4", 0);
        savedVideo("two.mp4", 0);
        FolderBean folder = new FolderBean();
        folder.setName("Trips");
        assertTrue(folder.save());
        DownloadTask inFolder = LitePal.findAll(DownloadTask.class).get(0);
        inFolder.setFolderBean(folder);
        assertTrue(inFolder.save());
        savedVideo("three.mp4", 0);
        HomeActivity home = StartAppTest.startToHome(StartAppTest.launcherIntent());
        FrmDownloadList<?, ?, ?> list = downloadsOf(home);
        DownloadActivity downloads = (DownloadActivity) list.getActivity();
        RecyclerView rows = list.getView().findViewById(R.id.rv_list);
        waitFor("the folder and two videos", () -> LocalMediaJobsTest.count(rows) == 3);

        tap(downloads.binding.ivSelect);
        pause();
        tap(downloads.binding.ivSelect);
        tap(downloads.binding.ivMore);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.view_cloud_drop_box));
        assertEquals(List.of(VipMainAty.class.getName()), startedNames());
        // The sheet's row ends the selection: the screen is back to browsing, its close button gone.
        assertEquals(View.GONE, downloads.binding.activityClose.getVisibility());

        pause();
        // The list reloads in the background as the selection ends.
        waitFor("the folder listed again", () -> LocalMediaJobsTest.rowWithText(rows, "Trips") != null);
        tap(LocalMediaJobsTest.rowWithText(rows, "Trips").findViewById(R.id.video_item_more));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.view_cloud_drop_box));
        assertEquals(List.of(VipMainAty.class.getName()), startedNames());
        assertEquals(0, LitePal.count(CloudUploadTask.class));
    }

    /** An upload the replacement refuses (no space left) shows as failed in the upload tasks. */
    @Test
    public void anUploadTheServerRefusesShowsAsFailed() throws Exception {
        Path config = data.resolve("config.json");
        Files.writeString(config, Files.readString(config).replaceFirst("\"cloudQuota\": \\d+", "\"cloudQuota\": 1000"));
        savedVideo("clip.mp4", 0);
        HomeActivity home = StartAppTest.startToHome(StartAppTest.launcherIntent());
        FrmDownloadList<?, ?, ?> list = downloadsOf(home);
        uploadFromMoreSheet(list);
        signInToDropbox();
        uploadFromMoreSheet(list);
        clickOk(folderList());
        waitFor("the failed upload", () -> LitePal.where("state = ?", "0").find(CloudUploadTask.class).size() == 1);
        assertEquals("error_no_space", LitePal.findAll(CloudUploadTask.class).get(0).getErrstr());
        assertFalse(Files.exists(data.resolve("cloud/dropbox/clip.mp4")));

        tap(cloudSheet(home).findViewById(R.id.tv_cloud_task));
        CloudUploadTaskActivity tasks = Robolectric.buildActivity(CloudUploadTaskActivity.class, started(CloudUploadTaskActivity.class)).setup().get();
        waitFor("the task list", () -> tasks.binding.rvList.getAdapter() != null && tasks.binding.rvList.getAdapter().getItemCount() == 1);
        View row = LocalMediaJobsTest.row(tasks.binding.rvList, 0);
        assertEquals(LanguageUtil.getInstance().getString("wp10026"), ((TextView) row.findViewById(R.id.upload_desc)).getText().toString());
    }

    /** Home's Cloud sheet opens the Dropbox browser on what the replacement holds; a download stops at the VIP gate. */
    @Test
    public void dropboxBrowserListsTheServersFilesAndDownloadNeedsVip() {
        HomeActivity home = StartAppTest.startToHome(StartAppTest.launcherIntent());
        tap(cloudSheet(home).findViewById(R.id.tv_cloud_drop_box));
        signInToDropbox();
        tap(cloudSheet(home).findViewById(R.id.tv_cloud_drop_box));
        browseAndDownload(Robolectric.buildActivity(CloudActivity.class, waitForStarted(CloudActivity.class)).setup().get());
    }

    /** The Drive browser (its row of the sheet is hidden in this build) likewise. */
    @Test
    public void driveBrowserListsTheServersFilesAndDownloadNeedsVip() {
        HomeActivity home = StartAppTest.startToHome(StartAppTest.launcherIntent());
        GoogleDriveUtils.getInstance().openCloudActivity(home);
        shadowOf(Looper.getMainLooper()).idle();
        Intent signIn = started(SignInHubActivity.class);
        SignInHubActivity hub = Robolectric.buildActivity(SignInHubActivity.class, signIn).setup().get();
        shadowOf(home).receiveResult(signIn, shadowOf(hub).getResultCode(), shadowOf(hub).getResultIntent());
        browseAndDownload(Robolectric.buildActivity(CloudActivity.class, waitForStarted(CloudActivity.class)).setup().get());
    }

    /** Lists the top (folder Videos, file sample.mp3), opens Videos (sample.mp4), selects it and asks to download it. */
    private static void browseAndDownload(CloudActivity browser) {
        waitFor("the top of the cloud", () -> browser.binding.rvList.getVisibility() == View.VISIBLE);
        assertEquals(Set.of("Videos", "sample.mp3"), new HashSet<>(rowNames(browser.binding.rvList)));
        openRow(browser.binding.rvList, "Videos");
        waitFor("the Videos folder", () -> "Videos".contentEquals(browser.binding.tvFordCur.getText())
                && browser.binding.rvList.getVisibility() == View.VISIBLE);
        assertEquals(List.of("sample.mp4"), rowNames(browser.binding.rvList));

        tap(browser.binding.ivSelect);
        tap(LocalMediaJobsTest.row(browser.binding.rvList, 0));
        pause();
        tap(browser.binding.ivDownload);
        assertEquals(List.of(VipMainAty.class.getName()), startedNames());
        assertEquals(0, LitePal.count(CloudDownTask.class));
    }

    // ---- steps

    /** A finished video download in the download folder: the sample video, or size bytes of noise; its bytes. */
    private static byte[] savedVideo(String name, int size) throws IOException {
        File file = new File(Constant.downloadRootDir, name);
        file.getParentFile().mkdirs();
        byte[] bytes = size == 0 ? Files.readAllBytes(Paths.get("stubs/server-data/files/sample.mp4")) : new byte[size];
        if (size > 0) new Random(size).nextBytes(bytes);
        Files.write(file.toPath(), bytes);
        DownloadTask task = new DownloadTask();
        task.setName(name);
        task.setVname(name);
        task.setFilepath(Constant.downloadRootDir);
        task.setType(1);
        task.setState(1);
        task.setFileSize(bytes.length + " B");
        task.setSaveTime(System.currentTimeMillis());
        assertTrue(task.save());
        return bytes;
    }

    /** Home's download button: the downloads screen's video list. */
    private static FrmDownloadList<?, ?, ?> downloadsOf(HomeActivity home) {
        waitFor("the subscription state", () -> !SPUtils.getDefault(home).getStringWithDefault("VipInfo", "").isEmpty());
        tap(home.findViewById(R.id.main_iv_download));
        DownloadActivity downloads = Robolectric.buildActivity(DownloadActivity.class, started(DownloadActivity.class)).setup().get();
        RecyclerView rows = LocalMediaJobsTest.listOf(downloads, FrmDownloadListVideo.class);
        waitFor("the downloads", () -> LocalMediaJobsTest.count(rows) > 0);
        return LocalMediaJobsTest.fragment(downloads, FrmDownloadListVideo.class);
    }

    /** The first video's More sheet, "upload" (Dropbox). */
    private static void uploadFromMoreSheet(FrmDownloadList<?, ?, ?> list) {
        RecyclerView rows = list.getView().findViewById(R.id.rv_list);
        pause();
        tap(LocalMediaJobsTest.row(rows, 0).findViewById(R.id.video_item_more));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_upload_drop_box));
    }

    /** Home's side navigation, opened with the top bar's button, "Cloud": its sheet. */
    private static Dialog cloudSheet(HomeActivity home) {
        pause();
        BrowserJobsTest.openSideNavigation(home);
        pause();
        tap(home.findViewById(R.id.view_side_cloud));
        return ShadowDialog.getLatestDialog();
    }

    /** The Dropbox sign-in the app started, whose stand-in signs in at once. */
    private static void signInToDropbox() {
        Intent auth = waitForStarted(AuthActivity.class);
        Robolectric.buildActivity(AuthActivity.class, auth).setup();
        assertNotNull(Auth.getDbxCredential());
    }

    /** The Google sign-in the app started for an upload from the downloads screen, its result back there. */
    private static void signInToDrive(DownloadActivity downloads) {
        Intent signIn = waitForStarted(SignInHubActivity.class);
        SignInHubActivity hub = Robolectric.buildActivity(SignInHubActivity.class, signIn).setup().get();
        shadowOf(downloads).receiveResult(signIn, shadowOf(hub).getResultCode(), shadowOf(hub).getResultIntent());
    }

    /** The upload sheet once it lists the cloud's folders. */
    private static CloudFolderList folderList() {
        CloudFolderList[] shown = new CloudFolderList[1];
        waitFor("the folder list", () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof CloudFolderList && d.isShowing()) shown[0] = (CloudFolderList) d;
            }
            return shown[0] != null && shown[0].binding.btnOk.getVisibility() == View.VISIBLE;
        });
        return shown[0];
    }

    private static void clickOk(CloudFolderList folders) {
        pause();
        tap(folders.binding.btnOk);
        assertFalse(folders.isShowing());
    }

    /** The one upload task once it has finished. */
    private static CloudUploadTask finishedUpload() {
        waitFor("the upload", () -> LitePal.where("state = ?", "1").find(CloudUploadTask.class).size() == 1);
        return LitePal.where("state = ?", "1").find(CloudUploadTask.class).get(0);
    }

    /** Home's Cloud sheet, "upload records": the names its first page (videos) shows in its list. */
    private static List<String> videoUploadRecords(HomeActivity home) {
        tap(cloudSheet(home).findViewById(R.id.tv_cloud_history));
        CloudRecordActivity records = Robolectric.buildActivity(CloudRecordActivity.class, started(CloudRecordActivity.class)).setup().get();
        RecyclerView[] list = new RecyclerView[1];
        waitFor("the video records", () -> {
            Fragment page = records.getSupportFragmentManager().findFragmentByTag("f0");
            list[0] = page == null || page.getView() == null ? null : page.getView().findViewById(R.id.rv_list);
            return list[0] != null && LocalMediaJobsTest.count(list[0]) > 0;
        });
        assertSeen(list[0]);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < LocalMediaJobsTest.count(list[0]); i++) {
            TextView name = LocalMediaJobsTest.row(list[0], i).findViewById(R.id.video_item_tv);
            assertSeen(name);
            names.add(name.getText().toString());
        }
        return names;
    }

    /** The names the rows of a cloud listing show. */
    private static List<String> rowNames(RecyclerView rows) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < LocalMediaJobsTest.count(rows); i++) {
            names.add(((TextView) LocalMediaJobsTest.row(rows, i).findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    private static void openRow(RecyclerView rows, String name) {
        pause();
        tap(LocalMediaJobsTest.rowWithText(rows, name));
    }

    /** The classes of the activities started since the last look. */
    private static List<String> startedNames() {
        List<String> names = new ArrayList<>();
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            names.add(i.getComponent().getClassName());
        }
        return names;
    }

    /** The activity the app started for cls, waiting for the app's threads to start it. */
    private static Intent waitForStarted(Class<?> cls) {
        Intent[] found = new Intent[1];
        waitFor(cls.getSimpleName() + " started", () -> found[0] != null || (found[0] = started(cls)) != null);
        return found[0];
    }

    private static int closedPort() throws IOException {
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
            return socket.getLocalPort();
        }
    }

    /** A second of the user's time, so the click guard (800 ms between clicks) takes the next tap. */
    private static void pause() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
