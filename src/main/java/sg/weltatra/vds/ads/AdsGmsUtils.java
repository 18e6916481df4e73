/*
 * Connects the Google Mobile Ads SDK to the app's shared ad layer in AdsUtils. init stores the
 * context, starts the SDK and, if requestShowPermission allows "startad_s", preloads an app-open
 * ad. requestAd and loadAd2 fetch native ads through AdLoader, and showCachedAd renders one into a
 * container by inflating a layout picked from AdType.resolveAdType. loadRewardAd and
 * showCachedReward load and show rewarded ads, while showRewardAd shows the app-open ad, waiting
 * for it if needed. The fields nativeAd, rewardedAd and appOpenAd hold the latest ad of each kind;
 * SDK callbacks write them, and the getters and show methods read them. Every request and outcome
 * is reported through the inherited track* methods.
 */
package sg.weltatra.vds.ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRatingBar;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.List;

import sg.weltatra.vds.R;
import sg.weltatra.vds.module.home.HomeActivity;
import sg.weltatra.vds.utils.Rx2Util;
import sg.weltatra.vds.utils.SingleCall;
import sg.weltatra.vds.weiget.OvalImageView;

public class AdsGmsUtils extends AdsUtils{

    /**
     * Latest native ad kept for later display. Each requestAd call resets it to null, and a load
     * callback fills it only when preloading or when isReady(pending) holds.
     */
    private NativeAd nativeAd;
    /**
     * Set only in init. Every loader and the LayoutInflater in showCachedAd use it, so init must
     * run before anything else.
     */
    private Context context;
    /**
     * Cached rewarded ad. loadRewardAd clears it on every call, and it is filled only by a preload
     * or when the requesting flag is already set.
     */
    RewardedAd rewardedAd;
    /**
     * Written by loadAppOpenAd's callback and cleared after each dismissed or failed show. The
     * six-second wait in showRewardAd polls it from another thread.
     */
    AppOpenAd appOpenAd;

    //开屏广告请求
    private void loadAppOpenAd() {
        // The load is asynchronous: appOpenAd is set only later, in onAdLoaded, so callers cannot
        // use it as soon as this method returns.
        logInfo("开始请求开屏广告");
        AppOpenAd.AppOpenAdLoadCallback appOpenAdLoadCallback=new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull AppOpenAd appOpenAd) {
                logInfo(" 请求开屏广告成功");
                AdsGmsUtils.this.appOpenAd=appOpenAd;
                // Success and failure are always tracked under the fixed type "startad_s",
                // whatever triggered the load.
                trackLoadResponse("startad_s",true,null);
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // A failed load leaves appOpenAd as it was, usually null after a show reset, and
                // nothing here retries.
                logDebug(" 请求开屏广告失败  "+loadAdError.getMessage());
                trackLoadResponse("startad_s",false,loadAdError.getMessage());
            }
        };

        // Only this request sets a 5000 ms HTTP timeout; the native and rewarded requests use a
        // default AdRequest.
        AdRequest adRequest = (new AdRequest.Builder()).setHttpTimeoutMillis(5000).build();
        AppOpenAd.load(context,"YOUR_ADMOB_APP_OPEN_AD_UNIT_ID", adRequest, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,appOpenAdLoadCallback);
        trackLoadRequest("startad_s");
    }

    /**
     * 填充简单的广告视图
     */
    private void bindSimpleNativeAd(NativeAd nativeAd, NativeAdView parentView) {
        // The layout must contain native_ad_view, primary, secondary, icon and cta. A missing id
        // gives null and an exception that showCachedAd catches, turning the call into a false
        // result.
        NativeAdView adView = parentView.findViewById(R.id.native_ad_view);
        TextView primaryView = parentView.findViewById(R.id.primary);
        TextView secondaryView = parentView.findViewById(R.id.secondary);
        ImageView iconView = parentView.findViewById(R.id.icon);
        TextView cta = parentView.findViewById(R.id.cta);
        String store = nativeAd.getStore();
        String advertiser = nativeAd.getAdvertiser();
        String headline = nativeAd.getHeadline();
        String body = nativeAd.getBody();
        String callToAction = nativeAd.getCallToAction();
        Double starRating = nativeAd.getStarRating();
        NativeAd.Image icon = nativeAd.getIcon();

        // store, advertiser and starRating are only logged; the simple layout does not display
        // them.
        logInfo("store:"+store+",advertiser:"+advertiser+",headline:"+headline+",body:"+body+",cta:"+callToAction+",starRating:"+starRating);

        // Registering the text views with the NativeAdView lets the SDK treat taps on them as ad
        // clicks.
        adView.setCallToActionView(cta);
        adView.setHeadlineView(primaryView);
        primaryView.setText(headline);
        secondaryView.setText(body);
        cta.setText(callToAction);

        // Without an icon the view is set to GONE, so it takes no space in the layout.
        if (icon != null) {
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageDrawable(icon.getDrawable());
        } else {
            iconView.setVisibility(View.GONE);
        }

        adView.setBodyView(secondaryView);
        // setNativeAd comes after all asset views are registered, so the ad is tied to the
        // registered views.
        adView.setNativeAd(nativeAd);
    }

    /**
     * 填充完整的广告视图
     */
    private void bindFullNativeAd(NativeAd nativeAd, NativeAdView parentView) {
        // Unlike the simple binder, every asset view is null-checked, so a layout may leave out
        // any part. The casts to OvalImageView still throw if a view has another type, and
        // showCachedAd catches that. The description is looked up in adView rather than
        // parentView.
        NativeAdView adView = parentView.findViewById(R.id.native_ad_view);
        AppCompatImageView adImg = (OvalImageView) parentView.findViewById(R.id.ad_img);
        AppCompatImageView adIcon = (OvalImageView) parentView.findViewById(R.id.ad_icon);
        TextView title = parentView.findViewById(R.id.ad_title);
        RatingBar score = (AppCompatRatingBar) parentView.findViewById(R.id.ad_score);
        TextView source = parentView.findViewById(R.id.ad_source);
        TextView button = parentView.findViewById(R.id.ad_btn);
        TextView desc = adView.findViewById(R.id.ad_desc);

        String headline = nativeAd.getHeadline();
        String callToAction = nativeAd.getCallToAction();
        Double starRating = nativeAd.getStarRating();
        NativeAd.Image icon = nativeAd.getIcon();

        if (adIcon != null && icon != null) {
            adIcon.setImageDrawable(icon.getDrawable());
            adView.setIconView(adIcon);
        }

        if (adImg != null) {
            NativeAd.Image image = null;
            // Picks the first image and falls back to the icon. If both are missing, the image
            // view keeps its layout default but is still registered.
            List<NativeAd.Image> images = nativeAd.getImages();
            if (!images.isEmpty()) {
                image = images.get(0);
            }

            if (image == null) image = icon;
            if (image != null) {
                adImg.setImageDrawable(image.getDrawable());
            }

            adView.setImageView(adImg);
        }

        if (title != null) {
            title.setText(headline);
            adView.setHeadlineView(title);
        }

        if (source != null) {
            // The source label is always the fixed text "Google Ads", not the ad's advertiser.
            source.setText("Google Ads");
        }

        // A missing rating hides the bar, which is still registered as the star-rating view.
        if (score != null) {
            if (starRating != null) {
                score.setVisibility(View.VISIBLE);
                score.setRating(starRating.floatValue());
            } else {
                score.setVisibility(View.GONE);
            }

            adView.setStarRatingView(score);
        }

        if (button != null) {
            button.setText(callToAction);
            adView.setCallToActionView(button);
        }

        if (desc != null) {
            desc.setText(nativeAd.getBody());
            adView.setBodyView(desc);
        }
        adView.setNativeAd(nativeAd);
    }



    @Override
    public void loadAd2(final String adType,IAdLoadListener listener){
        // When disabled, this returns silently and the listener is never called.
        if(!enabled){
            logInfo("requestBannerAd   adEnable="+ enabled);
            return;
        }

        // Always uses the default native unit, whatever adType is.
        new AdLoader.Builder(context, "YOUR_ADMOB_NATIVE_DEFAULT_AD_UNIT_ID")
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                        // The ad goes straight to the listener, which must not be null, and is not
                        // cached in nativeAd, unlike in requestAd.
                        notifyNativeAdLoaded(adType,listener,nativeAd);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdClicked() {
                        logInfo(adType+"  onAdClicked");
                        trackClick(adType);
                    }
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                        // A load failure is only logged and tracked; the listener receives no
                        // callback.
                        logDebug(adType+"  onAdFailedToLoad  "+adError.toString());
                        trackLoadResponse(adType,false,adError.toString());

                    }

                    @Override
                    public void onAdImpression() {
                        logInfo(adType+"  onAdImpression  ");
                        trackShow(adType);
                    }
                })
                .build().loadAd(new AdRequest.Builder().build());

        trackLoadRequest(adType);
        logInfo("onRequestAd  "+adType);
    }



    @Override
    public void loadRewardAd(Context context, boolean load, String adType, IAdResultListener listener){
        // The cache is cleared before the enabled check, so even a disabled call discards a cached
        // rewarded ad.
        rewardedAd=null;
        if(!enabled){
            logInfo("requestBannerAd   adEnable="+ enabled);
            return;
        }

        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {

            @Override
            public void onAdLoaded(@NonNull RewardedAd ad) {
                trackLoadResponse(adType,true,null);
                // With load true the ad is only cached for later. With load false it is shown at
                // once, unless an earlier show already set requesting.
                if(load){
                    logWarn("onRewardAdLoaded  "+adType);
                    rewardedAd=ad;
                }else{
                    logInfo("onRewardAdLoaded  "+adType+"  showFLag = "+ requesting);
                    if(requesting){//已展示过奖励广告，仅缓存
                        rewardedAd=ad;
                    }else{
                        // The context must be an Activity, or showCachedReward reports an error.
                        // Result codes: 4 is sent when the reward is earned and 1 when the ad is
                        // shown.
                        showCachedReward(context,adType,ad,new IAdRewardListener() {
                            @Override
                            public void onAdClosed() {
                                if(listener!=null){
                                    listener.onResult(4);
                                }
                            }

                            @Override
                            public void onAdError(String error) {
                                trackShowState(adType,false,false,error);
                            }

                            @Override
                            public void onAdShowSuccess() {
                                // After the first successful show, requesting stays true, so later
                                // non-preload loads only cache their ad.
                                requesting = true;
                                logInfo("onAdShowSuccess  "+adType+"  set showFLag = true");
                                listener.onResult(1);
                                trackShowState(adType,false,true,null);
                            }
                        });
                        // Right after starting the show, a preload with a null listener refills
                        // the cache for the next request. That call first sets rewardedAd to null
                        // again.
                        loadRewardAd(context,true,adType,null);
                    }
                }
            }
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                logDebug(adType+"  onAdFailedToLoad  "+"error = "+loadAdError.getMessage());
                trackLoadResponse(adType,false,"error = "+loadAdError.getMessage());
            }
        };

        // The request counter is bumped as soon as the asynchronous load starts, before any
        // response arrives.
        RewardedAd.load(context, "YOUR_ADMOB_REWARDED_AD_UNIT_ID", new AdRequest.Builder().build(),adLoadCallback);
        trackLoadRequest(adType);
        if(load){
            logWarn("requestRewardedAd  "+adType);
        }else {
            logInfo("requestRewardedAd  "+adType);
        }
    }

    /**
     * 是否启用广告
     */
    @Override
    public void setAdEnabled(String adType, boolean enable) {
        // The superclass always sees the change, but only the "ad_gms" type toggles this
        // platform's enabled flag.
        super.setAdEnabled(adType, enable);
        if("ad_gms".equals(adType)){
            this.enabled=enable;
            logInfo(getPlatformName()+" adEnable="+ this.enabled);
        }
    }

    /**
     * 显示广告
     */
    @Override
    public boolean showCachedAd(String adType, Object ad, ViewGroup container) {
        // A null container returns false before anything is inflated.
        if (container == null) return false;
        // The cast sits outside the try, so ad must be a NativeAd or null. A null ad gets past the
        // cast and then fails inside binding, which returns false.
        NativeAd nativeAd = (NativeAd) ad;

        NativeAdView adView = null;
        try {
            // Maps the resolved code to a layout. Codes 100 to 107 use the full binder; 1, 2, 4
            // and the default use the simple one; 3 binds only media. For example, 103 inflates
            // layout_ad_ytb_home and fills it with bindFullNativeAd.
            switch (AdType.resolveAdType(adType)) {

                case 4: {
                    // Each layout is inflated with no parent, so addView later gives it the
                    // container's default layout parameters.
                    adView = (NativeAdView) LayoutInflater.from(context).inflate(R.layout.layout_ad_dialog_banner_gl, null);
                    bindSimpleNativeAd(nativeAd, adView);
                    break;
                }

                case 103: {
                    adView = (NativeAdView) LayoutInflater.from(context).inflate(R.layout.layout_ad_ytb_home, null);
                    bindFullNativeAd(nativeAd, adView);
                    break;
                }

                case 104: {
                    adView = (NativeAdView) LayoutInflater.from(context).inflate(R.layout.layout_ad_ytb_channel, null);
                    bindFullNativeAd(nativeAd, adView);
                    break;
                }

                case 105: {
                    adView = (NativeAdView) LayoutInflater.from(context).inflate(R.layout.layout_ad_ytb_channel_detail_normal, null);
                    bindFullNativeAd(nativeAd, adView);
                    break;
                }


                case 106: {
                    adView = (NativeAdView) LayoutInflater.from(context).inflate(R.layout.layout_ad_ytb_channel_detail_shorts, null);
                    bindFullNativeAd(nativeAd, adView);
                    break;
                }

                case 107: {
                    adView = (NativeAdView) LayoutInflater.from(context).inflate(R.layout.layout_ad_ytb_channel_detail_home, null);
                    bindFullNativeAd(nativeAd, adView);
                    break;
                }


                case 102: {
                    adView = (NativeAdView) LayoutInflater.from(context).inflate(R.layout.layout_ad_downloaded_list_picture, null);
                    bindFullNativeAd(nativeAd, adView);
                    break;
                }

                case 101: {
                    adView = (NativeAdView) LayoutInflater.from(context).inflate(R.layout.layout_ad_downloaded_list_audio, null);
                    bindFullNativeAd(nativeAd, adView);
                    break;
                }
                case 100: {
                    adView = (NativeAdView) LayoutInflater.from(context).inflate(R.layout.layout_ad_downloaded_list_video, null);
                    bindFullNativeAd(nativeAd, adView);
                    break;
                }

                case 2: {
                    adView = (NativeAdView) LayoutInflater.from(context).inflate(R.layout.layout_ad_list_video_view_gl, null);
                    bindSimpleNativeAd(nativeAd, adView);
                    break;
                }

                case 1: {
                    adView = (NativeAdView) LayoutInflater.from(context).inflate(R.layout.layout_ad_list_audio_view_gl, null);
                    bindSimpleNativeAd(nativeAd, adView);
                    break;
                }
                case 3: {
                    adView = (NativeAdView) LayoutInflater.from(context).inflate(R.layout.layout_ad_video_pause_gl, null);
                    // The pause layout registers only the media view and then attaches the ad;
                    // headline, body and call-to-action are not bound.
                    NativeAdView nativeAdView = adView.findViewById(R.id.native_ad_view);
                    MediaView mediaView = adView.findViewById(R.id.media_view);

                    com.google.android.gms.ads.nativead.MediaContent mediaContent = nativeAd.getMediaContent();
                    mediaView.setMediaContent(mediaContent);
                    nativeAdView.setMediaView(mediaView);
                    nativeAdView.setNativeAd(nativeAd);
                    break;
                }

                default: {
                    adView = (NativeAdView) LayoutInflater.from(context).inflate(R.layout.layout_ad_banner_gl, null);
                    bindSimpleNativeAd(nativeAd, adView);
                    break;
                }
            }
        } catch (Exception e) {
            // Any inflate or bind exception returns false and leaves the container's current
            // children untouched.
            logDebug("showBanner " + adType + "   error = " + e.getMessage());
            return false;
        }

        // Old views are removed only after binding succeeded, so a failed render never blanks the
        // container.
        container.removeAllViews();
        container.addView(adView);
        container.setVisibility(View.VISIBLE);
        logInfo("showBanner "+adType);
        return true;
    }

    //通知原生广告请求成功
    private void notifyNativeAdLoaded(String adType, IAdLoadListener listener, NativeAd nativeAd) {
        // The listener must be non-null; success is tracked before the ad is handed over.
        trackLoadResponse(adType,true,null);
        logInfo("onNativeAdLoaded  "+adType);
        listener.onAdLoaded(nativeAd);
    }

    //展示开屏广告
    final void showAppOpenAd(Activity activity, FullScreenContentCallback fullScreenContentCallback){
        // For a HomeActivity whose launch has finished, nothing is shown and the callback never
        // fires. appOpenAd is read later on the UI thread, so it must still be non-null then.
        if(activity instanceof HomeActivity && ((HomeActivity) activity).isLaunchFinished())return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
                appOpenAd.show(activity);
            }
        });
    }

    //显示开屏广告
    @Override
    public void showRewardAd(Activity activity, String adType, IAdResultListener listener){
        // When disabled, this returns before asking permission, so the listener gets neither
        // onShow nor a result.
        if(!enabled){
            logInfo("requestBannerAd   adEnable="+ enabled);
            return;
        }
        // The listener always gets onShow with the permission result; loading and showing happen
        // only when it is allowed.
        requestShowPermission(adType, new IAdShowListener() {
            @Override
            public void onShow(boolean allowed) {
                listener.onShow(allowed);
                if(allowed){
                    FullScreenContentCallback innerCallback=new FullScreenContentCallback() {
                        @Override
                        public void onAdClicked() {
                            logInfo("  openAd onAdClicked");
                            trackClick(adType);
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            logInfo("  openAd onAdDismissedFullScreenContent");
                            // After dismissal the used ad is dropped and the next one is loaded,
                            // so later shows have one ready; the result is 3.
                            appOpenAd=null;
                            loadAppOpenAd();
                            listener.onResult(3);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                            // A failed show also drops the ad and reloads, then reports result 2.
                            appOpenAd=null;
                            loadAppOpenAd();
                            logInfo("  openAd onAdFailedToShowFullScreenContent");
                            listener.onResult(2);
                            trackShowState(adType,true,false,adError.getMessage());
                        }

                        @Override
                        public void onAdImpression() {
                            logInfo("  openAd onAdImpression");
                            trackShow(adType);
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            logInfo("  openAd onAdShowedFullScreenContent");
                            listener.onResult(1);
                            trackShowState(adType,true,true,null);
                        }
                    };

                    // A ready ad is shown at once; otherwise the code polls for a load that may
                    // still be in flight.
                    if(appOpenAd!=null){
                        showAppOpenAd(activity,innerCallback);
                    }else{
                        // 最多等待6秒开屏广告加载完成
                        Rx2Util.runOnIo(new SingleCall<Boolean>() {
                            @Override
                            public Boolean call() throws Exception {
                                // Checks once per second, six times. For example, an ad that
                                // arrives after 2.5 s is seen at the third check, about 3 s in. An
                                // interrupted sleep just moves on to the next check.
                                int timer = 6;
                                for (int i = 0; i < timer; i++) {
                                    try {
                                        Thread.sleep(1000);
                                    } catch (InterruptedException ex) {
                                        ex.printStackTrace();
                                    }
                                    if(appOpenAd!=null) return true;
                                }
                                // A timeout is tracked as a failed "startad_s" load with the text
                                // "time out 6", and the listener gets result 2.
                                trackLoadResponse("startad_s",false,"time out "+timer);
                                return false;
                            }

                            @Override
                            public void onSuccess(Boolean visible) {
                                if(visible){
                                    showAppOpenAd(activity,innerCallback);
                                }else {
                                    listener.onResult(2);
                                }
                            }
                        });
                    }
                }
            }
        });

    }

    /**
     *获取缓存的广告
     */
    @Override
    public Object getCachedAd() {
        // Returns null between the start of a requestAd call and the moment a load caches an ad.
        return nativeAd;
    }

    /**
     *获取缓存的奖励广告
     */
    @Override
    public Object getCachedRewardAd() {
        // Returns null right after loadRewardAd starts, until a preload or cache-only load stores
        // an ad.
        return rewardedAd;
    }

    /**
     *初始化
     */
    @Override
    public void init(Context context) {
        // The stored context is needed by every later load and render.
        logInfo("google ads  onInit");
        this.context=context;
        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
                logInfo("google ads  onInitializationComplete");
                // The first app-open ad is preloaded only if the base layer allows "startad_s".
                requestShowPermission("startad_s", new IAdShowListener() {
                    @Override
                    public void onShow(boolean result) {
                        if(result)loadAppOpenAd();
                    }
                });
            }
        });
    }


    @Override
    protected void showCachedReward(Context context, String adType, Object rewardAd, IAdRewardListener rewardListener) {
        // Show callbacks map to the listener: a shown ad gives onAdShowSuccess and a failed show
        // gives onAdError. Dismissal is only logged, while onAdClosed fires from the earned-reward
        // callback.
        FullScreenContentCallback contentCallback= new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                logInfo("playRewarded onAdDismissedFullScreenContent");
            }
            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull com.google.android.gms.ads.AdError adError) {
                logInfo("playRewarded onAdFailedToShowFullScreenContent");
                rewardListener.onAdError(""+adError.getMessage());
            }
            @Override
            public void onAdShowedFullScreenContent() {
                logInfo("playRewarded onAdShowedFullScreenContent");
                rewardListener.onAdShowSuccess();
            }
        };
        RewardedAd innerRewardAd= (RewardedAd) rewardAd;
        // Needs both a non-null ad and an Activity context. Otherwise the same "rewardedAd is
        // null" error is reported, even when only the context is wrong.
        if(innerRewardAd!=null && context instanceof Activity){
            innerRewardAd.setFullScreenContentCallback(contentCallback);
            innerRewardAd.show((Activity)context, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    logInfo("playRewarded onUserEarnedReward");
                    rewardListener.onAdClosed();
                }
            });
        }else{
            logInfo("playRewarded onAdFailedToShowFullScreenContent rewardedAd = null");
            rewardListener.onAdError("rewardedAd is null");
        }
    }

    /**
     * 请求广告
     */
    @Override
    public void requestAd(Activity activity,boolean load,String adType, ViewGroup group,long pending, IAdResultListener listener) {
        // Clearing the cache before the enabled check means a disabled call also discards any
        // cached native ad.
        nativeAd=null;
        if(!enabled){
            logInfo("requestBannerAd   adEnable="+ enabled);
            return;
        }
        // The default unit stays when adType is null, empty or unmatched. For example,
        // "windowbannerad_x" matches a prefix and gets the window unit, while "feedad_zz" matches
        // nothing and keeps the default.
        String adId = "YOUR_ADMOB_NATIVE_DEFAULT_AD_UNIT_ID";

        if (!TextUtils.isEmpty(adType)) {
            switch (adType) {

                case "feedad_aa":
                case "feedad_ad":
                case "feedad_nt":
                case "feedad_va":
                case "feedad_vd": {
                    adId = "YOUR_ADMOB_FEED_AD_UNIT_ID";
                    break;
                }

                case "homebannerad_r": {
                    adId = "YOUR_ADMOB_HOME_BANNER_AD_UNIT_ID";
                    break;
                }
                case "tabsbannerad_t": {
                    adId = "YOUR_ADMOB_TABS_BANNER_AD_UNIT_ID";
                    break;
                }

                case "pausead_l":
                case "pausead_o": {
                    adId = "YOUR_ADMOB_PAUSE_AD_UNIT_ID";
                    break;
                }

                case "downloadbannerad_d": {
                    adId = "YOUR_ADMOB_DOWNLOAD_BANNER_AD_UNIT_ID";
                    break;
                }
                case "pagebannerad_p": {
                    adId = "YOUR_ADMOB_PAGE_BANNER_AD_UNIT_ID";
                    break;
                }
                default: {
                    if (adType.startsWith("windowbannerad")) {
                        adId = "YOUR_ADMOB_WINDOW_BANNER_AD_UNIT_ID";
                    } else if (adType.startsWith("panelbannerad")) {
                        adId = "YOUR_ADMOB_PANEL_BANNER_AD_UNIT_ID";
                    } else if (adType.startsWith("settingbannerad")) {
                        adId = "YOUR_ADMOB_SETTING_BANNER_AD_UNIT_ID";
                    }
                    break;
                }
            }
        }

        logInfo("requestBannerAd  adType=" + adType + "  id=" + adId);
        new AdLoader.Builder(context, adId)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                        trackLoadResponse(adType,true,null);
                        // With load true the ad is only cached for a later showCachedAd.
                        if(load){
                            logWarn("onNativeAdLoaded  "+adType);
                            AdsGmsUtils.this.nativeAd=nativeAd;
                        }else{
                            logInfo("onNativeAdLoaded  "+adType);
                            // If isReady(pending) holds, the ad is cached instead of shown and no
                            // refill preload follows.
                            if(isReady(pending)){
                                AdsGmsUtils.this.nativeAd=nativeAd;
                                return;
                            }

                            boolean displayed = showCachedAd(adType,nativeAd,group);
                            // The pending entry is removed only when the ad was actually
                            // displayed.
                            if(displayed)removePending(pending);
                            if(listener!=null){
                                // Result 1 means shown and 2 means not shown.
                                listener.onResult(displayed?1:2);
                            }
                            // The text "other error" is passed whether or not the display
                            // succeeded.
                            trackShowState(adType,false,displayed,"other error");
                            // Preloads the next ad into the cache with pending -1 and no listener;
                            // that call first resets nativeAd to null.
                            requestAd(activity,true,adType,group,-1,null);
                        }
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdClicked() {
                        logInfo(adType+"  onAdClicked");
                        trackClick(adType);
                    }
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                        // A load failure is tracked only; the listener receives no result.
                        logDebug(adType+"  onAdFailedToLoad  "+adError.toString());
                        trackLoadResponse(adType,false,adError.toString());

                    }
                    @Override
                    public void onAdImpression() {
                        logInfo(adType+"  onAdImpression  ");
                        trackShow(adType);
                    }
                })
                .build()
                .loadAd(new AdRequest.Builder().build());
        trackLoadRequest(adType);

        if(load){
            logWarn("onRequestAd  "+adType);
        }else {
            logInfo("onRequestAd  "+adType);
        }
    }

    @Override
    public String getPlatformName() {
        // setAdEnabled's log uses this name.
        return "admob";
    }
}
