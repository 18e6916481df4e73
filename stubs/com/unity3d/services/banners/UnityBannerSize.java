// Stand-in for Unity Ads banners (com.unity3d.services.banners), not served here: a banner size.
package com.unity3d.services.banners;

public class UnityBannerSize {
    public UnityBannerSize(int width, int height) {
    }
}
