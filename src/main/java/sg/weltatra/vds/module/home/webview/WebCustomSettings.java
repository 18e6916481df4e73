/*
 * AgentWeb settings that apply the library defaults through super.toSetting and then reconfigure
 * the WebView: scripts, DOM storage and location on, no cache, a wide viewport, pinch zoom without
 * buttons, and mixed content in compatibility mode. It also turns on remote content debugging for
 * debuggable builds and safe browsing on Android 8.0 and later. A user agent that never mentions
 * Android is rewritten.
 */
package sg.weltatra.vds.module.home.webview;

import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.IAgentWebSettings;

import java.lang.reflect.Method;

public class WebCustomSettings extends AbsAgentWebSettings {

    @Override
    protected void bindAgentWebSupport(AgentWeb agentWeb) {

    }


    @Override
    public IAgentWebSettings toSetting(WebView webView) {
        // The base call runs first so that every setting below overrides whatever it applied.
        super.toSetting(webView);
        WebSettings webSettings = getWebSettings();

        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 关闭 webview 中缓存
        webSettings.setJavaScriptEnabled(true);// 能够执行Javascript脚本
        webSettings.setPluginState(WebSettings.PluginState.ON);//支持插件
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setBuiltInZoomControls(false);//隐藏原生的缩放控件
        webSettings.setGeolocationEnabled(true);//开启定位
        webSettings.setUseWideViewPort(true);// 使用宽视口
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        webSettings.setGeolocationEnabled(true);//允许WebView使用定位
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setMediaPlaybackRequiresUserGesture(true); // 播放多媒体需要用户手动操作，设置为false为可自动播放
        webSettings.setAllowContentAccess(true);
        webSettings.supportMultipleWindows();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);//支持内容重新排版
        webSettings.setSavePassword(true);// 是否保存密码
        webSettings.setSaveFormData(true);// 是否保存表单数据
        webSettings.setLoadsImagesAutomatically(true); //支持自动加载图片

        webSettings.setSupportZoom(true); //支持缩放
        // This true comes after the false set above, so built-in zoom ends up enabled; the next
        // line hides the buttons, so zoom works by pinch only.
        webSettings.setBuiltInZoomControls(true); //启用内置缩放
        webSettings.setDisplayZoomControls(false); //隐藏手动缩放按钮

        // 允许 https 页面加载 http 的图片、媒体等资源（脚本等主动内容仍按 https 要求加载）
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // FLAG_DEBUGGABLE comes from the app's manifest, so DevTools inspection of page content is
        // switched on only for debuggable builds. The static method is invoked by reflection with
        // a null receiver, and any failure is swallowed so setup continues.
        boolean debuggable = (webView.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        if (debuggable) {
            try {
                Class<?> clazz = Class.forName("android.webkit.WebView");
                Method method = clazz.getMethod("setWebContentsDebuggingEnabled", boolean.class);
                method.setAccessible(true);
                method.invoke(null, true);
            } catch (Exception ignored) {
            }
        }


        // 适配8.0系统
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // setSafeBrowsingEnabled exists only from API 26, hence the version guard.
            webSettings.setSafeBrowsingEnabled(true);  // 开启安全浏览
        }
        // 修改UA
        String userAgent = webSettings.getUserAgentString();
        if (!userAgent.contains("Android") && !userAgent.contains("ANDROID") && !userAgent.contains("android")) {
            String lastContent = "";
            try {
                // Takes the text between the first '(' and the first ')' and replaces it with the
                // platform and model. E.g. 'Mozilla/5.0 (X11; Linux x86_64) ...' becomes
                // 'Mozilla/5.0 (Linux; Android<release>; <model>) ...'. With no ')' the substring
                // call throws, the exception is caught, and the agent is set unchanged.
                lastContent = userAgent.substring(userAgent.indexOf("(") + 1, userAgent.indexOf(")"));
                if (!TextUtils.isEmpty(lastContent)) {
                    String newLash = "Linux; Android" + android.os.Build.VERSION.RELEASE + "; " + android.os.Build.MODEL;
                    String newUA = userAgent.replace(lastContent, newLash);
                    userAgent = newUA;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            webSettings.setUserAgentString(userAgent);
        }

        return this;
    }


}
