// Stand-in for AgentWeb (com.just.agentweb), not served by any registry: the base settings of a WebView.
package com.just.agentweb;

import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * toSetting turns on JavaScript, DOM storage and zoom; subclasses change what they need after
 * calling it. bindAgentWebSupport is given the AgentWeb before toSetting runs.
 */
public abstract class AbsAgentWebSettings implements IAgentWebSettings, WebListenerManager {

    private WebSettings webSettings;

    protected abstract void bindAgentWebSupport(AgentWeb agentWeb);

    @Override
    public IAgentWebSettings toSetting(WebView webView) {
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        return this;
    }

    @Override
    public WebSettings getWebSettings() {
        return webSettings;
    }

    @Override
    public WebListenerManager setDownloader(WebView webView, DownloadListener downloadListener) {
        webView.setDownloadListener(downloadListener);
        return this;
    }
}
