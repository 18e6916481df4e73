// Stand-in for Google Play Billing (com.android.billingclient.api), minified names as the callers use them.
package com.android.billingclient.api;

public final class QueryPurchaseHistoryParams {
    private QueryPurchaseHistoryParams() {
    }

    /** New builder. */
    public static Builder a() {
        return new Builder();
    }

    public static final class Builder {
        /** Product type. */
        public Builder b(String productType) {
            return this;
        }

        /** Builds the params. */
        public QueryPurchaseHistoryParams a() {
            return new QueryPurchaseHistoryParams();
        }
    }
}
