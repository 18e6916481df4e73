/*
 * Shows one channel's page: a header with banner, logo, name, handle and counts, and a ViewPager2
 * of content tabs built from a tab list. initView reads the channel from the intent and the stored
 * cookie, shows a skeleton, and starts loadChannelTabs. processTabs gives each tab a type, may
 * start loadAbout for the header, and passes the list to setupTabPager. Both loads show cached
 * data first and call the API only when there is no cache or the cache is marked for reload.
 * Failures go to showLoadError, and results are logged through trackChannelLoad.
 */
package sg.weltatra.vds.module.youtube.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.ConvertUtils;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.schabi.newpipe.App;

import sg.weltatra.vds.R;
import sg.weltatra.vds.base.BaseActivity;
import sg.weltatra.vds.bean.event.DownIconRequestEvent;
import sg.weltatra.vds.bean.event.DownIconResponseEvent;
import sg.weltatra.vds.databinding.ActivityYtbChannelDetailBinding;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.module.youtube.adapter.YTBHomeFragmentAdapter;
import sg.weltatra.vds.module.youtube.bean.YTBChannelBean;
import sg.weltatra.vds.module.youtube.bean.YTBChannelDescBean;
import sg.weltatra.vds.module.youtube.bean.YTBChannelTabBean;
import sg.weltatra.vds.module.youtube.utils.YTBCacheDataUtil;
import sg.weltatra.vds.module.youtube.utils.YTBConstant;
import sg.weltatra.vds.net.YTBSubApiClient;
import sg.weltatra.vds.net.base.BaseObserver;
import sg.weltatra.vds.net.base.BaseResponseData;
import sg.weltatra.vds.net.life.RxHelper;
import sg.weltatra.vds.net.life.RxLife;
import sg.weltatra.vds.utils.GlideUtils;
import sg.weltatra.vds.utils.JumpUtils;
import sg.weltatra.vds.utils.ListUtils;
import sg.weltatra.vds.utils.SPUtils;
import sg.weltatra.vds.weiget.smarttablayout.SmartTabUtils;

public class ChannelDetailActivity extends BaseActivity<ActivityYtbChannelDetailBinding> {
    /**
     * Read from the intent extra in initView, which stops early when it is null, so later loading
     * code reads it without null checks.
     */
    private YTBChannelBean.ChannelData channel;
    private String userCookie;
    /**
     * Key for both the tab cache and the description cache, and also sent as the "url" request
     * parameter.
     */
    private String channelUrl;
    /**
     * Non-null only while the skeleton is showing: showSkeleton uses it as a guard against
     * stacking, and showContent hides it and clears it.
     */
    private SkeletonScreen skeletonScreen;
    /**
     * Lets onResume skip the first resume, which happens before any tabs exist.
     */
    private boolean firstResume=true;
    /**
     * Registered in setupTabPager once the adapter is set, and unregistered in onDestroy.
     */
    private ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            // 页面选中时刷新当前 Fragment
            selectTab(position);
        }
    };
    /**
     * Called when the tab API answers but lists no labels, so the channel's URL is logged as
     * unsupported.
     */
    private void reportChannelNotSupported(String url) {
        Map<String, String> map = new HashMap<>();
        map.put("channel", url);
        YTBConstant.logEvent("ytb_channel_not_support", map);

    }

    /**
     * Logs a load outcome; when channel is null, the string "null" stands in for its fields, so
     * the event always has the same keys.
     */
    private void trackChannelLoad(boolean result, int type) {
        Map<String, String> map = new HashMap<>();
        if (channel != null) {
            map.put("channel", channel.getChannel_url());
            map.put("channelName", channel.getChannel_name());
        }else{
            map.put("channel", "null");
            map.put("channelName","null");
        }
        if(result){
            map.put("result","true");
        }else{
            map.put("result","false");
        }
        // Only type 0 (no tabs returned) gets its own message; types 1, 2 and the -1 sent on
        // success all log the generic one.
        String msg="其他";
        if(type==0){
            msg="不支持，没拿到tab";
        }
        map.put("msg",msg);
        YTBConstant.logEvent("ytb_channel_load", map);
    }

    /**
     * Asks the adapter to refresh the page at position; before setupTabPager the pager has no
     * adapter, so the instanceof check turns this into a no-op.
     */
    private void selectTab(int position) {
        RecyclerView.Adapter adapter = binding.channelTypePager.getAdapter();
        if (adapter instanceof YTBHomeFragmentAdapter) {
            ((YTBHomeFragmentAdapter) adapter).refreshFragment(position);
        }
    }

    private void hideHeaderView() {
        binding.errorLayout.setVisibility(View.GONE);
    }

    private void showContent() {
        // Posted to the root view, so it runs on the UI thread after pending work; callers may run
        // from network callbacks.
        binding.getRoot().post(new Runnable() {
            @Override
            public void run() {
                if (skeletonScreen != null) {
                    skeletonScreen.hide();
                    skeletonScreen = null;
                }
                binding.content.setVisibility(View.VISIBLE);
                // Fills logo and name only when the name is still empty, so a title already set by
                // showChannelInfo is not overwritten.
                if (channel != null && TextUtils.isEmpty(binding.channelName.getText().toString())) {
                    GlideUtils.loadImageWithPlaceholder(ChannelDetailActivity.this, channel.getChannel_img(), binding.channelLogo, R.drawable.ic_head_default);
                    binding.channelName.setText(channel.getChannel_name());
                }
            }
        });
    }

    /**
     * Loads the About data for the header: cached data is shown at once, and the request is made
     * only if there is no cache or it needs a reload.
     */
    private void loadAbout(String browseId, String clickTrackingParams, String params, String graftUrl) {
        YTBChannelDescBean descBean = YTBCacheDataUtil.getInstance().getChannelDesc(channelUrl);
        if (descBean != null) {
            showChannelInfo(descBean);
            if (!descBean.isNeedReload()) {
                return;
            }
        }
        Map map = new HashMap<>();
        map.put("url", channelUrl);
        map.put("label", "About");
        map.put("browseId", browseId);
        map.put("clickTrackingParams", clickTrackingParams);
        map.put("graftUrl", graftUrl);
        map.put("params", params);
        YTBSubApiClient.getInstance().getApiService().getChannelDetailsDataAbout(map).compose(RxHelper.ioToMainTransformer()).as(RxLife.bindUntilDestroy(this)).subscribe(new BaseObserver<BaseResponseData<YTBChannelDescBean>>() {
            @Override
            public void onFailure(Throwable e, int errorCode, String msg) {
                // Only when nothing was shown from the cache; with a cached description the header
                // keeps that data and the failure is silent.
                if (descBean == null) {
                    showContent();
                    binding.getRoot().post(new Runnable() {
                        @Override
                        public void run() {
                            GlideUtils.loadImageWithPlaceholder(ChannelDetailActivity.this, channel.getChannel_img(), binding.channelLogo, R.drawable.ic_head_default);
                            binding.channelName.setText(channel.getChannel_name());
                        }
                    });
                }
            }

            @Override
            public void onSuccess(BaseResponseData<YTBChannelDescBean> baseResponse) {
                if (baseResponse.data != null) {
                    YTBCacheDataUtil.getInstance().saveChannelDesc(channelUrl, baseResponse.data);
                    showChannelInfo(baseResponse.data);
                } else {
                    // A success with null data is handled the same way as a failure.
                    onFailure(null, -1, null);
                }
            }
        });
    }

    /**
     * Loads the tab list the same cache-first way; reading channel here relies on initView having
     * checked it for null.
     */
    private void loadChannelTabs() {
        YTBChannelTabBean cacheData = YTBCacheDataUtil.getInstance().getChannelTab(channelUrl);
        if (cacheData != null && cacheData.getAll_label() != null) {
            processTabs(cacheData);
            if (!cacheData.needReload) {
                return;
            }
        }
        Map<String, String> map = new HashMap<>();
        map.put("url", channelUrl);
        map.put("browseId", channel.getBrowseId());
        map.put("graftUrl", channel.getGraftUrl());
        map.put("clickTrackingParams", channel.getClickTrackingParams());
        YTBSubApiClient.getInstance().getApiService().getChannelTab(map).compose(RxHelper.ioToMainTransformer()).as(RxLife.bindUntilDestroy(this)).subscribe(new BaseObserver<BaseResponseData<YTBChannelTabBean>>() {
            @Override
            public void onFailure(Throwable e, int errorCode, String msg) {
                // An error screen (with retry) appears only if no cached tabs were drawn;
                // otherwise the cached pager stays.
                if (cacheData == null || cacheData.getAll_label() == null) {
                    showLoadError(1);
                }
            }

            @Override
            public void onSuccess(BaseResponseData<YTBChannelTabBean> baseResponse) {
                YTBChannelTabBean channelTabBean = baseResponse.data;
                if (channelTabBean != null) {

                    // An answer with no labels marks the channel as unsupported; error type 0
                    // hides the retry button, because retrying would get the same answer.
                    if (!ListUtils.isNotEmpty(channelTabBean.getAll_label())) {
                        reportChannelNotSupported(channelUrl);
                        if(cacheData==null || cacheData.getAll_label() == null){
                            showLoadError(0);
                        }
                    }else{
                        YTBCacheDataUtil.getInstance().saveChannelTab(channelUrl, channelTabBean);
                        // If cached tabs are already on screen, fresh tabs are only saved for the
                        // next visit, and the pager is not rebuilt under the user.
                        if(cacheData==null || cacheData.getAll_label() == null){
                            processTabs(channelTabBean);
                        }
                    }
                } else {
                    onFailure(null, -1, null);
                }
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void showChannelInfo(YTBChannelDescBean viewBean) {
        showContent();
        YTBChannelDescBean.InnerData infoBean = viewBean.getData();
        String bannerImg = infoBean.getBannerImg();
        // With no banner URL the cover view is hidden, so the header shrinks.
        if (bannerImg != null) {
            GlideUtils.loadImageWithPlaceholder(this, bannerImg, binding.channelCover, R.drawable.bg_default_cover2);
            binding.channelCover.setVisibility(View.VISIBLE);
        } else {
            binding.channelCover.setVisibility(View.GONE);
        }
        GlideUtils.loadImageWithPlaceholder(this, channel.getChannel_img(), binding.channelLogo, R.drawable.ic_head_default);
        binding.channelName.setText(infoBean.getTitle());
        // Joins the handle, subscriber count and view count with " • ", e.g. values h, s and v
        // give "h • s • v".
        binding.channelCount.setText(channel.getChannelHandle() + " • " + infoBean.getSubscriber_count() + " • " + infoBean.getView_count());
        binding.channelDesc.setText(infoBean.getDescription());
        trackChannelLoad(true, -1);
    }

    /**
     * Gives each tab a type for the adapter; the About tab is not a pager page but feeds the
     * header through loadAbout, using its first entry only.
     */
    private void processTabs(YTBChannelTabBean channelTabBean) {
        if (channelTabBean.getAbout() == 1 && ListUtils.isNotEmpty(channelTabBean.getAbout_label())) {
            YTBChannelTabBean.TabBean aboutTab = channelTabBean.getAbout_label().get(0);
            loadAbout(aboutTab.getBrowseId(), aboutTab.getClickTrackingParams(), aboutTab.getParams(), channel.getGraftUrl());
        }
        List<String> tabNames = new ArrayList<>();
        List<YTBChannelTabBean.TabBean> tabBeans = channelTabBean.getAll_label();

        // Key to type: Home 0, Videos 1, Shorts 2, Live 3, Playlists 4, Releases 5; any other key
        // falls back to 1, the same as Videos. E.g. tabs Home, Community, Shorts get types 0, 1,
        // 2.
        for (YTBChannelTabBean.TabBean tabBean : tabBeans) {
            tabNames.add(tabBean.getLabel());
            if ("Home".equals(tabBean.getKey())) {
                tabBean.type = 0;
            } else if ("Live".equals(tabBean.getKey())) {
                tabBean.type = 3;
            } else if ("Playlists".equals(tabBean.getKey())) {
                tabBean.type = 4;
            }else if ("Shorts".equals(tabBean.getKey())) {
                    tabBean.type = 2;
            } else if ("Videos".equals(tabBean.getKey())) {
                tabBean.type = 1;
            } else if ("Releases".equals(tabBean.getKey())) {
                tabBean.type = 5;
            } else {
                tabBean.type = 1;
            }

        }
        setupTabPager(tabNames, tabBeans);
    }

    /**
     * Type 0 shows a message with no retry; any other type (1 for a failed tab request, 2 for a
     * missing channel or cookie) shows a message and a retry button.
     */
    private void showLoadError(int type) {
        binding.getRoot().post(new Runnable() {
            @Override
            public void run() {
                showContent();
                if (type == 0) {
                    binding.viewError.errorText.setText(LanguageUtil.getInstance().getString("dy10020"));
                    binding.viewError.retryButton.setVisibility(View.GONE);
                } else {
                    binding.viewError.retryButton.setVisibility(View.VISIBLE);
                    binding.viewError.errorText.setText(LanguageUtil.getInstance().getString("dy10013"));
                    binding.viewError.retryButton.setText(LanguageUtil.getInstance().getString("dy10015"));
                    binding.viewError.retryButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showSkeleton();
                            // After the 2000 ms delay, retry runs initView again from the start,
                            // so the intent and cookie are read again and the tab load starts
                            // over.
                            binding.getRoot().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    initView(null);
                                }
                            }, 2000);
                        }
                    });
                }
                binding.viewError.errorLayout.setVisibility(View.VISIBLE);
                binding.errorLayout.setVisibility(View.VISIBLE);
            }
        });
        // Logged right away, while the UI change above is posted and runs later.
        trackChannelLoad(false, type);
    }

    @Override
    public ActivityYtbChannelDetailBinding createBinding(LayoutInflater inflater) {
        return ActivityYtbChannelDetailBinding.inflate(inflater);
    }

    private void showSkeleton() {
        // Returns early if a skeleton is already showing; otherwise it hides the content and error
        // views before showing the skeleton.
        if (skeletonScreen != null) return;
        binding.content.setVisibility(View.GONE);
        hideHeaderView();
        skeletonScreen = Skeleton.a(binding.skeletonLayout).j(R.layout.activity_ytb_channel_detail_skeleton).i(1000).h(R.color.shimmer_color).g(0).k();
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        channel = (YTBChannelBean.ChannelData) getIntent().getSerializableExtra("channel");
        userCookie = SPUtils.getDefault(App.getApp()).getStringWithDefault("KEY_USER_COOKIE","");
        // An empty cookie counts as missing, so the page shows error type 2 (with retry) and makes
        // no request.
        if (channel == null || TextUtils.isEmpty(userCookie)) {
            showLoadError(2);
            return;
        }
        channelUrl = channel.getChannel_url();
        binding.channelTitleBinding.title.setText(channel.getChannel_name());
        goBack(binding.channelTitleBinding.ivBack);
        binding.viewDown.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.startDownloads(ChannelDetailActivity.this);
            }
        });
        showSkeleton();
        // Asks for the download-icon state 500 ms later; the answer comes back through
        // onDownIconResponseEvent.
        binding.getRoot().postDelayed(new Runnable() {
            @Override
            public void run() {
                DownIconRequestEvent event = new DownIconRequestEvent();
                EventBus.getDefault().post(event);
            }
        }, 500);
        loadChannelTabs();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        binding.channelTypePager.unregisterOnPageChangeCallback(pageChangeCallback);
    }

    private void setupTabPager(List<String> tabs, List<YTBChannelTabBean.TabBean> mListTitles) {
        // With an empty list, no adapter or page callback is installed, and the skeleton stays
        // until some other path calls showContent.
        if (tabs.size() == 0) {
            return;
        }

        // Run on the UI thread because callers include network callbacks.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showContent();
                YTBHomeFragmentAdapter adapter = new YTBHomeFragmentAdapter(ChannelDetailActivity.this, mListTitles, channelUrl, userCookie);
                binding.channelTypePager.setAdapter(adapter);
                // Off-screen limit equals the tab count, so all pages are kept alive; e.g. 5 tabs
                // give a limit of 5.
                binding.channelTypePager.setOffscreenPageLimit(tabs.size());
                binding.channelTypePager.registerOnPageChangeCallback(pageChangeCallback);
                SmartTabUtils.setupTabsWithDefaultColors(binding.channelTypePager, binding.tabTop, tabs
                        , 16, 16, ConvertUtils.dp2px(10), 0, false);
            }
        });


    }


    /**
     * Updates the download button on the main thread: a plain icon when no task exists, otherwise
     * an animated icon (running or paused) with the task count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownIconResponseEvent(DownIconResponseEvent event) {
        if (event != null) {
            if (!event.isHasDownLoadTask()) {
                binding.viewDown.icDownload.setVisibility(View.VISIBLE);
                binding.viewDown.icDownloadAnima.setVisibility(View.GONE);
            } else {
                binding.viewDown.icDownload.setVisibility(View.GONE);
                binding.viewDown.icDownloadAnima.setVisibility(View.VISIBLE);
                if (event.isDownLoading()) {
                    binding.viewDown.animaDownLoadPause.setVisibility(View.GONE);
                    binding.viewDown.animaDownLoad.setVisibility(View.VISIBLE);
                } else {
                    binding.viewDown.animaDownLoadPause.setVisibility(View.VISIBLE);
                    binding.viewDown.animaDownLoad.setVisibility(View.GONE);
                }
                binding.viewDown.tvDownCount.setText(event.getTaskNum());
            }
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // After the first resume, coming back to the page refreshes the current tab through
        // selectTab.
        if (!firstResume) {
            selectTab(binding.channelTypePager.getCurrentItem());
        }
        firstResume =false;
    }
}
