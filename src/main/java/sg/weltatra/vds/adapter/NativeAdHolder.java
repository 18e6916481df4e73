/*
 * Holds one list row that hosts a native ad: its container and close button are found once, and
 * showAd renders a cached ad into the container through AdsUtils and reports the result.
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

public class NativeAdHolder extends RecyclerView.ViewHolder {
    public FrameLayout adContainer;
    public ImageView closeButton;

    public NativeAdHolder(@NonNull @NotNull View itemView) {
        super(itemView);
        adContainer = itemView.findViewById(R.id.ad_content);
        closeButton = itemView.findViewById(R.id.ad_close);
    }

    /**
     * A null ad returns early without tracking anything; otherwise the boolean from showCachedAd
     * is passed to trackShowState with the same adParam.
     */
    public void showAd(Object ad, String adParam) {
        if (ad == null) {
            return;
        }
        boolean showResult = AdsUtils.getInstance().showCachedAd(adParam, ad, adContainer);
        AdsUtils.getInstance().trackShowState(adParam, true, showResult, "");
    }
}
