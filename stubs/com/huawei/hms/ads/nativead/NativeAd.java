// Stand-in for Huawei Ads (com.huawei.hms.ads.nativead), not served here: no instance is ever made.
package com.huawei.hms.ads.nativead;

import com.huawei.hms.ads.Image;

public abstract class NativeAd {
    public abstract String getTitle();

    public abstract String getDescription();

    public abstract String getCallToAction();

    public abstract Image getIcon();

    public abstract String getAdSource();

    public abstract MediaContent getMediaContent();

    public abstract Double getRating();

    public interface NativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
