// Stand-in for AgentWeb (com.just.agentweb), not served by any registry: a layout holding the WebView to use.
package com.just.agentweb;

import android.view.ViewGroup;
import android.webkit.WebView;

public interface IWebLayout {

    ViewGroup getLayout();

    WebView getWebView();
}
