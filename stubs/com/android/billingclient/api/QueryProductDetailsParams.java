// Stand-in for Google Play Billing (com.android.billingclient.api), minified names as the callers use them.
package com.android.billingclient.api;

import java.util.List;

public final class QueryProductDetailsParams {
    private QueryProductDetailsParams() {
    }

    /** New builder. */
    public static Builder a() {
        return new Builder();
    }

    public static final class Builder {
        /** Product list. */
        public Builder b(List<Product> products) {
            return this;
        }

        /** Builds the params. */
        public QueryProductDetailsParams a() {
            return new QueryProductDetailsParams();
        }
    }

    public static final class Product {
        private Product() {
        }

        /** New builder. */
        public static Builder a() {
            return new Builder();
        }

        public static final class Builder {
            /** Product id. */
            public Builder b(String productId) {
                return this;
            }

            /** Product type. */
            public Builder c(String productType) {
                return this;
            }

            /** Builds the product. */
            public Product a() {
                return new Product();
            }
        }
    }
}
