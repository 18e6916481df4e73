// Stand-in for Google Play Billing (com.android.billingclient.api), minified names as the callers use them.
package com.android.billingclient.api;

public final class AcknowledgePurchaseParams {
    private AcknowledgePurchaseParams() {
    }

    /** New builder. */
    public static Builder b() {
        return new Builder();
    }

    public static final class Builder {
        /** Purchase token. */
        public Builder b(String purchaseToken) {
            return this;
        }

        /** Builds the params. */
        public AcknowledgePurchaseParams a() {
            return new AcknowledgePurchaseParams();
        }
    }
}
