// Stand-in for Google Mobile Ads (com.google.android.gms.ads.nativead), not served here: an ad's media.
package com.google.android.gms.ads.nativead;

public interface MediaContent {
}
