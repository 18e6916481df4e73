// Stand-in for Google Play Billing (com.android.billingclient.api), minified names as the callers use them: a product of
// the stand-in's catalogue (products.tsv), with the members the app reads.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public final class ProductDetails {
    private final String id;
    private final String type;
    private final String title;
    private final String price;
    private final String period;

    /** A catalogue row: id, type, title, price, period. */
    ProductDetails(String[] row) {
        id = row[0];
        type = row[1];
        title = row[2];
        price = row[3];
        period = row.length > 4 ? row[4] : "";
    }

    /** Product id. */
    public String a() {
        return id;
    }

    /** One-time purchase offer; null for a subscription. */
    public OneTimePurchaseOfferDetails b() {
        return BillingClient.ProductType.INAPP.equals(type) ? new OneTimePurchaseOfferDetails() : null;
    }

    /** Title. */
    public String c() {
        return title;
    }

    /** Product type, one of {@link BillingClient.ProductType}. */
    public String d() {
        return type;
    }

    /** Subscription offers: one base plan of one phase; null for a one-time product. */
    public List<SubscriptionOfferDetails> e() {
        return BillingClient.ProductType.SUBS.equals(type) ? Collections.singletonList(new SubscriptionOfferDetails()) : null;
    }

    public final class OneTimePurchaseOfferDetails {
        /** Formatted price. */
        public String a() {
            return price;
        }
    }

    public final class SubscriptionOfferDetails {
        /** Offer token. */
        public String a() {
            return "offer-" + id;
        }

        /** Pricing phases. */
        public PricingPhases b() {
            return new PricingPhases();
        }
    }

    public final class PricingPhases {
        /** The phases: one, the plan's price every period. */
        public List<PricingPhase> a() {
            return Collections.singletonList(new PricingPhase());
        }
    }

    public final class PricingPhase {
        /** Formatted price of an introductory phase (the catalogue has none, so the price). */
        public String a() {
            return price;
        }

        /** Formatted price. */
        public String b() {
            return price;
        }

        /** Billing period. */
        public String c() {
            return period;
        }

        /** Recurrence mode: 1, repeating for good (2 would be an introductory phase). */
        public int d() {
            return 1;
        }
    }
}
