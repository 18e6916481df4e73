package sg.weltatra.vds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sg.weltatra.vds.UserTaps.assertSeen;

import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import sg.weltatra.vds.activity.StartActivity;
import sg.weltatra.vds.activity.VipMainAty;
import sg.weltatra.vds.clip.DraftBoxAty;
import sg.weltatra.vds.lifecycle.CheckPermissionLCProvice;
import sg.weltatra.vds.module.cloud.dialog.CloudSheetDialog;
import sg.weltatra.vds.module.downloadlocal.activity.DownloadActivity;
import sg.weltatra.vds.module.home.BrowserJobsTest;
import sg.weltatra.vds.module.home.H5Activity;
import sg.weltatra.vds.module.home.HomeActivity;
import sg.weltatra.vds.module.home.dialog.SettingDialog;
import sg.weltatra.vds.module.home.fragment.SubscribeFragment;
import sg.weltatra.vds.module.youtube.activity.DefaultDownloadSettingActivity;
import sg.weltatra.vds.stubserver.ReplacementServer;
import sg.weltatra.vds.utils.FastClickUtil;
import sg.weltatra.vds.utils.SPUtils;
import sg.weltatra.vds.utils.SharePreferenceDataUtil;

/**
 * The start: the launcher intent opens StartActivity, which talks to the replacement server and opens
 * HomeActivity. Also the README's start command (mvn test -Dtest=StartAppTest), which prints the screen;
 * -Dvds.intent=send:TEXT or -Dvds.intent=view:URI starts it from a shared link or an invite link instead.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

    @BeforeClass
    public static void startServer() {
        System.setProperty("vds.server", ReplacementServer.start());
    }

    /** Starts the app with the given intent and runs the main looper until HomeActivity is resumed. */
    public static HomeActivity startToHome(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        createProviders();
        // What the permission checks ask for: storage (the media permissions on API 33+), then location.
        shadowOf(app).grantPermissions(CheckPermissionLCProvice.getStoragePermissions());
        shadowOf(app).grantPermissions(CheckPermissionLCProvice.LOCATION_PERMISSIONS);
        Robolectric.buildActivity(StartActivity.class, intent).setup();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null
                && HomeActivity.class.getName().equals(next[0].getComponent().getClassName()), "HomeActivity was not started");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next[0]).setup().get();
        // The opening ad (none fills) or its 8 s timeout ends the splash.
        waitFor(home::isLaunchFinished, "HomeActivity did not finish its launch");
        // A second more for the pages to show what the server answered.
        long settled = SystemClock.uptimeMillis() + 1000;
        waitFor(() -> SystemClock.uptimeMillis() >= settled, "");
        return home;
    }

    /**
     * What Android does as the process starts, before the app runs and Robolectric does not: it creates each content
     * provider the manifest declares (utilcodex's UtilsFileProvider initialises its Utils there).
     */
    @SuppressWarnings("unchecked")
    public static void createProviders() {
        Application app = RuntimeEnvironment.getApplication();
        try {
            for (ProviderInfo p : app.getPackageManager().getPackageInfo(app.getPackageName(),
                    PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers) {
                Robolectric.buildContentProvider((Class<ContentProvider>) Class.forName(p.name)).create(p);
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Runs the main looper with the clock until done holds (at most 20 s): the virtual time moves no faster than the
     * real one, so the app's timeouts (5 s, 8 s) meet the server's answers as they would on a device.
     */
    public static void waitFor(BooleanSupplier done, String failure) {
        for (int i = 0; !done.getAsBoolean(); i++) {
            if (i == 400) throw new AssertionError(failure);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try { Thread.sleep(50); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
    }

    public static Intent launcherIntent() {
        return intentFor(System.getProperty("vds.intent", ""));
    }

    /** "send:TEXT" as another app shares text, "view:URI" as a link opens, else the launcher icon. */
    public static Intent intentFor(String given) {
        Intent intent;
        if (given.startsWith("send:")) {
            intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, given.substring(5));
            // What startActivity does on the sender's side: EXTRA_TEXT also becomes the ClipData.
            intent.migrateExtraStreamToClipData(RuntimeEnvironment.getApplication());
        } else if (given.startsWith("view:")) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(given.substring(5)));
        } else {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        }
        return intent.setClassName(RuntimeEnvironment.getApplication(), StartActivity.class.getName());
    }

    public static void print(View view, String indent, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        out.append(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID && (view.getId() >>> 24) != 0) {  // resource ids, not generated ones
            try {
                out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) { }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ", out);
        }
    }

    @Test
    public void launcherOpensHomeWithTheServersSwitches() throws Exception {
        HomeActivity home = startToHome(launcherIntent());
        StringBuilder tree = new StringBuilder("Server: " + System.getProperty("vds.server") + "\nResumed: "
                + home.getClass().getName() + "\n");
        print(home.getWindow().getDecorView(), "", tree);
        System.out.println(tree);
        assertEquals(Lifecycle.State.RESUMED, home.getLifecycle().getCurrentState());
        // The splash is gone and the Home tabs' pager fills the screen between the top and bottom bars.
        assertSeen(home.binding.viewPager2);
        assertFalse(ReplacementServer.received("equip/add").isEmpty());
        // The audit answer of stubs/server-data/audit.json, kept where StartActivity and AuditMode store it.
        JsonObject audit = JsonParser.parseString(
                new String(Files.readAllBytes(Paths.get("stubs/server-data/audit.json")), "UTF-8")).getAsJsonObject();
        JsonObject stored = JsonParser.parseString(SharePreferenceDataUtil.getString(home, "FunctionByVersion")).getAsJsonObject();
        assertEquals(audit.get("switches"), stored.get("switches"));
        assertEquals(audit.get("data").getAsBoolean(), SharePreferenceDataUtil.getBoolean(home, "ModeByVersion", true));
    }

    @Test
    public void sharedLinkAndInviteLinkReachHome() {
        String page = System.getProperty("vds.server") + "/files/demo.html";
        Intent send = startToHome(intentFor("send:Look at this: " + page)).getIntent();
        assertEquals(page, send.getStringExtra("url"));
        // A file shared as text/plain comes as a stream with no text: Home opens without a link.
        Intent file = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_STREAM, Uri.parse("content://downloads/notes.txt"));
        file.migrateExtraStreamToClipData(RuntimeEnvironment.getApplication());
        file.setClassName(RuntimeEnvironment.getApplication(), StartActivity.class.getName());
        assertEquals("start", startToHome(file).getIntent().getStringExtra("url"));
        // An invite link hands its code on through Constant.inviteCode, which HomeActivity redeems.
        Intent view = startToHome(intentFor("view:vds://home/invitation?code=G123ABC")).getIntent();
        assertEquals("InviteCode", view.getStringExtra("url"));
        waitFor(() -> !ReplacementServer.received("web/code/add").isEmpty(), "the invite code was not redeemed");
        assertEquals("G123ABC", ReplacementServer.received("web/code/add").get(0).get("invitationCode").getAsString());
    }

    // ── Reaching the job screens from Home ───────────────────────────────

    /** Home as the app starts, for a user who has seen the first-run guide (its tip would cover Home). */
    private static HomeActivity homeOfAReturningUser() {
        SPUtils.getDefault(RuntimeEnvironment.getApplication()).putString2("guide", "1");
        // The tap guard's clock (FastClickUtil, static) starts again with each test's.
        ReflectionHelpers.setStaticField(FastClickUtil.class, "lastClickTime", -10_000L);
        return startToHome(launcherIntent());
    }

    /** Taps as a user does, a second after the last tap (Home drops taps within 0.8 s of each other). */
    private static void tapLater(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        UserTaps.tap(view);
    }

    /** The screen the last tap started: the next started activity, which must be of that class. */
    private static Intent started(Class<?> screen) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(screen.getSimpleName() + " was not started", next != null && next.getComponent() != null
                && screen.getName().equals(next.getComponent().getClassName()));
        return next;
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The top bar, the bottom bar's back and the menu sheet's rows the other tests don't take. */
    @Test
    public void homeBarsAndMenuSheetOpenTheirScreens() {
        HomeActivity home = homeOfAReturningUser();
        View root = home.getWindow().getDecorView();
        // Channel VIP on (the server's subscription state), unpaid: the top bar offers VIP.
        tapLater(home.binding.icHomeVip);
        started(VipMainAty.class);
        tapLater(home.binding.viewDown.getRoot());
        started(DownloadActivity.class);

        tapLater(home.binding.bottomNavigation.mainIvMenu);
        SettingDialog sheet = (SettingDialog) ShadowDialog.getLatestDialog();
        tapLater(sheet.binding.inviteView);
        assertFalse(sheet.isShowing());
        assertEquals(1, started(H5Activity.class).getIntExtra("type", 0));
        tapLater(home.binding.bottomNavigation.mainIvMenu);
        sheet = (SettingDialog) ShadowDialog.getLatestDialog();
        tapLater(sheet.binding.viewCloud);
        assertTrue(ShadowDialog.getLatestDialog() instanceof CloudSheetDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        // A recommended site opens in the browser over the home tabs; with no page history back is off, and the
        // home button brings the tabs again.
        waitFor(() -> findText(root, "Demo video") != null, "the recommended sites were not shown");
        View tile = findText(root, "Demo video");
        while (!(tile.getParent() instanceof RecyclerView)) tile = (View) tile.getParent();
        tapLater(tile);
        assertSeen(home.binding.frmWebView);
        assertFalse(home.binding.bottomNavigation.mainIvBack.isEnabled());
        tapLater(home.binding.bottomNavigation.mainIvHome);
        assertEquals(View.GONE, home.binding.frmWebView.getVisibility());
        assertSeen(home.binding.viewPager2);
    }

    /** The side navigation's rows the other tests don't take. */
    @Test
    public void sideNavigationRowsOpenTheirScreens() {
        // Signed in on the subscription tab: the site's cookie is stored (WebViewFragment, SubscribeFragment).
        SPUtils.getDefault(RuntimeEnvironment.getApplication()).putString2("KEY_USER_COOKIE", "SID=demo");
        HomeActivity home = homeOfAReturningUser();

        View[] rows = {home.binding.layoutNav.viewVip, home.binding.layoutNav.btnVipGo,
                home.binding.layoutNav.viewSideAudioEditing, home.binding.layoutNav.tvHomeSideDefaultDownSetting};
        Class<?>[] screens = {VipMainAty.class, VipMainAty.class, DraftBoxAty.class, DefaultDownloadSettingActivity.class};
        for (int i = 0; i < rows.length; i++) {
            BrowserJobsTest.openSideNavigation(home);
            tapLater(rows[i]);
            started(screens[i]);
        }

        BrowserJobsTest.openSideNavigation(home);
        tapLater(home.binding.layoutNav.viewSideLogOut);
        assertEquals("", SPUtils.getDefault(home).getStringWithDefault("KEY_USER_COOKIE", "x"));
        assertEquals(View.GONE, home.binding.layoutNav.viewSideLogOut.getVisibility());
        SubscribeFragment subscribe = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof SubscribeFragment) subscribe = (SubscribeFragment) f;
        }
        assertEquals(View.VISIBLE, subscribe.binding.layoutLogin.getVisibility());
    }
}
