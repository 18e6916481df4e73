package sg.weltatra.vds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static sg.weltatra.vds.UserTaps.assertSeen;

import android.app.Application;
import android.content.Intent;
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

import androidx.lifecycle.Lifecycle;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import sg.weltatra.vds.activity.StartActivity;
import sg.weltatra.vds.lifecycle.CheckPermissionLCProvice;
import sg.weltatra.vds.module.home.HomeActivity;
import sg.weltatra.vds.stubserver.ReplacementServer;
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
        StringBuilder tree = new StringBuilder("Resumed: " + home.getClass().getName() + "\n");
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
        // An invite link hands its code on through Constant.inviteCode, which HomeActivity redeems.
        Intent view = startToHome(intentFor("view:vds://home/invitation?code=G123ABC")).getIntent();
        assertEquals("InviteCode", view.getStringExtra("url"));
        waitFor(() -> !ReplacementServer.received("web/code/add").isEmpty(), "the invite code was not redeemed");
        assertEquals("G123ABC", ReplacementServer.received("web/code/add").get(0).get("invitationCode").getAsString());
    }
}
