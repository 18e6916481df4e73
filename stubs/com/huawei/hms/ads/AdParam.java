// Stand-in for Huawei Ads (com.huawei.hms.ads), not served here: an ad request.
package com.huawei.hms.ads;

public class AdParam {
    /** Error code of a request that got no ad. */
    public static final int NO_AD = 3;

    private AdParam() {
    }

    public static class Builder {
        public AdParam build() {
            return new AdParam();
        }
    }
}
