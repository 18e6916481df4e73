// Stand-in for Google Play Billing (com.android.billingclient.api): minified names as the callers use them.
package com.android.billingclient.api;

import java.util.List;

public interface PurchaseHistoryResponseListener {
    void a(BillingResult billingResult, List<PurchaseHistoryRecord> records);
}
