// Stand-in for AgentWeb (com.just.agentweb), not served by any registry: the WebChromeClient the app extends.
package com.just.agentweb;

import android.webkit.WebView;

/**
 * Moves the AgentWeb's progress bar, when it has one.
 */
public class WebChromeClient extends android.webkit.WebChromeClient {

    AgentWeb agentWeb;

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (agentWeb != null) {
            agentWeb.setProgress(newProgress);
        }
    }
}
