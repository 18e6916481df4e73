/*
 * Shows one of several web pages in an AgentWeb view, chosen by an integer "type" extra set by
 * start or startForResult. initView reads the type, sets the title and builds the URL.
 * setupAgentWeb then loads it, exposes this activity to page scripts as "android", and makes the
 * back button walk web history before finishing. The invite page reports user actions through
 * collectionData, which turns them into analytics events.
 */
package sg.weltatra.vds.module.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.IAgentWebSettings;

import java.util.HashMap;
import java.util.Map;

import org.schabi.newpipe.App;

import sg.weltatra.vds.R;
import sg.weltatra.vds.base.BaseActivity;
import sg.weltatra.vds.databinding.ActivityH5Binding;
import sg.weltatra.vds.datacollection.DataCollectionTool;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.module.home.dialog.InviteRewardDialog;
import sg.weltatra.vds.module.home.webview.WebCustomSettings;
import sg.weltatra.vds.module.home.webview.WebLayout;
import sg.weltatra.vds.net.base.ApiClient;
import sg.weltatra.vds.utils.AuditMode;
import sg.weltatra.vds.utils.DeviceUtil;
import sg.weltatra.vds.utils.YLog;
import sg.weltatra.vds.vip.VipConstant;

public class H5Activity extends BaseActivity<ActivityH5Binding> {


    /**
     * Request code used by startForResult, so the calling activity can match this screen's result
     * in onActivityResult.
     */
    public static int requestCode = 555;

    /**
     * Stays 0 when the intent has no extra; no case handles 0, so the URL stays empty.
     */
    private int pageType = 0;

    private AgentWeb agentWeb;

    /**
     * The returned settings leave bindAgentWebSupport empty, so nothing extra is bound to the
     * AgentWeb instance.
     */
    private IAgentWebSettings createAgentWebSettings() {
        return new WebCustomSettings() {
            @Override
            protected void bindAgentWebSupport(AgentWeb agentWeb) {

            }
        };
    }

    private void setupAgentWeb(String url) {
        YLog.error("H5Activity  type="+pageType + "   url="+url);
        // The web view fills its parent (-1 is MATCH_PARENT for both sides), and main-frame load
        // failures show the web_error_page layout.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(binding.webView, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator(-1, 1)
                .setAgentWebWebSettings(createAgentWebSettings())
                .setMainFrameErrorView(R.layout.web_error_page, -1)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setWebLayout(new WebLayout(this))
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DISALLOW)//不允许打开其他应用
                .interceptUnkownUrl() //拦截找不到相关页面的Scheme
                .createAgentWeb()
                .go(url);

        // This must come after createAgentWeb, because the holder belongs to the built instance;
        // page scripts can reach only the @JavascriptInterface methods, here collectionData.
        agentWeb.getJsInterfaceHolder().addJavaObject("android", this);

        binding.includeTitle.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back goes through the page history first and closes the activity only when there
                // is none.
                if (agentWeb.getWebCreator().getWebView().canGoBack()){
                    agentWeb.back();
                }else {
                    finish();
                }

            }
        });
    }

    public static void startForResult(Activity context, int type) {
        Intent intent = new Intent();
        intent.putExtra("type", type);
        intent.setClass(context, H5Activity.class);
        context.startActivityForResult(intent, requestCode);
    }

    public static void start(Context context, int type) {
        Intent intent = new Intent();
        intent.putExtra("type", type);
        intent.setClass(context, H5Activity.class);
        context.startActivity(intent);
    }

    // Called from the page's JavaScript: "<action>[,<code>]"
    @JavascriptInterface
    public void collectionData(String eventCodes) {
        YLog.error("collectionData" + "   "+eventCodes);
        if (eventCodes == null) return;
        // For example, "copyCode,AB12" reports invite_share_code with code "AB12", "list" reports
        // invite_Record with an empty code, and any other action returns without reporting.
        String[] arr = eventCodes.split(",");
        String name;
        String code = "";
        switch (arr[0]) {
            case "copyCode":
                name = "invite_share_code";
                if (arr.length > 1) {
                    code = arr[1];
                }
                break;
            case "copyUrl":
                name = "invite_share_link";
                if (arr.length > 1) {
                    code = arr[1];
                }
                break;
            case "list":
                name = "invite_Record";
                break;
            default:
                return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("code", code);
        DataCollectionTool.reportCommonEvent(name, map);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra keeps type 0.
            pageType = intent.getIntExtra("type", 0);
        }
        String url = "";
        switch (pageType) {
            case 1:
                binding.includeTitle.title.setText(LanguageUtil.getInstance().getString("yq100012"));
                // Invite page: the URL is the invitation base plus language plus "/#/", then ip,
                // device serial as code, channel 8001, vip 1 or 0 and reward days; the query
                // follows "#/", so it sits in the fragment for the page's hash route.
                String urlPath = "#/";
                String domain = "http://"+ApiClient.getHost();
                String host = ApiClient.getInvitationCodeUrl()+LanguageUtil.getInstance().resolveLanguage()+"/"+urlPath;
                url = host+"?ip="+domain+"&code="+DeviceUtil.getSerial(App.getApp())+"&channel="+8001;
                boolean isExpiringSoon = VipConstant.getInstance().isExpiringSoon();
                url=url+"&vip="+(isExpiringSoon ? "1" : "0");
                url=url+"&day="+ InviteRewardDialog.rewardDays;
                DataCollectionTool.report("invite_load", null);
                break;
            case 2:
                binding.includeTitle.title.setText(LanguageUtil.getInstance().getString("030113"));
                // Audit mode switches to the other agreement page.
                url = !AuditMode.getEnabled() ? "http://api.appvendor.example/vdsui/privacyAgreement.html" : "http://www.appvendor.example/agreeIndex.html";
                break;
            case 3:
                binding.includeTitle.title.setText("Cast screen tutorial");
                url = "http://api.appvendor.example/downloader/screenCourse.html";
                break;

            case 4:
                binding.includeTitle.title.setText(LanguageUtil.getInstance().getString("030112"));
                url = "http://api.appvendor.example/downloader/community.html";
                break;
        }
        // Unmatched types still reach here and load an empty URL.
        setupAgentWeb(url);
    }

    @Override
    public ActivityH5Binding createBinding(LayoutInflater layoutInflater) {
        return ActivityH5Binding.inflate(layoutInflater);
    }
}
