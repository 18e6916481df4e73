/*
 * Base fragment for a channel detail page that reads the channel URL, user cookie and tab
 * descriptor from its arguments. It also reports load and retry analytics events whose names
 * depend on whether the page is the home tab or one of five typed tabs. updateEmptyState switches
 * the empty-page text by type and then shows the content view. loadData must run before the report
 * methods, since they read the fields it sets.
 */
package sg.weltatra.vds.module.youtube.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import java.util.HashMap;
import java.util.Map;

import sg.weltatra.vds.base.BaseFragment;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.module.youtube.bean.YTBChannelTabBean;
import sg.weltatra.vds.module.youtube.utils.YTBConstant;

public class YTBChannelDetailFragment<VB extends ViewBinding> extends BaseFragment<VB> {

    protected YTBChannelTabBean.TabBean channelTab;
    protected String channelUrl;
    protected String userCookie;

    @Override
    public VB createBinding(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Supplies no binding of its own; it returns null.
        return null;
    }

    @Override
    public void loadData() {
        // Without arguments, channelTab, channelUrl and userCookie all stay null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            userCookie = bundle.getString("user_cookie");
            channelUrl = bundle.getString("channel_url");
            channelTab = (YTBChannelTabBean.TabBean) bundle.getSerializable("channel_tab");
        }
    }

    /**
     * A non-null home selects the home event regardless of the tab. Otherwise channelTab must be
     * non-null, because its type picks the event. Types 1 to 5 map to video, shorts, live,
     * playlist and album, and any other type sends nothing.
     */
    protected void reportLoad(String home, boolean result, String listSize) {
        Map<String, String> data = new HashMap<>();
        data.put("channel", channelUrl);
        // result is sent as the string "true" or "false"; listSize is passed through unchanged.
        data.put("result", result ? "true" : "false");
        data.put("listCount", listSize);
        if (home != null) {
            YTBConstant.reportLoadEvent("ytb_channel_home_load", data);
        } else {
            switch (channelTab.type) {
                case 1:
                    YTBConstant.reportLoadEvent("ytb_channel_video_load", data);
                    break;
                case 2:
                    YTBConstant.reportLoadEvent("ytb_channel_shorts_load", data);
                    break;
                case 3:
                    YTBConstant.reportLoadEvent("ytb_channel_live_load", data);
                    break;
                case 4:
                    YTBConstant.reportLoadEvent("ytb_channel_playlist_load", data);
                    break;
                case 5:
                    YTBConstant.reportLoadEvent("ytb_channel_album_load", data);
                    break;
            }
        }
    }

    /**
     * Follows the same home-or-tab-type selection as reportLoad, but the payload carries only the
     * channel URL.
     */
    protected void reportRetry(String home) {
        Map<String, String> data = new HashMap<>();
        data.put("channel", channelUrl);
        if (home != null) {
            YTBConstant.reportRetryEvent("ytb_channel_home_retry", data);
        } else {
            switch (channelTab.type) {
                case 1:
                    YTBConstant.reportRetryEvent("ytb_channel_video_retry", data);
                    break;
                case 2:
                    YTBConstant.reportRetryEvent("ytb_channel_shorts_retry", data);
                    break;
                case 3:
                    YTBConstant.reportRetryEvent("ytb_channel_live_retry", data);
                    break;
                case 4:
                    YTBConstant.reportRetryEvent("ytb_channel_playlist_retry", data);
                    break;
                case 5:
                    YTBConstant.reportRetryEvent("ytb_channel_album_retry", data);
                    break;
            }
        }
    }

    /**
     * Type 2 gets its own title with the subtitle hidden; every other type shows the default title
     * and subtitle.
     */
    protected void updateEmptyState(int type,TextView titleView,TextView subTitleView) {
        if (type != 2) {
            titleView.setText(LanguageUtil.getInstance().getString("dy10013"));
            subTitleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setText(LanguageUtil.getInstance().getString("dy10021"));
            subTitleView.setVisibility(View.GONE);
        }
        showContentView();
    }

}
