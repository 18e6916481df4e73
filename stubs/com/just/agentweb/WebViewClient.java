// Stand-in for AgentWeb (com.just.agentweb), not served by any registry: the WebViewClient the app extends.
package com.just.agentweb;

import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

/**
 * Links of other schemes than the web's (magnet:, intent:, market: ...) never open another app;
 * after interceptUnkownUrl they are not loaded either. An error of the main page shows the
 * error layout of the AgentWeb.
 */
public class WebViewClient extends android.webkit.WebViewClient {

    AgentWeb agentWeb;

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return stops(request.getUrl());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return stops(Uri.parse(url));
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        if (agentWeb != null && request.isForMainFrame()) {
            agentWeb.showError();
        }
    }

    private boolean stops(Uri uri) {
        String scheme = uri.getScheme();
        if (agentWeb == null || scheme == null) {
            return false;
        }
        switch (scheme.toLowerCase()) {
            case "http":
            case "https":
            case "file":
            case "about":
            case "data":
            case "javascript":
            case "blob":
                return false;
            default:
                return agentWeb.interceptUnknownUrl;
        }
    }
}
