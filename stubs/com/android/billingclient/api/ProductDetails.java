// Stand-in for Google Play Billing (com.android.billingclient.api), minified names as the callers use them: a product (never made: no product is listed here).
package com.android.billingclient.api;

import java.util.List;

public abstract class ProductDetails {
    /** Product id. */
    public abstract String a();

    /** One-time purchase offer. */
    public abstract OneTimePurchaseOfferDetails b();

    /** Title. */
    public abstract String c();

    /** Product type, one of {@link BillingClient.ProductType}. */
    public abstract String d();

    /** Subscription offers. */
    public abstract List<SubscriptionOfferDetails> e();

    public abstract static class OneTimePurchaseOfferDetails {
        /** Formatted price. */
        public abstract String a();
    }

    public abstract static class SubscriptionOfferDetails {
        /** Offer token. */
        public abstract String a();

        /** Pricing phases. */
        public abstract PricingPhases b();
    }

    public abstract static class PricingPhases {
        /** The phases. */
        public abstract List<PricingPhase> a();
    }

    public abstract static class PricingPhase {
        /** Formatted price of an introductory phase. */
        public abstract String a();

        /** Formatted price. */
        public abstract String b();

        /** Billing period. */
        public abstract String c();

        /** Recurrence mode. */
        public abstract int d();
    }
}
