// Stand-in for Google Play Billing (com.android.billingclient.api), minified names as the callers use them: connects, lists no product and no purchase, and every purchase flow ends unpaid.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;

public final class BillingClient {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_NOT_OWNED = 8;
    }

    public interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    private BillingClient() {
    }

    /** New builder. */
    public static Builder c(Context context) {
        return new Builder();
    }

    /** Starts the connection; it is always ready. */
    public void g(BillingClientStateListener listener) {
        MAIN.post(() -> listener.a(new BillingResult(BillingResponseCode.OK, "")));
    }

    /** Queries product details: there are none. */
    public void d(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        MAIN.post(() -> listener.a(new BillingResult(BillingResponseCode.OK, ""), Collections.emptyList()));
    }

    /** Launches a purchase flow: no purchase can be made here, so it ends at once, unpaid. */
    public BillingResult b(Activity activity, BillingFlowParams params) {
        return new BillingResult(BillingResponseCode.BILLING_UNAVAILABLE, "Billing is not available");
    }

    /** Acknowledges a purchase: nothing is owned. */
    public void a(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        MAIN.post(() -> listener.a(new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "Item is not owned")));
    }

    /** Queries the purchase history: it is empty. */
    public void e(QueryPurchaseHistoryParams params, PurchaseHistoryResponseListener listener) {
        MAIN.post(() -> listener.a(new BillingResult(BillingResponseCode.OK, ""), Collections.emptyList()));
    }

    /** Queries the owned purchases: there are none. */
    public void f(QueryPurchasesParams params, PurchasesResponseListener listener) {
        MAIN.post(() -> listener.a(new BillingResult(BillingResponseCode.OK, ""), Collections.emptyList()));
    }

    public static final class Builder {
        private Builder() {
        }

        /** Purchases listener; no purchase is ever reported to it. */
        public Builder c(PurchasesUpdatedListener listener) {
            return this;
        }

        /** Enables pending purchases. */
        public Builder b() {
            return this;
        }

        /** Builds the client. */
        public BillingClient a() {
            return new BillingClient();
        }
    }
}
