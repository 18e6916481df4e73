// Stand-in for Huawei Ads (com.huawei.hms.ads.reward), not served here.
package com.huawei.hms.ads.reward;

public abstract class RewardAdStatusListener {
    public void onRewardAdClosed() {
    }

    public void onRewardAdFailedToShow(int errorCode) {
    }

    public void onRewardAdOpened() {
    }

    public void onRewarded(Reward reward) {
    }
}
