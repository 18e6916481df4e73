// Stand-in for Google Play Billing (com.android.billingclient.api): minified names as the callers use them.
package com.android.billingclient.api;

public final class BillingResult {
    private final int responseCode;
    private final String debugMessage;

    BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    /** Debug message. */
    public String a() {
        return debugMessage;
    }

    /** Response code, one of {@link BillingClient.BillingResponseCode}. */
    public int b() {
        return responseCode;
    }
}
