// Stand-in for Google Play Billing (com.android.billingclient.api), minified names as the callers use them.
package com.android.billingclient.api;

import java.util.List;

public final class QueryProductDetailsParams {
    final List<Product> products;

    private QueryProductDetailsParams(List<Product> products) {
        this.products = products;
    }

    /** New builder. */
    public static Builder a() {
        return new Builder();
    }

    public static final class Builder {
        private List<Product> products = List.of();

        /** Product list. */
        public Builder b(List<Product> products) {
            this.products = products;
            return this;
        }

        /** Builds the params. */
        public QueryProductDetailsParams a() {
            // Any list passes here, even an empty one, unlike Play Billing, which rejects an empty
            // product list when building.
            return new QueryProductDetailsParams(products);
        }
    }

    public static final class Product {
        final String id;
        final String type;

        private Product(String id, String type) {
            this.id = id;
            this.type = type;
        }

        /** New builder. */
        public static Builder a() {
            return new Builder();
        }

        public static final class Builder {
            private String id;
            private String type;

            /** Product id. */
            public Builder b(String productId) {
                id = productId;
                return this;
            }

            /** Product type. */
            public Builder c(String productType) {
                type = productType;
                return this;
            }

            /** Builds the product. */
            public Product a() {
                // There is no check here, unlike Play Billing, which throws when the product id or
                // type was never set.
                return new Product(id, type);
            }
        }
    }
}
