/*
 * Implements the AdsUtils contract on the HMS Ads SDK. It loads native, rewarded and splash ads,
 * inflates one layout per ad type to bind native ad assets, and reports each request, load
 * response, show and click through the inherited track methods. init must run first, because the
 * native loaders and layout inflation use the context it stores. A loaded native or rewarded ad is
 * either shown at once or kept in the nativeAd or rewardAd field, which getCachedAd and
 * getCachedRewardAd return. After a foreground ad is shown, the same request is repeated with
 * augmentation true, so a fresh ad is cached for the next call.
 */
package sg.weltatra.vds.ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.HwAds;
import com.huawei.hms.ads.Image;
import com.huawei.hms.ads.nativead.MediaView;
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeAdConfiguration;
import com.huawei.hms.ads.nativead.NativeAdLoader;
import com.huawei.hms.ads.nativead.NativeView;
import com.huawei.hms.ads.reward.Reward;
import com.huawei.hms.ads.reward.RewardAd;
import com.huawei.hms.ads.reward.RewardAdLoadListener;
import com.huawei.hms.ads.reward.RewardAdStatusListener;
import com.huawei.hms.ads.splash.SplashAdDisplayListener;
import com.huawei.hms.ads.splash.SplashView;

import sg.weltatra.vds.R;
import sg.weltatra.vds.weiget.OvalImageView;

public class AdsHmsUtils extends AdsUtils {

    /**
     * Set only by init and read by loadAd2, requestAd and showCachedAd for loaders and inflation,
     * so init has to be called before any of them.
     */
    private Context context;
    /**
     * Native ad that was loaded but not shown. requestAd clears it first, so a disabled or failed
     * request leaves it null.
     */
    private NativeAd nativeAd;
    /**
     * Built once and shared by every native loader this object creates.
     */
    private final NativeAdConfiguration nativeAdConfiguration;
    /**
     * Rewarded ad kept for later. It is reset to null at the start of every loadRewardAd call and
     * set only from that call's load callback.
     */
    RewardAd rewardAd;

    public AdsHmsUtils() {
        nativeAdConfiguration = new NativeAdConfiguration.Builder().setChoicesPosition(1).build();
    }


    @Override
    public void loadAd2(String position, IAdLoadListener adListener) {
        // When ads are disabled, nothing is requested or tracked and adListener is never called.
        if (!enabled) {
            logInfo("requestBannerAd   adEnable=" + enabled);
            return;
        }
        NativeAdLoader.Builder builder = new NativeAdLoader.Builder(context, "YOUR_NATIVE_AD_SLOT_ID");
        // A loaded ad goes straight to the caller and is not cached here, unlike in requestAd.
        builder.setNativeAdLoadedListener(ad -> {
            trackLoadResponse(position, true, null);
            adListener.onAdLoaded(ad);
        }).setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                logInfo(position + "  onAdClicked");
                trackClick(position);
            }

            @Override
            public void onAdFailed(int errorCode) {
                logDebug(position + "  onAdFailedToLoad  code = " + errorCode);
                // A failure is only tracked and logged. adListener gets no failure callback, so
                // callers hear back only on success.
                trackLoadResponse(position, false, "code = " + errorCode);
            }

            @Override
            public void onAdImpression() {
                logInfo(position + "  onAdImpression  ");
                trackShow(position);
            }
        }).setNativeAdOptions(nativeAdConfiguration);
        NativeAdLoader adLoader = builder.build();
        adLoader.loadAd(new AdParam.Builder().build());
        trackLoadRequest(position);
    }


    @Override
    public void loadRewardAd(Context context, boolean augmentation, String position, IAdResultListener listener) {
        // Cleared before the enabled check, so a stale ad does not survive a new request even when
        // ads are off.
        rewardAd = null;
        if (!enabled) {
            logInfo("requestBannerAd   adEnable=" + enabled);
            return;
        }
        // This local shadows the field. The callbacks close over the local and copy it into the
        // field only when it should be cached.
        RewardAd rewardAd = new RewardAd(context, "YOUR_REWARD_AD_SLOT_ID");
        RewardAdLoadListener rewardAdLoadListener = new RewardAdLoadListener() {
            @Override
            public void onRewardAdFailedToLoad(int errorCode) {
                logDebug(position + "  onAdFailedToLoad  errorCode = " + errorCode);
                trackLoadResponse(position, false, "errorCode = " + errorCode);
            }

            // 奖励激励广告加载成功时调用。
            @Override
            public void onRewardedLoaded() {
                trackLoadResponse(position, true, null);
                // With augmentation true the load is a background prefetch, so the ad is cached
                // and never shown.
                if (augmentation) {
                    logWarn("onRewardAdLoaded  " + position);
                    AdsHmsUtils.this.rewardAd = rewardAd;
                } else {
                    logInfo("onRewardAdLoaded  " + position);
                    // While the inherited requesting flag is true, a foreground load is cached
                    // instead of shown. The flag is set to true once a rewarded ad opens, just
                    // below.
                    if (requesting) {
                        AdsHmsUtils.this.rewardAd = rewardAd;
                        return;
                    }
                    showCachedReward(context, position, rewardAd, new IAdRewardListener() {
                        @Override
                        public void onAdShowSuccess() {
                            requesting = true;
                            logInfo("onAdShowSuccess  " + position + "  set showFLag = true");
                            // Result codes passed to listener: 1 when the ad opens and 4 from
                            // onAdClosed, which showCachedReward calls when the reward is granted.
                            // listener is not null-checked on this path. The nested call below
                            // passes null only with augmentation true, so it never reaches this
                            // branch.
                            listener.onResult(1);
                            trackShowState(position, false, true, null);
                        }

                        @Override
                        public void onAdClosed() {
                            if (listener != null) listener.onResult(4);
                        }

                        @Override
                        public void onAdError(String error) {
                            trackShowState(position, false, false, error);
                        }
                    });
                    // The prefetch starts as soon as show is requested, not after the ad closes.
                    // This nested call first resets the rewardAd field to null, then caches the
                    // next loaded ad.
                    loadRewardAd(context, true, position, null);
                }
            }
        };
        rewardAd.loadAd(new AdParam.Builder().build(), rewardAdLoadListener);
        // Tracked right after the load starts. The response is tracked later in either load
        // callback.
        trackLoadRequest(position);
        if (augmentation) {
            logWarn("requestRewardedAd  " + position);
        } else {
            logInfo("requestRewardedAd  " + position);
        }
    }


    @Override
    public void setAdEnabled(String platform, boolean enable) {
        // The base class is updated first. Only the "ad_hms" key changes this instance's enabled
        // flag, and any other platform name leaves it as it is.
        super.setAdEnabled(platform, enable);
        if ("ad_hms".equals(platform)) {
            this.enabled = enable;
            logInfo(getPlatformName() + " adEnable=" + this.enabled);
        }
    }

    @Override
    public boolean showCachedAd(String type, Object ad, ViewGroup adLayout) {
        // With no container, nothing is inflated and the method reports failure.
        if (adLayout == null)
            return false;
        View adView;
        // Callers must pass a NativeAd. The cast sits before the try, so another type throws to
        // the caller instead of returning false.
        NativeAd nAd = (NativeAd) ad;
        try {
            // Each resolved code inflates its own layout. The codes below 100 and the default use
            // bindCommonAdView, which needs fixed view ids. The 100-plus codes use
            // bindCustomAdView, which skips any view the layout lacks.
            switch (AdType.resolveAdType(type)) {
                case 4: {
                    adView = (NativeView) LayoutInflater.from(context).inflate(R.layout.layout_ad_dialog_banner_hw, null);
                    bindCommonAdView(nAd, (NativeView) adView);
                }
                break;
                case 3: {
                    // This layout registers and fills only the media view, with no title, text or
                    // button.
                    adView = (NativeView) LayoutInflater.from(context).inflate(R.layout.layout_ad_video_pause_hw, null);
                    ((NativeView) adView).setMediaView(adView.findViewById(R.id.ad_media));
                    ((NativeView) adView).getMediaView().setMediaContent(nAd.getMediaContent());
                }
                break;
                case 101: {
                    adView = (NativeView) LayoutInflater.from(context).inflate(R.layout.layout_ad_downloaded_list_audio_hw, null);
                    bindCustomAdView(nAd, (NativeView) adView);
                }
                break;
                case 100: {
                    adView = (NativeView) LayoutInflater.from(context).inflate(R.layout.layout_ad_downloaded_list_video_hw, null);
                    bindCustomAdView(nAd, (NativeView) adView);
                }
                break;
                case 102: {
                    adView = (NativeView) LayoutInflater.from(context).inflate(R.layout.layout_ad_downloaded_list_picture_hw, null);
                    bindCustomAdView(nAd, (NativeView) adView);
                }
                break;
                case 1: {
                    adView = (NativeView) LayoutInflater.from(context).inflate(R.layout.layout_ad_list_audio_view_hw, null);
                    bindCommonAdView(nAd, (NativeView) adView);
                }
                break;
                case 2: {
                    adView = (NativeView) LayoutInflater.from(context).inflate(R.layout.layout_ad_list_video_view_hw, null);
                    bindCommonAdView(nAd, (NativeView) adView);
                }
                break;
                case 103: {
                    adView = (NativeView) LayoutInflater.from(context).inflate(R.layout.layout_ad_ytb_home_hw, null);
                    bindCustomAdView(nAd, (NativeView) adView);
                }
                break;
                case 105: {
                    adView = (NativeView) LayoutInflater.from(context).inflate(R.layout.layout_ad_ytb_channel_detail_normal_hw, null);
                    bindCustomAdView(nAd, (NativeView) adView);
                }
                break;
                case 106: {
                    adView = (NativeView) LayoutInflater.from(context).inflate(R.layout.layout_ad_ytb_channel_detail_shorts_hw, null);
                    bindCustomAdView(nAd, (NativeView) adView);
                }
                break;
                case 107: {
                    adView = (NativeView) LayoutInflater.from(context).inflate(R.layout.layout_ad_ytb_channel_detail_home_hw, null);
                    bindCustomAdView(nAd, (NativeView) adView);
                }
                break;
                case 104: {
                    adView = (NativeView) LayoutInflater.from(context).inflate(R.layout.layout_ad_ytb_channel_hw, null);
                    bindCustomAdView(nAd, (NativeView) adView);
                }
                break;
                // Any code not listed falls back to the banner layout with the common binder.
                default: {
                    adView = (NativeView) LayoutInflater.from(context).inflate(R.layout.layout_ad_banner_hw, null);
                    bindCommonAdView(nAd, (NativeView) adView);
                }
            }
            ((NativeView) adView).setNativeAd(nAd);
        } catch (Exception e) {
            // Any failure in inflating or binding, such as a missing id in the common binder, is
            // logged and returns false with adLayout left untouched.
            logDebug("" + e.getMessage());
            return false;
        }
        // Replaces whatever the container held, so it shows exactly this one ad.
        adLayout.removeAllViews();
        adLayout.addView(adView);
        adLayout.setVisibility(View.VISIBLE);
        logInfo("showBanner " + type);
        return true;
    }

    @Override
    public void showRewardAd(Activity activity, String position, IAdResultListener listener) {
        // When disabled, the listener gets neither onShow nor a result.
        if (!enabled) {
            logInfo("requestBannerAd   adEnable=" + enabled);
            return;
        }
        // The splash view must already be in the activity's layout. Without it the method returns
        // without any callback.
        SplashView adView = activity.findViewById(R.id.splash_ad_view);
        if (adView == null)
            return;
        // The inherited permission check decides whether to show. Its answer is forwarded through
        // onShow, and the splash loads only when it is true.
        requestShowPermission(position, open -> {
            listener.onShow(open);
            if (!open)
                return;

            SplashView.SplashAdLoadListener adListener = new SplashView.SplashAdLoadListener() {
                @Override
                public void onAdLoaded() {
                    logInfo("  openAd onAdLoaded");
                    adView.setVisibility(View.VISIBLE);
                    // Splash result codes: 1 when loaded, 2 when the load fails and 3 when
                    // dismissed.
                    listener.onResult(1);
                    // Load responses and requests are tracked under the fixed key "startad_s",
                    // while shows and clicks use position.
                    trackLoadResponse("startad_s", true, null);
                    trackShowState(position, true, true, null);
                }

                @Override
                public void onAdDismissed() {
                    logInfo("  openAd onAdDismissed");
                    listener.onResult(3);
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    logDebug("  openAd onAdFailedToLoad");
                    listener.onResult(2);
                    trackLoadResponse("startad_s", false, "errorCode = " + i);
                }

            };

            SplashAdDisplayListener displayListener = new SplashAdDisplayListener() {
                @Override
                public void onAdShowed() {
                    logInfo("  openAd onAdShowed");
                    trackShow(position);
                }

                @Override
                public void onAdClick() {
                    logInfo("  openAd onAdClicked");
                    trackClick(position);
                }
            };

            logInfo("开始请求开屏广告");
            adView.setAudioFocusType(1);
            adView.setAdDisplayListener(displayListener);
            // orientation 1: portrait
            adView.load("YOUR_SPLASH_AD_SLOT_ID", 1, new AdParam.Builder().build(), adListener);
            trackLoadRequest("startad_s");
        });
    }


    @Override
    public Object getCachedAd() {
        // Null unless a prefetch or an isReady request has stored an ad since the last requestAd
        // call.
        return nativeAd;
    }


    @Override
    public Object getCachedRewardAd() {
        // Null while a new loadRewardAd is pending or after a disabled call.
        return rewardAd;
    }

    @Override
    public String getPlatformName() {
        // Used in log text. setAdEnabled matches on the separate key "ad_hms".
        return "adhw";
    }


    @Override
    public void init(Context context) {
        // Stored before the SDK is initialized with the same context.
        this.context = context;
        HwAds.init(context);
    }

    @Override
    protected void showCachedReward(Context context, String type, Object ad, IAdRewardListener listener) {
        // The ad shows only when it is a RewardAd, the context is an Activity and the ad has
        // finished loading. Every other case falls through to onAdError with "rewardedAd is null",
        // even when an ad exists but is not loaded yet.
        if (ad instanceof RewardAd && (context instanceof Activity)) {
            RewardAd rewardedAd = (RewardAd) ad;
            if (rewardedAd.isLoaded()) {

                // Maps SDK events onto the listener: opened calls onAdShowSuccess, failed to show
                // calls onAdError, and rewarded calls onAdClosed. The SDK's own close is only
                // logged, so the listener hears of a close only when a reward was earned.
                RewardAdStatusListener rewardAdStatusListener = new RewardAdStatusListener() {
                    @Override
                    public void onRewardAdClosed() {
                        logInfo("playRewarded onRewardAdClosed");
                    }

                    @Override
                    public void onRewardAdFailedToShow(int i) {
                        logInfo("playRewarded onRewardAdFailedToShow " + i);
                        listener.onAdError("errorCode = " + i);
                    }

                    @Override
                    public void onRewardAdOpened() {
                        logInfo("playRewarded onRewardAdOpened");
                        listener.onAdShowSuccess();
                    }

                    @Override
                    public void onRewarded(Reward reward) {
                        logInfo("playRewarded onRewarded");
                        listener.onAdClosed();
                    }
                };
                rewardedAd.show((Activity) context, rewardAdStatusListener);
                // Returns here so a shown ad does not also fall through to the error report below.
                return;
            }
        }
        logInfo("playRewarded onAdFailed  rewardedAd = null");
        listener.onAdError("rewardedAd is null");
    }


    @Override
    public void requestAd(Activity activity, boolean augmentation, String position, ViewGroup destView, long requestId, IAdResultListener showListener) {
        // Cleared before the enabled check, so a disabled call also drops any cached native ad.
        nativeAd = null;
        if (!enabled) {
            logInfo("requestBannerAd   adEnable=" + enabled);
            return;
        }
        NativeAdLoader.Builder builder = new NativeAdLoader.Builder(context, "YOUR_NATIVE_AD_SLOT_ID");
        builder.setNativeAdLoadedListener(ad -> {
            trackLoadResponse(position, true, null);
            // A prefetch only caches the ad and never touches destView or the listener.
            if (augmentation) {
                logWarn("onNativeAdLoaded  " + position);
                nativeAd = ad;
            } else {
                logInfo("onNativeAdLoaded  " + position);
                // isReady is inherited. When it returns true for this requestId, the ad is cached
                // instead of shown in destView.
                if (isReady(requestId)) {
                    nativeAd = ad;
                    return;
                }
                // Shows the ad in destView. On success the requestId is dropped from the pending
                // set, and the listener gets 1 if shown or 2 if not.
                boolean isShow = showCachedAd(position, ad, destView);
                if (isShow) {
                    removePending(requestId);
                }
                if (showListener != null) showListener.onResult(isShow ? 1 : 2);
                trackShowState(position, false, isShow, "other error");
                // The prefetch passes requestId -1 and a null listener. Because augmentation is
                // true, it takes the caching branch and does not prefetch again.
                requestAd(activity, true, position, destView, -1, null);

            }
        }).setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                logInfo(position + "  onAdClicked");
                trackClick(position);
            }

            @Override
            public void onAdFailed(int errorCode) {
                // A failure is only tracked and logged. showListener gets no result, so a failed
                // foreground request never reaches it.
                logDebug(position + "  onAdFailedToLoad  code = " + errorCode);
                trackLoadResponse(position, false, "code = " + errorCode);
            }

            @Override
            public void onAdImpression() {
                logInfo(position + "  onAdImpression  ");
                trackShow(position);
            }
        }).setNativeAdOptions(nativeAdConfiguration);
        NativeAdLoader adLoader = builder.build();
        adLoader.loadAd(new AdParam.Builder().build());
        trackLoadRequest(position);
        if (augmentation) {
            logWarn("onRequestAd  " + position);
        } else {
            logInfo("onRequestAd  " + position);
        }
    }

    /**
     * Each asset view is optional, and only the views the layout contains are filled and
     * registered on the NativeView. Layouts of different shapes can therefore share this binder.
     */
    private void bindCustomAdView(NativeAd nativeAd, NativeView adView) {
        TextView adTitle = adView.findViewById(R.id.ad_title);
        MediaView mediaView = adView.findViewById(R.id.ad_img);
        TextView adSource = adView.findViewById(R.id.ad_source);
        AppCompatRatingBar adScore = adView.findViewById(R.id.ad_score);
        TextView adBtn = adView.findViewById(R.id.ad_btn);
        OvalImageView adIcon = adView.findViewById(R.id.ad_icon);
        TextView adDesc = adView.findViewById(R.id.ad_desc);

        if (adTitle != null) {
            adTitle.setText(nativeAd.getTitle());
            adView.setTitleView(adTitle);
        }

        if (mediaView != null) {
            mediaView.setMediaContent(nativeAd.getMediaContent());
            adView.setMediaView(mediaView);
        }

        if (adSource != null) {
            String adSourceStr = nativeAd.getAdSource();
            // An empty or null source shows the fixed label "Huawei Ads".
            adSource.setText(TextUtils.isEmpty(adSourceStr) ? "Huawei Ads" : adSourceStr);
            adView.setAdSourceView(adSource);
        }

        if (adScore != null) {
            Double rating = nativeAd.getRating();
            // With no rating the bar is hidden but still registered as the rating view.
            if (rating == null) {
                adScore.setVisibility(View.GONE);
            } else {
                adScore.setVisibility(View.VISIBLE);
                adScore.setRating(rating.floatValue());
            }
            adView.setRatingView(adScore);
        }

        if (adBtn != null) {
            String btn = nativeAd.getCallToAction();
            adBtn.setText(TextUtils.isEmpty(btn) ? "" : btn);
            // An empty call to action keeps the button's space with INVISIBLE, and the empty text
            // avoids showing null.
            adBtn.setVisibility(TextUtils.isEmpty(btn) ? View.INVISIBLE : View.VISIBLE);
            adView.setCallToActionView(adBtn);
        }

        Image icon = nativeAd.getIcon();
        // The icon is set and registered only when both the view and the ad's icon exist.
        if (adIcon != null && icon != null) {
            adIcon.setImageDrawable(icon.getDrawable());
            adView.setIconView(adIcon);
        }

        if (adDesc != null) {
            String description = nativeAd.getDescription();
            // An empty description hides the view with GONE and leaves it unregistered.
            if (!TextUtils.isEmpty(description)) {
                adDesc.setText(description);
                adView.setDescriptionView(adDesc);
            } else {
                adDesc.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Assumes the layout has ad_title, ad_media and secondary views. If one is missing, the
     * dereference throws, and showCachedAd catches it and returns false.
     */
    private void bindCommonAdView(NativeAd nativeAd, NativeView adView) {
        adView.setTitleView(adView.findViewById(R.id.ad_title));
        ((TextView) adView.getTitleView()).setText(nativeAd.getTitle());

        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());

        // The shared secondary text shows the description, or else the ad source. An empty but
        // non-null description still wins here, because only null is checked.
        if (nativeAd.getDescription() != null) {
            adView.setDescriptionView(adView.findViewById(R.id.secondary));
            ((TextView) adView.getDescriptionView()).setText(nativeAd.getDescription());
        } else if (nativeAd.getAdSource() != null) {
            adView.setAdSourceView(adView.findViewById(R.id.secondary));
            ((TextView) adView.getAdSourceView()).setText(nativeAd.getAdSource());
        }

        TextView nonConvertControlBar = adView.findViewById(R.id.ad_call_to_action);
        if (nonConvertControlBar != null) {
            String callToAction = nativeAd.getCallToAction();
            if (null != callToAction) {
                nonConvertControlBar.setText(callToAction);
            }
            adView.setCallToActionView(nonConvertControlBar);
            // Without a call to action the bar stays registered but becomes INVISIBLE, keeping the
            // layout's spacing.
            adView.getCallToActionView().setVisibility(callToAction != null ? View.VISIBLE : View.INVISIBLE);
        }
    }

}
