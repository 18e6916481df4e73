/*
 * Adapts the BillingPay contract to a single, lazily created BillingPayManager that receives this
 * class's three product IDs. Each operation forwards to the manager. The Activity and the extra
 * sku arguments of restoreSubscriptions are not passed along, and queryProducts queries one ID as
 * an in-app product. purchase is purchaseUpgrade with no old product.
 */
package sg.weltatra.vds.vip;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.BillingClient;

import sg.weltatra.vds.vip.pay.BillingPay;

public class BillingPayImpl extends BillingPay {
    private BillingPayManager billingManager;

    /**
     * Built on first use with the IDs from the three getters; later calls return the same
     * instance, so the loaded products and the client persist between calls.
     */
    private BillingPayManager getBillingManager() {
        if (billingManager == null)
            billingManager = new BillingPayManager(getShortTermSku(), getLongTermSku(), getPermanentSku());

        return billingManager;
    }

    @Override
    public void restoreSubscriptions(Activity activity, String... sku) {
        getBillingManager().restoreSubscriptions();
    }

    @Override
    public void queryProducts(Activity activity, String productId) {
        getBillingManager().querySkuDetails(BillingClient.ProductType.INAPP, productId);
    }

    @Override
    public void initialize(Context context, IBillingPayListener listener) {
        getBillingManager().initialize(context, listener);
    }

    @Override
    public void purchase(Activity activity, String sku) {
        purchaseUpgrade(activity, sku, null);
    }

    @Override
    public void purchaseUpgrade(Activity activity, String sku, String oldsku) {
        getBillingManager().purchase(activity, sku, oldsku);
    }

    @Override
    public void queryInAppHistory() {
        getBillingManager().queryInAppHistory();
    }

    /**
     * The manager queries the short-term and long-term IDs as subscriptions, and matches the
     * permanent ID against purchases as VIP type 2.
     */
    @Override
    public String getShortTermSku() {
        return "gosave_2.99_";
    }

    @Override
    public String getPermanentSku() {
        return "gosave_permanent";
    }

    @Override
    public String getLongTermSku() {
        return "gosave_16.99_";
    }

    @Override
    public String getPaymentName() {
        return "Google Play";
    }
}
