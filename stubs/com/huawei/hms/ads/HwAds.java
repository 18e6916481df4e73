// Stand-in for Huawei Ads (com.huawei.hms.ads), not served here: initialisation does nothing.
package com.huawei.hms.ads;

import android.content.Context;

public class HwAds {
    private HwAds() {
    }

    public static void init(Context context) {
    }
}
