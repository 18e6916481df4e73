// Stand-in for ironSource (com.ironsource.mediationsdk.sdk), not served here: each event is optional to handle.
package com.ironsource.mediationsdk.sdk;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;

/**
 * Empty defaults here; the real interface makes implementers write every method.
 */
public interface RewardedVideoListener {
    default void onRewardedVideoAdOpened() {
    }

    default void onRewardedVideoAdClosed() {
    }

    default void onRewardedVideoAvailabilityChanged(boolean available) {
    }

    default void onRewardedVideoAdStarted() {
    }

    default void onRewardedVideoAdEnded() {
    }

    default void onRewardedVideoAdRewarded(Placement placement) {
    }

    default void onRewardedVideoAdShowFailed(IronSourceError error) {
    }

    default void onRewardedVideoAdClicked(Placement placement) {
    }
}
