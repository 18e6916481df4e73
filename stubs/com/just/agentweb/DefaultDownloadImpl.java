// Stand-in for AgentWeb (com.just.agentweb), not served by any registry: hands the WebView's file downloads to the downloader.
package com.just.agentweb;

import android.app.Activity;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.WebView;

import com.download.library.DownloadImpl;
import com.download.library.DownloadListenerAdapter;
import com.download.library.ResourceRequest;

/**
 * A file the page offers goes first to the PermissionInterceptor (action "download"); unless it
 * takes it over, a request is made (createResourceRequest) with the page's user agent and
 * cookies, and started (taskEnqueue).
 */
public class DefaultDownloadImpl implements DownloadListener {

    private final Activity activity;
    private final WebView webView;
    private final PermissionInterceptor permissionInterceptor;

    public DefaultDownloadImpl(Activity activity, WebView webView, PermissionInterceptor permissionInterceptor) {
        this.activity = activity;
        this.webView = webView;
        this.permissionInterceptor = permissionInterceptor;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // The file goes to the app's own folder, which needs no permission.
        if (permissionInterceptor != null && permissionInterceptor.intercept(url, new String[0], "download")) {
            return;
        }
        ResourceRequest request = createResourceRequest(url);
        request.a("User-Agent", userAgent);
        String cookie = CookieManager.getInstance().getCookie(url);
        if (cookie != null) {
            request.a("Cookie", cookie);
        }
        taskEnqueue(request);
    }

    protected ResourceRequest createResourceRequest(String url) {
        return DownloadImpl.d(activity != null ? activity : webView.getContext()).g(url);
    }

    protected void taskEnqueue(ResourceRequest resourceRequest) {
        resourceRequest.c(new DownloadListenerAdapter());
    }
}
