// Stand-in for Google Play Billing (com.android.billingclient.api), minified names as the callers use them: connects,
// answers a product query from its catalogue (products.tsv beside it), lists no purchase, and every purchase flow ends
// unpaid.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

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

    /** Queries product details: the catalogue's products of the asked ids and types, in the catalogue's order. */
    public void d(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        List<ProductDetails> found = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                BillingClient.class.getResourceAsStream("products.tsv"), StandardCharsets.UTF_8))) {
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                String[] row = line.split("\t");
                for (QueryProductDetailsParams.Product asked : params.products) {
                    if (!line.startsWith("#") && row[0].equals(asked.id) && row[1].equals(asked.type)) found.add(new ProductDetails(row));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        MAIN.post(() -> listener.a(new BillingResult(BillingResponseCode.OK, ""), found));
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
