// Stand-in for Google Mobile Ads (com.google.android.gms.ads.rewarded), not served here.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
