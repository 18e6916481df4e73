package sg.weltatra.vds.module.home.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import org.schabi.newpipe.App;

import sg.weltatra.vds.R;
import sg.weltatra.vds.base.BaseFragment;
import sg.weltatra.vds.databinding.FragmentHomeSubscribeBinding;
import sg.weltatra.vds.module.youtube.fragment.YTBChannelHomeFragment;
import sg.weltatra.vds.module.youtube.utils.YTBConstant;
import sg.weltatra.vds.utils.SPUtils;
import sg.weltatra.vds.utils.YLog;

/**
 * Home tab "Subscribe". Without a signed-in site cookie it shows the sign-in page; signing in runs
 * on the site itself in a WebView, and the cookie the site leaves is handed to
 * YTBChannelHomeFragment (argument "cookie") in frmChannel.
 */
public class SubscribeFragment extends BaseFragment<FragmentHomeSubscribeBinding> implements View.OnClickListener {

    private static final String SITE_URL = "https://m.youtube.com/";
    private static final String LOGIN_URL = "https://accounts.google.com/ServiceLogin?service=youtube&continue=https%3A%2F%2Fm.youtube.com%2F";

    /**
     * Created on the first sign-in and kept, so back steps through the sign-in pages.
     */
    private WebView loginWebView;

    /**
     * The site sets its SAPISID cookie only for a signed-in account.
     */
    private boolean isSignedIn(String cookie) {
        return !TextUtils.isEmpty(cookie) && cookie.contains("SAPISID");
    }

    @Override
    public FragmentHomeSubscribeBinding createBinding(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        return FragmentHomeSubscribeBinding.inflate(inflater, container, attachToParent);
    }

    @Override
    public void loadData() {
        binding.tvHomeSubscribeSignInBtn.setOnClickListener(this);
        binding.webViewBack.setOnClickListener(this);
        binding.layoutError.retryButton.setOnClickListener(this);
        binding.rlSkeleton.setVisibility(View.GONE);

        // The browser tab stores the same cookie under this key when the site is opened there.
        String cookie = SPUtils.getDefault(App.getApp()).getStringWithDefault("KEY_USER_COOKIE", "");
        if (isSignedIn(cookie)) {
            showChannels(cookie);
        } else {
            showSignIn();
        }
    }

    /**
     * Back to the sign-in page, e.g. after the side navigation signed the user out.
     */
    public void showSignIn() {
        if (binding == null) {
            return;
        }
        Fragment channel = getChildFragmentManager().findFragmentById(R.id.frm_channel);
        if (channel != null) {
            getChildFragmentManager().beginTransaction().remove(channel).commitAllowingStateLoss();
        }
        binding.frmChannel.setVisibility(View.GONE);
        binding.webViewContent.setVisibility(View.GONE);
        binding.layoutLoading.loadingLayout.setVisibility(View.GONE);
        binding.layoutError.errorLayout.setVisibility(View.GONE);
        binding.layoutLogin.setVisibility(View.VISIBLE);
    }

    private void startSignIn() {
        binding.layoutLogin.setVisibility(View.GONE);
        binding.layoutError.errorLayout.setVisibility(View.GONE);
        binding.webViewContent.setVisibility(View.VISIBLE);
        binding.webLoginTipGp.setVisibility(View.VISIBLE);
        if (loginWebView == null) {
            loginWebView = new WebView(requireContext());
            loginWebView.getSettings().setJavaScriptEnabled(true);
            loginWebView.getSettings().setDomStorageEnabled(true);
            CookieManager.getInstance().setAcceptCookie(true);
            CookieManager.getInstance().setAcceptThirdPartyCookies(loginWebView, true);
            loginWebView.setWebViewClient(loginClient);
        }
        if (loginWebView.getParent() != binding.webViewLogin) {
            if (loginWebView.getParent() != null) {
                ((ViewGroup) loginWebView.getParent()).removeView(loginWebView);
            }
            binding.webViewLogin.addView(loginWebView, new FrameLayout.LayoutParams(-1, -1));
        }
        loginWebView.loadUrl(LOGIN_URL);
    }

    /**
     * Signing in ends on the site's own pages; the first of them that carries a signed-in cookie
     * ends the sign-in.
     */
    private final WebViewClient loginClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            binding.layoutLoading.loadingLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            binding.layoutLoading.loadingLayout.setVisibility(View.GONE);
            if (url == null || !url.startsWith(SITE_URL)
                    || binding.webViewContent.getVisibility() != View.VISIBLE) {
                return;
            }
            String cookie = CookieManager.getInstance().getCookie(SITE_URL);
            if (isSignedIn(cookie)) {
                onSignedIn(cookie);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Sub-resources may fail without spoiling the page.
            if (request.isForMainFrame()) {
                binding.layoutLoading.loadingLayout.setVisibility(View.GONE);
                binding.layoutError.errorLayout.setVisibility(View.VISIBLE);
            }
        }
    };

    private void onSignedIn(String cookie) {
        YLog.info(logTag, "signed in, cookie stored");
        YTBConstant.cookie = cookie;
        SPUtils.getDefault(App.getApp()).putString2("KEY_USER_COOKIE", cookie);
        binding.webViewContent.setVisibility(View.GONE);
        showChannels(cookie);
    }

    private void showChannels(String cookie) {
        binding.layoutLogin.setVisibility(View.GONE);
        binding.webViewContent.setVisibility(View.GONE);
        binding.layoutError.errorLayout.setVisibility(View.GONE);
        binding.frmChannel.setVisibility(View.VISIBLE);
        Bundle args = new Bundle();
        args.putString("cookie", cookie);
        getChildFragmentManager().beginTransaction()
                .replace(R.id.frm_channel, BaseFragment.newInstance(YTBChannelHomeFragment.class, args))
                .commitAllowingStateLoss();
    }

    /**
     * The channel header's back arrow on the home screen: back from one channel to all of them.
     */
    public void selectAllChannels() {
        Fragment channel = getChildFragmentManager().findFragmentById(R.id.frm_channel);
        if (channel instanceof YTBChannelHomeFragment) {
            ((YTBChannelHomeFragment) channel).selectAllChannels();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_home_subscribe_sign_in_btn) {
            startSignIn();
        } else if (id == R.id.web_view_back) {
            if (loginWebView != null && loginWebView.canGoBack()) {
                loginWebView.goBack();
            } else {
                showSignIn();
            }
        } else if (id == R.id.btn_error_retry) {
            binding.layoutError.errorLayout.setVisibility(View.GONE);
            if (loginWebView != null) {
                loginWebView.reload();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loginWebView != null) {
            loginWebView.destroy();
            loginWebView = null;
        }
    }
}
