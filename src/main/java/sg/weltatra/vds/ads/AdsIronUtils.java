/*
 * Connects the ironSource mediation SDK to the AdsUtils contract for rewarded videos and banners.
 * Both loadRewardAd and requestAd first go through initSdk. initSdk runs IronSource.init once per
 * process, because the static sdkInitialized flag is shared by every instance, and then passes
 * control on through an InitCallBack. Rewarded videos play on their own from the availability
 * callback. Banners are either shown straight into a ViewGroup or kept in bannerLayout for
 * getCachedAd. After a banner is shown, a background request for the next one starts at once.
 */
package sg.weltatra.vds.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.integration.IntegrationHelper;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.logger.IronSourceLogger;
import com.ironsource.mediationsdk.logger.LogListener;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InitializationListener;

import sg.weltatra.vds.ads.ironsource.ISBannerListener;
import sg.weltatra.vds.ads.ironsource.PlayRewardedVideoListenerAdapter;

public class AdsIronUtils extends AdsUtils {

    /**
     * Static, so one completed init serves every instance. It becomes true only in the SDK's
     * init-complete callback.
     */
    private static boolean sdkInitialized = false;
    /**
     * A banner that finished loading but was not shown. This happens when the request was a
     * prefetch (isApply) or when isReady(pendingAdId) held. getCachedAd returns it.
     */
    IronSourceBannerLayout bannerLayout;

    /**
     * The callback fires synchronously with false for a null activity, or with true when init has
     * already finished. Otherwise true arrives later from the SDK listener, which registers the
     * rewarded video and banner units. No other path in this method sends false.
     */
    private void initSdk(Activity activity, AdsIronUtils.InitCallBack callback) {
        if (activity == null) {
            callback.onInitResult(false);
            return;
        }
        if (sdkInitialized) {
            callback.onInitResult(true);
            return;
        }
        IronSource.init(activity, "YOUR_IRONSOURCE_APP_KEY", new InitializationListener() {
                    @Override
                    public void onInitializationComplete() {
                        logInfo("-----ironSource init complete");
                        sdkInitialized = true;
                        callback.onInitResult(true);
                    }
                },
                IronSource.AD_UNIT.REWARDED_VIDEO,
                IronSource.AD_UNIT.BANNER
        );
    }

    @Override
    public void loadRewardAd(Context context, final boolean showFlag, final String adKey, final IAdResultListener listener) {
        if (!enabled) {
            logInfo("requestBannerAd   adEnable=" + enabled);
            return;
        }
        if (!(context instanceof Activity)) {
            return;
        }
        final Activity activity = (Activity) context;

        // Runs the ironSource integration check on every call, before init is tried.
        IntegrationHelper.validateIntegration(activity);
        initSdk(activity, new InitCallBack() {
            @Override
            public void onInitResult(boolean isSuccess) {
                // On a failed init the listener is not called here, whereas requestAd reports 2 in
                // the same case.
                if (!isSuccess) return;

                IronSource.setRewardedVideoListener(new PlayRewardedVideoListenerAdapter() {

                    @Override
                    public void onRewardedVideoAdOpened() {
                        logInfo("onRewardedVideoAdOpened");
                        // Set once a video opens, so later availability changes no longer trigger
                        // showRewardedVideo.
                        requesting = true;
                        logInfo("onAdShowSuccess  " + adKey + "  set showFLag = true");
                        // The listener gets 1 on open and then 4 when the reward is granted, so
                        // one video can bring both results.
                        listener.onResult(1);
                        trackShowState(adKey, false, true, null);
                    }

                    @Override
                    public void onRewardedVideoAdRewarded(Placement placement) {
                        logInfo("onRewardedVideoAdRewarded  " + placement.toString());
                        listener.onResult(4);
                    }

                    @Override
                    public void onRewardedVideoAdShowFailed(IronSourceError ironSourceError) {
                        logDebug("onRewardedVideoAdShowFailed " + ironSourceError.getErrorMessage());
                        // A show failure is only tracked; the caller's listener is not notified.
                        trackShowState(adKey, false, false, ironSourceError.getErrorMessage() + "");
                    }

                    @Override
                    public void onRewardedVideoAvailabilityChanged(boolean isRewardAvaiable) {
                        logInfo("onRewardedVideoAvailabilityChanged " + isRewardAvaiable + "   showFlag = " + requesting);
                        // show the video as soon as it becomes available, unless one is already shown
                        if (isRewardAvaiable && !requesting) {
                            IronSource.showRewardedVideo();
                        }

                    }
                });
                // Loading starts only after the listener is set, so availability changes for this
                // load reach it.
                IronSource.loadRewardedVideo();

                trackLoadRequest(adKey);
                if (showFlag) {
                    logWarn("requestRewardedAd  " + adKey);
                } else {
                    logInfo("requestRewardedAd  " + adKey);
                }
            }
        });

    }

    @Override
    public void showRewardAd(Activity context, String placementName, final IAdResultListener listener) {

    }

    @Override
    public String getPlatformName() {
        return "ironSource";
    }

    @Override
    public void setAdEnabled(String adId, boolean enable) {
        // Only the id "ad_iron" changes this adapter; any other id leaves enabled unchanged.
        if ("ad_iron".equals(adId)) {
            this.enabled = enable;
            logInfo(getPlatformName() + " adEnable=" + enabled);
        }
    }

    @Override
    public boolean showCachedAd(String adId, Object adObj, ViewGroup view) {
        try {
            ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            view.removeAllViews();
            View v = (View) adObj;
            view.addView(v, 0, params);
            return true;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public Object getCachedAd() {
        // Returns the latest banner kept by requestAd, or null before any has been kept. Handing
        // it out does not clear it.
        return bannerLayout;
    }

    @Override
    public Object getCachedRewardAd() {
        // This adapter never caches rewarded videos, so the result is always null.
        return null;
    }

    @Override
    public void init(Context context) {
        logInfo("ironSource adId: " + IronSource.getAdvertiserId(context));
        IronSource.setLogListener(new LogListener() {
            @Override
            public void onLog(IronSourceLogger.IronSourceTag ironSourceTag, String s, int i) {
                logInfo("--> " + s);
            }
        });

    }


    @Override
    public void requestAd(Activity activity, final boolean isApply, final String adKey, final ViewGroup viewGroup,
                          final long pendingAdId, final IAdResultListener listener) {
        if (!enabled) {
            logInfo("requestBannerAd   adEnable=" + enabled);
            return;
        }
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            logInfo("requestBannerAd   没准备好" + adKey);
            return;
        }
        initSdk(activity, new InitCallBack() {
            @Override
            public void onInitResult(boolean isSuccess) {
                if (!isSuccess) {
                    // Here, unlike on the rewarded path, a failed init is reported to the listener
                    // as 2.
                    listener.onResult(2);
                    return;
                }
                ISBannerSize size = ISBannerSize.BANNER;
                // Each call builds a new layout. The previous bannerLayout is replaced only when
                // this one loads.
                final IronSourceBannerLayout mBannerLayout = IronSource.createBanner(activity, size);
                mBannerLayout.setBannerListener(new ISBannerListener() {
                    @Override
                    public void onBannerAdLoaded() {
                        trackLoadResponse(adKey, true, null);
                        if (isApply) {
                            logWarn("onNativeAdLoaded  " + adKey);
                            bannerLayout = mBannerLayout;
                        } else {
                            logInfo("onNativeAdLoaded  " + adKey);
                            if (isReady(pendingAdId)) {
                                bannerLayout = mBannerLayout;
                                return;
                            }
                            boolean showSuccess = showCachedAd(adKey, mBannerLayout, viewGroup);
                            if (showSuccess) {
                                // The pending id is cleared only after a successful show, so a
                                // failed show leaves it pending.
                                removePending(pendingAdId);
                            }
                            if (listener != null) {
                                listener.onResult(showSuccess ? 1 : 2);
                            }
                            // After a direct show, a prefetch follows with isApply true, pending
                            // id -1 and no listener, so the next banner ends up in bannerLayout.
                            trackShowState(adKey, false, showSuccess, "other error");
                            //刷新下一次
                            requestAd(activity, true, adKey, viewGroup, -1, null);
                        }
                    }

                    @Override
                    public void onBannerAdLoadFailed(IronSourceError ironSourceError) {
                        logDebug(adKey + "  onBannerAdLoadFailed  " + ironSourceError.toString());
                        trackLoadResponse(adKey, false, ironSourceError.toString());
                        // Load failures reach the listener only for direct-show requests; prefetch
                        // failures are only tracked.
                        if (!isApply && listener != null) {
                            listener.onResult(2);
                        }
                    }

                    @Override
                    public void onBannerAdClicked() {
                        logInfo(adKey + "  onAdClicked");
                        trackClick(adKey);
                    }

                    @Override
                    public void onBannerAdScreenPresented() {
                        logInfo(adKey + "  onAdImpression  ");
                        // The impression is tracked when the banner actually reaches the screen,
                        // apart from the show state recorded on load.
                        trackShow(adKey);
                    }
                });
                IronSource.loadBanner(mBannerLayout);

                trackLoadRequest(adKey);
                if (isApply) {
                    logWarn("onRequestAd  " + adKey);
                } else {
                    logInfo("onRequestAd  " + adKey);
                }
            }
        });

    }


    /**
     * Takes one boolean from initSdk; false is sent only for a null activity.
     */
    public interface InitCallBack {
        void onInitResult(boolean isSuccess);
    }


}
