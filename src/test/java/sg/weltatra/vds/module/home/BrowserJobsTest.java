/*
 * Robolectric tests drive HomeActivity and the activities it starts (SearchInputActivity,
 * MoreWebSiteAty) against a stub server that is started once for the class. They check clipboard
 * prompts, recommended sites, search input and in-page media detection. Before each test, resetApp
 * clears app-wide statics, and each test then opens Home from the intent that
 * HomeActivity.launchWithUrl emits, picked up with nextStarted. Asynchronous work moves forward
 * only when the paused main looper is idled: idle advances it by a fixed time, and waitFor polls a
 * condition while idling and sleeping in real time. Results are read from the tabs stored through
 * LitePal and from the shadow WebView's last loaded URL.
 */
package sg.weltatra.vds.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sg.weltatra.vds.UserTaps.assertSeen;
import static sg.weltatra.vds.UserTaps.tap;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import sg.evsarix.vds_library.activity.ActivityStackManager;
import sg.evsarix.vds_library.lifecycle.LifeCycleProducers;
import sg.evsarix.vds_library.lifecycle.LifeCycleProvider;
import sg.weltatra.vds.R;
import sg.weltatra.vds.adapter.MainTabAdapter;
import sg.weltatra.vds.bean.HistoryInfo;
import sg.weltatra.vds.bean.TabBean;
import sg.weltatra.vds.dialog.UrlChangeDialog;
import sg.weltatra.vds.module.home.fragment.RecommendFragment;
import sg.weltatra.vds.module.home.fragment.WebViewFragment;
import sg.weltatra.vds.module.strehub.dialog.MagnetClipDialog;
import sg.weltatra.vds.module.webtab.TabManager;
import sg.weltatra.vds.stubserver.ReplacementServer;
import sg.weltatra.vds.utils.AuditMode;
import sg.weltatra.vds.utils.FastClickUtil;
import sg.weltatra.vds.utils.JsonUtil;
import sg.weltatra.vds.utils.SPUtils;
import sg.weltatra.vds.utils.SharePreferenceDataUtil;
import sg.weltatra.vds.utils.SiteCanDownloadUtil;
import sg.weltatra.vds.utils.StartTimeUtil;

/**
 * Clipboard, recommended sites, search input, browser and media detection, each from
 * HomeActivity as HomeActivity.launchWithUrl opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowserJobsTest {

    /**
     * The stub server's address as ReplacementServer.start returns it; expected URLs are built
     * from it, e.g. base + "/files/demo.html".
     */
    static String base;

    @BeforeClass
    public static void startServer() {
        base = ReplacementServer.start();
        // Set in @BeforeClass, so the property holds the stub's address before any test or app
        // code runs.
        System.setProperty("vds.server", base);
    }

    /**
     * Drops what earlier tests of this JVM left in the app's statics (their activities on the
     * EventBus, their App's lifecycle providers and preferences, the click clock, the tab
     * manager), then sets what StartActivity leaves for Home: one launch counted, the server's
     * audit answer (off) and its site scripts.
     */
    @Before
    public void setUp() {
        resetApp();
    }

    static void resetApp() {
        Activity stale;
        // The loop ends only when getTopActivity returns null, so each removeActivity must take
        // the top entry off; unregistering first keeps old activities from receiving this test's
        // EventBus events.
        while ((stale = ActivityStackManager.getInstance().getTopActivity()) != null) {
            if (EventBus.getDefault().isRegistered(stale)) EventBus.getDefault().unregister(stale);
            ActivityStackManager.getInstance().removeActivity(stale);
        }
        List<LifeCycleProvider> providers = LifeCycleProducers.getInstance().getProviders();
        // Keeps only the last three providers. With seven entries, subList(0, 4) is cleared and
        // the three newest remain; with fewer than three, the negative end index throws
        // IndexOutOfBoundsException.
        providers.subList(0, providers.size() - 3).clear();
        // A click time far in the past, so the first tap of this test is not measured against a
        // tap from an earlier test.
        ReflectionHelpers.setStaticField(FastClickUtil.class, "lastClickTime", -10_000L);
        // The cached preference handles and the start-time cache are reset so that each is looked
        // up again for this test's application.
        ReflectionHelpers.setStaticField(SPUtils.class, "prefs", null);
        ReflectionHelpers.setStaticField(SharePreferenceDataUtil.class, "sharedPreferences", null);
        ReflectionHelpers.setStaticField(StartTimeUtil.class, "cachedStartTime", 0);
        ((Map<?, ?>) ReflectionHelpers.getField(TabManager.getInstance(), "fragments")).clear();
        ReflectionHelpers.setField(TabManager.getInstance(), "currentTabId", 0);
        // One counted launch is the first launch; j3_rules shows that no clipboard prompt appears
        // then, so j3_copiedUrlOnReturnOpensInANewTab adds a second count.
        StartTimeUtil.increaseStartTime();
        // The first-run guide was seen (its tip dialog would come up over the others).
        SPUtils.getDefault(app()).putString2("guide", "1");
        AuditMode.setEnabled(false);
        // The config fetch completes asynchronously, so setUp blocks until the stub's own address
        // is reported downloadable, which shows the site scripts have arrived.
        SiteCanDownloadUtil.getInstance().fetchJsConfig(app(), "t", "t", "");
        waitFor(() -> SiteCanDownloadUtil.getInstance().isCanDownload(base, null));
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static void idle(long millis) {
        // Runs every main-looper task that falls due within the given time and advances the looper
        // clock by that much.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void waitFor(BooleanSupplier done) {
        // Up to 500 rounds, each with 20 ms of looper time and a 20 ms real sleep, so it gives up
        // after about 10 s of each; the condition is checked once more for the assertion.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            idle(20);
            try { Thread.sleep(20); } catch (InterruptedException ignored) { }
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Home as HomeActivity.launchWithUrl(context, url, "") opens it. */
    static ActivityController<HomeActivity> openHome(String url) {
        // Only the intent that the launch produces is used. setup() then creates, starts and
        // resumes Home, and one second of idling lets its startup work run.
        HomeActivity.launchWithUrl(app(), url, "");
        Intent intent = nextStarted(HomeActivity.class);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        idle(1000);
        return home;
    }

    /** The next activity the app started of that class (earlier ones of other classes are skipped). */
    static Intent nextStarted(Class<?> type) {
        Intent next;
        // Started intents are consumed in order: intents of other classes are dropped for good,
        // and an empty queue ends in the AssertionError.
        while ((next = shadowOf(app()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) return next;
        }
        throw new AssertionError(type.getSimpleName() + " was not started");
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T find(View root, Predicate<View> match) {
        // Depth-first, parent before children. A matching view that isn't shown is skipped, but
        // its children are still searched. Returns null when nothing matches.
        if (match.test(root) && root.isShown()) return (T) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), match);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The list row (a child of a RecyclerView) that shows text. */
    static View row(View root, String text) {
        // Null when no shown TextView has exactly this text; otherwise the climb stops at the
        // child whose parent is the RecyclerView.
        View view = find(root, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
        while (view != null && !(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }

    static WebViewFragment webPage(HomeActivity home) {
        // The fragment currently attached to the frm_web_view container; the cast assumes it is a
        // WebViewFragment.
        return (WebViewFragment) home.getSupportFragmentManager().findFragmentById(R.id.frm_web_view);
    }

    static WebView webView(HomeActivity home) {
        // The first shown WebView inside webViewContent, or null while that content is hidden.
        return find(webPage(home).binding.webViewContent, v -> v instanceof WebView);
    }

    /**
     * Opens the side navigation as a user does, with the top bar's menu icon. DrawerLayout slides
     * the drawer in its computeScroll, which the display runs once a frame; Robolectric draws no
     * frames, so a second of them (16 ms apart) is run before the tap, to let a closing drawer
     * slide out, and after it.
     */
    public static void openSideNavigation(HomeActivity home) {
        DrawerLayout drawer = home.binding.drawerLayout;
        runFrames(drawer);
        tap(home.binding.icHomeMore);
        runFrames(drawer);
        assertTrue("the side navigation did not open", drawer.isDrawerOpen(GravityCompat.START));
    }

    /** Runs the drawer's slide as frames would: Robolectric draws none, so it settles only here. */
    public static void runFrames(DrawerLayout drawer) {
        // 60 frames 16 ms apart, about 960 ms of looper time, each followed by the drawer's scroll
        // step.
        for (int frame = 0; frame < 60; frame++) {
            idle(16);
            drawer.computeScroll();
        }
    }

    public static List<String> tabUrls() {
        List<String> urls = new ArrayList<>();
        // Every stored TabBean in query order; the tests compare against a one-element list, so
        // they expect exactly one tab.
        for (TabBean tab : LitePal.findAll(TabBean.class)) urls.add(tab.getUri());
        return urls;
    }

    // ── clipboard ─────────────────────────────────────────────────────

    @Test
    public void j3_copiedUrlOnReturnOpensInANewTab() {
        // Adds a second launch on top of setUp's, so that the prompt for the copied URL is
        // allowed.
        StartTimeUtil.increaseStartTime();
        ActivityController<HomeActivity> home = openHome("start");
        String url = "https://media.ccc.de/v/demo";
        ((ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", url));

        // Leaving and coming back: the clipboard is checked when Home is resumed again.
        home.pause().stop();
        home.restart().resume();
        idle(1500);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UrlChangeDialog);
        // A site the server doesn't list as downloadable: the right button opens it.
        tap(((UrlChangeDialog) dialog).binding.btnRight);
        // The dialog button starts Home again with the URL as the "url" extra; Robolectric doesn't
        // deliver it, so it is passed on with newIntent.
        Intent next = nextStarted(HomeActivity.class);
        assertEquals(url, next.getStringExtra("url"));
        home.newIntent(next);
        idle(500);
        assertEquals(List.of(url), tabUrls());
    }

    @Test
    public void j3_rules_firstLaunchSameClipAndMagnet() {
        // Only setUp's launch is counted here, so the first return counts as the first launch.
        ActivityController<HomeActivity> home = openHome("start");
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("", "https://archive.org/details/demo"));
        home.pause().stop();
        home.restart().resume();
        idle(1500);
        assertFalse("first launch: no prompt", ShadowDialog.getLatestDialog() instanceof UrlChangeDialog);

        // Counting a second launch makes the same clip prompt on the next return.
        StartTimeUtil.increaseStartTime();
        home.pause().stop();
        home.restart().resume();
        idle(1500);
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first instanceof UrlChangeDialog);
        first.dismiss();
        home.pause().stop();
        home.restart().resume();
        idle(1500);
        // No new dialog was created after the dismiss, so the latest dialog is still the first
        // one.
        assertSame("the same clip prompts once", first, ShadowDialog.getLatestDialog());

        // Case is mixed on purpose: the MagnetClipDialog appears for this text as given.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "MAGNET:?xt=urn:btih:0123456789abcdef0123456789abcdef01234567"));
        home.pause().stop();
        home.restart().resume();
        idle(1500);
        assertTrue(ShadowDialog.getLatestDialog() instanceof MagnetClipDialog);
    }

    // ── recommended sites ─────────────────────────────────────────────

    static RecommendFragment recommend(HomeActivity home) {
        // The first RecommendFragment among Home's attached fragments, in the fragment manager's
        // order.
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof RecommendFragment) return (RecommendFragment) fragment;
        }
        throw new AssertionError("no RecommendFragment");
    }

    @Test
    public void j4_recommendedTileOpensTheSiteInANewTab() {
        HomeActivity home = openHome("start").get();
        RecommendFragment fragment = recommend(home);
        waitFor(() -> row(fragment.binding.rvRecommend, "Demo video") != null);
        // The stub records the requests it receives; a non-empty list shows the recommendations
        // were fetched from it.
        assertFalse(ReplacementServer.received("strategy/recommendation/new/two").isEmpty());
        assertSeen(fragment.binding.rvRecommend);

        tap(row(fragment.binding.rvRecommend, "Demo video"));
        idle(500);

        // The tile's site is stored as a new tab, the web container becomes visible, and the
        // WebView loads that site.
        assertEquals(List.of(base + "/files/demo.html"), tabUrls());
        assertEquals(View.VISIBLE, home.binding.frmWebView.getVisibility());
        assertEquals(base + "/files/demo.html", shadowOf(webView(home)).getLastLoadedUrl());
        assertSeen(webPage(home).binding.webViewContent);
    }

    @Test
    public void j4_rules_moreOnlyAboveTenSitesAndMoreScreenOpensHome() {
        HomeActivity home = openHome("start").get();
        RecommendFragment fragment = recommend(home);
        waitFor(() -> row(fragment.binding.rvRecommend, "Demo audio") != null);
        // The server's sections hold two sites each: no "more" button.
        assertNull(find(fragment.binding.rvRecommend, v -> v.getId() == R.id.iv_classify_more));

        // Without a "more" button, the more screen is started directly with the first section
        // serialized through JsonUtil, as the button would pass it.
        MainTabAdapter adapter = (MainTabAdapter) fragment.binding.rvRecommend.getAdapter();
        MoreWebSiteAty.start(home, JsonUtil.toJson(adapter.getClassifies().get(0)));
        MoreWebSiteAty more = Robolectric.buildActivity(MoreWebSiteAty.class, nextStarted(MoreWebSiteAty.class)).setup().get();
        idle(100);
        tap(row(more.binding.rvList, "Demo audio"));
        // Tapping a site closes the more screen and starts Home with that site in the "url" extra.
        assertTrue(more.isFinishing());
        assertEquals(base + "/files/demo-audio.html", nextStarted(HomeActivity.class).getStringExtra("url"));
    }

    // ── search input ──────────────────────────────────────────────────

    static SearchInputActivity openSearchFromHome(HomeActivity home) {
        // The search box on the recommended page starts SearchInputActivity; its intent is taken
        // and the activity is built from it.
        tap(recommend(home).binding.tvSearch);
        Intent intent = nextStarted(SearchInputActivity.class);
        SearchInputActivity search = Robolectric.buildActivity(SearchInputActivity.class, intent).setup().get();
        idle(300);
        return search;
    }

    @Test
    public void j5_typedSiteSuggestedAndOpenedInATab() {
        HomeActivity home = openHome("start").get();
        SearchInputActivity search = openSearchFromHome(home);

        search.binding.inputEdit.setText("media.ccc");
        waitFor(() -> row(search.binding.suggestRecyclerView, "https://media.ccc.de") != null);
        assertSeen(search.binding.suggestRecyclerView);
        // Checks that the suggestion request carried the typed text as its webUrl parameter.
        assertTrue(ReplacementServer.received("website/getWebsiteList").stream().anyMatch(q -> "media.ccc".equals(q.get("webUrl").getAsString())));

        // The tap goes to the row's R.id.item child, not to the row itself.
        tap(row(search.binding.suggestRecyclerView, "https://media.ccc.de").findViewById(R.id.item));
        assertTrue(search.isFinishing());
        idle(500);
        assertEquals(List.of("https://media.ccc.de"), tabUrls());
    }

    @Test
    public void j5_serversAddressTypedOpensItsPage() {
        String url = base + "/files/demo.html";
        // A precondition on the stub's address: a port such as 8080 passes, while 10080 fails with
        // the URL as the message.
        assertTrue(url, Uri.parse(base).getPort() < 10000);
        HomeActivity home = openHome("start").get();
        SearchInputActivity search = openSearchFromHome(home);

        search.binding.inputEdit.setText(url);
        // Acts as the keyboard's search key on the typed address.
        search.binding.inputEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The server's host is listed as downloadable: the parse prompt, whose other button just opens it.
        tap(search.binding.btnCancel);
        assertTrue(search.isFinishing());
        idle(500);
        assertEquals(List.of(url), tabUrls());
        assertEquals(url, shadowOf(webView(home)).getLastLoadedUrl());
    }

    @Test
    public void j5_rules_historyMatchesParsePromptAndBadText() {
        // Saved before Home opens, so the typed "media.ccc" can match it among the history
        // entries.
        HistoryInfo seen = new HistoryInfo();
        seen.setUrl("https://media.ccc.de/v/talk");
        seen.setName("Talk");
        seen.save();
        HomeActivity home = openHome("start").get();
        SearchInputActivity search = openSearchFromHome(home);

        search.binding.inputEdit.setText("media.ccc");
        waitFor(() -> search.binding.historyRecyclerView.getVisibility() == View.VISIBLE);
        assertNotNull(row(search.binding.historyRecyclerView, "https://media.ccc.de/v/talk"));

        search.binding.inputEdit.setText("no url here");
        // Text with no URL in it hides the suggestions; submitting it leaves the search screen
        // open.
        waitFor(() -> search.binding.suggestRecyclerView.getVisibility() == View.GONE);
        search.binding.inputEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertFalse(search.isFinishing());

        // A bare domain gets http://; a site the server lists as downloadable asks to parse first.
        search.onSearchSubmit("127.0.0.1");
        assertEquals(View.VISIBLE, search.binding.downLayout.getVisibility());
        assertFalse(search.isFinishing());
        tap(search.binding.btnCancel);
        assertTrue(search.isFinishing());
        idle(500);
        assertEquals(List.of("http://127.0.0.1"), tabUrls());
    }

    // ── browser and media detection ───────────────────────────────────

    @Test
    public void j6_pageLoadsAndDetectionEnablesTheDownloadButton() {
        String url = base + "/files/demo.html";
        HomeActivity home = openHome(url).get();
        WebViewFragment page = webPage(home);
        WebView view = webView(home);
        ShadowWebView web = shadowOf(view);
        assertEquals(url, web.getLastLoadedUrl());
        assertSeen(page.binding.webViewContent);
        // Opening a page also clears the WebView cache, and both script names map to the same
        // fragment.
        assertTrue(web.wasClearCacheCalled());
        assertSame(page, web.getJavascriptInterface("android_123"));
        assertSame(page, web.getJavascriptInterface("browser"));

        // A new title makes the fragment inject a javascript: URL that calls back isDetailPage;
        // until that answer arrives, the download button can't be clicked.
        web.getWebChromeClient().onReceivedTitle(view, "Demo video");
        assertTrue(web.getLastLoadedUrl().startsWith("javascript:"));
        assertTrue(web.getLastLoadedUrl().contains("android_123.isDetailPage"));
        assertFalse(page.binding.floatPlayView.canClick);

        // The page's answer, given through the same method that the script calls.
        page.isDetailPage(true);
        idle(100);
        assertTrue(page.binding.floatPlayView.canClick);
    }

    @Test
    public void j6_rules_resourceScriptUnlistedSiteAndAuditMode() {
        String url = base + "/files/demo.html";
        HomeActivity home = openHome(url).get();
        WebView view = webView(home);
        ShadowWebView web = shadowOf(view);
        // Loading a media resource injects a script that checks the page for video or audio
        // elements.
        web.getWebViewClient().onLoadResource(view, base + "/files/sample.mp4");
        assertTrue(web.getLastLoadedUrl().startsWith("javascript:"));
        assertTrue(web.getLastLoadedUrl().contains("querySelectorAll('video,audio').length>0);})()"));

        // The page goes on to a site the server doesn't list: no script, the button hides.
        view.loadUrl("https://media.ccc.de/");
        web.getWebChromeClient().onReceivedTitle(view, "media.ccc.de");
        // The last loaded URL is still the page itself, so no script was injected for the unlisted
        // site.
        assertEquals("https://media.ccc.de/", web.getLastLoadedUrl());
        assertFalse(webPage(home).binding.floatPlayView.canClick);

        // While audit mode is on and the server's switches aren't stored, detection stays off.
        AuditMode.setEnabled(true);
        // With the stored switches cleared, audit mode alone decides, and a detail-page answer
        // doesn't enable the button.
        ReflectionHelpers.setStaticField(AuditMode.class, "modeByVersion", null);
        webPage(home).isDetailPage(true);
        idle(100);
        assertFalse(webPage(home).binding.floatPlayView.canClick);
    }
}
