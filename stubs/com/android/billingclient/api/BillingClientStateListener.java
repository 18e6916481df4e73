// Stand-in for Google Play Billing (com.android.billingclient.api): minified names as the callers use them.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void a(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
