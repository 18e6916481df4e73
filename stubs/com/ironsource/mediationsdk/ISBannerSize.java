// Stand-in for ironSource (com.ironsource.mediationsdk), not served here: banner sizes.
package com.ironsource.mediationsdk;

public class ISBannerSize {
    public static final ISBannerSize BANNER = new ISBannerSize();

    private ISBannerSize() {
    }
}
