package sg.weltatra.vds.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static sg.weltatra.vds.UserTaps.assertSeen;
import static sg.weltatra.vds.UserTaps.tap;
import static sg.weltatra.vds.activity.SettingsJobsTest.idle;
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

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import sg.weltatra.vds.R;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.module.home.HomeActivity;
import sg.weltatra.vds.stubserver.ReplacementServer;
import sg.weltatra.vds.utils.SPUtils;

/**
 * J40 change language. The server's data folder is a copy whose language list announces file
 * version 2 with Chinese strings, so the app downloads it at start (LanguageUtil.updateLanguage).
 */
@RunWith(RobolectricTestRunner.class)
public class LanguageJobTest {

    @BeforeClass
    public static void serverWithNewerLanguageFile() throws IOException {
        Path data = SettingsJobsTest.serverDataCopy();
        Files.writeString(data.resolve("language.json"), "{\"language\":[{\"key\":\"en\",\"name\":\"English\"},"
                + "{\"key\":\"zh\",\"name\":\"中文\"}],\"update\":\"2\",\"url\":\"${base}/files/language.xml\"}");
        // The app's own file as version 2, with a Chinese string added.
        String file = Files.readString(Paths.get("src/main/assets/language.xml")).replace("<language ver=\"1\">", "<language ver=\"2\">")
                .replace("<id>030101</id><en>Settings</en>", "<id>030101</id><en>Settings</en><zh>设置</zh>");
        assertTrue(file.contains("<zh>设置</zh>") && file.contains("ver=\"2\""));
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
        waitUntil("language file 2", () -> "2".equals(prefs().getStringWithDefault("user_lang_update", ""))
                && ClassicsHeader.REFRESH_HEADER_PULLING != null);
    }

    @Test
    public void pickedLanguageIsSavedAndItsStringsAreShown() {
        waitForLanguageFile();
        assertEquals("Settings", LanguageUtil.getInstance().getString("030101"));
        // Home stays open under the language screen (Settings opens it: settingsRowsOpenTheirScreens).
        HomeActivity home = SettingsJobsTest.launchHome();
        TextView homeSettings = home.binding.layoutNav.tvHomeSideSetting;
        assertEquals("Settings", homeSettings.getText().toString());
        LanguageAty screen = Robolectric.buildActivity(LanguageAty.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_list);
        waitUntil("two languages listed", () -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        assertTrue(!ReplacementServer.received("multilingual/info").isEmpty());
        assertSeen(list);

        View chinese = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView name = row.findViewById(R.id.name);
            boolean selected = row.findViewById(R.id.select).getVisibility() == View.VISIBLE;
            assertEquals("English".equals(name.getText().toString()), selected);
            if ("中文".equals(name.getText().toString())) chinese = row;
        }
        tap(chinese);
        idle(100);
        tap(screen.findViewById(R.id.tv_right));
        // The choice is saved and the strings reloaded in the background; then the screen closes.
        waitUntil("language applied", screen::isFinishing);
        assertEquals("zh", prefs().getStringWithDefault("user_lang", ""));
        assertEquals("zh", LanguageUtil.getInstance().resolveLanguage());
        assertEquals("设置", LanguageUtil.getInstance().getString("030101"));
        // Home relabels itself on the language event.
        waitUntil("Home's side navigation in Chinese", () -> "设置".equals(homeSettings.getText().toString()));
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
