/*
 * Picks one main ad provider on first use: Google services when available, else Huawei when a
 * Huawei ID is installed, else Google again. Unity and IronSource helpers are kept beside it in
 * static fields. Every show path first goes through requestShowPermission, which answers from
 * audit mode, VIP status, a stored per-type answer or the server, and only then picks an ad.
 * Cached ads are tried in the fixed order main, Unity, IronSource; when none is cached, all three
 * are asked to load at once. Subclasses supply provider-specific loading and showing, while the
 * tracking helpers here report under the subclass's platform name.
 */
package sg.weltatra.vds.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.schabi.newpipe.App;

import sg.weltatra.vds.bean.AdsResponseBean;
import sg.weltatra.vds.datacollection.DataCollectionTool;
import sg.weltatra.vds.dialog.ProgressDialog;
import sg.weltatra.vds.net.VdsApiClient;
import sg.weltatra.vds.net.base.BaseObserver;
import sg.weltatra.vds.net.base.BaseResponseData;
import sg.weltatra.vds.net.life.RxHelper;
import sg.weltatra.vds.utils.AuditMode;
import sg.weltatra.vds.utils.DeviceUtil;
import sg.weltatra.vds.utils.GoogleUtil;
import sg.weltatra.vds.utils.LocationUtil;
import sg.weltatra.vds.utils.SPUtils;
import sg.weltatra.vds.utils.Util;
import sg.weltatra.vds.utils.YLog;
import sg.weltatra.vds.vip.VipConstant;
import sg.weltatra.vds.vip.activity.VipBaseMainAty;

public abstract class AdsUtils {
    /**
     * Created once by getInstance and returned unchanged by every later call.
     */
    private static AdsUtils instance;
    /**
     * Assigned only inside getInstance, so instance methods that use these helpers depend on
     * getInstance having run first.
     */
    static AdsUnityUtils unityUtils;
    static AdsIronUtils ironUtils;
    /**
     * Timestamps of show requests sent to all three providers when nothing was cached; isReady is
     * false for a timestamp while it is still listed here.
     */
    private static final List<Long> pendingRequests = Collections.synchronizedList(new ArrayList<>()); // 使用线程安全列表

    /**
     * Static, so one flag is shared by every provider object; rewardAd clears it before asking all
     * providers to load.
     */
    protected static boolean requesting = false;
    protected boolean enabled = true;

    /**
     * The provider is chosen only on the first call, so later calls return it even if Google or
     * Huawei availability changes. The Unity and IronSource helpers are built and initialised
     * before the main provider's init runs.
     */
    public static AdsUtils getInstance() {
        if (instance == null) {
            YLog.debug("AdsUtils", "AdsHelper  getInstance");
            // 优先判断 GMS，如果 GMS 可用，使用 AdsGmsUtils
            if (GoogleUtil.isGoogleServicesReady(App.getApp())) {
                instance = new AdsGmsUtils();
            }
            // 如果没有 GMS 且有华为帐号，使用 AdsHmsUtils
            else if (GoogleUtil.isHuaweiIdInstalled(App.getApp())) {
                instance = new AdsHmsUtils();
            }
            // 都不满足时，默认使用 AdsGmsUtils
            else {
                instance = new AdsGmsUtils();
            }
            unityUtils = new AdsUnityUtils();
            ironUtils = new AdsIronUtils();
            unityUtils.init(App.getApp());
            ironUtils.init(App.getApp());
            instance.init(App.getApp());
        }
        return instance;
    }

    /**
     * 控制VIP 广告显示
     *
     * @param view
     */
    public void setupVipView(Context context, View view) {
        if (view != null) {
            if (VipConstant.getInstance().isChannelVipEnabled()) {
                view.setVisibility(View.VISIBLE);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VipBaseMainAty.start(context);
                    }
                });
            }
        }
    }

    /**
     * Forwards the flag only to the Unity and IronSource helpers; the main provider is not told.
     */
    public void setAdEnabled(String adType, boolean enabled) {
        unityUtils.setAdEnabled(adType, enabled);
        ironUtils.setAdEnabled(adType, enabled);
    }


    /**
     * When permission is refused, the listener gets no onResult at all. Otherwise it gets 1 each
     * time a cached ad shows, or 2 if no cached ad showed. With nothing cached, the outcome is
     * left to the three requestAd calls. Example: main has no cache and Unity's cached ad shows,
     * so the listener gets 1 and the IronSource cache is left unused.
     */
    public void showAd(Activity activity, String adType, ViewGroup adParent, IAdResultListener listener) {
        requestShowPermission(adType, new IAdShowListener() {
            @Override
            public void onShow(boolean isShow) {
                if (!isShow) {
                    return;
                }
                Object adInfo = getCachedAd();
                Object adInfo1 = unityUtils.getCachedAd();
                Object adInfo2 = ironUtils.getCachedAd();
                if (adInfo == null && adInfo1 == null && adInfo2 == null) {
                    YLog.warn("AdsUtils", "都没有缓存 同时去请求广告");
                    // The same millisecond timestamp goes to every provider and into
                    // pendingRequests, so the three concurrent requests can be matched through
                    // isReady and removePending.
                    long timestamp = System.currentTimeMillis();
                    pendingRequests.add(timestamp);
                    requestAd(activity, false, adType, adParent, timestamp, listener);
                    unityUtils.requestAd(activity, false, adType, adParent, timestamp, listener);
                    ironUtils.requestAd(activity, false, adType, adParent, timestamp, listener);
                    return;
                }
                // Once one provider has shown an ad, this flag keeps the later providers from
                // showing theirs.
                boolean isShowing = false;
                if (adInfo != null) {
                    YLog.warn("AdsUtils", "有缓存  直接展示缓存  mob");
                    isShowing = showCachedAd(adType, adInfo, adParent);
                    if (isShowing) {
                        listener.onResult(1);
                    }
                    trackShowState(adType, true, isShowing, "other error");
                }
                // After its turn, each provider's cache is refilled with isCache true, timestamp
                // -1 and no listener, whether or not its cached ad was used.
                requestAd(activity, true, adType, adParent, -1, null);
                if (adInfo1 != null && !isShowing) {
                    YLog.warn("AdsUtils", "有缓存  直接展示缓存  unity ");
                    isShowing = unityUtils.showCachedAd(adType, adInfo1, adParent);
                    if (isShowing) {
                        listener.onResult(1);
                    }
                    unityUtils.trackShowState(adType, true, isShowing, "other error");
                }
                unityUtils.requestAd(activity, true, adType, adParent, -1, null);
                if (adInfo2 != null && !isShowing) {
                    YLog.warn("AdsUtils", "有缓存  直接展示缓存  IronSource ");
                    isShowing = ironUtils.showCachedAd(adType, adInfo2, adParent);
                    if (isShowing) {
                        listener.onResult(1);
                    }
                    ironUtils.trackShowState(adType, true, isShowing, "other error");
                }
                ironUtils.requestAd(activity, true, adType, adParent, -1, null);
                // Reports 2 only when none of the cached ads present managed to show.
                if (!isShowing) {
                    listener.onResult(2);
                }
            }
        });
    }

    /**
     * The listener's onShow first hears the permission answer. When permission is given, the
     * context is cast to Activity, so a non-Activity context throws ClassCastException. The
     * progress dialog's timeout callback reports 2, with 20000 passed as its timeout, and the
     * reward callback reports 1 on show and 4 on close.
     */
    public void rewardAd(Context context, String adType, IAdResultListener listener) {
        requestShowPermission(adType, new IAdShowListener() {
            @Override
            public void onShow(boolean isShow) {
                listener.onShow(isShow);
                if (isShow) {
                    Activity activity = (Activity) context;
                    ProgressDialog.showWithTimeout(activity, null, new ProgressDialog.ITimeoutCallback() {
                        @Override
                        public void onTimeout() {
                            listener.onResult(2);
                        }
                    }, 20000);
                    Object adInfo = getCachedRewardAd();
                    Object adInfo1 = unityUtils.getCachedRewardAd();
                    Object adInfo2 = ironUtils.getCachedRewardAd();
                    // With no reward ad cached anywhere, requesting is cleared and all three
                    // providers load with isCache false and the caller's listener.
                    if (adInfo == null && adInfo1 == null && adInfo2 == null) {
                        YLog.warn("AdsUtils", "激励广告  都没有缓存 同时去请求广告");
                        // 需要重新加载激励广告
                        requesting = false;
                        loadRewardAd(context, false, adType, listener);
                        unityUtils.loadRewardAd(context, false, adType, listener);
                        ironUtils.loadRewardAd(context, false, adType, listener);
                        return;
                    }
                    // One callback serves whichever provider plays the ad, and tracks under that
                    // provider's name. Errors are only tracked and are not passed to listener.
                    final AdsUtils shower = adInfo != null ? AdsUtils.this : adInfo1 != null ? unityUtils : ironUtils;
                    IAdRewardListener listener1 = new IAdRewardListener() {
                        @Override
                        public void onAdClosed() {
                            listener.onResult(4);
                        }

                        @Override
                        public void onAdError(String message) {
                            shower.trackShowState(adType, true, false, message);
                        }

                        @Override
                        public void onAdShowSuccess() {
                            listener.onResult(1);
                            shower.trackShowState(adType, true, true, null);
                        }

                    };
                    // Only one provider plays: main if it has a cache, else Unity, else
                    // IronSource. Only the main provider's reward cache is then reloaded, with no
                    // listener; Unity and IronSource are not asked to reload on this path.
                    if (adInfo != null) {
                        YLog.warn("AdsUtils", "有缓存  直接播放缓存的激励广告  mob");
                        // 如果有缓存广告，直接显示激励广告
                        showCachedReward(context, adType, adInfo, listener1);
                    }
                    // 需要重新加载激励广告
                    loadRewardAd(context, true, adType, null);


                    if (adInfo == null && adInfo1 != null) {
                        YLog.warn("AdsUtils", "有缓存  直接播放缓存的激励广告  Unity");
                        unityUtils.showCachedReward(context, adType, adInfo1, listener1);
                    }

                    // Reached only when main and Unity are both empty, so adInfo2 is non-null here
                    // because of the early return above.
                    if (adInfo == null && adInfo1 == null) {
                        YLog.warn("AdsUtils", "有缓存  直接播放缓存的激励广告  Iron");
                        ironUtils.showCachedReward(context, adType, adInfo2, listener1);
                    }
                }
            }
        });
    }


    /**
     * Used as the adPlatform value in tracking events and as the prefix of every log line.
     */
    public abstract String getPlatformName();

    /**
     * showAd treats a null return as an empty cache for this provider.
     */
    public abstract Object getCachedAd();

    public abstract Object getCachedRewardAd();

    /**
     * 初始化 SDK
     *
     * @param context
     */
    public abstract void init(Context context);

    public abstract void showRewardAd(Activity activity, String adType, IAdResultListener listener);

    /**
     * The long argument is boxed to Long, so List.remove(Object) removes by value rather than by
     * index; an unknown timestamp is ignored.
     */
    public void removePending(long timestamp) {
        pendingRequests.remove(timestamp);
    }

    protected void logInfo(String msg) {
        YLog.debug("AdsUtils", getPlatformName() + " " + msg);
    }

    protected void logDebug(String msg) {
        YLog.error("AdsUtils", getPlatformName() + " " + msg);
    }

    protected void logWarn(String msg) {
        YLog.warn("AdsUtils", getPlatformName() + " " + msg);
    }

    /**
     * True once removePending has dropped the timestamp, and also for any timestamp never added,
     * such as the -1 used for cache refills.
     */
    public boolean isReady(long timestamp) {
        return !pendingRequests.contains(timestamp);
    }

    /**
     * Core events are reported by name only; all other events carry the platform name as
     * adPlatform.
     */
    public void track(boolean isCore, String event) {
        if (isCore) {
            DataCollectionTool.reportSimpleEvent(event);
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("adPlatform", getPlatformName());
            DataCollectionTool.report(event, params);
        }

    }

    /**
     * The event name is adType plus the suffix, so trackShow reports the bare adType as the event
     * name.
     */
    private void trackEvent(String adType, String suffix) {
        track(false, adType + suffix);
    }

    public void trackClick(String adType) {
        trackEvent(adType, "_click");
    }

    public void trackShow(String adType) {
        trackEvent(adType, "");
    }

    private void trackNoAd(String adType) {
        trackEvent(adType, "_no_ad");
    }

    public void trackLoadRequest(String adType) {
        Map params = new HashMap<>();
        params.put("adType", adType);
        params.put("adPlatform", getPlatformName());
        params.put("time", Util.getCurrentTimestamp() + "");
        DataCollectionTool.report("ad_load_request", params);
    }

    /**
     * The msg entry is left out when msg is null.
     */
    public void trackLoadResponse(String adType, boolean result, String msg) {
        Map params = new HashMap<>();
        params.put("adType", adType);
        params.put("adPlatform", getPlatformName());
        params.put("isSuccess", result + "");
        if (msg != null) {
            params.put("msg", msg + "");
        }
        params.put("time", Util.getCurrentTimestamp() + "");
        DataCollectionTool.report("ad_load_response", params);
    }

    /**
     * isCache chooses between the cached-ad and new-request labels, and the msg entry is left out
     * when msg is null.
     */
    public void trackShowState(String adType, boolean isCache, boolean result, String msg) {
        Map params = new HashMap<>();
        params.put("adType", adType);
        params.put("adPlatform", getPlatformName());
        params.put("adCache", isCache ? "缓存广告" : "新请求广告");
        params.put("isSuccess", result + "");
        if (msg != null) {
            params.put("msg", msg + "");
        }
        params.put("time", Util.getCurrentTimestamp() + "");
        DataCollectionTool.report("ad_show_state", params);
    }

    /**
     * This class always passes timestamp -1 and a null listener with isCache true, for background
     * refills.
     */
    public abstract void requestAd(Activity activity, boolean isCache, String adType, ViewGroup adParent, long timestamp, IAdResultListener listener);

    /**
     * 加载 AD2
     *
     * @param adType
     * @param listener
     */
    public void loadAd2(String adType, IAdLoadListener listener) {

    }

    /**
     * 预加载 reward 广告
     *
     * @param context
     * @param isCache
     * @param listener
     */
    public abstract void loadRewardAd(Context context, boolean isCache, String adType, IAdResultListener listener);


    /**
     * 判断广告是否可以进行展示
     *
     * @param adType
     * @param listener
     */
    protected void requestShowPermission(String adType, IAdShowListener listener) {
        if (AuditMode.getEnabled()) {
            listener.onShow(false);
            trackShowResult(adType, false, "审核模式");
            return;
        }

        if (VipConstant.getInstance().isVip()) {
            // VIP用户，直接不展示
            listener.onShow(false);
            trackShowResult(adType, false, "vip");
            return;
        }
        //本地是否有缓存
        boolean exist = false;
        int result = SPUtils.getDefault(App.getApp()).getIntWithDefault("ads_type_" + adType, -1);
        if (result == 1) {
            exist = true;
            listener.onShow(true);
        }
        if (result == 0) {
            exist = true;
            listener.onShow(false);
        }

        Map<String, String> map = new HashMap<>();
        map.put("longitude", LocationUtil.getInstance().longitude + "");
        map.put("latitude", LocationUtil.getInstance().latitude + "");
        map.put("currentIp", DeviceUtil.getIpAddress2());
        map.put("advertSite", "");
        map.put("advertSeat", adType + "");
        // A final copy for the callbacks, recording whether the listener was already answered from
        // the stored value.
        boolean finalExist = exist;
        VdsApiClient.getInstance().getApiService().adShow(map)
                .compose(RxHelper.ioToMainTransformer())
                .subscribe(new BaseObserver<BaseResponseData<AdsResponseBean>>() {
                    @Override
                    public void onSuccess(BaseResponseData<AdsResponseBean> data) {
                        // A successful call with no data body is routed to onFailure with error
                        // code -1.
                        if (data.data != null) {
                            AdsResponseBean dataBean = data.data;
                            //本地已经回调过了，就不在回调了
                            if (!finalExist) {
                                listener.onShow(dataBean.isShow);

                            }
                            SPUtils.getDefault(App.getApp()).putInt2("ads_type_" + adType, dataBean.isShow ? 1 : 0);
                            trackShowResult(adType, dataBean.isShow, "net response");
                            // When the server refuses, only strategy types 4 and 5 also add a
                            // no-ad event.
                            if (!dataBean.isShow) {
                                //策略类型
                                int strategyType = dataBean.strategyType;
                                if (strategyType == 4 || strategyType == 5) {
                                    trackNoAd(adType);
                                }
                            }
                            YLog.info("AdsUtils","isAdShowAds  " + adType + "   " + dataBean.isShow);
                        } else {
                            onFailure(null, -1, "请求成功了  但是没数据");

                        }

                    }

                    @Override
                    public void onFailure(Throwable e, int errorCode, String error) {
                        YLog.error("AdsUtils",adType + "  isAdShowAds onFailure " + errorCode);
                        // On failure the listener hears no only if nothing was stored; the stored
                        // answer is left unchanged.
                        if (!finalExist) {
                            listener.onShow(false);
                        }
                        trackShowResult(adType, false, "net failure  errorCode = " + errorCode + "  error=" + error);
                    }
                });
    }

    /**
     * msg is always sent; a null msg becomes the text null through string concatenation.
     */
    public void trackShowResult(String adType, boolean isShow, String msg) {
        Map map = new HashMap();
        map.put("adType", adType);
        map.put("adShow", isShow + "");
        map.put("msg", msg + "");
        DataCollectionTool.report("ad_show", map);
    }

    /**
     * Returns whether the ad was shown; showAd uses the result to decide whether later providers
     * still try.
     */
    public abstract boolean showCachedAd(String adType, Object adView, ViewGroup adParent);

    /**
     * Empty here, so a provider that does not override it never calls the reward listener.
     */
    protected void showCachedReward(Context context, String adType, Object rewardAd, IAdRewardListener listener) {

    }
}
