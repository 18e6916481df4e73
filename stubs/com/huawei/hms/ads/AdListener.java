// Stand-in for Huawei Ads (com.huawei.hms.ads), not served here: native ad events.
package com.huawei.hms.ads;

public class AdListener {
    public void onAdClicked() {
    }

    public void onAdFailed(int errorCode) {
    }

    public void onAdImpression() {
    }
}
