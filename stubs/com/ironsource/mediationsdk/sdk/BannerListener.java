// Stand-in for ironSource (com.ironsource.mediationsdk.sdk), not served here: each event is optional to handle.
package com.ironsource.mediationsdk.sdk;

import com.ironsource.mediationsdk.logger.IronSourceError;

public interface BannerListener {
    default void onBannerAdLoaded() {
    }

    default void onBannerAdLoadFailed(IronSourceError error) {
    }

    default void onBannerAdClicked() {
    }

    default void onBannerAdScreenPresented() {
    }

    default void onBannerAdScreenDismissed() {
    }

    default void onBannerAdLeftApplication() {
    }
}
