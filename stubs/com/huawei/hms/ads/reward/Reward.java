// Stand-in for Huawei Ads (com.huawei.hms.ads.reward), not served here.
package com.huawei.hms.ads.reward;

public interface Reward {
}
