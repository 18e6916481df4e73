// Stand-in for AgentWeb (com.just.agentweb), not served by any registry: the WebViewClient used when none is given.
package com.just.agentweb;

public class DefaultWebClient extends WebViewClient {

    /**
     * Whether a link may open another app. DISALLOW: never.
     */
    public enum OpenOtherPageWays {
        DISALLOW
    }
}
