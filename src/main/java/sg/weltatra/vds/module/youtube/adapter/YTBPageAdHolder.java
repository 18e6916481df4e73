/*
 * Holds a native ad row: a frame that the ad view is drawn into, and a close button that the
 * adapter configures.
 */
package sg.weltatra.vds.module.youtube.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import sg.weltatra.vds.R;
import sg.weltatra.vds.ads.AdsUtils;

public class YTBPageAdHolder extends YTBPageVIewHolder{
    public FrameLayout adContent;
    public ImageView adClose;
    public YTBPageAdHolder(@NonNull @NotNull View itemView) {
        super(itemView);
        adContent = itemView.findViewById(R.id.ad_content);
        adClose = itemView.findViewById(R.id.ad_close);
    }

    /**
     * Does nothing for a null ad. Otherwise asks AdsUtils to render the cached ad into adContent
     * under the placement name ver, then passes whether that succeeded to trackShowState.
     */
    public void showAd(Object adMasterItem , String ver){
        if(adMasterItem == null){
            return;
        }
        boolean b = AdsUtils.getInstance().showCachedAd(ver, adMasterItem , adContent);
        AdsUtils.getInstance().trackShowState(ver, true , b , "");
    }

    /**
     * Left empty because ad content arrives through showAd, not through list binding.
     */
    @Override
    public void bind(List items, int position) {

    }

    @Override
    public void bindItem(Object item) {

    }

}
