// Stand-in for ironSource (com.ironsource.mediationsdk), not served here: initialises, but no ad is ever filled.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.logger.LogListener;
import com.ironsource.mediationsdk.sdk.InitializationListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

public class IronSource {
    private static RewardedVideoListener rewardedVideoListener;

    private IronSource() {
    }

    public enum AD_UNIT {REWARDED_VIDEO, INTERSTITIAL, OFFERWALL, BANNER}

    /**
     * Reports completion at once on the main thread; the app key and ad units are ignored, unlike
     * the real SDK.
     */
    public static void init(Activity activity, String appKey, InitializationListener listener, AD_UNIT... adUnits) {
        new Handler(Looper.getMainLooper()).post(listener::onInitializationComplete);
    }

    public static String getAdvertiserId(Context context) {
        return "";
    }

    public static void setLogListener(LogListener listener) {
    }

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    /** No video is ever available. */
    public static void loadRewardedVideo() {
        RewardedVideoListener listener = rewardedVideoListener;
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(() -> listener.onRewardedVideoAvailabilityChanged(false));
    }

    public static void showRewardedVideo() {
        RewardedVideoListener listener = rewardedVideoListener;
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onRewardedVideoAdShowFailed(new IronSourceError(IronSourceError.ERROR_NO_FILL, "No ads to show")));
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity);
    }

    /**
     * Always fails with no fill instead of requesting a banner.
     */
    public static void loadBanner(IronSourceBannerLayout banner) {
        banner.failLoad(new IronSourceError(IronSourceError.ERROR_NO_FILL, "No ads to show"));
    }
}
