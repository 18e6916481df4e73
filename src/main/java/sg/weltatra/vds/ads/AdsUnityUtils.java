/*
 * Connects the Unity Ads SDK to the AdsUtils contract for rewarded videos and banners. init must
 * run first: it starts UnityAds.initialize and sets the static sdkInitialized flag that requestAd
 * checks, while loadRewardAd does not check it. A loaded rewarded ad is either cached as a
 * placement id for getCachedRewardAd or shown at once through showCachedReward. Each show-complete
 * callback, whatever its state, reloads with showFlag true so the next video is cached. Banners
 * follow the same store-or-show rule, and a shown banner is followed by a prefetch request.
 */
package sg.weltatra.vds.ads;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

public class AdsUnityUtils extends AdsUtils {

    /**
     * Passed as the third initialize argument, which Unity Ads treats as test mode. This is
     * separate from the SDK debug mode logged on completion.
     */
    private final Boolean debugMode = false;

    /**
     * Static and shared by every instance. Only requestAd reads it, so banners are refused until
     * init succeeds, and a failed init sets it back to false.
     */
    private static boolean sdkInitialized = false;
    /**
     * Holds only prefetched or held banners. requestAd clears it at the start of every request.
     */
    private BannerView bannerView;
    /**
     * Placement id of a loaded rewarded ad that was not shown; getCachedRewardAd returns it.
     */
    String loadedPlacementId;

    private String rewardedPlacement = "Rewarded_Android";
    private String bannerPlacement = "Banner_Android";

    @Override
    public void loadRewardAd(final Context context, final boolean showFlag, final String adKey, final IAdResultListener listener) {
        // Cleared before the enabled check, so even a disabled call drops any cached reward.
        loadedPlacementId = null;
        if (!enabled) {
            logInfo("requestBannerAd   adEnable=" + enabled);
            return;
        }

        // Loads without checking sdkInitialized. The load result then decides between caching and
        // showing.
        UnityAds.load(rewardedPlacement, new IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsAdLoaded(String placementId) {
                trackLoadResponse(adKey, true, null);
                if (showFlag) {
                    logWarn("onRewardAdLoaded  " + adKey + "  placementId = " + placementId);
                    loadedPlacementId = placementId;
                } else {
                    logInfo("onRewardAdLoaded  " + adKey + "  placementId = " + placementId + "  showFLag = " + requesting);
                    // Once a started show has set requesting, later loads without showFlag only
                    // cache the placement.
                    if (requesting) {
                        loadedPlacementId = placementId;
                        return;
                    }


                    // Shows at once. The object argument is null because showCachedReward always
                    // uses the fixed rewarded placement.
                    showCachedReward(context, adKey, null, new IAdRewardListener() {

                        @Override
                        public void onAdShowSuccess() {
                            // The listener gets 1 when playback starts, and 4 only when playback
                            // ends as COMPLETED.
                            requesting = true;
                            logInfo("onAdShowSuccess  " + adKey + "  set showFLag = true");
                            listener.onResult(1);
                            trackShowState(adKey, false, true, null);
                        }


                        @Override
                        public void onAdClosed() {
                            if (listener != null)
                                listener.onResult(4);
                        }

                        @Override
                        public void onAdError(String errorMsg) {
                            // Show errors are only tracked; the caller's listener gets nothing.
                            trackShowState(adKey, false, false, errorMsg);

                        }
                    });

                }


            }

            @Override
            public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                logDebug(adKey + "  onAdFailedToLoad  error = " + message + "  " + error);
                // A failed load is tracked and logged; nothing is cached and the listener is not
                // called.
                trackLoadResponse(adKey, false, "error  = " + message + "  " + error);
            }
        });

        trackLoadRequest(adKey);
        if (showFlag) {
            logWarn("requestRewardedAd  " + adKey);
        } else {
            logInfo("requestRewardedAd  " + adKey);
        }

    }


    @Override
    public String getPlatformName() {
        return "unity";
    }

    @Override
    public void setAdEnabled(String adId, boolean enable) {
        if ("ad_unity".equals(adId)) {
            this.enabled = enable;
            logInfo(getPlatformName() + " adEnable=" + enabled);
        }
    }

    @Override
    public boolean showCachedAd(String adId, Object adObj, ViewGroup view) {
        try {
            BannerView bannerAd = (BannerView) adObj;
            view.removeAllViews();
            view.addView(bannerAd);
            return true;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public Object getCachedAd() {
        return bannerView;
    }


    @Override
    public Object getCachedRewardAd() {
        // Null when nothing is cached or when a new load has started.
        return loadedPlacementId;
    }


    @Override
    public void init(Context context) {
        UnityAds.initialize(context, "YOUR_UNITY_GAME_ID", debugMode, new IUnityAdsInitializationListener() {
            @Override
            public void onInitializationComplete() {
                sdkInitialized = true;
                logInfo("AdsUnityUtils  onInitializationComplete  debugMode = " + UnityAds.getDebugMode());
            }

            @Override
            public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
                sdkInitialized = false;
                logDebug("AdsUnityUtils  onInitializationFailed  ");
            }
        });

    }


    @Override
    protected void showCachedReward(final Context context, final String adKey, Object object, final IAdRewardListener listener) {
        if (!(context instanceof Activity)) {
            listener.onAdError("context is not Activity");
            return;
        }

        UnityAds.show((Activity) context, rewardedPlacement, new IUnityAdsShowListener() {
            @Override
            public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
                logDebug("playRewarded onUnityAdsShowFailure  " + placementId + "  error = " + message + "  " + error);
                listener.onAdError(message + "  " + error);
            }

            @Override
            public void onUnityAdsShowStart(String placementId) {
                logInfo("playRewarded onUnityAdsShowStart  " + placementId);
                listener.onAdShowSuccess();
            }

            @Override
            public void onUnityAdsShowClick(String placementId) {
                logInfo("playRewarded onUnityAdsShowClick  " + placementId);
            }

            @Override
            public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
                logInfo("playRewarded onUnityAdsShowComplete  " + placementId + "  " + state);
                // Whatever the completion state, a reload follows with showFlag true and a null
                // listener, so the next video is cached rather than shown.
                if (state == UnityAds.UnityAdsShowCompletionState.COMPLETED) {
                    listener.onAdClosed();
                }

                //重新加载下一条
                loadRewardAd(context, true, adKey, null);
            }
        });
    }

    @Override
    public void showRewardAd(Activity activity, String adKey, IAdResultListener listener) {

    }

    @Override
    public void requestAd(Activity activity, final boolean isApply, final String adKey, final ViewGroup viewGroup,
                          final long pendingAdId, final IAdResultListener listener) {
        if (!enabled) {
            logInfo("requestBannerAd   adEnable=" + enabled);
            return;
        }
        // Unlike the rewarded path, banners need sdkInitialized, and these early returns do not
        // call the listener.
        if (!sdkInitialized || activity == null || activity.isFinishing() || activity.isDestroyed()) {
            logInfo("requestBannerAd   没准备好" + adKey);
            return;
        }
        // Cleared before loading, so getCachedAd returns null while this banner loads or after it
        // fails.
        bannerView = null;
        // A fixed 728x90 size, used for every request.
        UnityBannerSize size = new UnityBannerSize(728, 90);
        final BannerView newBannerView = new BannerView(activity, bannerPlacement, size);
        newBannerView.setListener(new BannerView.IListener() {
            @Override
            public void onBannerLoaded(BannerView bannerAdView) {
                trackLoadResponse(adKey, true, null);
                if (isApply) {
                    logWarn("onBannerLoaded  " + adKey);
                    bannerView = bannerAdView;
                } else {
                    logInfo("onBannerLoaded  " + adKey);
                    // When isReady(pendingAdId) holds, the banner is kept for later instead of
                    // replacing the container's content.
                    if (isReady(pendingAdId)) {
                        bannerView = bannerAdView;
                        return;
                    }
                    boolean showSuccess = showCachedAd(adKey, bannerAdView, viewGroup);
                    if (showSuccess) {
                        // The pending id is cleared only after a successful show.
                        removePending(pendingAdId);
                    }
                    if (listener != null) {
                        listener.onResult(showSuccess ? 1 : 2);
                    }
                    // After a direct show, a prefetch follows with isApply true, pending id -1 and
                    // no listener, so the next banner lands in bannerView.
                    trackShowState(adKey, false, showSuccess, "other error");
                    //刷新下一次
                    requestAd(activity, true, adKey, viewGroup, -1, null);
                }
            }

            @Override
            public void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo) {
                logDebug(adKey + "  onBannerFailedToLoad  " + errorInfo.errorMessage);
                // Failures are only tracked; the listener is not called, even for direct-show
                // requests.
                trackLoadResponse(adKey, false, errorInfo.errorMessage);
            }

            @Override
            public void onBannerClick(BannerView bannerAdView) {
                logInfo(adKey + "  onAdClicked");
                trackClick(adKey);
            }

            @Override
            public void onBannerLeftApplication(BannerView bannerAdView) {
                logInfo("onBannerLeftApplication  " + adKey);

            }
        });
        // The listener is attached before load(), so the load callbacks reach it.
        newBannerView.load();

        trackLoadRequest(adKey);
        if (isApply) {
            logWarn("onRequestAd  " + adKey);
        } else {
            logInfo("onRequestAd  " + adKey);
        }

    }


}
