// Stand-in for Huawei Ads (com.huawei.hms.ads.nativead), not served here: a plain layout that keeps its asset views.
package com.huawei.hms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class NativeView extends RelativeLayout {
    private View titleView;
    private View descriptionView;
    private View callToActionView;
    private View adSourceView;
    private MediaView mediaView;

    public NativeView(Context context) {
        super(context);
    }

    public NativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View getTitleView() {
        return titleView;
    }

    public void setTitleView(View view) {
        titleView = view;
    }

    public View getDescriptionView() {
        return descriptionView;
    }

    public void setDescriptionView(View view) {
        descriptionView = view;
    }

    public View getCallToActionView() {
        return callToActionView;
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
    }

    public View getAdSourceView() {
        return adSourceView;
    }

    public void setAdSourceView(View view) {
        adSourceView = view;
    }

    public MediaView getMediaView() {
        return mediaView;
    }

    public void setMediaView(MediaView view) {
        mediaView = view;
    }

    /**
     * Unlike the views above, rating and icon views are not kept.
     */
    public void setRatingView(View view) {
    }

    public void setIconView(View view) {
    }

    /**
     * Empty here; Huawei's NativeView binds the ad to its views for tracking.
     */
    public void setNativeAd(NativeAd nativeAd) {
    }
}
