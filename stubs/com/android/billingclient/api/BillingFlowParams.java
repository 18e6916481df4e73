// Stand-in for Google Play Billing (com.android.billingclient.api), minified names as the callers use them.
package com.android.billingclient.api;

import java.util.List;

public final class BillingFlowParams {
    private BillingFlowParams() {
    }

    /** New builder. */
    public static Builder a() {
        return new Builder();
    }

    public static final class Builder {
        /** Product details params. */
        public Builder b(List<ProductDetailsParams> params) {
            return this;
        }

        /** Subscription update params. */
        public Builder c(SubscriptionUpdateParams params) {
            return this;
        }

        /** Builds the params. */
        public BillingFlowParams a() {
            return new BillingFlowParams();
        }
    }

    public static final class ProductDetailsParams {
        private ProductDetailsParams() {
        }

        /** New builder. */
        public static Builder a() {
            return new Builder();
        }

        public static final class Builder {
            /** Offer token. */
            public Builder b(String offerToken) {
                return this;
            }

            /** Product details. */
            public Builder c(ProductDetails productDetails) {
                return this;
            }

            /** Builds the params. */
            public ProductDetailsParams a() {
                return new ProductDetailsParams();
            }
        }
    }

    public static final class SubscriptionUpdateParams {
        private SubscriptionUpdateParams() {
        }

        /** New builder. */
        public static Builder a() {
            return new Builder();
        }

        public static final class Builder {
            /** Old purchase token. */
            public Builder b(String oldPurchaseToken) {
                return this;
            }

            /** Replacement mode. */
            public Builder f(int mode) {
                return this;
            }

            /** Builds the params. */
            public SubscriptionUpdateParams a() {
                return new SubscriptionUpdateParams();
            }
        }
    }
}
