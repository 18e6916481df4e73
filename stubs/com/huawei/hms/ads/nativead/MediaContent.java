// Stand-in for Huawei Ads (com.huawei.hms.ads.nativead), not served here: an ad's media.
package com.huawei.hms.ads.nativead;

public interface MediaContent {
}
