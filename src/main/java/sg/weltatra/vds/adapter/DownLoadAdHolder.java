/*
 * Holds one ad row in a download list and fills its container with a cached native ad through
 * AdsUtils.
 */
package sg.weltatra.vds.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

import sg.weltatra.vds.R;
import sg.weltatra.vds.ads.AdsUtils;

public class DownLoadAdHolder extends RecyclerView.ViewHolder {
    public FrameLayout adContent;
    public ImageView adClose;

    public DownLoadAdHolder(@NonNull @NotNull View itemView) {
        super(itemView);
        adContent = itemView.findViewById(R.id.ad_content);
        adClose = itemView.findViewById(R.id.ad_close);
    }

    public void showAd(Object nativeAd, String channel) {
        if(nativeAd == null) {
            return;
        }
        // Whether the ad was drawn is passed on to trackShowState for this channel; a null ad
        // returns earlier and is not tracked.
        boolean show = AdsUtils.getInstance().showCachedAd(channel, nativeAd, adContent);
        AdsUtils.getInstance().trackShowState(channel, true, show, "");
    }
}
