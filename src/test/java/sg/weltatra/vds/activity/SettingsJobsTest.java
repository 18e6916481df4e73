package sg.weltatra.vds.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import sg.weltatra.vds.R;
import sg.weltatra.vds.UserTaps;
import sg.weltatra.vds.bean.HistoryInfo;
import sg.weltatra.vds.bean.ModeByVersionBean;
import sg.weltatra.vds.bean.event.GuideEvent;
import sg.weltatra.vds.dialog.ClearnHisDialog;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.download.Constant;
import sg.weltatra.vds.module.home.BrowserJobsTest;
import sg.weltatra.vds.module.home.H5Activity;
import sg.weltatra.vds.module.home.HomeActivity;
import sg.weltatra.vds.net.VdsApiClient;
import sg.weltatra.vds.stubserver.ReplacementServer;
import sg.weltatra.vds.utils.AuditMode;
import sg.weltatra.vds.utils.FastClickUtil;
import sg.weltatra.vds.utils.SPUtils;
import sg.weltatra.vds.vip.VipConstant;

/**
 * Settings: the screen opened from Home's side navigation, the rows and what they open, the
 * history clearing, the download instructions and the rows the audit switches hide. Its static
 * helpers are shared by the other job tests.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    @BeforeClass
    public static void startServer() {
        System.setProperty("vds.server", ReplacementServer.start());
    }

    /**
     * SPUtils binds its preferences once per process, so under Robolectric they outlive each test's
     * application: the keys these job tests read are removed, as on a first install.
     */
    public static void freshUser() {
        for (String key : new String[]{"guide", "user_lang", "VipInfo", "clip_url", "upgradeNoMind", "upgradeDate"}) {
            SPUtils.getDefault(RuntimeEnvironment.getApplication()).getEditor().remove(key).commit();
        }
        LanguageUtil.getInstance().loadStrings();
    }

    /** Applies the server's audit switches and subscription state, as StartActivity does at start. */
    public static void serverStart() {
        freshUser();
        ModeByVersionBean mode = VdsApiClient.getInstance().getApiService().getModeByVersion().blockingFirst();
        AuditMode.setEnabled(mode.data);
        AuditMode.setModeByVersion(mode);
        VipConstant.getInstance().fetchSubscription();
        waitUntil("VipInfo stored", () -> !SPUtils.getDefault(RuntimeEnvironment.getApplication()).getStringWithDefault("VipInfo", "").isEmpty());
    }

    /** Opens Home for a user who has seen the first-run guide, after the server's start answers. */
    public static HomeActivity openHome() {
        serverStart();
        SPUtils.getDefault(RuntimeEnvironment.getApplication()).putString2("guide", "1");
        return launchHome();
    }

    /**
     * Opens Home through HomeActivity.launchWithUrl. FastClickUtil's last click (static, while each test's clock
     * starts anew) is moved back first, so the user's first tap on Home is taken.
     */
    public static HomeActivity launchHome() {
        ReflectionHelpers.setStaticField(FastClickUtil.class, "lastClickTime", -10_000L);
        HomeActivity.launchWithUrl(RuntimeEnvironment.getApplication(), "start", "");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, nextStarted(HomeActivity.class)).setup().get();
        idle(1000);
        return home;
    }

    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The next started activity that opens the given class, skipping others. */
    public static Intent nextStarted(Class<?> screen) {
        for (Intent intent = nextStarted(); intent != null; intent = nextStarted()) {
            if (screen.getName().equals(target(intent))) return intent;
        }
        throw new AssertionError(screen.getSimpleName() + " was not started");
    }

    /** The next started service that runs the given class, skipping others. */
    public static Intent nextService(Class<?> service) {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent intent = shadowOf(app).getNextStartedService(); intent != null; intent = shadowOf(app).getNextStartedService()) {
            if (service.getName().equals(target(intent))) return intent;
        }
        throw new AssertionError(service.getSimpleName() + " was not started");
    }

    /** A copy of the server's data folder that a test may change; point vds.server.data at it. */
    public static Path serverDataCopy() throws IOException {
        Path from = Paths.get("stubs/server-data");
        Path data = Files.createTempDirectory("vds-server-data");
        try (Stream<Path> files = Files.walk(from)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                Path to = data.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(to); else Files.copy(p, to);
            }
        }
        return data;
    }

    /**
     * Taps the view as a user does (UserTaps.tap: shown, sized, on the screen), one tap a second: FastClickUtil's last
     * click (static, while each test's clock starts anew) is moved to now first.
     */
    public static void tap(Activity activity, int id) {
        FastClickUtil.isFastClickWithin(Long.MIN_VALUE);
        idle(1000);
        UserTaps.tap(activity.findViewById(id));
        idle(1000);
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper (50 ms of its clock a step) until the condition holds, for at most 400 steps. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        for (int i = 0; i < 400; i++) {
            idle(50);
            if (condition.getAsBoolean()) return;
            try { Thread.sleep(50); } catch (InterruptedException ignored) { }
        }
        throw new AssertionError("timed out waiting for: " + what);
    }

    /** The text of the app's last toast (YToast puts it in tv_message). */
    public static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.tv_message)).getText().toString();
    }

    /** The first WebView in the view tree (AgentWeb puts its WebView inside the page's container). */
    public static WebView webViewIn(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webViewIn(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    public static String target(Intent intent) {
        return intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }

    public static class Events {
        public final List<Object> got = new ArrayList<>();

        @Subscribe
        public void onGuide(GuideEvent event) {
            got.add(event);
        }
    }

    private static SettingAty openSettingsFromHome() {
        HomeActivity home = openHome();
        BrowserJobsTest.openSideNavigation(home);
        tap(home, R.id.tv_home_side_setting);
        Intent intent = nextStarted();
        assertEquals(SettingAty.class.getName(), target(intent));
        return Robolectric.buildActivity(SettingAty.class, intent).setup().get();
    }

    @Test
    public void settingsRowsOpenTheirScreens() {
        SettingAty settings = openSettingsFromHome();
        // Never VIP, with VIP on for the channel (the server's subscription state).
        assertEquals(View.VISIBLE, settings.findViewById(R.id.group_vip).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.group_vip2).getVisibility());
        assertEquals("2.7.1", ((TextView) settings.findViewById(R.id.view3_tvversion_num)).getText().toString());

        // The first commit never labels nor shows the "Update" row (its UpgradeAty binds nothing).
        assertEquals(View.GONE, settings.findViewById(R.id.view3_tvupgrade).getVisibility());
        int[] rows = {R.id.view3_tvfeed, R.id.view3_lag, R.id.view3_tvversion,
                R.id.view2_tvwifi, R.id.btn_vip_go};
        Class<?>[] screens = {FeedbackAty.class, LanguageAty.class, MyUpgradeActivity.class,
                SettingWifiAty.class, VipMainAty.class};
        for (int i = 0; i < rows.length; i++) {
            tap(settings, rows[i]);
            assertEquals(screens[i].getName(), target(nextStarted()));
        }
        tap(settings, R.id.view3_tvpolicy);
        Intent policy = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(H5Activity.class.getName(), target(policy));
        assertEquals(2, policy.getIntExtra("type", 0));
        tap(settings, R.id.view3_tvcommunity);
        assertEquals(4, shadowOf(settings).getNextStartedActivityForResult().intent.getIntExtra("type", 0));
        tap(settings, R.id.view_website);
        Intent site = nextStarted();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals(Constant.homeUrl, site.getDataString());
    }

    @Test
    public void clearHistoryDeletesTheRowsOnlyWhenConfirmed() {
        serverStart();
        for (String url : new String[]{"http://a.example/1", "http://b.example/2"}) {
            HistoryInfo info = new HistoryInfo();
            info.setUrl(url);
            info.setName(url);
            info.save();
        }
        SettingAty settings = Robolectric.buildActivity(SettingAty.class).setup().get();

        tap(settings, R.id.view2_tvhis);
        ClearnHisDialog dialog = (ClearnHisDialog) ShadowDialog.getLatestDialog();
        UserTaps.tap(dialog.findViewById(R.id.tv_cancle));
        assertEquals(2, LitePal.count(HistoryInfo.class));

        tap(settings, R.id.view2_tvhis);
        UserTaps.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        idle(100);
        assertEquals(0, LitePal.count(HistoryInfo.class));
    }

    @Test
    public void downloadInstructionsCloseSettingsAndRerunTheGuideOnlyOnceSeen() {
        serverStart();
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            SettingAty fresh = Robolectric.buildActivity(SettingAty.class).setup().get();
            tap(fresh, R.id.view3_download_instructions);
            assertTrue(fresh.isFinishing());
            assertTrue(events.got.isEmpty());

            SPUtils.getDefault(RuntimeEnvironment.getApplication()).putString2("guide", "1");
            SettingAty seen = Robolectric.buildActivity(SettingAty.class).setup().get();
            tap(seen, R.id.view3_download_instructions);
            assertTrue(seen.isFinishing());
            assertEquals(1, events.got.size());
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }

    @Test
    public void auditModeHidesTheRowsItsSwitchesTurnOff() {
        serverStart();
        ModeByVersionBean mode = new ModeByVersionBean();
        mode.getSwitches().feedback = 1;
        mode.getSwitches().download = 1;
        AuditMode.setEnabled(true);
        AuditMode.setModeByVersion(mode);
        try {
            SettingAty settings = Robolectric.buildActivity(SettingAty.class).setup().get();
            assertEquals(View.VISIBLE, settings.findViewById(R.id.view3_tvfeed).getVisibility());
            assertEquals(View.VISIBLE, settings.findViewById(R.id.view2_tvwifi).getVisibility());
            for (int id : new int[]{R.id.view3_tvcommunity, R.id.view3_download_instructions, R.id.view_website, R.id.group_download}) {
                assertEquals(settings.getResources().getResourceEntryName(id), View.GONE, settings.findViewById(id).getVisibility());
            }
        } finally {
            serverStart();
        }
    }

    /** From Home: Settings (side navigation), "Download instructions": Settings closes and Home runs the guide again. */
    @Test
    public void downloadInstructionsFromHomeRunTheGuideThere() {
        HomeActivity home = openHome();
        FastClickUtil.isFastClickWithin(Long.MIN_VALUE);
        idle(1000);
        BrowserJobsTest.openSideNavigation(home);
        tap(home, R.id.tv_home_side_setting);
        SettingAty settings = Robolectric.buildActivity(SettingAty.class, nextStarted(SettingAty.class)).setup().get();
        tap(settings, R.id.view3_download_instructions);
        assertTrue(settings.isFinishing());
        View root = home.getWindow().getDecorView();
        waitUntil("the home guide", () -> root.findViewById(R.id.btn_next) != null);
        UserTaps.assertSeen(root.findViewById(R.id.btn_next));
    }
}
