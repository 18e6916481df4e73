/*
 * Supplies empty handlers for the rewarded-video click, close, end and start events, so a subclass
 * can override just the ones it reacts to.
 */
package sg.weltatra.vds.ads.ironsource;

import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

public class PlayRewardedVideoListenerAdapter implements RewardedVideoListener
{
    @Override
    public void onRewardedVideoAdClicked(Placement placement)
    {

    }

    @Override
    public void onRewardedVideoAdClosed()
    {

    }

    @Override
    public void onRewardedVideoAdEnded()
    {

    }

    @Override
    public void onRewardedVideoAdStarted()
    {

    }

}
