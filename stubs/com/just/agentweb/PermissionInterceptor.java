// Stand-in for AgentWeb (com.just.agentweb), not served by any registry: asks the app before an action that needs permissions.
package com.just.agentweb;

public interface PermissionInterceptor {

    /**
     * Returns true when the app takes over the action itself (for "download": the page's file),
     * so the WebView side does nothing more.
     */
    boolean intercept(String url, String[] permissions, String action);
}
