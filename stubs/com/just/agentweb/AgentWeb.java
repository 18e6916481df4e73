// Stand-in for AgentWeb (com.just.agentweb), not served by any registry: a real WebView set up and placed in the given parent.
package com.just.agentweb;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import java.lang.reflect.Method;

/**
 * AgentWeb.with(activity).setAgentWebParent(parent, params)...createAgentWeb().ready().go(url):
 * the WebView (a new one, or the one of the IWebLayout) is put in a frame inside parent, gets
 * the settings object, the clients, the download handler and the permission interceptor, and
 * loads the URL.
 */
public class AgentWeb {

    /**
     * STRICT_CHECK: an object is added for JavaScript only when it has @JavascriptInterface methods.
     */
    public enum SecurityType {
        /**
         * The only value here, though AgentWeb also has DEFAULT_CHECK; the builder's default of
         * null adds every object unchecked.
         */
        STRICT_CHECK
    }

    public interface WebCreator {
        WebView getWebView();
    }

    public interface IUrlLoader {
        void loadUrl(String url);

        void reload();

        void stopLoading();
    }

    public interface JsInterfaceHolder {
        JsInterfaceHolder addJavaObject(String name, Object object);
    }

    private final Activity activity;
    private final WebView webView;
    private final FrameLayout frame;
    private final ProgressBar indicator;
    private final int errorLayout;
    private final int errorClickId;
    private final SecurityType securityType;
    private final PermissionInterceptor permissionInterceptor;
    final boolean interceptUnknownUrl;
    private View errorView;

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public static AgentBuilder with(Fragment fragment) {
        return new AgentBuilder(fragment.requireActivity());
    }

    private AgentWeb(AgentBuilder b) {
        activity = b.activity;
        errorLayout = b.errorLayout;
        errorClickId = b.errorClickId;
        securityType = b.securityType;
        permissionInterceptor = b.permissionInterceptor;
        interceptUnknownUrl = b.interceptUnknownUrl;

        View content;
        if (b.webLayout != null) {
            webView = b.webLayout.getWebView();
            content = b.webLayout.getLayout();
        } else {
            webView = new WebView(activity);
            content = webView;
        }
        frame = new FrameLayout(activity);
        frame.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (b.indicatorHeight > 0) {
            indicator = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
            indicator.setMax(100);
            indicator.setProgressTintList(ColorStateList.valueOf(b.indicatorColor != -1 ? b.indicatorColor : accentColor(activity)));
            indicator.setVisibility(View.GONE);
            int height = (int) (b.indicatorHeight * activity.getResources().getDisplayMetrics().density + 0.5f);
            frame.addView(indicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.TOP));
        } else {
            indicator = null;
        }
        ViewGroup.LayoutParams params = b.layoutParams != null ? b.layoutParams
                : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        b.parent.addView(frame, params);

        IAgentWebSettings settings = b.settings;
        if (settings == null) {
            settings = new AbsAgentWebSettings() {
                @Override
                protected void bindAgentWebSupport(AgentWeb agentWeb) {
                }
            };
        }
        if (settings instanceof AbsAgentWebSettings) {
            ((AbsAgentWebSettings) settings).bindAgentWebSupport(this);
        }
        settings.toSetting(webView);
        if (settings instanceof WebListenerManager) {
            ((WebListenerManager) settings).setDownloader(webView, new DefaultDownloadImpl(activity, webView, permissionInterceptor));
        }

        WebViewClient client = b.webViewClient != null ? b.webViewClient : new DefaultWebClient();
        client.agentWeb = this;
        webView.setWebViewClient(client);
        WebChromeClient chromeClient = b.webChromeClient != null ? b.webChromeClient : new WebChromeClient();
        chromeClient.agentWeb = this;
        webView.setWebChromeClient(chromeClient);
    }

    private static int accentColor(Activity activity) {
        TypedValue value = new TypedValue();
        activity.getTheme().resolveAttribute(android.R.attr.colorAccent, value, true);
        return value.data;
    }

    public WebCreator getWebCreator() {
        return new WebCreator() {
            @Override
            public WebView getWebView() {
                return webView;
            }
        };
    }

    public IUrlLoader getUrlLoader() {
        return new IUrlLoader() {
            @Override
            public void loadUrl(String url) {
                if (!url.startsWith("javascript:")) {
                    hideError();
                }
                webView.loadUrl(url);
            }

            @Override
            public void reload() {
                hideError();
                webView.reload();
            }

            @Override
            public void stopLoading() {
                webView.stopLoading();
            }
        };
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return new JsInterfaceHolder() {
            @Override
            public JsInterfaceHolder addJavaObject(String name, Object object) {
                if (securityType != SecurityType.STRICT_CHECK || hasJavascriptInterface(object)) {
                    webView.addJavascriptInterface(object, name);
                }
                return this;
            }
        };
    }

    private static boolean hasJavascriptInterface(Object object) {
        for (Method method : object.getClass().getMethods()) {
            if (method.isAnnotationPresent(JavascriptInterface.class)) {
                return true;
            }
        }
        return false;
    }

    public PermissionInterceptor getPermissionInterceptor() {
        return permissionInterceptor;
    }

    /**
     * Goes one page back in the WebView; false when there is none.
     */
    public boolean back() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    void setProgress(int progress) {
        if (indicator == null) {
            return;
        }
        indicator.setProgress(progress);
        indicator.setVisibility(progress < 100 ? View.VISIBLE : View.GONE);
    }

    /**
     * Covers the page with the error layout; a click on it (or on its view errorClickId) reloads.
     */
    void showError() {
        // With no layout set, nothing covers the page, where AgentWeb shows its own error page
        // instead.
        if (errorLayout == 0) {
            return;
        }
        if (errorView == null) {
            errorView = LayoutInflater.from(activity).inflate(errorLayout, frame, false);
            View clickView = errorClickId != -1 ? errorView.findViewById(errorClickId) : null;
            (clickView != null ? clickView : errorView).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getUrlLoader().reload();
                }
            });
            frame.addView(errorView);
        }
        errorView.setVisibility(View.VISIBLE);
        errorView.bringToFront();
    }

    private void hideError() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    public static class AgentBuilder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private int indicatorColor = -1;
        private int indicatorHeight;
        private IAgentWebSettings settings;
        private WebChromeClient webChromeClient;
        private WebViewClient webViewClient;
        private PermissionInterceptor permissionInterceptor;
        private int errorLayout;
        private int errorClickId = -1;
        private SecurityType securityType;
        private IWebLayout webLayout;
        private boolean interceptUnknownUrl;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        /**
         * A progress bar of height dp over the page; color -1 takes the theme's accent colour.
         */
        public AgentBuilder useDefaultIndicator(int color, int height) {
            this.indicatorColor = color;
            this.indicatorHeight = height;
            return this;
        }

        public AgentBuilder closeIndicator() {
            this.indicatorHeight = 0;
            return this;
        }

        public AgentBuilder setAgentWebWebSettings(IAgentWebSettings settings) {
            this.settings = settings;
            return this;
        }

        public AgentBuilder setWebChromeClient(WebChromeClient webChromeClient) {
            this.webChromeClient = webChromeClient;
            return this;
        }

        public AgentBuilder setWebViewClient(WebViewClient webViewClient) {
            this.webViewClient = webViewClient;
            return this;
        }

        public AgentBuilder setPermissionInterceptor(PermissionInterceptor permissionInterceptor) {
            this.permissionInterceptor = permissionInterceptor;
            return this;
        }

        /**
         * The layout shown when the page fails to load, and the id of its view that reloads
         * (-1: the whole layout).
         */
        public AgentBuilder setMainFrameErrorView(int layoutRes, int clickViewId) {
            this.errorLayout = layoutRes;
            this.errorClickId = clickViewId;
            return this;
        }

        public AgentBuilder setSecurityType(SecurityType securityType) {
            this.securityType = securityType;
            return this;
        }

        public AgentBuilder setWebLayout(IWebLayout webLayout) {
            this.webLayout = webLayout;
            return this;
        }

        /**
         * Only DISALLOW exists: links never open another app.
         */
        public AgentBuilder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            return this;
        }

        /**
         * Links of schemes the WebView can't show are not loaded.
         */
        public AgentBuilder interceptUnkownUrl() {
            this.interceptUnknownUrl = true;
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(new AgentWeb(this));
        }
    }

    public static class PreAgentWeb {
        private final AgentWeb agentWeb;

        PreAgentWeb(AgentWeb agentWeb) {
            this.agentWeb = agentWeb;
        }

        /**
         * Does nothing: the constructor, run by createAgentWeb, already applied settings and
         * clients, which AgentWeb does in ready.
         */
        public PreAgentWeb ready() {
            return this;
        }

        public AgentWeb get() {
            return agentWeb;
        }

        /**
         * Loads at once, as the setup is done; AgentWeb's go first runs ready when it has not been
         * called.
         */
        public AgentWeb go(String url) {
            agentWeb.getUrlLoader().loadUrl(url);
            return agentWeb;
        }
    }
}
