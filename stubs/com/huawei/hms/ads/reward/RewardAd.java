// Stand-in for Huawei Ads (com.huawei.hms.ads.reward), not served here: a rewarded ad that never loads.
package com.huawei.hms.ads.reward;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hms.ads.AdParam;

public class RewardAd {
    public RewardAd(Context context, String adId) {
    }

    public boolean isLoaded() {
        return false;
    }

    /**
     * Always fails with NO_AD; the real SDK requests an ad.
     */
    public void loadAd(AdParam adParam, RewardAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onRewardAdFailedToLoad(AdParam.NO_AD));
    }

    public void show(Activity activity, RewardAdStatusListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onRewardAdFailedToShow(AdParam.NO_AD));
    }
}
