// Stand-in for Huawei Ads (com.huawei.hms.ads), not served here: an ad image (never made).
package com.huawei.hms.ads;

import android.graphics.drawable.Drawable;

public abstract class Image {
    public abstract Drawable getDrawable();
}
