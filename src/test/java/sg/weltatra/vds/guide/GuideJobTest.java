package sg.weltatra.vds.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static sg.weltatra.vds.UserTaps.tap;
import static sg.weltatra.vds.activity.SettingsJobsTest.idle;
import static sg.weltatra.vds.activity.SettingsJobsTest.launchHome;
import static sg.weltatra.vds.activity.SettingsJobsTest.nextStarted;
import static sg.weltatra.vds.activity.SettingsJobsTest.serverStart;
import static sg.weltatra.vds.activity.SettingsJobsTest.waitUntil;
import static sg.weltatra.vds.module.home.BrowserJobsTest.tabUrls;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import sg.weltatra.vds.R;
import sg.weltatra.vds.bean.TabBean;
import sg.weltatra.vds.download.Constant;
import sg.weltatra.vds.module.home.HomeActivity;
import sg.weltatra.vds.module.webtab.TabManager;
import sg.weltatra.vds.module.webtab.TabsAty;
import sg.weltatra.vds.stubserver.ReplacementServer;
import sg.weltatra.vds.utils.SPUtils;

/**
 * First-run tutorial: on the first start Home shows the guide tip, then highlights the sites
 * and opens the demo page the server names (web/data/list); once seen it does not come back.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideJobTest {

    @BeforeClass
    public static void startServer() {
        System.setProperty("vds.server", ReplacementServer.start());
    }

    private static String guidePref() {
        return SPUtils.getDefault(RuntimeEnvironment.getApplication()).getStringWithDefault("guide", "");
    }

    @Test
    public void firstRunShowsTheGuideAndOpensTheDemoPage() throws InterruptedException {
        int asked = ReplacementServer.received("web/data/list").size();
        serverStart();
        HomeActivity home = launchHome();
        waitUntil("guide tip", () -> ShadowDialog.getLatestDialog() instanceof GuideTipDialog);
        assertEquals("1", guidePref());
        Dialog tip = ShadowDialog.getLatestDialog();
        ViewGroup decor = (ViewGroup) home.getWindow().getDecorView();
        int layers = decor.getChildCount();
        View close = tip.findViewById(R.id.tv_close);
        assertFalse("locked for 5 s", close.isEnabled());
        waitUntil("close unlocked", close::isEnabled);
        tap(close);
        idle(500);

        View next = decor.findViewById(R.id.btn_next);
        assertNotNull("home guide shown", next);
        assertTrue(Constant.paused);
        waitUntil("guide pages asked", () -> ReplacementServer.received("web/data/list").size() > asked);
        Thread.sleep(1500); // the answer is read on OkHttp's thread; the click reads what it left
        tap(next);
        idle(1000);
        String base = System.getProperty("vds.server");
        String page = base + "/files/media.ccc.de/v/";
        assertEquals(page + "demo.html", GuideHelper.getInstance().getDataUrl());
        TabBean tab = TabManager.getInstance().getCurrentTab();
        assertNotNull("demo page opened in a tab", tab);
        assertTrue(tab.getUri(), tab.getUri().startsWith(page));
        // One Next ends the guide: the overlay is gone, one tab holds the page, Home takes touches.
        // Of the guide's layers only the download guide's (step 2), which lets touches through, is left.
        assertEquals("guide overlay left over Home", layers + 1, decor.getChildCount());
        assertEquals(1, tabUrls().stream().filter(url -> url.startsWith(page)).count());
        // Leaving the page mid-guide takes the guide's layer with it.
        tap(home.findViewById(R.id.main_iv_home));
        idle(1000);
        assertEquals("guide layer left over Home", layers, decor.getChildCount());
        tap(home.findViewById(R.id.main_ll_tv));
        nextStarted(TabsAty.class);
    }

    @Test
    public void guideIsNotShownOnceSeen() {
        serverStart();
        SPUtils.getDefault(RuntimeEnvironment.getApplication()).putString2("guide", "1");
        launchHome();
        idle(8000);
        assertFalse(ShadowDialog.getLatestDialog() instanceof GuideTipDialog);
        assertFalse(Constant.paused);
    }
}
