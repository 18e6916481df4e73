/*
 * Robolectric tests drive HomeActivity through its web tabs, history, favorites and bottom menu
 * sheet, checking both what the screens show and the LitePal rows behind them. The page server
 * starts once per class and each test begins from BrowserJobsTest.resetApp. The static helpers
 * push WebView callbacks through the shadow's WebChromeClient and move between screens by building
 * each activity from the intent Robolectric recorded as the next one started. Between steps the
 * main looper is advanced with fixed pauses, and background saves are awaited with waitFor.
 */
package sg.weltatra.vds.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sg.weltatra.vds.UserTaps.assertSeen;
import static sg.weltatra.vds.UserTaps.tap;
import static sg.weltatra.vds.module.home.BrowserJobsTest.base;
import static sg.weltatra.vds.module.home.BrowserJobsTest.idle;
import static sg.weltatra.vds.module.home.BrowserJobsTest.nextStarted;
import static sg.weltatra.vds.module.home.BrowserJobsTest.openHome;
import static sg.weltatra.vds.module.home.BrowserJobsTest.row;
import static sg.weltatra.vds.module.home.BrowserJobsTest.tabUrls;
import static sg.weltatra.vds.module.home.BrowserJobsTest.waitFor;
import static sg.weltatra.vds.module.home.BrowserJobsTest.webView;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import sg.weltatra.vds.R;
import sg.weltatra.vds.activity.FavoritesAty;
import sg.weltatra.vds.activity.HistoryAty;
import sg.weltatra.vds.activity.SettingAty;
import sg.weltatra.vds.activity.VipMainAty;
import sg.weltatra.vds.bean.FavoritesInfo;
import sg.weltatra.vds.bean.HistoryInfo;
import sg.weltatra.vds.bean.TabBean;
import sg.weltatra.vds.dialog.ClearnHisDialog;
import sg.weltatra.vds.dialog.ReEditWebNameDialog;
import sg.weltatra.vds.module.home.dialog.SettingDialog;
import sg.weltatra.vds.module.webtab.TabsAty;
import sg.weltatra.vds.vip.VipConstant;

/**
 * Web tabs, history, favorites, the Home menu sheet (SettingDialog), from
 * HomeActivity as HomeActivity.launchWithUrl opens it (helpers in BrowserJobsTest).
 */
@RunWith(RobolectricTestRunner.class)
public class BrowserListsJobsTest {

    /**
     * Runs once for the whole class, so every test loads its pages from the same base address.
     */
    @BeforeClass
    public static void startServer() {
        BrowserJobsTest.startServer();
    }

    @Before
    public void setUp() {
        // Runs before every test, so counts such as "one history row" or "zero tabs" are measured
        // from the state resetApp leaves.
        BrowserJobsTest.resetApp();
    }

    /**
     * Home showing url, with the page's title received and the page loaded (100 %), as WebView
     * reports them; the address bar then shows the star in place of the stop button.
     */
    static HomeActivity homeOnPage(String url, String title) {
        // openHome returns the controller; get() takes the HomeActivity it already set up.
        HomeActivity home = openHome(url).get();
        receiveTitle(home, title);
        WebView view = webView(home);
        // Progress 100 is reported only after the title, so the page is both titled and fully
        // loaded before a test taps the star or opens the menu.
        shadowOf(view).getWebChromeClient().onProgressChanged(view, 100);
        return home;
    }

    /**
     * The WebView reports the page's title. The app then runs the site's script with
     * loadUrl("javascript:..."); a real WebView's getUrl() stays on the page, Robolectric's moves
     * to the script, so it is set back.
     */
    static void receiveTitle(HomeActivity home, String title) {
        WebView view = webView(home);
        // The url is read before the title callback, because the script load that callback
        // triggers moves the shadow's url.
        String url = view.getUrl();
        shadowOf(view).getWebChromeClient().onReceivedTitle(view, title);
        // Writes the shadow's private "originalUrl" field by name, so a Robolectric that renames
        // this field makes the call throw.
        ReflectionHelpers.setField(shadowOf(view), "originalUrl", url);
    }

    /** Opens another page in Home the way launchWithUrl does, a second later (tabs are tagged by time). */
    static void openInHome(ActivityController<HomeActivity> home, String url) {
        idle(1000);
        // launchWithUrl only records an intent; newIntent then hands that intent to the
        // HomeActivity already running, instead of building a second Home.
        HomeActivity.launchWithUrl(home.get(), url, "");
        home.newIntent(nextStarted(HomeActivity.class));
        idle(500);
    }

    static <T extends Activity> T start(Class<T> type) {
        // The activity is built from the intent the previous tap recorded, so any extras the
        // caller set reach it; setup() runs it to resumed and the 600 ms idle lets its posted work
        // run.
        T activity = Robolectric.buildActivity(type, nextStarted(type)).setup().get();
        idle(600);
        return activity;
    }

    static SettingDialog openMenu(HomeActivity home) {
        idle(1000);
        tap(home.binding.bottomNavigation.mainIvMenu);
        // The cast throws if the latest dialog is not the menu sheet, for example when the tap did
        // not open it.
        return (SettingDialog) ShadowDialog.getLatestDialog();
    }

    /** The list scrolled to position, and its row there. */
    static View item(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
        // list is scrolled and the looper idled first.
        list.scrollToPosition(position);
        idle(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    // ── web tabs ─────────────────────────────────────────────────────

    @Test
    public void j32_tabListSwitchesBackToAnEarlierTab() {
        String first = base + "/files/demo.html";
        ActivityController<HomeActivity> home = openHome(first);
        openInHome(home, base + "/files/demo-audio.html");
        // After the first page and one more opened in Home, the tab counter reads "3".
        assertEquals("3", home.get().binding.bottomNavigation.mainIvTv.getText().toString());

        idle(1000);
        tap(home.get().binding.bottomNavigation.mainLlTv);
        // The shown tab's url, title and preview are stored first (off the main thread).
        waitFor(() -> (base + "/files/demo-audio.html").equals(LitePal.findAll(TabBean.class).get(1).getTitle()));
        TabsAty tabs = start(TabsAty.class);
        assertEquals(3, tabs.binding.tabList.getAdapter().getItemCount());
        assertSeen(tabs.binding.tabList);
        // Tapping row 1 of the three must finish the tab list, and Home then shows the first page
        // again.
        tap(item(tabs.binding.tabList, 1));

        assertTrue(tabs.isFinishing());
        idle(500);
        assertEquals(first, webView(home.get()).getUrl());
    }

    @Test
    public void j32_rules_nineTabsKeptAndCloseAll() {
        ActivityController<HomeActivity> home = openHome(base + "/files/demo.html?0");
        // Ten pages are opened in all (query ?0 to ?9); only nine tabs remain, and the ?0 page,
        // opened first, is the one missing.
        for (int i = 1; i <= 9; i++) openInHome(home, base + "/files/demo.html?" + i);
        List<String> urls = tabUrls();
        assertEquals(9, urls.size());
        assertFalse("the oldest tab went", urls.contains(base + "/files/demo.html?0"));

        idle(1000);
        tap(home.get().binding.bottomNavigation.mainLlTv);
        TabsAty tabs = start(TabsAty.class);
        idle(1000);
        // Close-all must finish the tab list, delete every TabBean row, hide Home's web frame and
        // set the counter back to "1".
        tap(tabs.binding.tvCloseAll);
        idle(300);
        assertTrue(tabs.isFinishing());
        assertEquals(0, LitePal.count(TabBean.class));
        assertEquals(View.GONE, home.get().binding.frmWebView.getVisibility());
        assertEquals("1", home.get().binding.bottomNavigation.mainIvTv.getText().toString());
    }

    /** A page left with Home's home button keeps its address and title in its tab, as the tab list shows them. */
    @Test
    public void j32_rules_pagesLeftForHomeAreStoredInTheirTabs() {
        String first = base + "/files/demo.html";
        String second = base + "/files/demo-audio.html";
        ActivityController<HomeActivity> home = openHome(first);
        idle(1000);
        // Going Home before opening the second page stores the first page in its tab; the second
        // tap stores the second, and the wait expects both urls in that order.
        tap(home.get().binding.bottomNavigation.mainIvHome);
        openInHome(home, second);
        idle(1000);
        tap(home.get().binding.bottomNavigation.mainIvHome);
        waitFor(() -> List.of(first, second).equals(tabUrls()));

        idle(1000);
        tap(home.get().binding.bottomNavigation.mainLlTv);
        TabsAty tabs = start(TabsAty.class);
        View root = tabs.getWindow().getDecorView();
        for (TabBean tab : LitePal.findAll(TabBean.class)) {
            // No stored title may be the literal "undefine"; each tab's row is then found by its
            // title, or by its address when the title is empty.
            assertNotEquals("undefine", tab.getTitle());
            assertSeen(row(root, TextUtils.isEmpty(tab.getTitle()) ? tab.getUri() : tab.getTitle()));
        }
    }

    // ── history ──────────────────────────────────────────────────────

    @Test
    public void j33_visitedPageListedInHistoryAndReopened() {
        String url = base + "/files/demo.html";
        HomeActivity home = homeOnPage(url, "Demo video");
        // Rows are read after 2.1 s of looper time; exactly one row must hold the url and the
        // received title.
        idle(2100);
        List<HistoryInfo> saved = LitePal.findAll(HistoryInfo.class);
        assertEquals(1, saved.size());
        assertEquals(url, saved.get(0).getUrl());
        assertEquals("Demo video", saved.get(0).getName());

        tap(openMenu(home).binding.tvHistory);
        HistoryAty history = start(HistoryAty.class);
        assertSeen(history.findViewById(R.id.rv_list));
        tap(row(history.getWindow().getDecorView(), "Demo video"));
        assertTrue(history.isFinishing());
        idle(500);
        // Reopening from history adds a second tab with the same url rather than switching to the
        // existing one.
        assertEquals(List.of(url, url), tabUrls());
    }

    @Test
    public void j33_rules_oneRowPerPageAndSettingsClearsAll() {
        String url = base + "/files/demo.html";
        HomeActivity home = homeOnPage(url, "Demo video");
        idle(2100);
        // A new title for the same page, after the same 2.1 s wait, must update the one row and
        // not add another.
        receiveTitle(home, "Demo video (renamed)");
        idle(2100);
        List<HistoryInfo> saved = LitePal.findAll(HistoryInfo.class);
        assertEquals(1, saved.size());
        assertEquals("Demo video (renamed)", saved.get(0).getName());

        // The page covers Home's top bar: the user goes Home, then opens the side navigation.
        idle(1000);
        tap(home.binding.bottomNavigation.mainIvHome);
        idle(1000);
        // Opens the side drawer through the shared helper; the settings entry is tapped only after
        // it.
        BrowserJobsTest.openSideNavigation(home);
        idle(1000);
        tap(home.binding.layoutNav.tvHomeSideSetting);
        SettingAty settings = start(SettingAty.class);
        idle(1000);
        // The history entry in settings opens ClearnHisDialog, and its OK deletes every
        // HistoryInfo row at once.
        tap(settings.findViewById(R.id.view2_tvhis));
        tap(((ClearnHisDialog) ShadowDialog.getLatestDialog()).binding.tvOk);
        assertEquals(0, LitePal.count(HistoryInfo.class));
    }

    /** With no history the list's "clear" word is hidden, and the back arrow still leaves the screen. */
    @Test
    public void j33_rules_emptyHistoryBackArrowLeaves() {
        HomeActivity home = openHome(base + "/files/demo.html").get();
        tap(openMenu(home).binding.tvHistory);
        HistoryAty history = start(HistoryAty.class);
        tap(history.findViewById(R.id.activity_back));
        assertTrue(history.isFinishing());
        // With no history, no clear-history dialog may have been shown.
        assertFalse(ShadowDialog.getLatestDialog() instanceof ClearnHisDialog);
    }

    // ── favorites ────────────────────────────────────────────────────

    @Test
    public void j34_starredPageListedInFavoritesAndReopened() {
        String url = base + "/files/demo.html";
        HomeActivity home = homeOnPage(url, "Demo video");
        idle(1000);
        // The star in the page's address bar adds a row with the page's url and received title.
        tap(BrowserJobsTest.webPage(home).binding.ivCollection);
        List<FavoritesInfo> saved = LitePal.findAll(FavoritesInfo.class);
        assertEquals(1, saved.size());
        assertEquals(url, saved.get(0).getUrl());
        assertEquals("Demo video", saved.get(0).getName());

        tap(openMenu(home).binding.tvBookMark);
        FavoritesAty favorites = start(FavoritesAty.class);
        assertSeen(favorites.findViewById(R.id.rv_list));
        tap(row(favorites.getWindow().getDecorView(), "Demo video"));
        assertTrue(favorites.isFinishing());
        idle(500);
        assertEquals(List.of(url, url), tabUrls());
    }

    @Test
    public void j34_rules_renameDeleteAndUnstar() {
        String url = base + "/files/demo.html";
        HomeActivity home = homeOnPage(url, "Demo video");
        idle(1000);
        tap(BrowserJobsTest.webPage(home).binding.ivCollection);
        // A second favorite is written straight into LitePal so the list holds two rows, and the
        // delete below can be seen to leave exactly one.
        new FavoritesInfo("", "Other", "https://media.ccc.de").save();

        tap(openMenu(home).binding.tvBookMark);
        FavoritesAty favorites = start(FavoritesAty.class);
        View decor = favorites.getWindow().getDecorView();
        // tv_right is tapped before each row is picked; rename and delete then act on the picked
        // row.
        tap(favorites.findViewById(R.id.tv_right));
        tap(row(decor, "Demo video"));
        tap(favorites.findViewById(R.id.tv_rename));
        ReEditWebNameDialog rename = (ReEditWebNameDialog) ShadowDialog.getLatestDialog();
        rename.binding.edtWebName.setText("My demo");
        tap(rename.binding.tvOk);
        // The new name is looked up by url, so the check shows the rename reached the stored row,
        // not just the list.
        assertEquals("My demo", LitePal.where("url = ?", url).findFirst(FavoritesInfo.class).getName());
        idle(100);

        tap(favorites.findViewById(R.id.tv_right));
        tap(row(decor, "Other"));
        tap(favorites.findViewById(R.id.tv_delete));
        // Only the renamed demo page is left after "Other" is deleted.
        assertEquals(1, LitePal.count(FavoritesInfo.class));

        // The star again takes the page off the list.
        idle(1000);
        tap(BrowserJobsTest.webPage(home).binding.ivCollection);
        // A second star tap on a starred page removes its row, taking the count from 1 to 0.
        assertEquals(0, LitePal.count(FavoritesInfo.class));
    }

    // ── Home menu sheet ──────────────────────────────────────────────

    @Test
    public void j35_menuSheetBookmarksTheShownPage() {
        String url = base + "/files/demo.html";
        HomeActivity home = homeOnPage(url, "Demo video");
        SettingDialog sheet = openMenu(home);
        // The sheet's bookmark entry saves the shown page; the row is found by url.
        tap(sheet.binding.addBookMarkText);
        FavoritesInfo saved = LitePal.where("url = ?", url).findFirst(FavoritesInfo.class);
        assertEquals(url, saved.getUrl());
        tap(sheet.binding.tvHistory);
        // Tapping history closes the sheet, and nextStarted takes the HistoryAty intent it
        // started.
        assertFalse(sheet.isShowing());
        nextStarted(HistoryAty.class);
    }

    @Test
    public void j35_rules_removeBookmarkAndVipEntries() {
        String url = base + "/files/demo.html";
        HomeActivity home = homeOnPage(url, "Demo video");
        SettingDialog sheet = openMenu(home);
        // Before VIP is enabled, the cloud entry is GONE.
        assertEquals(View.GONE, sheet.binding.viewCloud.getVisibility());
        tap(sheet.binding.addBookMarkText);
        // Dismissed so that the next openMenu returns a newly shown sheet as the latest dialog.
        sheet.dismiss();

        // A page already bookmarked: the sheet offers to remove it, and does.
        sheet = openMenu(home);
        tap(sheet.binding.addBookMarkText);
        assertEquals(0, LitePal.count(FavoritesInfo.class));
        sheet.dismiss();

        // With the channel's VIP on (server) and no purchase, the sheet offers VIP and the cloud.
        VipConstant.getInstance().fetchSubscription();
        // fetchSubscription completes off the test thread, so the flag is polled until the
        // server's answer enables channel VIP.
        waitFor(() -> VipConstant.getInstance().isChannelVipEnabled());
        sheet = openMenu(home);
        assertEquals(View.VISIBLE, sheet.binding.viewCloud.getVisibility());
        tap(sheet.binding.viewVip);
        nextStarted(VipMainAty.class);
    }
}
