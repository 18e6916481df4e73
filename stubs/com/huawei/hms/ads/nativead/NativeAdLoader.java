// Stand-in for Huawei Ads (com.huawei.hms.ads.nativead), not served here: no native ad is ever filled.
package com.huawei.hms.ads.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;

public class NativeAdLoader {
    private final AdListener adListener;

    private NativeAdLoader(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Every load fails with "no ad", reported later on the main thread. */
    public void loadAd(AdParam adParam) {
        if (adListener == null) return;
        new Handler(Looper.getMainLooper()).post(() -> adListener.onAdFailed(AdParam.NO_AD));
    }

    public static class Builder {
        private AdListener adListener;

        public Builder(Context context, String adId) {
        }

        public Builder setNativeAdLoadedListener(NativeAd.NativeAdLoadedListener listener) {
            return this;
        }

        public Builder setAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public Builder setNativeAdOptions(NativeAdConfiguration configuration) {
            return this;
        }

        public NativeAdLoader build() {
            return new NativeAdLoader(adListener);
        }
    }
}
