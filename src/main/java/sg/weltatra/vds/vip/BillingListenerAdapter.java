/*
 * Static hooks that take a billing listener together with an error code and message, a message, a
 * purchase list or a SKU list. Every method body is empty, so each call returns with no effect.
 */
package sg.weltatra.vds.vip;

import java.util.List;

public final class BillingListenerAdapter {
    public static void handleError(final IBillingPayListener receiver, final int code, final String msg) {}

    public static void handleMessage(final IBillingPayListener receiver, final String msg) {}

    public static void handlePurchaseList(final IBillingPayListener receiver, final List purchaseList, final String errMsg) {}

    public static void handleSkuList(final IBillingPayListener receiver, final List skuList) {}
}
