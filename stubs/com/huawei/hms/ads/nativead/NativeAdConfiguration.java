// Stand-in for Huawei Ads (com.huawei.hms.ads.nativead), not served here: native ad options.
package com.huawei.hms.ads.nativead;

public class NativeAdConfiguration {
    private NativeAdConfiguration() {
    }

    public static class Builder {
        public Builder setChoicesPosition(int position) {
            return this;
        }

        public NativeAdConfiguration build() {
            return new NativeAdConfiguration();
        }
    }
}
