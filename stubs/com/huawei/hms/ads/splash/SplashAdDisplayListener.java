// Stand-in for Huawei Ads (com.huawei.hms.ads.splash), not served here.
package com.huawei.hms.ads.splash;

public class SplashAdDisplayListener {
    public void onAdShowed() {
    }

    public void onAdClick() {
    }
}
