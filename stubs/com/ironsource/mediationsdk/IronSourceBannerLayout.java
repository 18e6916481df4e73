// Stand-in for ironSource (com.ironsource.mediationsdk), not served here: an empty banner frame.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;

public class IronSourceBannerLayout extends FrameLayout {
    private BannerListener bannerListener;

    public IronSourceBannerLayout(Activity activity) {
        super(activity);
    }

    public void setBannerListener(BannerListener listener) {
        bannerListener = listener;
    }

    /**
     * Not in ironSource's API; lets this stub's loadBanner post a failure to the listener.
     */
    void failLoad(IronSourceError error) {
        BannerListener listener = bannerListener;
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(() -> listener.onBannerAdLoadFailed(error));
    }
}
