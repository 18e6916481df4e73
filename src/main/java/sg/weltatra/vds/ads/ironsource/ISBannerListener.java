/*
 * Receives IronSource banner callbacks; the two handled here, leaving the app and a dismissed ad
 * screen, are ignored.
 */
package sg.weltatra.vds.ads.ironsource;

import com.ironsource.mediationsdk.sdk.BannerListener;

/**
 * IronSource 横幅广告监听
 */
public class ISBannerListener implements BannerListener
{
    @Override
    public void onBannerAdLeftApplication()
    {

    }

    @Override
    public void onBannerAdScreenDismissed()
    {

    }

}
