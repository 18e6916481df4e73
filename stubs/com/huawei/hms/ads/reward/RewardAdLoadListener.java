// Stand-in for Huawei Ads (com.huawei.hms.ads.reward), not served here.
package com.huawei.hms.ads.reward;

public class RewardAdLoadListener {
    public void onRewardAdFailedToLoad(int errorCode) {
    }

    public void onRewardedLoaded() {
    }
}
