// Stand-in for Google Play Billing (com.android.billingclient.api): a past purchase (never made: nothing is bought here).
package com.android.billingclient.api;

public abstract class PurchaseHistoryRecord {
}
