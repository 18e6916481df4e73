/*
 * Supplies AgentWeb with a custom page layout. Each constructor inflates fragment_web and keeps
 * its VdsWebView, and one of them also attaches a ScrollInterface; getLayout and getWebView hand
 * back those two views.
 */
package sg.weltatra.vds.module.home.webview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.just.agentweb.IWebLayout;

import sg.weltatra.vds.R;

public class WebLayout implements IWebLayout {


    private RelativeLayout layout;

    @Override
    @NonNull
    public ViewGroup getLayout() {
        return layout;
    }

    @Override
    @Nullable
    public WebView getWebView() {
        return webView;
    }

    private VdsWebView webView;

    public WebLayout(Activity activity, ScrollInterface scrollInterface) {
        // The root of fragment_web must be a RelativeLayout and R.id.webView must be a VdsWebView,
        // or these casts fail. With a null parent, the root's own layout params are not applied at
        // inflation.
        this.layout = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.fragment_web,null);
        this.webView = layout.findViewById(R.id.webView);
        this.webView.setOnScrollChangeListener(scrollInterface);
    }

    public WebLayout(Activity activity) {
        this.layout = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.fragment_web,null);
        this.webView = layout.findViewById(R.id.webView);
    }



}
