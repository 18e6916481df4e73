// Stand-in for Google Play Billing (com.android.billingclient.api), minified names as the callers use them: a purchase (never made: nothing is bought here).
package com.android.billingclient.api;

import java.util.List;

public abstract class Purchase {
    public interface PurchaseState {
        int UNSPECIFIED_STATE = 0;
        int PURCHASED = 1;
    }

    /** Original JSON. */
    public abstract String a();

    /** Order id. */
    public abstract String b();

    /** Signature. */
    public abstract String c();

    /** Product ids. */
    public abstract List<String> d();

    /** Purchase state, one of {@link PurchaseState}. */
    public abstract int e();

    /** Purchase time. */
    public abstract long f();

    /** Purchase token. */
    public abstract String g();

    /** Whether it is acknowledged. */
    public abstract boolean i();
}
