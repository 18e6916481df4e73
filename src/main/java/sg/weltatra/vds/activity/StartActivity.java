/*
 * Splash screen that gathers startup data and then opens HomeActivity once. initView shows the
 * cached audit-mode flag and bumps the launch count. On early launches, or before user info
 * exists, it calls createUseInfo with a 5-second fallback; every path ends in startMain.
 * startMain, guarded by launched, starts the location lookup, the permission flow and site
 * preloading, and the permission flow calls requestMode, which fetches the mode setting with an
 * 8-second timeout. Success, failure or timeout each lead to gotoHome, guarded by navigated, which
 * forwards any external entry from the launching intent and finishes this screen. onDestroy
 * cancels both pending runnables.
 */
package sg.weltatra.vds.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.schabi.newpipe.App;

import sg.weltatra.vds.R;
import sg.weltatra.vds.base.BaseActivity;
import sg.weltatra.vds.bean.ModeByVersionBean;
import sg.weltatra.vds.databinding.ActivityStartBinding;
import sg.weltatra.vds.datacollection.DataCollectionTool;
import sg.weltatra.vds.download.Constant;
import sg.weltatra.vds.download.DownLoadService_Task;
import sg.weltatra.vds.download.InitHistoryFileHelper;
import sg.weltatra.vds.module.home.HomeActivity;
import sg.weltatra.vds.net.VdsApiClient;
import sg.weltatra.vds.net.base.BaseObserver;
import sg.weltatra.vds.net.base.BaseResponseData;
import sg.weltatra.vds.net.life.RxHelper;
import sg.weltatra.vds.net.life.RxLife;
import sg.weltatra.vds.services.media.ServiceManager;
import sg.weltatra.vds.utils.AuditMode;
import sg.weltatra.vds.utils.GoogleUtil;
import sg.weltatra.vds.utils.LocationUtil;
import sg.weltatra.vds.utils.Rx2Util;
import sg.weltatra.vds.utils.SharePreferenceDataUtil;
import sg.weltatra.vds.utils.SingleCall;
import sg.weltatra.vds.utils.SiteCanDownloadUtil;
import sg.weltatra.vds.utils.StartTimeUtil;
import sg.weltatra.vds.utils.Util;
import sg.weltatra.vds.utils.VDSUtils;
import sg.weltatra.vds.utils.YLog;
import sg.weltatra.vds.vip.VipConstant;
import sg.evsarix.vds_library.vinterface.ICheckPermission;

public class StartActivity extends BaseActivity<ActivityStartBinding> {


    /**
     * Posts and cancels both fallback runnables. They are removed in onDestroy so they do not fire
     * after the screen is gone.
     */
    private final HomeActivity.StaticHandler handler = new HomeActivity.StaticHandler();
    private boolean launched = false;       // 防止多入口导致的重复初始化
    private boolean navigated = false;      // 已经执行过 gotoHome()（防重复跳转）
    private boolean modeLoaded = false;     // mode 接口是否已成功返回
    // 超时回调：mode 接口未成功返回时刷新审核模式开关，然后进入首页
    private final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            // If the mode call has not succeeded, the flag comes from refreshEnabled instead of a
            // server value, the same as the failure path in requestMode.
            if (!modeLoaded) AuditMode.refreshEnabled();
            gotoHome();
        }
    };

    // 5 秒兜底：createUseInfo 未及时回调时强制执行 startMain
    private final Runnable delayedStartRunnable = new Runnable() {
        @Override
        public void run() {
            // Has no effect if startMain already ran, because its launched guard returns at once.
            startMain();
        }
    };

    /** 上报 mode 结果事件 */
    private void reportModeResult(boolean isSuccess, boolean dlp, String event, String tag) {
        // Values are sent as strings. The tag marks the source: "web" for a server response and
        // "3" for a failure.
        Map<String, String> map = new HashMap<>();
        map.put("isSuccess", "" + isSuccess);
        map.put("dlp", "" + dlp);
        map.put("tag", "" + tag);
        DataCollectionTool.reportDeviceInfo(event, map);
    }

    /**
     * 解析外部传入的 URL / 邀请码 / 磁力链，最终都汇总成 HomeActivity 入口的一个 String。
     *
     * 两种外部入口区分：
     * - Intent.ACTION_SEND：分享链接进来；取 ClipData 第一项中从 http 开始的链接
     * - Intent.ACTION_VIEW：第三方唤起（邀请码链接 / 磁力 .torrent）
     *
     * 返回 null 表示没有合法外部入口。
     */
    private String parseIntentUrl() {
        Intent intent = getIntent();
        if (intent == null) return null;

        String action = intent.getAction();
        if (Intent.ACTION_SEND.equals(action)) {
            ClipData clipData = intent.getClipData();
            ClipData.Item item = (clipData != null && clipData.getItemCount() > 0)
                    ? clipData.getItemAt(0) : null;
            if (item == null) return null;
            String url = item.getText() != null ? item.getText().toString() : null;
            YLog.debug("from app url = " + url);
            if (TextUtils.isEmpty(url)) return null;
            // Text that already starts with http is returned whole. Otherwise the substring from
            // the first http is used, so text whose first http is at index 6 yields everything
            // from index 6. Text with no http gives null.
            if (url.startsWith("http")) {
                return url;
            }
            if (url.contains("http")) {
                int index = url.indexOf("http");
                return url.substring(index);
            }
            return null;
        } else if (Intent.ACTION_VIEW.equals(action)) {
            Uri url = getIntent().getData();
            if (url == null) return null;
            YLog.error("外部 ACTION_VIEW = " + url.toString());
            // 邀请码链接：host 为 home，path 为 /invitation
            if ("home".equalsIgnoreCase(url.getHost()) &&
                    "/invitation".equalsIgnoreCase(url.getPath())) {
                // Only a code that VDSUtils.isInviteCode accepts is stored, in the shared
                // Constant.inviteCode, and the fixed marker InviteCode is returned instead of the
                // link. A matching invitation link with a bad or missing code returns null and
                // never reaches the torrent check.
                String code = url.getQueryParameter("code");
                YLog.error("获取邀请码的 code = " + code);
                if (!TextUtils.isEmpty(code) && VDSUtils.isInviteCode(code)) {
                    Constant.inviteCode = code;
                    return "InviteCode";
                }
                return null;
            }
            // Other VIEW data is identified by its content MIME type. Only a BitTorrent type with
            // the magnet feature enabled is accepted: the Uri is left in Constant.pendingUri and
            // the marker Magnet is returned.
            String type = getContentResolver().getType(url);
            YLog.error("外部 action View mimeType= " + type);
            // .torrent 文件
            if ("application/x-bittorrent".equals(type)
                    && AuditMode.isFeatureEnabled("magnet")) {
                Constant.pendingUri = url;
                return "Magnet";
            }
        }
        return null;
    }

    /** 后台预拉站点相关配置 */
    private void preloadSites() {
        // Runs on an I/O thread, so the recommendation and JS config fetches do not block the
        // startup flow.
        Rx2Util.runOnIo(new SingleCall<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                SiteCanDownloadUtil.getInstance().requestRecommendation();
                SiteCanDownloadUtil.getInstance().fetchJsConfigWithOption(
                        App.getApp(), "home_js_request", "home_js_response", null, true);
                return true;
            }
        });
    }

    /**
     * 主流程入口。多个入口都可能调到这里（直接启动 / userinfo 回调 / 5s 兜底），
     * 通过 launched 标志位保证只跑一次。
     */
    private void startMain() {
        // Set before any work, so a second caller (user-info callback, fallback timer or direct
        // call) returns immediately.
        if (launched) return;
        launched = true;
        // Cancels the 5-second fallback once the main flow has been started by another route.
        handler.removeCallbacks(delayedStartRunnable);
        DataCollectionTool.reportDeviceInfo("start_app", null);
        LocationUtil.getInstance().loadFromPrefs(this);
        LocationUtil.getInstance().requestIpLocation(this);
        checkPermissions();
        preloadSites();
    }

    /**
     * Posting to the root view makes the call return at once; the download task service starts
     * 2000 ms later on the main thread.
     */
    private void scheduleDownloadService() {
        // 2s 后启动下载任务服务
        binding.getRoot().postDelayed(new Runnable() {
            @Override
            public void run() {
                DownLoadService_Task.startInitMission(StartActivity.this);
            }
        }, 2000L);
    }

    /**
     * 权限请求回调树（首次启动 vs 后续启动走不同分支）：
     * 首次启动：
     *   - onPermissionsNeeded：requestIpLocation + requestMode
     *   - onPermissionsGranted：scheduleDownloadService（2s 后启）+ requestMode
     *   - onStorageStepDone：建下载目录 + 异步 importLocalFiles
     * 后续启动：
     *   - 未授予精确定位权限：只 requestIpLocation
     *   - 否则：scheduleDownloadService（2s 后启）
     *   - 最终都 requestMode
     */
    private void checkPermissions() {
        // The IS_FIRST_LAUNCH preference defaults to true, so a missing value takes the
        // first-launch branch.
        boolean isFirst = SharePreferenceDataUtil.getBoolean(this, "IS_FIRST_LAUNCH", true);
        if (isFirst) {
            // On first launch, requestMode is reached only through the needed or granted
            // callbacks, so the 8-second timeout starts only after one of them fires.
            handlePermissionRequest(null, new ICheckPermission() {
                @Override
                public void onPermissionsNeeded(List<String> permissions) {
                    LocationUtil.getInstance().requestIpLocation(StartActivity.this);
                    requestMode();
                }

                @Override
                public void onPermissionsGranted() {
                    scheduleDownloadService();
                    requestMode();
                }

                @Override
                public void onStorageStepDone() {
                    // Download folders are created on the calling thread first, and
                    // importLocalFiles then runs on an I/O thread.
                    Constant.createDownloadDirs();
                    Rx2Util.runOnIo(new SingleCall<Boolean>() {
                        @Override
                        public Boolean call() throws Exception {
                            InitHistoryFileHelper.importLocalFiles();
                            return true;
                        }
                    });
                }
            });
        } else {
            // On API 23 and later, a denied fine-location permission falls back to IP location and
            // skips the download service. Below 23 the download service is always scheduled.
            if (Build.VERSION.SDK_INT >= 23 &&
                    checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED) {
                LocationUtil.getInstance().requestIpLocation(this);
            } else {
                scheduleDownloadService();
            }
            // Runs on both later-launch branches.
            requestMode();
        }
    }

    /**
     * Each call posts another timeout. handler.removeCallbacks removes every pending post of that
     * runnable, so cancelTimeoutAndGoHome clears them all.
     */
    private void requestMode() {
        // 8 秒超时：mode 接口未返回时强制进首页
        handler.postDelayed(timeoutRunnable, 8000L);
        VdsApiClient.loadDictValues();
        VipConstant.getInstance().fetchSubscription();
        // Play services and Play Store availability are only logged and reported; they do not
        // change the mode request.
        boolean installGms = GoogleUtil.isPlayServicesAvailable(App.getApp());
        boolean installPlay = GoogleUtil.isPlayStoreInstalled(App.getApp());
        YLog.debug("installGoogleGms =" + installGms);
        YLog.debug("installGooglePlay = " + installPlay);
        Map<String, String> map = new HashMap<>();
        map.put("google_gms_service", "" + installGms);
        map.put("google_play", "" + installPlay);
        DataCollectionTool.report("google_gms", map);
        VdsApiClient.getInstance().getApiService().getModeByVersion()
                .compose(RxHelper.ioToMainTransformer())
                .as(RxLife.bindUntilDestroy(this))
                .subscribe(new BaseObserver<ModeByVersionBean>() {
                    @Override
                    public void onSuccess(ModeByVersionBean response) {
                        YLog.error("ads getModeByVersion= response.data=" + response.data + "   dlp = " + response.ifPriorityDlp);
                        // Success stores the server's audit flag, the priority-dlp flag and the
                        // whole response before navigating, so gotoHome shows and caches the
                        // server value.
                        Constant.finished = true;
                        AuditMode.setEnabled(response.data);
                        AuditMode.setPriorityDlp(response.ifPriorityDlp);
                        AuditMode.setModeByVersion(response);
                        reportModeResult(response.data, response.ifPriorityDlp, "home_mode_response", "web");
                        // Read by timeoutRunnable, so a timeout that still fires after success
                        // keeps the server value instead of calling refreshEnabled.
                        modeLoaded = true;
                        cancelTimeoutAndGoHome();
                    }

                    @Override
                    public void onFailure(Throwable throwable, int errCode, String errMessage) {
                        YLog.warn("ads getModeByVersion=resultCode=" + errCode + "  " + errMessage);
                        // Failure falls back to refreshEnabled, reports the resulting flags with
                        // tag "3", then navigates the same way as success.
                        AuditMode.refreshEnabled();
                        reportModeResult(AuditMode.getEnabled(), AuditMode.isPriorityDlp(), "home_mode_response", "3");
                        cancelTimeoutAndGoHome();
                    }
                });
    }

    private void gotoHome() {
        // Needed because the timeout, success and failure paths can all reach this method.
        if (navigated) return;
        navigated = true;
        // 启动媒体服务
        ServiceManager.startMediaService(null);
        // The icon now reflects the final flag, which may differ from the cached value shown in
        // initView.
        binding.ivAuditmode.setVisibility(AuditMode.getEnabled() ? View.VISIBLE : View.GONE);
        // 缓存审核模式开关（为下次启动 binding.ivAuditmode 直显）
        SharePreferenceDataUtil.putBoolean3(App.getApp(), "ModeByVersion", AuditMode.getEnabled());
        // The intent is parsed only at navigation time, so its writes to Constant (invite code,
        // pending Uri) happen just before HomeActivity starts.
        String url = parseIntentUrl();
        if (url == null) {
            url = "start";  // 没有外部入口时传 "start"
        }
        HomeActivity.launchWithUrl(this, url, "auto_down");
        overridePendingTransition(R.anim.animo_no, R.anim.animo_no);
        // finish removes the splash from the back stack, so leaving HomeActivity does not return
        // here.
        finish();
    }

    private void cancelTimeoutAndGoHome() {
        handler.removeCallbacks(timeoutRunnable);
        gotoHome();
    }

    @Override
    public ActivityStartBinding createBinding(LayoutInflater layoutInflater)
    {
        return ActivityStartBinding.inflate(layoutInflater);

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initView(Bundle savedInstanceState) {
        binding.tv2.setText("V2.7.1");
        // 读取本地缓存的审核模式开关（默认为开）
        AuditMode.setEnabled(SharePreferenceDataUtil.getBoolean(App.getApp(), "ModeByVersion", true));
        binding.ivAuditmode.setVisibility(AuditMode.getEnabled() ? View.VISIBLE : View.GONE);
        // 启动次数 +1
        StartTimeUtil.increaseStartTime();
        // 重置 launched 防重复守卫
        launched = false;
        // User info is requested while the launch count, read after the increment, is below 2, or
        // until it has been created once. For example, a second launch with no user info still
        // takes this branch.
        if (StartTimeUtil.getStartTime() < 2 || !StartTimeUtil.hasCreatedUserInfo()) {
            // Fallback: if createUseInfo has not answered within 5000 ms, startMain runs anyway.
            handler.postDelayed(delayedStartRunnable, 5000L);
            Map<String, String> params = new HashMap<>();
            // The request carries a timestamp, the app version string, the Android release and the
            // device model.
            params.put("time", Util.getCurrentTimestamp());
            params.put("osVersion", "2.7.1");
            params.put("systemVersion", Build.VERSION.RELEASE);
            params.put("unitType", Build.MODEL);
            VdsApiClient.getInstance().getApiService().createUseInfo(params)
                    .compose(RxHelper.ioToMainTransformer())
                    .as(RxLife.bindUntilDestroy(this))
                    .subscribe(new BaseObserver<BaseResponseData<Object>>() {
                        @Override
                        public void onSuccess(BaseResponseData<Object> response) {
                            YLog.debug("create userinfo onResponse  " + response.code);
                            StartTimeUtil.markUserInfoCreated();
                            // Success and failure both post startMain through the handler. Only
                            // success records that user info exists, so a failed attempt is
                            // repeated on the next launch.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    startMain();
                                }
                            });
                        }

                        @Override
                        public void onFailure(Throwable throwable, int errCode, String errMessage) {
                            YLog.warn("create userinfo onFailure  " + errMessage);
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    startMain();
                                }
                            });
                        }
                    });
        } else {
            // Later launches skip the request and start the main flow immediately.
            startMain();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Pending fallbacks are removed so that neither one runs startMain or gotoHome on a
        // destroyed screen.
        handler.removeCallbacks(timeoutRunnable);
        handler.removeCallbacks(delayedStartRunnable);
        super.onDestroy();
    }
}
