package sg.weltatra.vds.vip.pay;

import android.app.Activity;
import android.content.Context;

import sg.weltatra.vds.vip.BillingPayImpl;
import sg.weltatra.vds.vip.IBillingPayListener;

/**
 * The app's store payment. A store implements the abstract part (BillingPayImpl for Google
 * Play); the screens call the concrete methods, which hand on to it: the monthly product is the
 * short-term subscription, the yearly one the long-term subscription, the lifetime one the
 * one-time product. Results come back to the IBillingPayListener given to setupBilling or
 * startConnection.
 */
public abstract class BillingPay {
    private static BillingPay instance;

    public static synchronized BillingPay getInstance() {
        if (instance == null) {
            instance = new BillingPayImpl();
        }
        return instance;
    }

    /**
     * Connects to the store; listener.onBillingReady follows when it is ready.
     */
    public abstract void initialize(Context context, IBillingPayListener listener);

    /**
     * Loads the subscription products (listener.onProductsLoaded).
     */
    public abstract void restoreSubscriptions(Activity activity, String... sku);

    /**
     * Loads the VIP screen's products: the one-time product productId, then the subscriptions
     * (listener.onProductsLoaded).
     */
    public abstract void queryProducts(Activity activity, String productId);

    public abstract void purchase(Activity activity, String sku);

    /**
     * Buys sku in place of the subscription bought with oldToken.
     */
    public abstract void purchaseUpgrade(Activity activity, String sku, String oldToken);

    /**
     * Asks the store what the user owns (listener.onPurchaseRecord).
     */
    public abstract void queryInAppHistory();

    public abstract String getShortTermSku();

    public abstract String getLongTermSku();

    public abstract String getPermanentSku();

    public abstract String getPaymentName();

    public void startConnection(Context context, IBillingPayListener listener) {
        initialize(context, listener);
    }

    public void setupBilling(Activity activity, IBillingPayListener listener) {
        initialize(activity, listener);
    }

    public void queryPurchases() {
        queryInAppHistory();
    }

    /**
     * The restore button: the owned products are asked for again.
     */
    public void restorePurchases() {
        queryInAppHistory();
    }

    public void launchPurchase(Activity activity, String productId) {
        purchase(activity, productId);
    }

    public void subscribeWithToken(Activity activity, String productId, String oldToken) {
        purchaseUpgrade(activity, productId, oldToken);
    }

    public String getMonthlyId() {
        return getShortTermSku();
    }

    public String getYearlyId() {
        return getLongTermSku();
    }

    public String getLifetimeId() {
        return getPermanentSku();
    }

    public String getPayStore() {
        return getPaymentName();
    }
}
