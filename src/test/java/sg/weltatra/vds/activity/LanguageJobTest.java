package sg.weltatra.vds.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static sg.weltatra.vds.UserTaps.assertSeen;
import static sg.weltatra.vds.UserTaps.tap;
import static sg.weltatra.vds.activity.SettingsJobsTest.idle;
import static sg.weltatra.vds.activity.SettingsJobsTest.nextStarted;
import static sg.weltatra.vds.activity.SettingsJobsTest.tap;
import static sg.weltatra.vds.activity.SettingsJobsTest.waitUntil;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.header.ClassicsHeader;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import sg.weltatra.vds.R;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.module.downloadlocal.activity.DownloadActivity;
import sg.weltatra.vds.module.home.BrowserJobsTest;
import sg.weltatra.vds.module.home.HomeActivity;
import sg.weltatra.vds.module.strehub.StreamHubJobsTest;
import sg.weltatra.vds.stubserver.ReplacementServer;
import sg.weltatra.vds.utils.SPUtils;

/**
 * Change language. The server's data folder is a copy whose language list announces file
 * version 3 (the app's own file, version 2, renumbered), so the app downloads it at start
 * (LanguageUtil.updateLanguage).
 */
@RunWith(RobolectricTestRunner.class)
public class LanguageJobTest {

    @BeforeClass
    public static void serverWithNewerLanguageFile() throws IOException {
        Path data = SettingsJobsTest.serverDataCopy();
        Files.writeString(data.resolve("language.json"), "{\"language\":[{\"key\":\"en\",\"name\":\"English\"},"
                + "{\"key\":\"zh\",\"name\":\"中文\"}],\"update\":\"3\",\"url\":\"${base}/files/language.xml\"}");
        String file = Files.readString(Paths.get("src/main/assets/language.xml")).replace("<language ver=\"2\">", "<language ver=\"3\">");
        assertTrue(file.contains("ver=\"3\""));
        Files.writeString(data.resolve("files/language.xml"), file);
        System.setProperty("vds.server.data", data.toString());
        System.setProperty("vds.server", ReplacementServer.start());
    }

    @AfterClass
    public static void serverBack() {
        System.clearProperty("vds.server.data");
    }

    @After
    public void englishAgain() {
        SettingsJobsTest.freshUser();
    }

    private static SPUtils prefs() {
        return SPUtils.getDefault(RuntimeEnvironment.getApplication());
    }

    /**
     * The app downloaded the server's newer file at start. Its download callback stores the version
     * and then reloads the strings on the download's own thread, setting the refresh labels last; a
     * reload still running would memoize the language under the test's later qualifiers, so the
     * test waits for those labels too (the list answer that starts the download needs the main
     * looper, so it has not run before they are cleared here).
     */
    private static void waitForLanguageFile() {
        SettingsJobsTest.freshUser();
        ClassicsHeader.REFRESH_HEADER_PULLING = null;
        waitUntil("language file 3", () -> "3".equals(prefs().getStringWithDefault("user_lang_update", ""))
                && ClassicsHeader.REFRESH_HEADER_PULLING != null);
    }

    /** Settings → Language → 中文 relabels Home's side navigation, Settings and the download list; English brings them back. */
    @Test
    public void pickedLanguageRelabelsHomeSettingsAndTheDownloadList() {
        waitForLanguageFile();
        HomeActivity home = SettingsJobsTest.openHome();
        assertEquals("Settings", home.binding.layoutNav.tvHomeSideSetting.getText().toString());
        pickFromHome(home, "中文", "设置", "我的文件", "视频", "搜索或输入网址", "精选", "下拉刷新");
        assertTrue(!ReplacementServer.received("multilingual/info").isEmpty());
        assertEquals("zh", LanguageUtil.getInstance().resolveLanguage());
        pickFromHome(home, "English", "Settings", "My files", "Video", "Search or enter a website", "Featured", "Pull down to refresh");
        assertEquals("en", prefs().getStringWithDefault("user_lang", ""));
    }

    /**
     * Side navigation → Settings → Language, picks language and saves; back on Home, whose page reads the search hint,
     * its first section's title and its lists' pull label, opens the download list.
     */
    private static void pickFromHome(HomeActivity home, String language, String settingsLabel, String filesTitle, String videoTab,
                                     String searchHint, String firstSection, String pullLabel) {
        BrowserJobsTest.openSideNavigation(home);
        tap(home, R.id.tv_home_side_setting);
        ActivityController<SettingAty> settings = Robolectric.buildActivity(SettingAty.class, nextStarted(SettingAty.class)).setup();
        tap(settings.get(), R.id.view3_lag);
        LanguageAty screen = Robolectric.buildActivity(LanguageAty.class, nextStarted(LanguageAty.class)).setup().get();
        settings.pause().stop();
        RecyclerView list = screen.findViewById(R.id.rv_list);
        waitUntil("two languages listed", () -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        View row = list.getChildAt(0);
        if (!language.equals(((TextView) row.findViewById(R.id.name)).getText().toString())) row = list.getChildAt(1);
        tap(row);
        idle(100);
        tap(screen.findViewById(R.id.tv_right));
        waitUntil("language applied", screen::isFinishing);
        // Settings, stopped under the language screen, relabels itself when the user is back on it.
        settings.restart().start().resume();
        assertEquals(settingsLabel, ((TextView) settings.get().findViewById(R.id.title)).getText().toString());
        tap(settings.get(), R.id.activity_back);
        assertTrue(settings.get().isFinishing());
        // Home relabels itself on the language event.
        waitUntil("Home's side navigation relabelled", () -> settingsLabel.equals(home.binding.layoutNav.tvHomeSideSetting.getText().toString()));
        // The side navigation slid shut when Settings opened.
        BrowserJobsTest.runFrames(home.binding.drawerLayout);
        TextView search = home.findViewById(R.id.main_et_input);
        assertSeen(search);
        assertEquals(searchHint, search.getHint().toString());
        assertEquals(firstSection, ((TextView) home.findViewById(R.id.tv_classify_name)).getText().toString());
        assertNotNull(pullLabel, StreamHubJobsTest.findText(home.getWindow().getDecorView(), pullLabel));
        tap(home, R.id.main_iv_download);
        DownloadActivity files = Robolectric.buildActivity(DownloadActivity.class, nextStarted(DownloadActivity.class)).setup().get();
        assertEquals(filesTitle, files.binding.title.getText().toString());
        assertEquals(videoTab, files.binding.tabVap.tabVideo.getText().toString());
        assertSeen(files.binding.tabVap.tabVideo);
    }

    @Test
    public void systemLanguageIsUsedOnlyWhenTheServerListsIt() {
        waitForLanguageFile();
        String[][] cases = {{"zh-rCN", "zh", "设置"}, {"zh-rTW", "en", "Settings"}, {"fr-rFR", "en", "Settings"}};
        for (String[] c : cases) {
            RuntimeEnvironment.setQualifiers(c[0]);
            LanguageUtil.getInstance().loadStrings();
            assertEquals(c[0], c[1], LanguageUtil.getInstance().resolveLanguage());
            assertEquals(c[0], c[2], LanguageUtil.getInstance().getString("030101"));
        }
    }
}
