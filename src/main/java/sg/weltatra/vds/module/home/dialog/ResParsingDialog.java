/*
 * Non-cancelable dialog that resolves a URL into downloadable media and hands the result to a
 * download or picture dialog. bindViews starts NewPipeUtil.fetchUrlInfo. If that reports progress
 * -1 with no earlier web data, the page is loaded into an embedded AgentWeb, and page scripts call
 * back through getData, isDetailPage and getImgeCoverData. Runnables posted on the root view drive
 * the timeline: after 5 seconds the cancel and visit-directly buttons appear, and after 15 seconds
 * the error view replaces the progress view. These timers are cleared when NewPipe delivers info,
 * on the error path and on dismissal. Per-site scripts from SiteCanDownloadUtil are injected on
 * title change, on resource load and when a detail page is detected.
 */
package sg.weltatra.vds.module.home.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.IAgentWebSettings;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sg.weltatra.vds.R;
import sg.weltatra.vds.base.BaseCommentDialog;
import sg.weltatra.vds.bean.DownloadJsonData;
import sg.weltatra.vds.bean.DownloadJsonPicture;
import sg.weltatra.vds.bean.DownloadJsonVideo;
import sg.weltatra.vds.bean.DownloadPars;
import sg.weltatra.vds.bean.NewPipeData;
import sg.weltatra.vds.bean.OperateJsBean;
import sg.weltatra.vds.bean.PictureBean;
import sg.weltatra.vds.databinding.DialogResParsingBinding;
import sg.weltatra.vds.datacollection.DataCollectionTool;
import sg.weltatra.vds.dialog.DownLoadJsonDialog;
import sg.weltatra.vds.dialog.DownLoadPictureDialog;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.module.home.HomeActivity;
import sg.weltatra.vds.module.home.webview.WebCustomSettings;
import sg.weltatra.vds.module.newpipe.INewPipe;
import sg.weltatra.vds.module.newpipe.NewPipeUtil;
import sg.weltatra.vds.utils.GlideUtils;
import sg.weltatra.vds.utils.IConstantCallBack;
import sg.weltatra.vds.utils.SiteCanDownloadUtil;
import sg.weltatra.vds.utils.YLog;
import sg.weltatra.vds.utils.YToast;

public class ResParsingDialog extends BaseCommentDialog<DialogResParsingBinding>
        implements DialogInterface.OnDismissListener
{

    private AgentWeb agentWeb;
    /**
     * Download dialog created for a NewPipe result. It is kept so that a later result replaces it,
     * playlist data can be pushed into it, and the timeout task can close it.
     */
    private DownLoadJsonDialog jsonDialog;
    /**
     * Last main-frame URL seen by onPageUrlChanged. It is compared with the web view's URL to
     * detect navigation, and passed on as the source page of results.
     */
    private String currentUrl;
    private String pageTitle;
    /**
     * Site click script saved by isDetailPage so clickScriptTask can run it a second time.
     */
    private String clickScript;
    /**
     * Reset at each parse start and set by onResult. When info arrives it is passed to
     * startNewPipeDownload as the playlist flag.
     */
    private boolean playlistFound = false;
    /**
     * Start of the current parse in epoch milliseconds, used for the reported duration; zero until
     * the first parse begins.
     */
    private long startTime = 0;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Armed for 20 seconds when a playlist load starts and removed when its list arrives. If it
     * runs, the download dialog is closed and a localized message is shown.
     */
    private final Runnable parseTimeoutTask = new Runnable() {
        @Override
        public void run() {
            if (jsonDialog != null) {
                jsonDialog.dismiss();
                YToast.showLocalizedStyledMessage("040107", 2);
            }
        }
    };
    /**
     * Runs 5 seconds after a parse starts while parsing continues. It rebinds both buttons to
     * either cancel or open the initial URL in a new browser tab, then shows them.
     */
    private final Runnable slowHintTask = new Runnable() {
        @Override
        public void run() {
            binding.btnCancel.setText(LanguageUtil.getInstance().getString("000011"));
            binding.btnCancel.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {
                    reportAnalyzeResult("cancel");
                    dismiss();
                }
            });
            binding.btnOk.setText(LanguageUtil.getInstance().getString("jx10005"));
            binding.btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reportAnalyzeResult("visit directly");
                    dismiss();
                    HomeActivity.launchWithUrl(context, initialUrl, "new_tab");
                }
            });

            binding.buttonsLayout.setVisibility(View.VISIBLE);
        }
    };
    /**
     * Runs 15 seconds after a parse starts, or at once through showErrorState. It switches to the
     * error view, shows the URL, and rebinds the buttons to open the page in a tab or to retry.
     * Retry restarts NewPipe parsing from the initial URL with no web data, which schedules both
     * timers again.
     */
    private final Runnable errorTask = new Runnable() {
        @Override
        public void run() {
            reportAnalyzeResult("error");

            binding.tvTitle.setText(LanguageUtil.getInstance().getString("050541"));
            binding.viewError.setVisibility(View.VISIBLE);
            binding.closeIcon.setVisibility(View.VISIBLE);
            binding.closeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reportAnalysisFailed("close");
                    dismiss();
                }
            });
            binding.tvContent1.setText(initialUrl);
            binding.tvContent2.setText(LanguageUtil.getInstance().getString("jx10008"));
            // A URL over 60 characters gets a view-all link that shows the full text in a toast;
            // shorter URLs leave that view untouched.
            if (initialUrl.length() > 60) {
                binding.tvViewAll.setText(LanguageUtil.getInstance().getString("dy10009"));
                binding.tvViewAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        YToast.showMessage(initialUrl);
                    }
                });
            }
            binding.viewPars.setVisibility(View.GONE);
            binding.btnCancel.setText(LanguageUtil.getInstance().getString("jx10003"));
            binding.btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reportAnalysisFailed("access");
                    dismiss();
                    HomeActivity.launchWithUrl(context, initialUrl, "new_tab");
                }
            });
            binding.btnOk.setText(LanguageUtil.getInstance().getString("dy10015"));
            binding.btnOk.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {
                    reportAnalysisFailed("retry");
                    startNewPipeParsing(initialUrl, null);
                }
            });
            binding.buttonsLayout.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Filled by page script through getImgeCoverData. onParseSuccess attaches it to the first
     * video and first audio entry when it is not empty.
     */
    private String coverImageUrl = "";
    /**
     * Every JavaScript alert, confirm, prompt and before-unload dialog is cancelled and reported
     * as handled, so the embedded page never shows a dialog or waits on one.
     */
    private final WebChromeClient chromeClient = new WebChromeClient()
    {
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            result.cancel();
            return true;
        }

        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            result.cancel();
            return true;
        }

        public boolean onJsPrompt(
                WebView view,
                String url,
                String message,
                String defaultValue,
                JsPromptResult result) {
            result.cancel();
            return true;
        }

        public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
            result.cancel();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            // At full progress, a URL that differs from currentUrl is treated as a navigation.
            // about:blank, which onDismiss loads, is ignored.
            String nowUrl = view.getUrl();
            if ("about:blank".equals(nowUrl)) {
                return;
            }

            if (newProgress == 100 && !TextUtils.equals(currentUrl, nowUrl)) {
                onPageUrlChanged(view);
            }

        }

        @Override
        public void onReceivedTitle(WebView view, String title)
        {
            super.onReceivedTitle(view, title);
            // Title arrival also triggers the check, so a navigation is caught whichever callback
            // comes first; onPageUrlChanged does nothing for a URL it has already recorded.
            onPageUrlChanged(view);
        }


    };

    /**
     * Removes the delayed timers before posting errorTask so the error view is not built twice.
     * Posting through the root view keeps view work on the UI thread, since getData calls this
     * from the JavaScript bridge thread.
     */
    private void showErrorState() {

        cancelPendingTasks();
        YLog.debug("ResParsing", "--> callError ");
        binding.getRoot().post(errorTask);

    }

    /**
     * A result with only pictures goes to the picture dialog as PictureBean entries tagged with
     * currentUrl; anything with video or audio goes to DownLoadJsonDialog. For example, 0 videos,
     * 0 audio and 3 pictures give three PictureBeans, while 1 video and 3 pictures go to the JSON
     * dialog. The cover is set before the UI post. dismiss runs first inside it, which through
     * onDismiss also clears the timers and destroys the web view. The video, audio and picture
     * lists must be non-null, because their sizes are read without checks.
     */
    private void onParseSuccess(DownloadJsonData jsonData) {
        YLog.info("ResParsing", "===callOk VideoType = " + jsonData.getVideoType());
        YLog.info("ResParsing", "===callOk Video = " + jsonData.getVideo().size());
        YLog.info("ResParsing", "===callOk Audio = " + jsonData.getAudio().size());
        YLog.info("ResParsing", "===callOk Picture = " + jsonData.getPicture().size());
        if (jsonData.getVideo().size() > 0 && !TextUtils.isEmpty(coverImageUrl)) {
            jsonData.getVideo().get(0).setImageCover(coverImageUrl);
        }
        if (jsonData.getAudio().size() > 0 && !TextUtils.isEmpty(coverImageUrl)) {
            jsonData.getAudio().get(0).setImageCover(coverImageUrl);
        }
        reportAnalyzeResult("success");
        binding.getRoot().post(new Runnable() {
            @Override
            public void run() {
                dismiss();
                if (jsonData.getAudio().size() == 0
                        && jsonData.getVideo().size() == 0
                        && jsonData.getPicture().size() > 0) {
                    List<PictureBean> picListBean = new ArrayList<>();
                    for (DownloadJsonPicture datasBean : jsonData.getPicture()) {
                        PictureBean bean = new PictureBean(datasBean.getCurrentSrc());
                        bean.setAvatar(datasBean.getAvatar());
                        bean.setSource(datasBean.getSource());
                        bean.setName(datasBean.getName());
                        bean.setNaturalHeight(datasBean.getNaturalHeight());
                        bean.setNaturalWidth(datasBean.getNaturalWidth());
                        bean.setFromweb(currentUrl);
                        picListBean.add(bean);
                    }
                    new DownLoadPictureDialog(context, picListBean).show();
                } else {
                    new DownLoadJsonDialog(context, jsonData, currentUrl, pageTitle).show();
                }
            }
        });
    }

    /**
     * Posts to the UI thread. There it dismisses this dialog, closes any earlier download dialog,
     * and opens a new one with the NewPipe data, playlist flag and URL. newPipeData is null when
     * this is called from the failed-playlist path in onResult, and url then carries that call's
     * message.
     */
    private void startNewPipeDownload(NewPipeData newPipeData, boolean isPlayList, String url)
    {
        reportAnalyzeResult("success");
        binding.getRoot().post(new Runnable() {
            @Override
            public void run() {

                dismiss();
                if (jsonDialog != null) {
                    jsonDialog.dismiss();
                    jsonDialog = null;
                }
                jsonDialog = new DownLoadJsonDialog(context, newPipeData, isPlayList, url, pageTitle, new IConstantCallBack() {
                    @Override
                    public void onObject(Object object) {
                        IConstantCallBack.super.onObject(object);
                    }

                    @Override
                    public void onIntValue(int value) {
                        IConstantCallBack.super.onIntValue(value);
                    }

                    @Override
                    public void onStringFlag(String flag, boolean success)
                    {
                        YLog.info("ResParsing","onParsPlaylist--> "+flag);
                        // When the download dialog asks for a playlist identified by flag, the
                        // 20-second timeout is armed and the playlist is loaded. When the list
                        // arrives, the timeout is removed and the dialog is filled, with the
                        // success value received here passed through.
                        mainHandler.postDelayed(parseTimeoutTask, 20000L);

                        new NewPipeUtil().loadPlaylist(flag, new INewPipe()
                        {
                            @Override
                            public void onProgress(int progress) {
                                mainHandler.post(parseTimeoutTask);
                            }

                            @Override
                            public void onStart() {
                                INewPipe.super.onStart();
                            }

                            @Override
                            public void onInfo(NewPipeData newPipeData) {
                                INewPipe.super.onInfo(newPipeData);
                            }

                            @Override
                            public void onVideoStreams(List videoStreams) {
                                INewPipe.super.onVideoStreams(videoStreams);
                            }

                            @Override
                            public void onDownloadList(List<DownloadPars> downloadList)
                            {
                                mainHandler.removeCallbacks(parseTimeoutTask);

                                // jsonDialog is read when the list arrives, so if the dialog was
                                // replaced meanwhile, the newer one receives the list.
                                if (jsonDialog != null)
                                    jsonDialog.showPlayListData(downloadList, success);
                            }

                            @Override
                            public void onError(int state, String msg) {
                                INewPipe.super.onError(state, msg);
                            }

                            @Override
                            public void onResult(boolean ok, String msg) {
                                INewPipe.super.onResult(ok, msg);
                            }
                        });
                    }

                    @Override
                    public void onView(View view) {
                        IConstantCallBack.super.onView(view);
                    }
                });

                jsonDialog.show();
            }
        });
    }

    /**
     * Removes only the three tasks posted on the root view; parseTimeoutTask is posted on
     * mainHandler and is not affected.
     */
    private void cancelPendingTasks() {
        binding.getRoot().removeCallbacks(slowHintTask);
        binding.getRoot().removeCallbacks(errorTask);
        binding.getRoot().removeCallbacks(clickScriptTask);
    }

    private void reportAnalysisFailed(String tag) {
        Map<String, String> map = new HashMap<>();
        map.put("tag", tag);
        DataCollectionTool.report("home_input_analysis_failed", map);
    }

    /**
     * Duration is measured from startTime. A non-positive value, such as when the clock has not
     * advanced, is left out of the event.
     */
    private void reportAnalyzeResult(String tag) {
        Map<String, String> map = new HashMap<>();
        map.put("tag", tag);
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 0) {
            map.put("duration", duration + "");
        }
        DataCollectionTool.report("home_input_analyzing", map);
    }

    private void reportAnalysisStart(String url) {
        Map<String, String> map = new HashMap<>();
        map.put("url", url);
        DataCollectionTool.report("home_input_analysis", map);
    }

    private IAgentWebSettings createWebSettings() {
        return new WebCustomSettings();
    }

    /**
     * The AgentWeb instance is built on the first call and reused afterwards. This dialog is
     * exposed to page JavaScript under both browser and android_123, so either name reaches the
     * bridge methods. The context must be an Activity because of the cast. Opening other pages is
     * disallowed and unknown URL schemes are intercepted.
     */
    private void openWebPage(String url)
    {
        if (agentWeb == null)
        {
            agentWeb =
                    AgentWeb.with((Activity) context)
                            .setAgentWebParent(
                                    binding.webViewContent,
                                    new LinearLayout.LayoutParams(
                                            ViewGroup.LayoutParams.MATCH_PARENT,
                                            ViewGroup.LayoutParams.MATCH_PARENT))
                            .closeIndicator()
                            .setAgentWebWebSettings(createWebSettings())
                            .setWebChromeClient(chromeClient)
                            .setWebViewClient(webClient)
                            .setMainFrameErrorView(R.layout.web_error_page, -1)
                            .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                            .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DISALLOW)
                            .interceptUnkownUrl()
                            .createAgentWeb()
                            .get();

            agentWeb.getJsInterfaceHolder().addJavaObject("browser", ResParsingDialog.this);
            agentWeb.getJsInterfaceHolder().addJavaObject("android_123", ResParsingDialog.this);
        }
        loadUrl2(url);
    }

    private void loadUrl2(String url) {

        String u = url;
        if (!u.startsWith("http")) u = "http://" + u;
        agentWeb.getWebCreator().getWebView().clearHistory();
        agentWeb.getWebCreator().getWebView().clearCache(true);
        agentWeb.getUrlLoader().loadUrl(u);
    }

    /**
     * Restarts the timeline: it records the start time, replaces any pending timers with new 5-
     * and 15-second ones, and resets the UI to the progress view. jsonData is non-null only when
     * getData found an iframe video. In that case a -1 progress shows the error instead of loading
     * the web page again, which prevents a loop.
     */
    private void startNewPipeParsing(String url, DownloadJsonData jsonData) {
        startTime = System.currentTimeMillis();

        cancelPendingTasks();
        binding.getRoot().postDelayed(slowHintTask, 5000);
        binding.getRoot().postDelayed(errorTask, 15000);

        binding.tvTitle.setText(LanguageUtil.getInstance().getString("jx10004") + "....");
        binding.viewError.setVisibility(View.GONE);
        binding.closeIcon.setVisibility(View.GONE);
        binding.buttonsLayout.setVisibility(View.GONE);
        binding.viewPars.setVisibility(View.VISIBLE);

        playlistFound = false;
        YLog.info("ResParsing", "newPipeParsing--> " + url);
        new NewPipeUtil()
                .fetchUrlInfo(
                        url,
                        new INewPipe() {
                            @Override
                            public void onProgress(int progress) {
                                YLog.info("ResParsing", "onNewPipeError--> " + progress);
                                // Progress -1 with no earlier web data falls back to loading the
                                // page in the embedded browser. Every other progress value, and -1
                                // after a web result, shows the error.
                                if (progress == -1 && jsonData==null)
                                {
                                    YLog.info("ResParsing", "onNewPipeError--> 需要打开网页解析 ");

                                    openWebPage(url);
                                }
                                else
                                    showErrorState();
                            }

                            @Override
                            public void onStart() {
                                INewPipe.super.onStart();
                            }

                            @Override
                            public void onInfo(NewPipeData newPipeData)
                            {
                                // Clears the timers so the slow hint and the error view cannot
                                // appear once info has arrived.
                                cancelPendingTasks();

                                startNewPipeDownload(newPipeData, playlistFound, url);
                            }

                            @Override
                            public void onVideoStreams(List videoStreams) {
                                INewPipe.super.onVideoStreams(videoStreams);

                            }

                            @Override
                            public void onDownloadList(List<DownloadPars> downloadList) {
                                INewPipe.super.onDownloadList(downloadList);

                            }

                            @Override
                            public void onError(int state, String msg) {
                                INewPipe.super.onError(state, msg);
                            }

                            @Override
                            public void onResult(boolean ok, String msg)
                            {
                                // Any result marks the URL as a playlist for a later onInfo. A
                                // failed result schedules, after 3 seconds, a download dialog with
                                // no data, in playlist mode, with the message as its URL.
                                playlistFound = true;
                                YLog.info("ResParsing","onNewPipeGetPlayList--> "+ok+"  "+msg);
                                if (!ok)
                                {
                                    binding.getRoot().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            startNewPipeDownload(null, true, msg);
                                        }
                                    },3000);
                                }
                            }
                        });
    }

    /**
     * Acts only on navigation. A new URL resets detailPageHandled and records the URL and title,
     * and for sites that SiteCanDownloadUtil allows, runs the site's title script if there is one.
     * Because currentUrl is set on the first call, later calls for the same page do nothing.
     */
    private void onPageUrlChanged(WebView webView) {
        String newUrl = webView.getUrl();
        if (newUrl == null || newUrl.equals("about:blank")) return;

        if (!TextUtils.equals(currentUrl, newUrl)) {
            detailPageHandled = false;
            currentUrl = newUrl;
            pageTitle = webView.getTitle();

            if (SiteCanDownloadUtil.getInstance().isCanDownload(currentUrl, null)) {
                OperateJsBean operateJsBean = SiteCanDownloadUtil.getInstance().getOperateJs(currentUrl);
                if (operateJsBean == null) {
                    return;
                }

                if (!TextUtils.isEmpty(operateJsBean.onReceivedTitleJs)) {
                    webView.loadUrl("javascript:" + operateJsBean.onReceivedTitleJs);
                }
            }
        }
    }

    public static void show6(Context context, String url) {
        ResParsingDialog tipDialog = new ResParsingDialog(context, url);
        tipDialog.show();
    }

    /**
     * Called from page JavaScript on the bridge thread with a JSON payload, and first stops the
     * repeat of the click script. Data that cannot be parsed shows the error. An iframe video
     * restarts NewPipe parsing on its URL on the UI thread with the parsed data attached. Anything
     * else goes to onParseSuccess.
     */
    @JavascriptInterface
    public void getData(final String json) {
        YLog.info("ResParsing", "===解析js回调的数据 getData = " + json);
        binding.getRoot().removeCallbacks(clickScriptTask);

        DownloadJsonData jsonData = NewPipeUtil.parseDownloadData(json, null);
        if (jsonData == null)
        {
            showErrorState();
            return;
        }
        DownloadJsonVideo video = jsonData.getIFrameVideo();
        if (video != null) {
            binding.getRoot().post(new Runnable() {
                @Override
                public void run() {
                    startNewPipeParsing(video.getVideoUrl(), jsonData);
                }
            });
        } else {
            onParseSuccess(jsonData);
        }
    }

    /**
     * Runs the saved click script once more, 3 seconds after the first injection, unless getData
     * arrives first and removes it.
     */
    private final Runnable clickScriptTask =
            new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(clickScript)) {
                        agentWeb.getUrlLoader().loadUrl("javascript:" + clickScript);
                    }
                }
            };
    /**
     * Makes isDetailPage act once per page; onPageUrlChanged resets it when the URL changes.
     */
    private boolean detailPageHandled = false;

    /**
     * Page scripts report whether the current page is a detail page. The work is posted to the UI
     * thread because the bridge calls in on another thread. On the first true report for a page,
     * the site's click script is injected at once and scheduled once more after 3 seconds.
     */
    @JavascriptInterface
    public void isDetailPage(final boolean detailPage) {
        // 详情页 模拟点击
        binding.getRoot().post(new Runnable() {
            @Override
            public void run() {
                YLog.info("ResParsing", "isDetailPage = " + detailPage);

                if (detailPage && !detailPageHandled) {
                    detailPageHandled = true;

                    OperateJsBean operateJsBean =
                            SiteCanDownloadUtil.getInstance().getOperateJs(currentUrl);
                    if (operateJsBean == null) {
                        return;
                    }
                    clickScript = operateJsBean.onClickJs;
                    if (!TextUtils.isEmpty(clickScript)) {
                        binding.getRoot().removeCallbacks(clickScriptTask);
                        agentWeb.getUrlLoader().loadUrl("javascript:" + clickScript);
                        binding.getRoot().postDelayed(clickScriptTask, 3000);
                    }
                }
            }
        });
    }

    /**
     * Page URL for which the link-type-3 resource script last ran, so that script runs at most
     * once for each page URL.
     */
    private String lastVideoUrl = "";

    private final WebViewClient webClient =
            new WebViewClient() {
                // For each resource the page loads, the site script for the page URL is looked up.
                // Link type 3 runs the script only for a media request that matches a fixed host
                // fragment, has an rbuf query value that is present and not 0, and contains
                // &aitags=, and then only once per page. Other link types run the script on every
                // resource, first replacing [NOW_LOADING_URL] with the resource URL as a quoted
                // JavaScript string. Exceptions are printed and swallowed so that one failing
                // resource does not interrupt loading.
                @Override
                public void onLoadResource(WebView webView, String s) {
                    try {
                        String onAutoJs;
                        OperateJsBean operateJsBean =
                                SiteCanDownloadUtil.getInstance().getOperateJs(webView.getUrl());
                        if (operateJsBean == null) {
                            return;
                        }
                        onAutoJs = operateJsBean.onLoadResourcesJs;

                        if (operateJsBean.linkType == 3)
                        {
                            if (s.contains(".googlevideo.com")) {
                                String rbuf = Uri.parse(s).getQueryParameter("rbuf");

                                if (!TextUtils.equals(lastVideoUrl, currentUrl)
                                        && !TextUtils.isEmpty(rbuf)
                                        && !TextUtils.equals(rbuf, "0")
                                        && s.contains("&aitags=")) {
                                    lastVideoUrl = currentUrl;
                                    if (!TextUtils.isEmpty(onAutoJs)) {
                                        webView.loadUrl("javascript:" + onAutoJs);
                                    }
                                }
                            }
                        } else {
                            if (!TextUtils.isEmpty(onAutoJs)) {
                                if (onAutoJs.contains("[NOW_LOADING_URL]")) {
                                    onAutoJs =
                                            onAutoJs.replace("[NOW_LOADING_URL]", toJsStringLiteral(s));
                                }
                                webView.loadUrl("javascript:" + onAutoJs);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };

    private static String toJsStringLiteral(String value) {
        StringBuilder sb = new StringBuilder(value.length() + 2);
        sb.append('"');
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || c == '.' || c == '/' || c == ':' || c == '-' || c == '_'
                    || c == '?' || c == '=' || c == '&') {
                sb.append(c);
            } else {
                sb.append("\\u").append(Integer.toHexString(0x10000 | c).substring(1));
            }
        }
        sb.append('"');
        return sb.toString();
    }

    @JavascriptInterface
    public void getImgeCoverData(String imgCover) {
        if (imgCover.contains("\"")) {
            imgCover = imgCover.replace("\"", "");
        }
        coverImageUrl = imgCover;
    }

    /**
     * URL given at construction; every parse start, retry and visit-directly action uses it.
     */
    private final String initialUrl;

    public ResParsingDialog(@NonNull Context context, String url) {
        super(context);
        initialUrl = url;
    }

    @Override
    public void bindViews()
    {
        GlideUtils.loadResourceImage(R.drawable.gif_parsing, binding.ivGif);
        binding.tvContent.setText(initialUrl);
        setOnDismissListener(this);
        startNewPipeParsing(initialUrl,null);
        reportAnalysisStart(initialUrl);
    }

    @Override
    public DialogResParsingBinding createBinding(LayoutInflater inflater) {
        return DialogResParsingBinding.inflate(inflater);
    }

    @Override
    public boolean isCancelable() {
        return false;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        cancelPendingTasks();
        if (agentWeb != null) {
            agentWeb.getUrlLoader().loadUrl("about:blank");
            agentWeb.getWebCreator().getWebView().destroy();
        }
    }

}
