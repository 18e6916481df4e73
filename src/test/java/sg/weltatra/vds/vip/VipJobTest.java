/*
 * Checks the VIP screen and the invite reward against the local server and the billing client. The
 * purchase test opens the VIP screen from Home and waits for the plan rows, which fill from the
 * billing client's posted product answer. It then checks each row's title and price and the shown
 * saving. A restore gets only a toast, and the server's own subscription record is read as well as
 * the local flag. Buying any plan ends in a failure dialog whose OK closes the screen. The invite
 * test checks the invite page's URL, then opens an invitation link through the start screen and
 * follows the code to the server and to the reward dialog.
 */
package sg.weltatra.vds.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sg.weltatra.vds.UserTaps.assertSeen;
import static sg.weltatra.vds.UserTaps.tap;
import static sg.weltatra.vds.activity.SettingsJobsTest.lastToast;
import static sg.weltatra.vds.activity.SettingsJobsTest.nextStarted;
import static sg.weltatra.vds.activity.SettingsJobsTest.openHome;
import static sg.weltatra.vds.activity.SettingsJobsTest.tap;
import static sg.weltatra.vds.activity.SettingsJobsTest.target;
import static sg.weltatra.vds.activity.SettingsJobsTest.waitUntil;
import static sg.weltatra.vds.activity.SettingsJobsTest.webViewIn;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import sg.weltatra.vds.R;
import sg.weltatra.vds.StartAppTest;
import sg.weltatra.vds.activity.VipMainAty;
import sg.weltatra.vds.bean.VipStateBean;
import sg.weltatra.vds.databinding.AdapterVipProductItemBinding;
import sg.weltatra.vds.dialog.MsgDialog;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.module.home.BrowserJobsTest;
import sg.weltatra.vds.module.home.H5Activity;
import sg.weltatra.vds.module.home.HomeActivity;
import sg.weltatra.vds.module.home.dialog.InviteRewardDialog;
import sg.weltatra.vds.net.VdsApiClient;
import sg.weltatra.vds.stubserver.ReplacementServer;
import sg.weltatra.vds.utils.DeviceUtil;

/**
 * VIP purchase and restore (the billing stand-in lists its catalogue's plans but no purchase, so
 * the user stays unpaid) and invite rewards (the invite page, and an invite link redeemed at the
 * server).
 */
@RunWith(RobolectricTestRunner.class)
public class VipJobTest {

    @BeforeClass
    public static void startServer() {
        System.setProperty("vds.server", ReplacementServer.start());
    }

    /**
     * Asks the server directly, by device serial and channel 8001, so the check covers the
     * server's record and not only the local VIP flag; blockingFirst waits for the answer.
     */
    private static VipStateBean serverState() {
        return VdsApiClient.getInstance().getApiService()
                .getSubscription(DeviceUtil.getSerial(RuntimeEnvironment.getApplication()), "8001").blockingFirst().data;
    }

    /** Home's VIP icon opens the VIP screen, once its plans are listed. */
    private static VipMainAty openVip(HomeActivity home) {
        tap(home, R.id.ic_home_vip);
        // The icon's intent is only recorded, so the screen is built and set up from it here.
        VipMainAty vip = Robolectric.buildActivity(VipMainAty.class, nextStarted(VipMainAty.class)).setup().get();
        // The plans arrive in a callback posted to the main looper, so the rows are shown only
        // after idling.
        waitUntil("plans listed", () -> vip.binding.product1.getRoot().isShown());
        return vip;
    }

    private static AdapterVipProductItemBinding[] rows(VipMainAty vip) {
        // Row order matches the order of the plans array below.
        return new AdapterVipProductItemBinding[]{vip.binding.product1, vip.binding.product2, vip.binding.product3};
    }

    @Test
    public void plansListedButPurchaseAndRestoreLeaveTheUserUnpaid() {
        HomeActivity home = openHome();
        assertFalse(VipConstant.getInstance().isVip());
        VipMainAty vip = openVip(home);

        // The plans of the billing stand-in's catalogue (products.tsv), named by the language file, priced by the store.
        AdapterVipProductItemBinding[] rows = rows(vip);
        // Each pair is a language key for the title and the price shown for that row, in row
        // order.
        String[][] plans = {{"030703", "$2.99"}, {"030706", "$16.99"}, {"030708", "$29.99"}};
        for (int i = 0; i < rows.length; i++) {
            assertSeen(rows[i].priceText);
            assertEquals(LanguageUtil.getInstance().getString(plans[i][0]), rows[i].titleText.getText().toString());
            assertEquals(plans[i][1], rows[i].priceText.getText().toString());
        }
        // A year at $16.99 against twelve months at $2.99 saves 52%.
        assertSeen(vip.binding.tvOffV);
        assertEquals("52%", vip.binding.tvOffV.getText().toString());

        // Restore finds no purchase.
        tap(vip.binding.restoreButton);
        String notRestored = LanguageUtil.getInstance().getString("030724");
        // Restore answers only with a toast, so the test waits until the last toast matches the
        // not-restored text.
        waitUntil("restore answered", () -> notRestored.equals(lastToast()));
        assertFalse(vip.isFinishing());
        assertFalse(VipConstant.getInstance().isVip());
        VipStateBean state = serverState();
        // All three paid markers must be false for the user to count as unpaid.
        assertFalse(state.subscription || state.perpetual || state.isPay());

        // Continue on each plan reaches the store, which leaves the purchase unpaid: the app says so, and OK leaves.
        for (int i = 0; i < plans.length; i++) {
            // The first pass reuses the open screen; each later pass reopens it, because OK
            // finished the one before.
            VipMainAty screen = i == 0 ? vip : openVip(home);
            // A plan must be selected before buying, so the tap on the row comes first.
            tap(rows(screen)[i].container);
            tap(screen.binding.buyButton);
            // The latest dialog may be some other dialog, so the test waits until it is a
            // MsgDialog that is showing.
            waitUntil("the failure notice", () -> ShadowDialog.getLatestDialog() instanceof MsgDialog
                    && ShadowDialog.getLatestDialog().isShowing());
            Dialog notice = ShadowDialog.getLatestDialog();
            assertEquals(LanguageUtil.getInstance().getString("pro10021"),
                    ((TextView) notice.findViewById(R.id.tv1)).getText().toString());
            tap(notice.findViewById(R.id.tv_ok));
            // OK on the failure notice closes the VIP screen.
            assertTrue(screen.isFinishing());
            assertFalse(VipConstant.getInstance().isVip());
        }
    }

    @Test
    public void invitePageCarriesTheCodeAndAnInviteLinkIsRedeemed() {
        HomeActivity home = openHome();
        // The invite row must be visible before the side navigation is opened.
        assertEquals(View.VISIBLE, home.findViewById(R.id.view_side_invite).getVisibility());
        BrowserJobsTest.openSideNavigation(home);
        tap(home, R.id.view_side_invite);
        Intent page = nextStarted();
        assertEquals(H5Activity.class.getName(), target(page));
        // Type 1 is the value this row puts in the H5 screen's type extra.
        assertEquals(1, page.getIntExtra("type", 0));
        H5Activity h5 = Robolectric.buildActivity(H5Activity.class, page).setup().get();
        String base = System.getProperty("vds.server");
        // With base B, serial S and reward days N, the expected URL is
        // B/invitationCode/en/#/?ip=B&code=S&channel=8001&vip=0&day=N; vip is 0 because the user
        // is unpaid.
        assertEquals(base + "/invitationCode/en/#/?ip=" + base + "&code=" + DeviceUtil.getSerial(h5)
                        + "&channel=8001&vip=0&day=" + InviteRewardDialog.rewardDays,
                shadowOf(webViewIn(h5.getWindow().getDecorView())).getLastLoadedUrl());

        // A friend's invite link: the server answers that the code is not active (invite.json).
        int sent = ReplacementServer.received("web/code/add").size();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("vds://home/invitation?code=GAB12CD"))
                .setClassName(RuntimeEnvironment.getApplication(), "sg.weltatra.vds.activity.StartActivity");
        StartAppTest.startToHome(link);
        waitUntil("code redeemed", () -> ReplacementServer.received("web/code/add").size() > sent);
        // The request at index sent is the first one made after the link was opened.
        assertEquals("GAB12CD", ReplacementServer.received("web/code/add").get(sent).get("invitationCode").getAsString());
        waitUntil("reward dialog", () -> ShadowDialog.getLatestDialog() instanceof InviteRewardDialog);
        Dialog reward = ShadowDialog.getLatestDialog();
        // The code is not active, so the reward dialog shows this tip and the user stays unpaid.
        assertEquals(LanguageUtil.getInstance().getString("yq10036"), ((TextView) reward.findViewById(R.id.tv_tip)).getText().toString());
        assertFalse(VipConstant.getInstance().isVip());
    }
}
