/*
 * Runs one in-app browser page on top of AgentWeb and turns what the page exposes into download,
 * cast, torrent and history actions. loadData reads the "url" and "autoDown" arguments, wires the
 * views and calls initAgentWeb, which registers this fragment as a JavaScript object and calls
 * loadUrl. When the page URL changes, updateUrlAndTitle asks SiteCanDownloadUtil for a per-site
 * script and injects it. The page then calls back into the @JavascriptInterface methods
 * (isDetailPage, getData, getIFramePath and others) on a non-UI thread, so those methods post UI
 * work to messageHandler. Parse results fill the DownLoadJsonDialog, with NewPipe as a second
 * parser. Message 1001 on that handler acts as the shared 40-second parse timeout.
 */
package sg.weltatra.vds.module.home.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.welnezo.bencode.TorrentBencode;
import com.welnezo.bencode.bean.FileInfoList;
import com.download.library.DownloadImpl;
import com.download.library.DownloadListenerAdapter;
import com.download.library.Extra;
import com.download.library.ResourceRequest;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultDownloadImpl;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.IAgentWebSettings;
import com.just.agentweb.PermissionInterceptor;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebListenerManager;
import com.just.agentweb.WebViewClient;
import com.ykbjson.lib.screening.bean.DeviceInfo;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.HttpURLConnection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;
import org.schabi.newpipe.App;

import sg.weltatra.vds.R;
import sg.weltatra.vds.ads.AdsUtils;
import sg.weltatra.vds.ads.IAdResultListener;
import sg.weltatra.vds.base.BaseFragment;
import sg.weltatra.vds.bean.DownloadJsonAudio;
import sg.weltatra.vds.bean.DownloadJsonData;
import sg.weltatra.vds.bean.DownloadJsonVideo;
import sg.weltatra.vds.bean.DownloadPars;
import sg.weltatra.vds.bean.DownloadTask;
import sg.weltatra.vds.bean.FavoritesInfo;
import sg.weltatra.vds.bean.HistoryInfo;
import sg.weltatra.vds.bean.MagnetHistory;
import sg.weltatra.vds.bean.NewPipeData;
import sg.weltatra.vds.bean.OperateJsBean;
import sg.weltatra.vds.bean.TabBean;
import sg.weltatra.vds.databinding.FragmentHomeBrowserBinding;
import sg.weltatra.vds.datacollection.BusinessType;
import sg.weltatra.vds.datacollection.DataCollectionTool;
import sg.weltatra.vds.db.HistoryDBHelpler;
import sg.weltatra.vds.dialog.DownLoadJsonDialog;
import sg.weltatra.vds.dialog.MsgDialog;
import sg.weltatra.vds.dialog.ProgressDialog;
import sg.weltatra.vds.dialog.projection.ProjectionDialog;
import sg.weltatra.vds.download.Constant;
import sg.weltatra.vds.download.DownLoadService_Task;
import sg.weltatra.vds.download.DownloadService;
import sg.weltatra.vds.download.FavoritesDBHelpler;
import sg.weltatra.vds.guide.GuideHelper;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.lifecycle.CheckPermissionLCProvice;
import sg.weltatra.vds.module.home.CdnHostHelper;
import sg.weltatra.vds.module.home.HomeActivity;
import sg.weltatra.vds.module.home.dialog.SubscriptionDialog;
import sg.weltatra.vds.module.home.dialog.WebNoDownLoadResDialog;
import sg.weltatra.vds.module.home.dialog.WebNoDownLoadResMoreDialog;
import sg.weltatra.vds.module.home.webview.ScrollInterface;
import sg.weltatra.vds.module.home.webview.WebCustomSettings;
import sg.weltatra.vds.module.home.webview.WebLayout;
import sg.weltatra.vds.module.newpipe.INewPipe;
import sg.weltatra.vds.module.newpipe.NewPipeUtil;
import sg.weltatra.vds.module.notice.NoticeManager;
import sg.weltatra.vds.module.strehub.dialog.MagnetClipDialog;
import sg.weltatra.vds.module.strehub.dialog.SelectFileDownLoadDialog;
import sg.weltatra.vds.module.strehub.torrent.TorrentStream;
import sg.weltatra.vds.module.webtab.TabManager;
import sg.weltatra.vds.module.youtube.utils.YTBConstant;
import sg.weltatra.vds.player.PlayerManager;
import sg.weltatra.vds.utils.AuditMode;
import sg.weltatra.vds.utils.FastClickUtil;
import sg.weltatra.vds.utils.IConstantCallBack;
import sg.weltatra.vds.utils.JsonUtil;
import sg.weltatra.vds.utils.ListUtils;
import sg.weltatra.vds.utils.LocationUtil;
import sg.weltatra.vds.utils.Rx2Util;
import sg.weltatra.vds.utils.SPUtils;
import sg.weltatra.vds.utils.SingleCall;
import sg.weltatra.vds.utils.SiteCanDownloadUtil;
import sg.weltatra.vds.utils.VDSUtils;
import sg.weltatra.vds.utils.YLog;
import sg.weltatra.vds.utils.YToast;
import sg.weltatra.vds.weiget.FloatPlayView;
import sg.beldeto.downloader.utils.HttpUtils;

/**
 * 浏览器
 */
public class WebViewFragment extends BaseFragment<FragmentHomeBrowserBinding> implements ScrollInterface, View.OnClickListener {
    /**
     * Stays null until initAgentWeb runs from loadData. goBackInWeb, canGoBackInWeb,
     * getCurrentUrlAndTitle and the download-button path check it for null, but most other members
     * dereference it directly, so they must only run after loadData.
     */
    private AgentWeb agentWeb;
    /**
     * Kept so that a second SSL error arriving while this dialog is still showing is ignored
     * instead of stacking another dialog.
     */
    private MsgDialog sslDialog;
    /**
     * The single parsing/result dialog. startDownloadFlow and onCastClick dismiss and replace it,
     * and its dismiss listener and dismissParsingDialog set it back to null. Every parse callback
     * binds data only when it is non-null, so results that arrive after the user closed the dialog
     * are dropped.
     */
    private DownLoadJsonDialog downloadDialog;
    /**
     * Set on every collapsing scroll step. The first expanding step afterwards only clears it, and
     * onTopReached skips restoring the bar while it is set, which damps direction flips.
     */
    private boolean scrollGuard;
    /**
     * Armed by loadUrl and consumed by doUpdateVisitedHistory, so Back cannot return to pages
     * visited before an address the user typed or picked.
     */
    private boolean needClearHistory;
    /**
     * Holds a raw 36 only until loadData replaces it with 36dp converted to pixels. onScrolledAway
     * and restoreTopBar clamp the top bar to this height.
     */
    private int toolbarMaxHeight = 36;
    /**
     * Resource type reported by the page through isDetailPageType. It is nulled at every page
     * start and handed to each new DownLoadJsonDialog.
     */
    private String lastResourceType = "";
    /**
     * Starts as "Home", which is what isHomePage tests. updateUrlAndTitle overwrites it with every
     * new page title.
     */
    private String pageTitle = "Home";
    private String currentUrl = "";
    /**
     * Page URL for which the linkType 3 resource script has already run. loadUrl clears it so a
     * fresh load can run the script again.
     */
    private String lastGoogleVideoPage = "";
    /**
     * Starts as an empty string rather than null, so the first page that reaches 100% progress is
     * reported in onProgressChanged.
     */
    private String lastLoadedUrl = "";
    /**
     * Cover image sent by page script through getImgeCoverData. startDownloadFlow nulls it, so a
     * cover from an earlier parse is never attached to new results.
     */
    private String imageCover = "";
    /**
     * When true, the next page that reports itself as a detail page starts the download flow on
     * its own. isDetailPage clears it so this happens once per load.
     */
    private boolean autoDown = false;
    /**
     * URL whose download was started automatically. The timeout handler compares it with
     * currentUrl to choose a different toast for an automatic download that timed out.
     */
    private String pendingAutoDownUrl = null;
    /**
     * Consecutive download-button presses without download permission on the same URL. From the
     * third press on, onDownloadButtonClick shows the larger dialog.
     */
    private int sameUrlCount = 0;
    /**
     * Consecutive refresh presses on the same address. From the second press on, onClick opens the
     * no-resource dialog.
     */
    private int refreshCount = 0;
    private String lastWebUrl = null;
    private String lastRefreshUrl = null;
    /**
     * Set by onCastClick so that the next getData result goes to the projection dialog instead of
     * the download list. Any press on the download button clears it.
     */
    private boolean castPending = false;
    /**
     * Main-frame URL already retried once after error code -1. It limits the automatic reload in
     * onReceivedError to a single attempt per URL.
     */
    private String reloadedErrorUrl = null;

    /**
     * Main-looper handler with three jobs. It runs UI work posted from JavaScript bridge threads,
     * it runs the debounced saveHistoryTask, and it delivers message 1001, the parse timeout.
     * Timeouts are queued either 40 s ahead with arg1 0 or at once by NewPipe progress callbacks
     * with their code in arg1.
     */
    private final Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1001) {
                Activity activity = getActivity();
                // Drops the timeout when the hosting activity is finishing or destroyed. A null
                // activity does not return here, and the showing check below covers it.
                if (activity != null && (activity.isFinishing() || activity.isDestroyed())) return;
                // A timeout only acts while the dialog is on screen. If the user already closed
                // it, the message does nothing.
                if (downloadDialog != null && downloadDialog.isShowing()) {
                    dismissParsingDialog();
                    reportDownloadResult(false, "timeOut");
                    int progress = msg.arg1;
                    // arg1 1 shows its own toast. Any other value takes this branch. For example,
                    // a delayed sendEmptyMessageDelayed timeout carries arg1 0 and so lands here,
                    // where the toast depends on whether this URL was opened for auto-download.
                    // pendingAutoDownUrl is cleared so the special toast appears once.
                    if (progress != 1) {
                        if (pendingAutoDownUrl != null && pendingAutoDownUrl.equals(currentUrl)) {
                            pendingAutoDownUrl = null;
                            YToast.showLocalizedStyledMessage("040403", 2);
                        } else {
                            YToast.showLocalizedStyledMessage("040107", 2);
                        }
                    } else {
                        YToast.showLocalizedStyledMessage("040111", 2);
                    }
                }
            }
        }
    };

    private void initAgentWeb(String targetUrl) {
        // Builds the WebView inside webViewContent at match-parent size (-1, -1) and attaches this
        // fragment's clients, permission interceptor, error layout and custom WebLayout. The
        // scroll callbacks reach this fragment through that WebLayout.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(binding.webViewContent, new LinearLayout.LayoutParams(-1, -1))
                .closeIndicator()
                .setAgentWebWebSettings(createWebSettings())
                .setWebChromeClient(chromeClient)
                .setWebViewClient(webClient)
                .setPermissionInterceptor(permissionInterceptor)
                .setMainFrameErrorView(R.layout.web_error_page, -1)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setWebLayout(new WebLayout(getActivity(), this))
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DISALLOW)
                .interceptUnkownUrl()
                .createAgentWeb()
                .ready()
                .get();
        // The same fragment is exposed under two JavaScript names, so site scripts can call
        // getData, isDetailPage and the other bridge methods through either one.
        agentWeb.getJsInterfaceHolder().addJavaObject("browser", this);
        agentWeb.getJsInterfaceHolder().addJavaObject("android_123", this);
        // autoDown comes from the fragment arguments read in loadData, so the first load can start
        // a download by itself.
        loadUrl(targetUrl, autoDown);
    }

    private void loadUrl(String targetUrl, boolean autodownload) {
        // Every navigation the fragment starts itself goes through here: the first load,
        // error-page shortcuts, refresh on an edited address and no-resource dialog picks.
        // Page-internal link clicks do not.
        YLog.debug(logTag, "loadUrl = " + targetUrl + "  autoDown = " + autodownload);
        autoDown = autodownload;
        lastGoogleVideoPage = "";
        needClearHistory = true;
        if (!targetUrl.startsWith("http")) {
            targetUrl = "http://" + targetUrl;
        }
        // Clears history, cache and the two WebView database files before each load.
        // needClearHistory clears history again once the new entry exists, so the typed URL
        // becomes the first history entry.
        agentWeb.getWebCreator().getWebView().clearHistory();
        agentWeb.getWebCreator().getWebView().clearCache(true);
        agentWeb.getWebCreator().getWebView().getContext().deleteDatabase("webview.db");
        agentWeb.getWebCreator().getWebView().getContext().deleteDatabase("webviewCache.db");
        agentWeb.getUrlLoader().loadUrl(targetUrl);
        binding.webEtInput.setText(targetUrl);
        binding.pbWeb.setProgress(0);
        setLoadingState(true);
        // A cancelled java.util.Timer cannot be scheduled again, so each load cancels the old
        // timer and creates a new one. The task ticks every 100 ms, and WebViewTimerTask treats
        // 150 ticks (15 s) without progress as a timeout.
        WebViewTimerTask timerTask = new WebViewTimerTask();
        cancelLoadTimer();
        timerTicks = 0;
        progressTimer = new Timer();
        progressTimer.schedule(timerTask, 0L, 100L);
        YLog.debug(logTag, "webViewTimeOut  start");
        if (autodownload) {
            // Blocking progress shown only for auto-download loads. isDetailPage dismisses it when
            // the download starts, and its own timeout callback dismisses it otherwise.
            ProgressDialog.showWithCallback(getActivity(), LanguageUtil.getInstance().getString("050539"), new ProgressDialog.ITimeoutCallback() {
                @Override
                public void onTimeout() {
                    ProgressDialog.dismissCurrent();
                }
            });
        }
        // The autodownload flag is passed as the success flag. An ordinary load is therefore
        // reported under the failure event name with the tag "loadUrl", and an auto-download load
        // under the search event.
        reportSearchResult(targetUrl, autodownload, "loadUrl");
    }

    protected PermissionInterceptor permissionInterceptor = new PermissionInterceptor() {
        @Override
        public boolean intercept(String url, String[] permissions, String action) {
            YLog.info(logTag, "mUrl:" + url + "  permission:" + JsonUtil.toJson(permissions) + " action:" + action);
            if (url != null && "download".equalsIgnoreCase(action) && url.endsWith(".torrent")) {
                ProgressDialog.showDefault(getActivity());
                Rx2Util.runOnIo(new SingleCall<String>() {

                    @Override
                    public void onFinish() {
                        ProgressDialog.dismissCurrent();
                    }

                    @Override
                    public String call() throws Exception {
                        // One fixed temporary path is reused. Deleting it first means that a file
                        // left by an earlier download cannot make the exists check in onSuccess
                        // pass when this download writes nothing.
                        String path = Constant.downloadRootDir + "temp/temp.torrent";
                        FileUtils.delete(path);
                        HttpURLConnection conn = HttpUtils.getConnection(url, new HashMap<>(), true);
                        try {
                            int code = conn.getResponseCode();
                            // Only 200 and 206 responses are written to disk. Any other status
                            // leaves no file, so onSuccess shows the failure toast instead of the
                            // torrent dialog.
                            if (code == HttpURLConnection.HTTP_OK || code == HttpURLConnection.HTTP_PARTIAL) {
                                FileIOUtils.writeFileFromIS(path, conn.getInputStream());
                            }
                        } finally {
                            // Disconnects even when reading the status or body throws. A throw
                            // still reaches the Rx error path rather than onSuccess, and onFinish
                            // still closes the progress dialog.
                            conn.disconnect();
                        }
                        return path;
                    }

                    @Override
                    public void onSuccess(String path) {
                        // Runs back on the UI thread. The file's existence is the only success
                        // signal, because call returns the path in every case.
                        if (new File(path).exists()) {
                            MagnetClipDialog.showDialog(getActivity(), path, false, new IConstantCallBack() {
                                @Override
                                public void onStringFlag(String data, boolean flag) {
                                    // The temporary file is copied under a new name before
                                    // parsing, so the next .torrent download can delete the
                                    // temporary path without touching this one.
                                    saveTorrentAndDownload(path);
                                }
                            });
                        } else {
                            YToast.showLocalizedMessage("040107");
                        }
                    }

                });
                return true;
            }
            return false;
        }
    };

    private final WebViewClient webClient = new WebViewClient() {
        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
            YLog.info(logTag, "doUpdateVisitedHistory   needClearHistory = " + needClearHistory + "  isReload = " + isReload);
            // 新地址加载后清理历史记录
            if (needClearHistory) {
                needClearHistory = false;
                view.clearHistory();
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            // Back-button state is refreshed on every resource load, because scripted navigation
            // can change history without a new page start.
            setHomeBarEnabled(canGoBackInWeb());
            try {
                // The script configuration is chosen by the page URL, not by the resource URL. A
                // page with no configuration gets nothing injected.
                OperateJsBean jsBean = SiteCanDownloadUtil.getInstance().getOperateJs(view.getUrl());
                if (jsBean == null)
                    return;
                String jsFunction = jsBean.onLoadResourcesJs;
                int linkType = jsBean.linkType;
                // Sites of linkType 3 run their script once per page, and only when a matching
                // video request shows up. Every other link type runs onLoadResourcesJs on every
                // resource load.
                if (linkType != 3) {
                    if (!TextUtils.isEmpty(jsFunction)) {
                        if (jsFunction.contains("[NOW_LOADING_URL]")) {
                            jsFunction = jsFunction.replace("[NOW_LOADING_URL]", "\"" + url + "\"");
                        }
                        YLog.warn(logTag, "jsFunction 其它的读配置 = " + jsFunction);
                        view.loadUrl("javascript:" + jsFunction);
                    }
                } else {
                    if (url.contains(".googlevideo.com")) {
                        Uri uri = Uri.parse(url);
                        String rbuf = uri.getQueryParameter("rbuf");
                        // The script fires only for a page not yet handled, with an rbuf query
                        // value that is present and not "0", and with an aitags parameter. For
                        // example, a request with rbuf=0 is skipped, and a later one with
                        // rbuf=4500&aitags=... fires it once.
                        if (!TextUtils.equals(lastGoogleVideoPage, currentUrl)
                                && !TextUtils.isEmpty(rbuf)
                                && !TextUtils.equals(rbuf, "0")
                                && url.contains("&aitags=")) {
                            // Recorded before injecting, so the many later video requests from the
                            // same page do not run the script again.
                            lastGoogleVideoPage = currentUrl;
                            if (!TextUtils.isEmpty(jsFunction)) {
                                YLog.warn(logTag, "jsFunction googlevideo = " + jsFunction);
                                view.loadUrl("javascript:" + jsFunction);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            YLog.debug(logTag, "onPageFinished  url=" + url);
            binding.pbWeb.setVisibility(View.GONE);
            // Network images blocked in onPageStarted are unblocked here, so text renders before
            // images are fetched.
            view.getSettings().setBlockNetworkImage(false);
            YLog.info(logTag, "onPageFinished:页面加载结束");
            setHomeBarEnabled(canGoBackInWeb());
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            binding.webEtInput.setText(url);
            // Cleared so a resource type from the previous page cannot reach a download dialog
            // opened on the new page before the new page reports its own.
            lastResourceType = null;
            binding.pbWeb.setVisibility(View.VISIBLE);
            setLoadingState(true);
            view.getSettings().setBlockNetworkImage(true);
            YLog.info(logTag, "onPageStarted:页面开始加载");
            // Each page start is offered to NoticeManager for URL matching.
            NoticeManager.getInstance().matchWebsite(url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String errorDescription, String failingUrl) {
            // This legacy overload handles errors only below Android M. From M on, the
            // request-based overload below reports main-frame errors, and returning here avoids
            // showing the error page twice.
            super.onReceivedError(view, errorCode, errorDescription, failingUrl);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return;
            }
            // A DISCONNECTED or ERR_CONNECTION_CLOSED description selects the 404-style error
            // layout. Any other description gets the generic one.
            boolean is404 = errorDescription.contains("DISCONNECTED") || errorDescription.contains("ERR_CONNECTION_CLOSED");
            showWebError(view.getUrl(), is404, errorDescription);
            YLog.info(logTag, "onReceivedError" + errorCode + " " + errorDescription);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The load timer is stopped so the 15-second timeout cannot replace the page with an
            // error while the user is still deciding on the certificate.
            cancelLoadTimer();
            // While a dialog is already showing, the new error's handler is neither proceeded nor
            // cancelled.
            if (sslDialog != null && sslDialog.isShowing()) {
                return;
            }

            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            String text = LanguageUtil.getInstance().getString("040114");
            // Falls back to built-in English text when the localized string is missing.
            if (TextUtils.isEmpty(text)) {
                text = "Problems with SSL, continue to visit the webpage?";
            }

            sslDialog = new MsgDialog(getActivity(), new MsgDialog.OnOkClickListener() {
                @Override
                public void onCancel() {
                    // The user's choice is reported and then answers the WebView. Cancel aborts
                    // the load and Ok continues past the certificate error.
                    reportSslEvent(view.getUrl(), "cancel");
                    handler.cancel();
                }

                @Override
                public void onOk() {
                    reportSslEvent(view.getUrl(), "continue");
                    handler.proceed();
                }
            });
            sslDialog.setSubtitle(text);
            sslDialog.setCancelText(LanguageUtil.getInstance().getString("040115"));
            sslDialog.setOkText(LanguageUtil.getInstance().getString("040116"));
            sslDialog.show();
            reportSslEvent(view.getUrl(), "show");
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // Called by WebView off the UI thread for every request. Only the two cases below
            // change anything, and all other requests use the default handling.
            String url = request.getUrl().toString();
            // Each request to the mobile guide endpoint copies that URL's current cookie into
            // YTBConstant.cookie and into preferences under KEY_USER_COOKIE. The request itself
            // still loads normally.
            if (url.startsWith("https://m.youtube.com/youtubei/v1/guide?")) {
                String cookie = CookieManager.getInstance().getCookie(url);
                YLog.info(logTag, "shouldInterceptRequest   cookie updated");
                YTBConstant.cookie = cookie;
                SPUtils.getDefault(App.getApp()).putString2("KEY_USER_COOKIE", cookie);
            } else if (url.contains("adsco.re/t") || (url.contains("//imgsrc.baidu.com"))) {
                return new WebResourceResponse("text/plain", "utf-8",
                        new ByteArrayInputStream("".getBytes()));
            }

            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            YLog.info("shouldOverrideUrlLoading ss=" + request.getUrl());
            String url = request.getUrl().toString();
            // 应用商店页面：YouTube Music 跳转到其网页版
            if (url.contains("play.google.com/store/apps/")) {
                if (url.contains("com.google.android.apps.youtube.music")) {
                    view.loadUrl("https://music.youtube.com/");
                }
                return true;
            }
            // Google 机器人验证拦截
            if (Constant.paused) {
                // While Constant.paused is set, a verification page on either site loads the other
                // site's URL from GuideHelper when one is stored, and otherwise closes the guide
                // with a dialog. Returning false still lets the WebView load the verification page
                // itself.
                if (url.contains(".google.com/sorry/")) {
                    if (url.contains("youtube.com/")) {
                        String filenames = GuideHelper.getInstance().getDataTitle();
                        if (!TextUtils.isEmpty(filenames) && filenames.contains("media.ccc.de/")) {
                            view.loadUrl(filenames);
                        } else {
                            GuideHelper.getInstance().dismissWithDialog(getActivity(), url);
                        }
                    } else if (url.contains("media.ccc.de/")) {
                        String webData = GuideHelper.getInstance().getDataUrl();
                        if (!TextUtils.isEmpty(webData) && webData.contains("youtube.com/")) {
                            view.loadUrl(webData);
                        } else {
                            GuideHelper.getInstance().dismissWithDialog(getActivity(), url);
                        }
                    }
                    return false;
                }
            }
            // A magnet link opens the clip dialog, and confirming it parses the magnet. The link
            // then also falls through to the default handling below.
            if (url.startsWith("magnet:")) {
                MagnetClipDialog.showDialog(getActivity(), url, true, new IConstantCallBack() {
                    @Override
                    public void onStringFlag(String data, boolean flag) {
                        parseMagnetLink(data);
                    }
                });
            }
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Only main-frame errors change the page from M on. Failed sub-resources such as
            // images or scripts are only passed to the parent.
            super.onReceivedError(view, request, error);
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (request.isForMainFrame()) {
                    YLog.info(logTag, "onReceivedError  " + error.getDescription() + "   " + error.getErrorCode());
                    // Error code -1 is retried once per URL. For example, the first -1 on URL A
                    // reloads A and records it, and a second -1 on A falls through to the error
                    // page.
                    if (error.getErrorCode() == -1 && !TextUtils.equals(reloadedErrorUrl, request.getUrl().toString())) {
                        reloadedErrorUrl = request.getUrl().toString();
                        view.reload();
                        return;
                    }
                    String description = error.getDescription().toString();
                    // Any Chromium-style "net::" description counts as the 404 layout. For
                    // example, "net::ERR_NAME_NOT_RESOLVED" gives is404 true, and a description
                    // without that prefix or the two markers gives the generic page.
                    boolean is404 = description.startsWith("net::") || description.contains("DISCONNECTED") || description.contains("ERR_CONNECTION_CLOSED");
                    showWebError(view.getUrl(), is404, description);
                }
            } else {
                // Below M, every error that reaches this overload shows the generic error page
                // with the fixed message "no msg".
                YLog.info(logTag, "onReceivedError  低版本");
                showWebError(view.getUrl(), false, "no msg");
            }
        }
    };

    private final WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Alerts, before-unload prompts, confirms and prompts are all cancelled and marked
            // handled. Pages never show JavaScript dialogs, a confirm resolves as false and a
            // prompt gets no value.
            result.cancel();
            return true;
        }

        @Override
        public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
            result.cancel();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            result.cancel();
            return true;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            result.cancel();
            return true;
        }

        @Override
        public void onPermissionRequest(PermissionRequest request) {
            YLog.info(logTag, "onPermissionRequest");
            String[] resources = request.getResources();
            for (String r : resources) {
                // When any requested resource is protected-media identification, every resource in
                // the request is granted together. Requests without it go to AgentWeb's default
                // handling.
                if ("android.webkit.resource.PROTECTED_MEDIA_ID".equals(r)) {
                    request.grant(resources);
                    return;
                }
            }
            super.onPermissionRequest(request);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            String title = view.getTitle();
            String url = view.getUrl();
            // about:blank progress is ignored, so a blank page cannot stop the load timer or
            // overwrite the current URL.
            if ("about:blank".equals(url)) {
                return;
            }
            if (newProgress == 100) {
                // Full progress ends the creeping timer's job. The progress bar and loading icons
                // switch to the finished state below.
                cancelLoadTimer();
                // Covers navigation that changes the URL but keeps the same title, where
                // onReceivedTitle does not fire. The URL-driven work in updateUrlAndTitle is
                // forced here instead.
                if (TextUtils.equals(pageTitle, title)) {
                    if (!TextUtils.equals(currentUrl, url)) {
                        // 地址已变但标题未变
                        updateUrlAndTitle(view, view.getTitle());
                    }
                }
                // Reports each newly finished URL once. Because the field starts empty, the first
                // page is reported, and reloading the same URL is not reported again.
                if (lastLoadedUrl != null && !TextUtils.equals(lastLoadedUrl, url)) {
                    lastLoadedUrl = url;
                    reportSearchResult(view.getUrl(), true, "");
                }
                binding.pbWeb.setVisibility(View.GONE);
                setLoadingState(false);
            } else {
                binding.pbWeb.setProgress(newProgress);
                binding.pbWeb.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
            // Favicon saving runs on an IO thread. The PNG is named from the sanitized currentUrl,
            // and its path is stored on every history row with that URL and on the current tab.
            Rx2Util.runOnIo(new SingleCall<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    String fileName = VDSUtils.sanitizeFileName(currentUrl);
                    VDSUtils.saveBitmapToScreenshotDir(icon, fileName + ".png", false);
                    String iconPath = VDSUtils.getScreenshotPath(fileName);
                    List<HistoryInfo> infos = HistoryDBHelpler.findByUrl(currentUrl);
                    if (infos != null) {
                        for (HistoryInfo info : infos) {
                            info.setIcon(iconPath);
                        }
                        LitePal.saveAll(infos);
                    }
                    TabBean bean = TabManager.getInstance().getCurrentTab();
                    if (bean == null)
                        return false;
                    try {
                        bean.setIcon(iconPath);
                        // A failed tab update is printed and the call still returns true, so the
                        // history rows saved above stay saved.
                        bean.update(bean.getId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
            });
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Every title change goes through updateUrlAndTitle, which also picks up URL changes
            // and drives the download-button logic.
            updateUrlAndTitle(view, title);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
        }
    };

    private IAgentWebSettings createWebSettings() {
        // Custom settings whose only change is the downloader. setDownloader dereferences the
        // AgentWeb stored by bindAgentWebSupport, so it relies on that binding having happened
        // first.
        return new WebCustomSettings() {
            private AgentWeb agent;

            @Override
            protected void bindAgentWebSupport(AgentWeb agentWeb) {
                this.agent = agentWeb;
            }

            @Override
            public WebListenerManager setDownloader(WebView webView, DownloadListener downloadListener) {
                // The downloadListener passed in is replaced by a DefaultDownloadImpl built on the
                // fragment's activity, the WebView and the agent's permission interceptor.
                return super.setDownloader(webView, new DefaultDownloadImpl(WebViewFragment.this.getActivity(), webView, agent.getPermissionInterceptor()) {
                    @Override
                    protected ResourceRequest createResourceRequest(String url) {
                        YLog.info(logTag, "createResourceRequest " + url);
                        ResourceRequest resourceRequest = DownloadImpl.d(WebViewFragment.this.getContext())
                                .g(url);
                        resourceRequest.e();
                        resourceRequest.a("", "");
                        resourceRequest.h(true);
                        resourceRequest.b();
                        resourceRequest.j(5);
                        resourceRequest.f(100000L);
                        return resourceRequest;
                    }

                    @Override
                    protected void taskEnqueue(ResourceRequest resourceRequest) {
                        // The listener handed to the request logs progress, start and result, and
                        // each callback returns the adapter's default behaviour unchanged.
                        resourceRequest.c(new DownloadListenerAdapter() {
                            @Override
                            public void onProgress(String url, long loaded, long length, long usedTime) {
                                super.onProgress(url, loaded, length, usedTime);
                                YLog.info(logTag, "onProgress " + url + "  " + loaded + " " + length + " " + usedTime);
                            }

                            @Override
                            public boolean onResult(Throwable throwable, Uri path, String u, Extra extra) {
                                YLog.info(logTag, "onResult " + path.toString() + "  " + u);
                                return super.onResult(throwable, path, u, extra);
                            }

                            @Override
                            public void onStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength, Extra extra) {
                                super.onStart(url, userAgent, contentDisposition, mimetype, contentLength, extra);
                                YLog.info(logTag, "onStart " + url + " contentLength=" + contentLength + " " + mimetype);
                            }
                        });
                    }
                });
            }
        };
    }

    public boolean isHomePage() {
        // True only while pageTitle still holds its initial "Home", or when a loaded page is
        // titled exactly "Home".
        return "Home".equals(pageTitle);
    }

    @Override
    public FragmentHomeBrowserBinding createBinding(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        return FragmentHomeBrowserBinding.inflate(inflater, container, attachToParent);
    }

    @Override
    public void loadData() {
        // Resets the refresh and same-URL counters, so a fresh view starts counting presses from
        // zero.
        sameUrlCount = 0;
        refreshCount = 0;
        lastWebUrl = null;
        lastRefreshUrl = null;
        String autoUrl = "";
        Bundle args = getArguments();
        if (args != null) {
            autoUrl = args.getString("url", "");
            autoDown = args.getBoolean("autoDown", false);
        }
        binding.floatPlayView.hide();
        // Posted to the root view's queue so the status-bar spacer is resized after the view
        // hierarchy is attached.
        binding.getRoot().post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams params = binding.topStatsBar.getLayoutParams();
                params.height = BarUtils.getStatusBarHeight();
                binding.topStatsBar.setLayoutParams(params);
            }
        });

        // Replaces the raw 36 with 36dp in pixels. For example, at density 3 this is 108 px.
        toolbarMaxHeight = ConvertUtils.dp2px(36.0F);
        binding.floatPlayView.setOnClickView(new FloatPlayView.OnClickView() {
            @Override
            public void onClick2(boolean permission) {
                // Any download press cancels a pending cast, so the next getData result fills the
                // download dialog instead of opening projection.
                castPending = false;
                // 屏蔽一秒内的重复点击
                if (FastClickUtil.isFastClickWithin(1000L)) {
                    return;
                }
                // While Constant.paused is set, the first press only clears it and shows the
                // parsing guide. The following press then runs the normal download handling.
                if (Constant.paused) {
                    Constant.paused = false;
                    GuideHelper.getInstance().showParsingGuide(getActivity(), currentUrl, true);
                    return;
                } else {
                    binding.floatPlayView.updateGuide(false, true);
                }
                // The float view's permission flag chooses between the real download flow and the
                // no-resource dialogs.
                onDownloadButtonClick(permission, false);
            }

        });
        binding.floatPlayView.setCastOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCastClick();
            }
        });

        binding.ivCollection.setOnClickListener(this);
        binding.ivRefresh.setOnClickListener(this);
        binding.ivStopLoading.setOnClickListener(this);
        binding.webEtInput.setOnClickListener(this);

        updateCollectionIcon();
        // Runs last because loadUrl uses the views and listeners set up above.
        initAgentWeb(autoUrl);
    }

    @JavascriptInterface
    public void getCdn(final String url) {
        // Called from page script on a bridge thread. The reported CDN URL is recorded against the
        // host of the current page, and parse failures are only logged.
        YLog.debug(logTag + " onGetCdn " + url);
        if (!TextUtils.isEmpty(url)) {
            try {
                String host = Uri.parse(currentUrl).getHost();
                CdnHostHelper.addHostCdn(host, url);
            } catch (Exception e) {
                YLog.debug(logTag + " onGetCdn " + e.toString());
            }
        }
    }

    @JavascriptInterface
    public void getData(final String text) {
        YLog.debug("js_getData========" + text);
        String[] tag = {""};
        // The one-element tag array lets the parser return an extra string. handleParsedData later
        // uses it as the failure tag.
        DownloadJsonData jsonData = NewPipeUtil.parseDownloadData(text, tag);
        if (jsonData != null) {
            List<DownloadJsonVideo> video = jsonData.getVideo();
            if (video.size() > 0) {
                Stream<DownloadJsonVideo> stream = video.stream();
                // Reversing a nullsLast comparator puts null sort numbers first and then sorts the
                // rest in descending order. For example, sortNum values 720, null and 1080 become
                // null, 1080, 720.
                stream = stream.sorted(Comparator.comparing(DownloadJsonVideo::getSortNum, Comparator.nullsLast(Integer::compareTo)).reversed());
                List<DownloadJsonVideo> videoNew = stream.collect(Collectors.toList());
                jsonData.setVideo(videoNew);
            }
        }
        // A cast started by onCastClick consumes this result for projection and skips the download
        // dialog.
        if (castPending) {
            castPending = false;
            showPlayOrDownload(jsonData);
            return;
        }
        handleParsedData(jsonData, tag[0]);
    }

    // 通过WEB JS解析 提交链接为一条iframeUrl(NewPipe 解析)
    @JavascriptInterface
    public void getIFramePath(final String text) {
        // Page script hands over one embedded player URL. It is parsed by NewPipe on the UI thread
        // with no JavaScript data to fall back on, so a NewPipe failure goes straight to the
        // timeout message.
        YLog.debug("-getIFramePath========" + text + "---");
        messageHandler.post(new Runnable() {
            @Override
            public void run() {
                parseWithNewPipe(text, null);
            }
        });
    }

    @JavascriptInterface
    public void getImgeCoverData(final String text) {
        YLog.debug("js_getImgeCoverData========" + text);
        String newStr = text;
        if (text.contains("\"")) {
            newStr = text.replace("\"", "");
            YLog.debug("js_getImgeCoverData===startsWith=====" + newStr);
        }

        // The cover is kept for handleParsedData and also offered to any open dialog through
        // setCoverIfEmpty.
        imageCover = newStr;
        if (downloadDialog != null) {
            downloadDialog.setCoverIfEmpty(imageCover);
        }
    }

    @JavascriptInterface
    public void getTitleCoverData(final String text) {
        YLog.debug("js_getTitleCoverData========" + text);
        // Quotes are stripped in the same way. The title is passed to the open dialog through
        // setTitleIfEmpty and is not stored.
        String newStr = text;
        if (text.contains("\"")) {
            newStr = text.replace("\"", "");
        }
        if (downloadDialog != null) {
            downloadDialog.setTitleIfEmpty(newStr);
        }
    }

    @Override
    public void onTopReached(int l, int t, int oldl, int oldt) {
        // Scrolling back to the top restores the full toolbar, unless a collapse step has just set
        // scrollGuard.
        if (!scrollGuard) {
            restoreTopBar();
        }
    }

    @JavascriptInterface
    public void isDetailPage(final boolean isDetail) {
        // Page script reports whether the page is a detail page. The handling is posted to the
        // view because bridge calls arrive off the UI thread.
        YLog.debug(logTag + "onReceivedTitle 是否详情页面" + isDetail);
        binding.webViewContent.post(new Runnable() {
            @Override
            public void run() {
                // The download button is enabled only for a detail page with the web_download
                // feature on. Only the switch from disabled to enabled reports "button_enable" and
                // may start an auto-download.
                if (isDetail && AuditMode.isFeatureEnabled("web_download")) {
                    if (!binding.floatPlayView.canClick) {
                        binding.floatPlayView.setCanCLick(true);
                        Map<String, String> params = new HashMap<>();
                        if (currentUrl != null) {
                            params.put("totalUrl", currentUrl);
                        }
                        DataCollectionTool.reportDeviceInfo("button_enable", params);
                        // autoDown is cleared before posting so later detail reports on the same
                        // page cannot trigger a second download. pendingAutoDownUrl marks the URL
                        // for the timeout toast.
                        if (autoDown) {
                            ProgressDialog.dismissCurrent();
                            autoDown = false;
                            pendingAutoDownUrl = currentUrl;
                            binding.floatPlayView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    YLog.debug(logTag, "autoDown = " + autoDown + "  webUrl=" + currentUrl);
                                    onDownloadButtonClick(true, false);
                                }
                            }, 10L);
                        }
                    }
                } else {
                    // A non-detail report, or a disabled feature, always disables the button.
                    binding.floatPlayView.setCanCLick(false);
                }
            }
        });
    }

    @JavascriptInterface
    public void isDetailPageType(String type) {
        YLog.debug(logTag + "onReceivedTitle是否详情页面: 资源类型:" + type);
        // Only stored. The next dialog created in startDownloadFlow or onCastClick receives it.
        lastResourceType = type;
    }

    @Override
    public void onScrolledAway(int l, int t, int oldl, int oldt) {
        // Downward steps of more than 2 px shrink the top bar by 3 px each, and upward steps of
        // more than 2 px grow it by 10 px. Smaller movements only request layout. For example, a
        // 108 px bar collapses after 36 downward events and fully returns after 11 upward ones,
        // the last clamped from 110 to 108.
        ViewGroup.LayoutParams params = binding.webTop.getLayoutParams();
        int dy = t - oldt;
        if (dy > 2) {
            scrollGuard = true;
            params.height -= 3;
            // At zero height the floating title is shown with its own colours. Any height above
            // zero hides it.
            if (params.height <= 0) {
                params.height = 0;
                binding.topTitle.setTextColor(Color.parseColor("#2e2e2e"));
                binding.topTitle.setBackgroundColor(Color.parseColor("#c7ffffff"));
                binding.topTitle.setVisibility(View.VISIBLE);
            } else {
                binding.topTitle.setVisibility(View.GONE);
            }
        } else if (dy < -2) {
            // The first upward event after a collapse only clears scrollGuard and leaves the
            // height as it is.
            if (scrollGuard) {
                scrollGuard = false;
                return;
            }
            params.height += 10;
            if (params.height >= toolbarMaxHeight) {
                params.height = toolbarMaxHeight;
                binding.topTitle.setVisibility(View.GONE);
            }
        }
        binding.webTop.requestLayout();
    }

    public boolean goBackInWeb() {
        // Returns true only when the WebView had history and went back, so the caller can fall
        // back to its own back handling otherwise.
        if (agentWeb != null && agentWeb.getWebCreator().getWebView().canGoBack()) {
            agentWeb.back();
            return true;
        }
        return false;
    }

    private void showPlayOrDownload(DownloadJsonData jsonData) {
        // @JavascriptInterface 此注解调用是在子线程下
        messageHandler.post(new Runnable() {
            @Override
            public void run() {
                // The parsing dialog is closed first because the result goes to projection
                // instead. A null jsonData closes it without any toast.
                if (downloadDialog != null) {
                    downloadDialog.dismiss();
                    downloadDialog = null;
                }
                if (jsonData != null) {
                    // The first available source is cast, in this order: the embedded player
                    // video, the first video in sorted order, then the first audio with media type
                    // 1. With none of them, the no-resource toast is shown.
                    DownloadJsonVideo iFrameVideo = jsonData.getIFrameVideo();
                    if (iFrameVideo != null) {
                        showProjectionDialog(0, iFrameVideo.getUrl(), pageTitle);
                        return;
                    }
                    List<DownloadJsonVideo> video = jsonData.getVideo();
                    if (video.size() > 0) {
                        showProjectionDialog(0, video.get(0).getUrl(), pageTitle);
                        return;
                    }
                    List<DownloadJsonAudio> audio = jsonData.getAudio();
                    if (audio.size() > 0) {
                        showProjectionDialog(1, audio.get(0).getUrl(), pageTitle);
                        return;
                    }
                    YToast.showLocalizedMessage("050541");
                }
            }
        });
    }

    private void saveTorrentAndDownload(String path) {
        // The torrent is copied into the torrent cache under a millisecond timestamp name. Parsing
        // runs on the calling thread only when the copy succeeded.
        String targetFile = TorrentStream.getInstance().getCacheDir() + System.currentTimeMillis() + ".torrent";
        if (FileUtils.copy(path, targetFile)) {
            parseTorrentFile(targetFile);
        } else {
            YToast.showLocalizedMessage("040107");
        }
    }

    private void parseMagnetLink(String magnet) {
        // Blocking progress with a 25-second timeout. onFinish dismisses it whether parsing
        // succeeded or failed.
        ProgressDialog.showWithTimeout(getActivity(), LanguageUtil.getInstance().getString("cllj100006"), null, 25000L);
        Rx2Util.runOnIo(new SingleCall<FileInfoList>() {

            @Override
            public void onFinish() {
                ProgressDialog.dismissCurrent();
            }

            @Override
            public FileInfoList call() throws Exception {
                MagnetHistory history = new MagnetHistory();
                history.setMagnet(magnet);
                history.setUpdateTime(System.currentTimeMillis());
                // Saves or updates the magnet's history row keyed by the magnet string, so
                // repeating a magnet only refreshes its update time.
                history.saveOrUpdate("magnet = ?", magnet);
                return TorrentBencode.getInstace().parseMagnet(magnet, 20, TorrentStream.getInstance().getCacheDir());
            }

            @Override
            public void onSuccess(FileInfoList result) {
                // Success requires a non-empty file list. The hash is set to the magnet string
                // itself, which startTorrentDownload later stores.
                if (result != null && ListUtils.isNotEmpty(result.fileList)) {
                    result.hash = magnet;
                    YLog.info(JsonUtil.toJson(result));
                    showFileSelectDialog(result);
                    return;
                }
                // An empty or null result is routed through onError, so it shows the same failure
                // toast as a thrown error.
                onError(null);
            }

            @Override
            public void onError(Throwable e) {
                YToast.showLocalizedMessage("040107");
            }

        });

    }

    private void onCastClick() {
        // Sites without a script configuration cannot be cast and get the no-resource toast.
        OperateJsBean jsBean = SiteCanDownloadUtil.getInstance().getOperateJs(currentUrl);
        if (jsBean == null) {
            YToast.showLocalizedMessage("050541");
            return;
        }
        // The flag is set before branching. For link types 3 to 7 no script runs, so it stays set
        // until the next download press or getData call.
        castPending = true;
        YLog.info(logTag, "cast webUrl = " + currentUrl);
        int linkType = jsBean.linkType;
        String clickJs = jsBean.onClickJs;
        // Link types 3 to 7 cast the page URL directly, without parsing. Type 6 is sent as media
        // type 1 and the others as 0. For example, linkType 4 gives showProjectionDialog(0,
        // currentUrl, pageTitle).
        if (linkType == 3
                || linkType == 4
                || linkType == 5
                || linkType == 6
                || linkType == 7) {
            showProjectionDialog(linkType == 6 ? 1 : 0, currentUrl, pageTitle);
            return;
        }
        if (TextUtils.isEmpty(clickJs)) {
            YToast.showLocalizedMessage("050541");
            return;
        }
        if (downloadDialog != null) {
            downloadDialog.dismiss();
            downloadDialog = null;
        }
        downloadDialog = new DownLoadJsonDialog(getActivity(), lastResourceType, currentUrl, pageTitle, BusinessType.WEB);
        showParsingDialog();
        // The click script's result comes back through getData, which sees castPending and opens
        // projection instead of the download list.
        agentWeb.getUrlLoader().loadUrl("javascript:" + clickJs);
    }

    private void parseTorrentFile(String path) {
        // Parses synchronously on the calling thread. The file path becomes the hash, unlike
        // magnets, which store the magnet string.
        FileInfoList fileInfoList = TorrentBencode.getInstace().parseFile(path);
        if (fileInfoList != null && ListUtils.isNotEmpty(fileInfoList.fileList)) {
            fileInfoList.hash = path;
            YLog.info(JsonUtil.toJson(fileInfoList));
            showFileSelectDialog(fileInfoList);
        } else {
            YToast.showLocalizedMessage("040107");
        }

    }

    private void pauseVideos() {
        try {
            // After 100 ms the injected script pauses every video element and makes play-pause
            // icon buttons resume all of them. Script errors are swallowed in the page, and bridge
            // errors are printed here.
            String jsFunction = "function onLoadResource() { try { var items = document.getElementsByTagName(\"video\"); for (i = 0; i < items.length; i++) { items[i].pause(); } var btns = document.getElementsByClassName(\"player-control-play-pause-icon\"); for (j = 0; j < btns.length; j++) { btns[j].onclick = function () { for (i = 0; i < items.length; i++) { items[i].play(); } } } } catch (e) { } }; setTimeout(function () { onLoadResource() }, 100); ";
            agentWeb.getWebCreator().getWebView().loadUrl("javascript:" + jsFunction);
            YLog.debug(logTag, "pauseVideo = " + jsFunction);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 检测存储权限，已有权限时打开下载弹窗
    private void checkPermissionAndShowDialog() {
        // Without storage permission only the request with code 10086 is made, and the download
        // flow is not started in this method.
        if (!CheckPermissionLCProvice.hasStoragePermissions(App.getApp())) {
            CheckPermissionLCProvice.requestStoragePermissions(getActivity(), 10086);
        } else {
            startDownloadFlow();
        }
    }

    private void setHomeBarEnabled(boolean canGoBack) {
        // The activity is cast to HomeActivity without a type check, so this fragment assumes that
        // host.
        if (getActivity() != null) {
            ((HomeActivity) getActivity()).setBackEnabled(canGoBack);
        }
    }

    private void updateCollectionIcon() {
        // Favourite state is looked up by the address-bar text rather than currentUrl. The filled
        // or empty icon follows from whether a row exists.
        String url = binding.webEtInput.getText().toString();
        LitePalSupport info = FavoritesDBHelpler.findByUrl(url);
        if (info != null) {
            binding.ivCollection.setImageResource(R.drawable.main_webview_collectioning);
        } else {
            binding.ivCollection.setImageResource(R.drawable.main_webview_collection);
        }
        if (getActivity() != null) {
            ((HomeActivity) getActivity()).updateTabCount();
        }
    }

    private void setLoadingState(boolean isLoading) {
        // Only starting a load hides the error page. Finishing a load leaves a shown error page in
        // place.
        if (isLoading) {
            binding.webError.container.setVisibility(View.GONE);
        }
        binding.ivStopLoading.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        binding.ivRefresh.setVisibility(isLoading ? View.GONE : View.VISIBLE);
        binding.ivCollection.setVisibility(isLoading ? View.GONE : View.VISIBLE);
    }

    private void updateUrlAndTitle(WebView webView, String title) {
        // Does its work only for a real, non-blank URL. The URL-driven part runs only when the URL
        // changed, and the history part only when the title changed.
        String aUrl = webView.getUrl();
        if (aUrl != null && !aUrl.equals("about:blank")) {
            if (!TextUtils.equals(currentUrl, aUrl)) {
                currentUrl = aUrl;
                Map<String, String> params = new HashMap<>();
                params.put("totalUrl", currentUrl);
                params.put("tag", "setUrlTitle");
                String[] result = {""};
                // isCanDownload writes a reason into result[0]. That reason becomes the report tag
                // when the site cannot download.
                boolean canDown = SiteCanDownloadUtil.getInstance().isCanDownload(currentUrl, result);
                if (canDown) {
                    // A downloadable site starts with the button disabled. The injected
                    // onReceivedTitleJs is expected to call isDetailPage, which enables it for
                    // detail pages.
                    binding.floatPlayView.setCanCLick(false);
                    DataCollectionTool.reportDeviceInfo("button_unable", params);
                    OperateJsBean jsBean = SiteCanDownloadUtil.getInstance().getOperateJs(currentUrl);
                    if (jsBean != null && !TextUtils.isEmpty(jsBean.onReceivedTitleJs)) {
                        YLog.warn(logTag, "jsFunction onReceivedTitleJs = " + jsBean.onReceivedTitleJs);
                        webView.loadUrl("javascript:" + jsBean.onReceivedTitleJs);
                        DataCollectionTool.reportDeviceInfo("load_enable_button_js", params);
                    } else {
                        params.put("tag", "jsBean = null");
                        DataCollectionTool.reportDeviceInfo("not_load_enable_button_js", params);
                    }
                } else {
                    // The float view is hidden entirely on sites that cannot download.
                    binding.floatPlayView.hide();
                    params.put("tag", result[0]);
                    DataCollectionTool.reportDeviceInfo("not_load_enable_button_js", params);
                }
                binding.webEtInput.setText(currentUrl);
                YLog.info(logTag, "setUrlTitle " + title);
                binding.topTitle.setText(currentUrl);
                updateCollectionIcon();

                if (AuditMode.isFeatureEnabled("youtube_sub")) {
                    // Only when the youtube_sub feature is on, the first tab is selected and the
                    // URL is the subscriptions feed.
                    if (Constant.selectedIndex == 0 && currentUrl.contains("youtube.com/feed/subscriptions")) {
                        SubscriptionDialog.showIfNeeded(getActivity());
                    }
                }
            }
            if (!TextUtils.equals(pageTitle, title)) {
                pageTitle = title;
                // Debounces history saving by 2 s. For example, titles A and then B within 2 s
                // produce one save carrying B, and the error-page title and about:blank are never
                // saved.
                if (!"网址无法打开".equals(title) && !"about:blank".equals(title)) {
                    messageHandler.removeCallbacks(saveHistoryTask);
                    messageHandler.postDelayed(saveHistoryTask, 2000L);
                }
            }
        }
    }

    private void showParsingDialog() {
        // Any earlier timeout is removed first, so only one 40-second (40000 ms) timeout, with
        // arg1 0, is pending per dialog.
        messageHandler.removeMessages(1001);
        if (downloadDialog != null) {
            messageHandler.sendEmptyMessageDelayed(1001, 40000L);
            downloadDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    YLog.debug("parsing dialog onDismiss");
                    // A dismiss by any route reports the cancel event with the dialog's title and
                    // source URL, clears the field and removes the pending timeout.
                    if (downloadDialog != null) {
                        String title = downloadDialog.title;
                        String url = downloadDialog.sourceUrl;
                        if (url != null) {
                            Map<String, String> params = new HashMap<>();
                            params.put("url", url);
                            params.put("file_name", title);
                            DataCollectionTool.reportCommonEvent("home_download_plan_Cancel", params);
                        }
                        downloadDialog = null;
                    }
                    messageHandler.removeMessages(1001);
                }
            });
            downloadDialog.setStatusListener(new DownLoadJsonDialog.IDialogStatusListener() {
                @Override
                public void onStatusChanged(int i) {
                    // Status 1 pauses the page's videos.
                    if (i == 1) {
                        pauseVideos();
                    }
                }
            });
            downloadDialog.show();
            DataCollectionTool.reportEvent("home_download_plan");
        }
    }

    // 初始化下载目录、检测地理位置，并弹出解析中Dialog加载当前页面解析脚本
    private void startDownloadFlow() {
        // Returns before any dialog is created when the fragment is detached or the page has no
        // script configuration.
        FragmentActivity activity = getActivity();
        if (activity == null) return;
        Constant.createDownloadDirs();
        LocationUtil.getInstance().locateIfCountryUnknown(activity);
        OperateJsBean jsBean = SiteCanDownloadUtil.getInstance().getOperateJs(currentUrl);
        if (jsBean == null) return;
        if (downloadDialog != null) {
            downloadDialog.dismiss();
            downloadDialog = null;
        }
        imageCover = null;
        downloadDialog = new DownLoadJsonDialog(activity, lastResourceType, currentUrl, pageTitle, BusinessType.WEB);
        showParsingDialog();

        int linkType = jsBean.linkType;
        String onClickJs = jsBean.onClickJs;
        YLog.debug(logTag + "isLinktype = " + linkType);
        // Native link types 3 to 7 go straight to NewPipe with the page URL. The others run the
        // click script, which answers through getData or getIFramePath. Without a click script
        // nothing is started, and the dialog waits for the 40-second timeout.
        if (linkType == 3
                || linkType == 4
                || linkType == 5
                || linkType == 6
                || linkType == 7
        ) {
            // 原生解析直接使用 NewPipe
            YLog.debug(logTag + "downloadDialog1");
            parseWithNewPipe(currentUrl, null);
        } else {
            if (!TextUtils.isEmpty(onClickJs)) {
                YLog.debug(logTag + "clickJs = " + onClickJs);
                agentWeb.getUrlLoader().loadUrl("javascript:" + onClickJs);
            }
        }
        YLog.debug(logTag, "showDownLoadDialog" + pageTitle);

    }

    private void showFileSelectDialog(FileInfoList fileInfo) {
        // A file name already known to DownloadService only gets a toast. Otherwise a rewarded ad
        // is requested first.
        SelectFileDownLoadDialog.open(getActivity(), true, fileInfo, true, new SelectFileDownLoadDialog.SelectFileCallBack() {
            @Override
            public void onSelected(FileInfoList result) {
                if (!DownloadService.getInstance().existsByName(result.fileName)) {
                    AdsUtils.getInstance().rewardAd(context, "downloadad_v", new IAdResultListener() {
                        @Override
                        public void onResult(int mode) {
                            // Result mode 4 starts the download and reports completion, mode 1
                            // only dismisses progress, mode 2 shows a toast, and any other mode
                            // does nothing.
                            switch (mode) {
                                case 1:
                                    ProgressDialog.dismissCurrent();
                                    break;
                                case 2:
                                    YToast.showLocalizedMessage("000117");
                                    break;
                                case 4:
                                    startTorrentDownload(result, result.fileName);
                                    DataCollectionTool.reportSimpleEvent("home_download_ads_Over");
                                    break;
                            }
                        }

                        @Override
                        public void onShow(boolean ready) {
                            // An ad that is not ready starts the download straight away.
                            if (!ready) {
                                startTorrentDownload(result, result.fileName);
                            }
                        }
                    });
                } else {
                    YToast.showLocalizedMessage("050113");
                }
            }
        });
    }

    /**
     * 恢复页面
     */
    private void restoreTopBar() {
        // Returns the bar to full height and hides the floating title. scrollGuard is left as it
        // is.
        binding.topTitle.setVisibility(View.GONE);
        binding.webTop.getLayoutParams().height = toolbarMaxHeight;
        binding.webTop.requestLayout();
    }

    private void showWebError(String url, boolean is404, String msg) {
        // Stops the load timer and reports the failure at once. The UI changes are posted so they
        // also work when called from off the UI thread.
        YLog.error("showWebError url = " + url);
        YLog.error("showWebError = " + msg);
        cancelLoadTimer();
        reportSearchResult(url, false, msg);
        binding.getRoot().post(new Runnable() {
            @Override
            public void run() {
                // While the guide's paused state is set, the guide is closed with the URL and
                // error details.
                if (Constant.paused) {
                    GuideHelper.getInstance().dismissWithDialog(getActivity(), url + " is404 = " + is404 + "  " + msg);
                }
                final Context context = getContext();
                if (context == null) {
                    return;
                }
                // is404 picks the icon and texts. The generic layout clears both tip lines.
                if (is404) {
                    binding.webError.webErrorIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_web_err_404));
                    binding.webError.webErrorText.setText(LanguageUtil.getInstance().getString("040102"));
                    binding.webError.webErrorTip.setText(LanguageUtil.getInstance().getString("040100"));
                    binding.webError.webErrorTip1.setText(LanguageUtil.getInstance().getString("040104"));
                } else {
                    binding.webError.webErrorIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_web_err));
                    binding.webError.webErrorText.setText(LanguageUtil.getInstance().getString("040101"));
                    binding.webError.webErrorTip.setText("");
                    binding.webError.webErrorTip1.setText("");
                    // For video-site URLs the generic error page also shows shortcut tiles to four
                    // other sites, which errorPageClickListener handles, and reports the failure.
                    if (url != null && (url.contains("youtube") || url.contains("/youtu.be/"))) {
                        binding.webError.tvSiteTitle.setText(LanguageUtil.getInstance().getString("040120"));
                        binding.webError.hintSubText.setText(LanguageUtil.getInstance().getString("040121"));
                        binding.webError.youtubeView.setVisibility(View.VISIBLE);
                        binding.webError.tvSiteTitle.setVisibility(View.VISIBLE);
                        binding.webError.facebookEmptyView.setOnClickListener(errorPageClickListener);
                        binding.webError.instagramEmptyView.setOnClickListener(errorPageClickListener);
                        binding.webError.dailymotionEmptyView.setOnClickListener(errorPageClickListener);
                        binding.webError.redditEmptyView.setOnClickListener(errorPageClickListener);
                        Map<String, String> params = new HashMap<>();
                        params.put("tag", msg + "");
                        params.put("url", url);
                        DataCollectionTool.report("home_fail_ssl", params);
                    } else {
                        binding.webError.youtubeView.setVisibility(View.GONE);
                        binding.webError.tvSiteTitle.setVisibility(View.GONE);
                    }
                }
                // The error page is shown, and the download button is disabled and hidden.
                binding.webError.container.setVisibility(View.VISIBLE);
                binding.floatPlayView.setCanCLick(false);
                binding.floatPlayView.hide();
            }
        });
    }

    /**
     * Replaced on every loadUrl. cancelLoadTimer cancels it but does not null it.
     */
    private Timer progressTimer = null;
    /**
     * Counts 100 ms ticks since the current load started. It is reset by cancelLoadTimer and
     * loadUrl.
     */
    private int timerTicks = 0;

    private void cancelLoadTimer() {
        // Safe to call repeatedly, because cancelling a java.util.Timer twice has no further
        // effect.
        timerTicks = 0;
        if (progressTimer != null) {
            progressTimer.cancel();
        }
    }

    private boolean canGoBackInWeb() {
        return agentWeb != null && agentWeb.getWebCreator().getWebView().canGoBack();
    }

    private void showProjectionDialog(int type, String url, String title) {
        // Callers pass 1 for audio sources and 0 otherwise. Both starting a cast and opening the
        // tutorial pause the app's active player and the page's videos.
        ProjectionDialog mProjectionDialog = new ProjectionDialog(getActivity());
        mProjectionDialog.setStyle(1);
        mProjectionDialog.setMediaType(type);
        mProjectionDialog.setCastUrl(url);
        mProjectionDialog.setCastName(title);
        mProjectionDialog.setCallBack(new ProjectionDialog.ProjectionDialogCallBack() {
            @Override
            public void onCastStarted(DeviceInfo deviceInfo) {
                PlayerManager playerManager = PlayerManager.getActivePlayer();
                if (playerManager != null) {
                    playerManager.pause();
                }
                pauseVideos();
            }

            @Override
            public void onTutorialClick() {
                PlayerManager playerManager = PlayerManager.getActivePlayer();
                if (playerManager != null) {
                    playerManager.pause();
                }
                pauseVideos();
            }
        });
        mProjectionDialog.prepare();
        mProjectionDialog.show();
    }

    private final View.OnClickListener errorPageClickListener = new View.OnClickListener() {
        // Maps the four shortcut tiles of the error page to site home pages and loads them as new
        // navigations. Any other view id is ignored.
        @Override
        public void onClick(View v) {
            String url = "";
            switch (v.getId()) {
                case R.id.view_empty_dailymotion:
                    url = "https://www.dailymotion.com";
                    break;
                case R.id.view_empty_facebook:
                    url = "https://www.facebook.com";
                    break;
                case R.id.view_empty_ins:
                    url = "https://www.instagram.com";
                    break;
                case R.id.view_empty_reddit:
                    url = "https://www.reddit.com";
                    break;
                default:
                    return;
            }
            loadUrl(url, false);
        }
    };

    @Override
    public void onDestroyView() {
        // Stops the timer before the views go away, because its ticks post work that touches
        // binding.
        cancelLoadTimer();
        super.onDestroyView();
    }

    // 延迟保存浏览历史
    private final Runnable saveHistoryTask = new Runnable() {
        // Saves or updates one history row keyed by URL. currentUrl and pageTitle are read when
        // the task runs, 2 s after the last title change.
        @Override
        public void run() {
            HistoryInfo info = new HistoryInfo();
            info.setUrl(currentUrl);
            info.setName(pageTitle);
            info.saveOrUpdate("url = ?", currentUrl);
        }
    };

    // 页面加载进度及超时检测
    class WebViewTimerTask extends TimerTask {
        /**
         * Runs on the Timer thread and posts each tick to the UI thread, where binding and the
         * WebView may be touched.
         */
        public WebViewTimerTask() {
            super();
        }

        @Override
        public void run() {  //run() 该方法所定义的任务将在指定的时间被执行
            messageHandler.post(new Runnable() {
                @Override
                public void run() {
                    timerTicks++;
                    int progress = agentWeb.getWebCreator().getWebView().getProgress();
                    // For the first 150 ticks (15 s), the bar creeps up by 1 per tick while
                    // WebView progress stays below 11, capped at 95. For example, from 0 the bar
                    // reaches 95 after 95 ticks, or 9.5 s. Progress of 11 or more hands the bar
                    // back to onProgressChanged.
                    if (timerTicks < 150) {
                        if (progress < 11) {
                            binding.pbWeb.setVisibility(View.VISIBLE);
                            int step = binding.pbWeb.getProgress() + 1;
                            if (step > 95) {
                                step = 95;
                            }
                            binding.pbWeb.setProgress(step);
                        } else {
                            cancelLoadTimer();
                        }
                    } else {
                        YLog.debug(logTag, "webViewTimeOut  " + progress);
                        // After 15 s with progress still below 11, the load is stopped and the
                        // timeout error page is shown. With progress at 11 or more this branch
                        // only logs.
                        if (progress < 11) {
                            agentWeb.getUrlLoader().stopLoading();
                            cancelLoadTimer();
                            binding.pbWeb.setVisibility(View.GONE);
                            setLoadingState(false);
                            showWebError(currentUrl, false, "timeOut");
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads the page banner ad each time the fragment resumes.
        loadAd("pagebannerad_p");
    }

    public Bitmap getScreenshot() {
        // Captures the whole fragment view, toolbar included, as a bitmap.
        return VDSUtils.captureView(binding.getRoot());
    }

    public String[] getCurrentUrlAndTitle() {
        // Null before initAgentWeb has run. Otherwise it returns the WebView's own URL and title,
        // in that order.
        if (agentWeb == null) return null;
        return new String[]{
                agentWeb.getWebCreator().getWebView().getUrl(),
                agentWeb.getWebCreator().getWebView().getTitle()
        };
    }

    @Override
    public void onClick(View v) {
        // Fast repeat taps on any toolbar control are dropped.
        if (FastClickUtil.isFastClick()) {
            return;
        }
        if (v.getId() == R.id.iv_collection) {
            // The address-bar text becomes currentUrl, so the favourite is toggled for what the
            // bar shows. A new favourite takes its icon from the first history row for that URL,
            // or "" when there is none.
            currentUrl = binding.webEtInput.getText().toString();
            if (TextUtils.isEmpty(currentUrl)) {
                return;
            }
            LitePalSupport fav = FavoritesDBHelpler.findByUrl(currentUrl);
            if (fav != null) {
                DataCollectionTool.reportEventPair("home_Cancelfav", "url", currentUrl);
                //删除收藏
                fav.delete();
                binding.ivCollection.setImageResource(R.drawable.main_webview_collection);
                YToast.showLocalizedMessage("020309");
            } else {
                //添加书签
                DataCollectionTool.reportEventPair("home_Addfav", "url", currentUrl);
                HistoryInfo info = HistoryDBHelpler.findFirstByUrl(currentUrl);
                String icon = info != null ? info.getIcon(): "";
                FavoritesInfo bean = new FavoritesInfo(icon, pageTitle, currentUrl);
                bean.save();
                YToast.showLocalizedMessage("020308");
                binding.ivCollection.setImageResource(R.drawable.main_webview_collectioning);
            }
        } else if (v.getId() == R.id.iv_refresh) {
            String realUrl = agentWeb.getWebCreator().getWebView().getUrl();
            DataCollectionTool.reportEventPair("home_Re", "url", realUrl);
            // Refresh also adopts the address-bar text. The WebView reloads when the text matches
            // its URL, and otherwise loads the edited text as a new navigation.
            currentUrl = binding.webEtInput.getText().toString();
            // 刷新时同步地址变化 更新
            if (TextUtils.equals(currentUrl, realUrl)) {
                agentWeb.getUrlLoader().reload();
            } else {
                loadUrl(currentUrl, false);
            }
            YLog.debug(logTag, "refresh = " + currentUrl);
            // 同一地址连续两次刷新进行弹窗
            if (TextUtils.equals(currentUrl, lastRefreshUrl)) {
                // Consecutive refreshes of one address are counted. For example, refreshing A
                // twice opens the no-resource dialog on the second press, while switching to B
                // resets the count to 1.
                refreshCount++;
                if (refreshCount >= 2) {
                    onDownloadButtonClick(false, true);
                }
            } else {
                refreshCount = 1;
                lastRefreshUrl = currentUrl;
            }
        } else if (v.getId() == R.id.iv_stop_loading) {
            // The stop icon sends the tab manager back to its home state.
            TabManager.getInstance().resetToHome();
        } else if (v.getId() == R.id.web_et_input) {
            String url = binding.webEtInput.getText().toString();
            // about:blank is turned into an empty query before the search screen opens, and only a
            // HomeActivity host opens it.
            if (url.equals("about:blank")) {
                url = "";
            }
            if (getActivity() instanceof HomeActivity) {
                ((HomeActivity) getActivity()).setPendingTarget("home_to_search");
                ((HomeActivity) getActivity()).openSearch(url);
            }
        }
    }

    private void reportSslEvent(String url, String status) {
        Map<String, String> params = new HashMap<>();
        params.put("url", url);
        params.put("tag", status);
        // The "show" status goes to its own event. Both user choices go to the result event with
        // the choice as tag.
        if ("show".equals(status)) {
            DataCollectionTool.report("home_address_ssl_show", params);
        } else {
            DataCollectionTool.report("home_address_ssl_result", params);
        }
    }

    private void reportSearchResult(String url, boolean isSuccess, String msg) {
        Map<String, String> params = new HashMap<>();
        params.put("jump", "jump");
        params.put("url", url);
        // The success flag picks both the result value and the event name. msg travels as the tag.
        params.put("result", isSuccess ? "success" : "fail");
        params.put("tag", msg);
        DataCollectionTool.report(isSuccess ? "home_address_Search" : "home_address_Failure", params);
    }

    // 停止当前地址及js回调下载相关所有处理并关闭当前下载解析弹窗
    private void dismissParsingDialog() {
        // Removes the pending timeout before dismissing. Dismiss errors are printed, and the field
        // is always cleared afterwards.
        try {
            if (downloadDialog != null) {
                messageHandler.removeMessages(1001);
                downloadDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        downloadDialog = null;
    }

    // 当 Js 地址解析结果在主线弹窗显示列表
    private void handleParsedData(DownloadJsonData jsonData, String extra) {
        // Data with an embedded player video goes to NewPipe with the JavaScript data kept as a
        // fallback. Other data is bound to the dialog.
        if (jsonData != null && jsonData.isHaveData()) {
            YLog.debug("-js_getData=======video=" + jsonData.getVideo().size());
            YLog.debug("-js_getData=======audio=" + jsonData.getAudio().size());
            YLog.debug("-js_getData=======picture=" + jsonData.getPicture().size());
            DownloadJsonVideo iFrameVideo = jsonData.getIFrameVideo();
            if (iFrameVideo != null) {
                parseWithNewPipe(iFrameVideo.getVideoUrl(), jsonData);
            } else {
                // The stored cover is written onto the first video and the first audio only when
                // one was received.
                if (!TextUtils.isEmpty(imageCover)) {
                    if (jsonData.getVideo().size() > 0) {
                        jsonData.getVideo().get(0).setImageCover(imageCover);
                    }
                    if (jsonData.getAudio().size() > 0) {
                        jsonData.getAudio().get(0).setImageCover(imageCover);
                    }
                }
                messageHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Binding is posted to the UI thread and clears the timeout. A dialog that
                        // is already closed leaves the data unused.
                        messageHandler.removeMessages(1001);
                        if (downloadDialog != null) {
                            downloadDialog.bindJsonData(jsonData);
                            reportDownloadResult(true, null);
                        }
                    }
                });
            }
        } else {
            // @JavascriptInterface 此注解调用是在子线程下
            messageHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Empty or unusable data shows the failure toast and reports the parser's tag.
                    // The dialog is then closed.
                    YToast.showLocalizedMessage("040111");
                    reportDownloadResult(false, extra);
                }
            });
            dismissParsingDialog();
        }
    }

    // 点击下载按钮：可下载时检测权限并解析，否则弹出无资源提示
    private void onDownloadButtonClick(boolean hasPermission, boolean fromRefresh) {
        // With permission, the storage check runs and then the parse flow. Without it, audit mode
        // or a missing WebView URL end the handling silently.
        if (hasPermission) {
            checkPermissionAndShowDialog();
        } else {
            if (AuditMode.getEnabled())
                return;
            String url = agentWeb != null ? agentWeb.getWebCreator().getWebView().getUrl() : null;
            if (TextUtils.isEmpty(url))
                return;
            // A refresh-triggered call always opens the larger dialog, whose choice loads a new
            // URL.
            if (fromRefresh) {
                WebNoDownLoadResMoreDialog.show8(getActivity(), url, new WebNoDownLoadResMoreDialog.NoDownLoadResCallback() {
                    @Override
                    public void onSelected(String mUrl) {
                        loadUrl(mUrl, false);
                    }
                });
            } else {
                // Button presses on one URL are counted. Presses 1 and 2 show the simple dialog
                // and press 3 onwards the larger one, while a new URL restarts at 1.
                if (!TextUtils.equals(url, lastWebUrl)) {
                    lastWebUrl = url;
                    sameUrlCount = 1;
                } else {
                    sameUrlCount++;
                }
                YLog.debug("\n" + url + "\n" + lastWebUrl + "\n" + sameUrlCount);
                if (sameUrlCount < 3) {
                    WebNoDownLoadResDialog.show7(getActivity(), url);
                } else {
                    WebNoDownLoadResMoreDialog.show8(getActivity(), url, new WebNoDownLoadResMoreDialog.NoDownLoadResCallback() {
                        @Override
                        public void onSelected(String mUrl) {
                            loadUrl(mUrl, false);
                        }
                    });
                }
            }
        }
    }

    // 根据网络地址使用 NewPipe 进行解析
    private void parseWithNewPipe(String url, final DownloadJsonData jsonData) {
        // NewPipe fetches the URL, and its callbacks route the outcome. Video or audio streams
        // fill the dialog, no streams count as progress code 0, and playlist handling goes through
        // parseCallback.
        NewPipeUtil newPipe = new NewPipeUtil();
        newPipe.fetchUrlInfo(url, new INewPipe() {
            @Override
            public void onInfo(NewPipeData data) {
                messageHandler.removeMessages(1001);
                if (data.getVideoStreams().size() > 0) {
                    YLog.debug("-js_getData=======onNewPipeResult=" + data.getName());
                    if (jsonData != null) {
                        // JavaScript-found pictures are merged into the NewPipe result, so images
                        // are not lost when video streams win.
                        if (jsonData.getPicture().size() > 0) {
                            data.setPicture(jsonData.getPicture());
                        }
                    }
                    if (downloadDialog != null) {
                        downloadDialog.bindPipeData(data);
                        reportDownloadResult(true, null);
                    }
                } else if (data.getAudioStreams().size() > 0) {
                    if (downloadDialog != null) {
                        downloadDialog.bindPipeData(data);
                        reportDownloadResult(true, null);
                    }
                } else {
                    onProgress(0);
                }
            }

            @Override
            public void onProgress(int info) {
                YLog.debug("onNewPipeError " + info + "  " + jsonData);
                messageHandler.removeMessages(1001);
                // Without JavaScript data, the timeout message is sent at once with the code in
                // arg1, so the handler closes the dialog and picks its toast from that code. With
                // JavaScript audio or pictures, those are shown instead.
                if (jsonData == null) {
                    Message.obtain(messageHandler, 1001, info, info).sendToTarget();
                } else {
                    if (jsonData.getAudio().size() > 0 || jsonData.getPicture().size() > 0) {
                        if (downloadDialog != null) {
                            downloadDialog.bindJsonData(jsonData);
                            reportDownloadResult(true, null);
                        }
                    } else {
                        Message.obtain(messageHandler, 1001, info, info).sendToTarget();
                    }
                }
            }

            @Override
            public void onResult(boolean parseSuccess, String message) {
                // A failed parse removes the timeout. Success or failure, the dialog gets the
                // message and parseCallback for playlist choices.
                if (!parseSuccess) {
                    messageHandler.removeMessages(1001);
                }
                if (downloadDialog != null) {
                    downloadDialog.setMultiMode(parseSuccess, message, parseCallback);
                }
            }
        });
    }

    // WebJs回调返回的播放列表地址进行 NewPipe 解析
    private final IConstantCallBack parseCallback = new IConstantCallBack() {
        @Override
        public void onStringFlag(String url, boolean isVideo) {
            // Each playlist request restarts a 40-second timeout. A progress callback replaces it
            // with an immediate timeout carrying the code, and a returned list clears it and fills
            // the dialog with the video or audio flag.
            YLog.debug(logTag, "onParsPlaylist = " + url);
            messageHandler.sendEmptyMessageDelayed(1001, 40000L);
            NewPipeUtil pipeUtil = new NewPipeUtil();
            pipeUtil.loadPlaylist(url, new INewPipe() {
                @Override
                public void onProgress(int info) {
                    messageHandler.removeMessages(1001);
                    Message.obtain(messageHandler, 1001, info, info).sendToTarget();
                }

                @Override
                public void onDownloadList(List<DownloadPars> data) {
                    messageHandler.removeMessages(1001);
                    if (downloadDialog != null) {
                        downloadDialog.showPlayListData(data, isVideo);
                    }
                }
            });
        }
    };

    // 开始Torrent/Magent下载服务
    private void startTorrentDownload(FileInfoList result, String oldName) {
        // An empty name falls back to the current millisecond time, so the task always has a name.
        if (TextUtils.isEmpty(oldName)) {
            oldName = "" + System.currentTimeMillis();
        }
        DownloadTask download = new DownloadTask();
        download.setName(oldName);
        download.setVname(oldName);
        download.setType(1);
        download.setFromweb("Magnet");
        download.setFromwebType("Magnet");
        // The hash is a magnet string or a torrent file path, depending on where the list came
        // from. The whole file list is serialized into the task's URL field.
        download.setTorrentHash(result.hash);
        download.setCachepath("VideoHub" + System.currentTimeMillis());
        download.setFiletype("torrent");
        download.setVurl(JsonUtil.toJson(result));
        DownLoadService_Task.startTorrentMission(getActivity(), download, 0);
    }

    // 上报解析下载结果
    private void reportDownloadResult(boolean isSuccess, String msg) {
        Map<String, String> params = new HashMap<>();
        params.put("url", currentUrl);
        // The failure tag is only added on failure, and the URL reported is always currentUrl at
        // call time.
        params.put("isSuccess", String.valueOf(isSuccess));
        if (!isSuccess) {
            params.put("tag", msg);
        }
        DataCollectionTool.reportCommonEvent("home_Download", params);
    }
}
