package sg.weltatra.vds.module.youtube.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.schabi.newpipe.App;

import sg.weltatra.vds.R;
import sg.weltatra.vds.adapter.ItemEvents;
import sg.weltatra.vds.adapter.OnItemClicklistener;
import sg.weltatra.vds.ads.ListAdHelper;
import sg.weltatra.vds.base.BaseFragment;
import sg.weltatra.vds.databinding.FragmentYtbChannelBinding;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.module.home.HomeActivity;
import sg.weltatra.vds.module.youtube.activity.ChannelListActivity;
import sg.weltatra.vds.module.youtube.adapter.YTBChannelAdapter;
import sg.weltatra.vds.module.youtube.adapter.YTBChannelListAdapter;
import sg.weltatra.vds.module.youtube.adapter.YTBPageAdapter;
import sg.weltatra.vds.module.youtube.bean.YTBChannelBean;
import sg.weltatra.vds.module.youtube.bean.YTBChannelRecommendBean;
import sg.weltatra.vds.module.youtube.bean.YTBChannelTabBean;
import sg.weltatra.vds.module.youtube.bean.YTBVideoItem;
import sg.weltatra.vds.module.youtube.utils.YTBCacheDataUtil;
import sg.weltatra.vds.module.youtube.utils.YTBConstant;
import sg.weltatra.vds.net.YTBSubApiClient;
import sg.weltatra.vds.net.base.BaseObserver;
import sg.weltatra.vds.net.base.BaseResponseData;
import sg.weltatra.vds.net.life.ObservableLife;
import sg.weltatra.vds.net.life.RxHelper;
import sg.weltatra.vds.net.life.RxLife;
import sg.weltatra.vds.utils.FastClickUtil;
import sg.weltatra.vds.utils.ListUtils;
import sg.weltatra.vds.utils.SPUtils;
import sg.weltatra.vds.utils.YLog;
import sg.weltatra.vds.weiget.CenterLayoutManager;

/**
 * YouTube频道Tab主页
 */
public class YTBChannelHomeFragment extends BaseFragment<FragmentYtbChannelBinding> implements ListAdHelper.ClearListAd {

    /**
     * Read from the fragment arguments in initView. When it is empty the channel list is never
     * requested and the page error shows in its non-network form.
     */
    private String cookie;
    private YTBChannelBean.ItemData itemData;
    private List<YTBChannelBean.ChannelData> channelList;
    private ListAdHelper<YTBPageAdapter<?>> adHelper;

    private YTBChannelBean.ChannelData selectedChannel = null;
    /**
     * Tab position handed to the tab adapter and scrolled to whenever the tabs are rebuilt;
     * selectAllChannels sets it to -2.
     */
    private int selectedIndex = -1;
    /**
     * Paging state: an empty continuation means the next load is a first page. Both fields are
     * overwritten by every shown page and reset by resetPaging.
     */
    private String continuation = "";
    private String clickTrackingParams = "";
    /**
     * Starts true so the first onResume does not refresh ads; every later resume does.
     */
    private boolean resumed = true;

    /**
     * Keeps only videos whose source URL matches a known channel and attaches that channel to each
     * kept item. Returns an empty list for null data or when channelList is null.
     */
    private List<YTBVideoItem> filterVideosByChannel(List<YTBVideoItem> data) {
        List<YTBVideoItem> items = new ArrayList<>();
        if (data != null) {
            for (YTBVideoItem item : data) {
                YTBChannelBean.ChannelData ch = findChannelByUrl(item.getSource());
                if (ch != null) {
                    item.setChannelData(ch);
                    items.add(item);
                }
            }
        }
        return items;
    }

    private void trackNoFeed() {
        Map<String, String> params = new HashMap<>();
        String url = selectedChannel != null ? selectedChannel.getChannel_url() : "https://www.youtube.com/feed/subscriptions";
        params.put("channel", url);
        YTBConstant.reportEvent("ytb_channel_no_feed", params);
    }

    private void trackFeedRetry() {
        Map<String, String> params = new HashMap<>();
        if (selectedChannel == null) {
            YTBConstant.reportActionEvent("ytb_homepage_all_feed_retry", params);
        } else {
            params.put("channel", selectedChannel.getChannel_url());
            params.put("channelName", selectedChannel.getChannel_name());
            YTBConstant.reportActionEvent("ytb_homepage_channel_feed_retry", params);
        }
    }

    private void trackFeedResult(boolean success, String result) {
        Map<String, String> params = new HashMap<>();
        String url = selectedChannel != null ? selectedChannel.getChannel_url() : "https://www.youtube.com/feed/subscriptions";
        params.put("channel", url);
        String name = selectedChannel != null ? selectedChannel.getChannel_name() : "所有频道";
        params.put("channelName", name);
        params.put("result", success ? "true" : "false");
        params.put("feedCount", "" + result);
        // Reports the literal "channelList=null" so a missing list can be told apart from an empty
        // one.
        params.put("channelCount", channelList != null ? "" + channelList.size() : "channelList=null");
        YTBConstant.reportEvent("ytb_homepage_channel_feed", params);
    }

    private void trackUnsupportedFeed(String url) {
        Map<String, String> params = new HashMap<>();
        params.put("channel", url);
        YTBConstant.reportEvent("ytb_channel_not_support_feed", params);
    }

    /**
     * Exact, case-sensitive URL match; the first matching channel wins, and null is returned when
     * there is none or no list.
     */
    private YTBChannelBean.ChannelData findChannelByUrl(String url) {
        if (channelList != null) {
            for (YTBChannelBean.ChannelData ch : channelList) {
                if (TextUtils.equals(url, ch.getChannel_url())) {
                    return ch;
                }
            }
        }
        return null;
    }

    /**
     * Shows the cached channel list and its feed at once, then refreshes the list from the network
     * when a cookie is set.
     */
    private void loadChannelList() {
        itemData = YTBCacheDataUtil.getInstance().getChannelList();
        if (itemData != null) {
            channelList = itemData.getChannels();
            if (channelList != null) {
                YLog.info(logTag, "加载缓存数据  channelList =   " + channelList.size());
                showChannelTabs();
                loadFeed();
            }
        } else {
            channelList = null;
        }
        // Without a cookie no request is made; showNetworkError(false) does nothing if the cache
        // already filled channelList.
        if (!TextUtils.isEmpty(cookie)) {
            Map<String, String> map = new HashMap<>();
            map.put("Cookie", cookie);
            ObservableLife<YTBChannelBean> request = YTBSubApiClient.getInstance().getApiService().getChannelList(map).compose(RxHelper.ioToMainTransformer()).as(RxLife.bindUntilDestroy(this));
            request.subscribe(new BaseObserver<YTBChannelBean>() {

                @Override
                public void onFailure(Throwable e, int resultCode, String resultMsg) {
                    YLog.info(logTag, " initChannelList resultMsg =   " + resultMsg);
                    // Only a "Connection reset" message or one containing the lowercase "net"
                    // counts as a network error; the null message passed for empty responses does
                    // not.
                    boolean isNetworkError = resultMsg != null && ("Connection reset".equalsIgnoreCase(resultMsg) || resultMsg.contains("net"));
                    showNetworkError(isNetworkError);
                }

                @Override
                public void onSuccess(YTBChannelBean response) {
                    YLog.info(logTag, "onInit onResponse  " + response.getMsg());
                    if (ListUtils.isNotEmpty(response.getData())) {
                        YTBConstant.userEmail = response.getUser_email();
                        SPUtils.getDefault(App.getApp()).putString2("KEY_USER_EMAIL", YTBConstant.userEmail);
                        YLog.info(logTag, "userEmail =   " + YTBConstant.userEmail);
                        YTBChannelBean.ItemData item = response.getData().get(0);
                        if (item != null) {
                            itemData = item;
                            if (ListUtils.isNotEmpty(itemData.getChannels())) {
                                YTBCacheDataUtil.getInstance().saveChannelList(itemData);
                                // With no cached list the feed has not been loaded yet, so it is
                                // loaded here. Otherwise the cached feed is already showing and
                                // only the tabs are rebuilt.
                                if (channelList == null) {
                                    channelList = itemData.getChannels();
                                    showChannelTabs();
                                    loadFeed();
                                } else {
                                    channelList = itemData.getChannels();
                                    showChannelTabs();
                                }
                                return;
                            }
                        }
                    }
                    // An empty response, a null first item or an empty channel list all take the
                    // failure path with a null message.
                    onFailure(null, -1, null);
                }
            });
        } else {
            showNetworkError(false);
        }
    }

    private boolean isFirstPage() {
        return TextUtils.isEmpty(continuation);
    }

    private void refreshAds() {
        adHelper.insertAdIfNeeded();
    }

    /**
     * Fetches one feed page. The continuation and clickTrackingParams parameters shadow the fields
     * of the same names and carry the values chosen by loadChannelTab.
     */
    private void loadChannelFeed(final YTBChannelBean.ChannelData channel, final String url, String continuation, String clickTrackingParams, String params, final boolean reload) {
        Map<String, String> map = new HashMap<>();
        map.put("browseId", channel.getBrowseId());
        map.put("graftUrl", channel.getGraftUrl());
        map.put("url", url);
        map.put("Cookie", cookie);
        map.put("continuation", continuation);
        map.put("clickTrackingParams", clickTrackingParams);
        map.put("params", params);
        // Keep the session cookie out of the log
        Map<String, String> logParams = new HashMap<>(map);
        logParams.remove("Cookie");
        YLog.debug(logTag, "params = " + logParams.toString());
        ObservableLife<BaseResponseData<YTBChannelRecommendBean>> request = YTBSubApiClient.getInstance().getApiService().getChannelFeed(map).compose(RxHelper.ioToMainTransformer()).as(RxLife.bindUntilDestroy(this));
        request.subscribe(new BaseObserver<BaseResponseData<YTBChannelRecommendBean>>() {

            @Override
            public void onFailure(Throwable e, int resultCode, String resultMsg) {
                // With items already on screen, a failed page only ends the pull or load-more and
                // keeps the list.
                if (adapter == null || adapter.getItemCount() == 0) {
                    showFeedError();
                    trackFeedResult(false, "YouTube_feed failure  msg=" + resultMsg + " resultCode =" + resultCode);
                } else {
                    binding.getRoot().post(new Runnable() {
                        @Override
                        public void run() {
                            binding.refreshLayout.finishLoadMore(false);
                            binding.refreshLayout.finishRefresh(false);
                        }
                    });
                }
            }

            @Override
            public void onSuccess(BaseResponseData<YTBChannelRecommendBean> response) {
                YTBChannelRecommendBean item = response.data;
                // A response with no items is handled as a failure.
                if (item == null || !ListUtils.isNotEmpty(item.getData())) {
                    onFailure(null, -1, null);
                } else {
                    // Only a first page or a forced reload replaces the cached feed for this URL,
                    // so later pages are never cached. The write happens before the selection
                    // check, so a late reply still updates its own channel's cache.
                    if (isFirstPage() || reload) {
                        YTBCacheDataUtil.getInstance().saveChannelFeed(url, item);
                    }
                    YLog.error(logTag, item.getAppoint_url());
                    // Drops replies whose appoint URL does not match the current selection, so a
                    // reply for a channel the user has since left cannot overwrite the list.
                    if (selectedChannel == null && TextUtils.equals(item.getAppoint_url(), "https://www.youtube.com/feed/subscriptions")) {
                        YLog.error(logTag, "频道一致  all channel");
                        showFeedData(item);
                    } else if (selectedChannel != null) {
                        YLog.error(logTag, selectedChannel.getChannel_url());
                        if (TextUtils.equals(item.getAppoint_url(), selectedChannel.getChannel_url())) {
                            YLog.error(logTag, "频道一致 channel");
                            showFeedData(item);
                        } else {
                            YLog.error(logTag, "频道不一致");
                        }
                    } else {
                        YLog.error(logTag, "频道不一致");
                    }
                }
            }
        });
    }

    /**
     * Needs itemData when no channel is selected, because the all-channels request data comes from
     * itemData.getFeed_data().
     */
    private void loadFeed() {
        if (adapter == null || adapter.getItemCount() == 0) {
            binding.listLoadingBinding.loadingText.setText(LanguageUtil.getInstance().getString("dy100111"));
            binding.listLoadingBinding.loadingLayout.setVisibility(View.VISIBLE);
        }
        YTBChannelBean.ChannelData channel = selectedChannel != null ? selectedChannel : itemData.getFeed_data();
        final String url = selectedChannel != null ? selectedChannel.getChannel_url() : "https://www.youtube.com/feed/subscriptions";
        // On a first page a cached feed is shown at once and no request is made, unless the cache
        // entry is marked needReload.
        if (isFirstPage()) {
            YLog.info(logTag, "loadChannelRecommendData 加载缓存");
            YTBChannelRecommendBean item = YTBCacheDataUtil.getInstance().getChannelFeed(url);
            if (item != null) {
                final YTBChannelRecommendBean recommend = item;
                showFeedData(recommend);
                final YTBChannelBean.ChannelData channelData = channel;
                // The reload check runs 200 ms later. resetPaging(false) keeps the cached items
                // visible until the network page replaces them.
                binding.getRoot().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (recommend.needReload && binding.refreshLayout.autoRefreshAnimationOnly()) {
                            YLog.info(logTag, "loadChannelRecommendData 自动刷新 ");
                            resetPaging(false);
                            loadChannelTab(channelData, url, true);
                        }
                    }
                }, 200L);
                return;
            }
        }
        loadChannelTab(channel, url, false);
    }

    /**
     * A first page uses the channel's own clickTrackingParams and an empty continuation. Later
     * pages use the values stored by the last showFeedData.
     */
    private void loadChannelTab(YTBChannelBean.ChannelData channel, String url, final boolean reload) {
        String clickTrackingParams = "";
        String continuation = "";
        if (isFirstPage()) {
            clickTrackingParams = channel.getClickTrackingParams();
        } else {
            clickTrackingParams = this.clickTrackingParams;
            continuation = this.continuation;
        }
        // A single channel's feed needs the video params from its tab data. The cached tab is
        // reused unless it is marked needReload or its params are empty.
        if (selectedChannel != null) {
            YTBChannelTabBean tabBean = YTBCacheDataUtil.getInstance().getChannelTab(url);
            if (tabBean != null && !tabBean.needReload) {
                String params = tabBean.getVideoParams();
                if (!TextUtils.isEmpty(params)) {
                    loadChannelFeed(channel, url, continuation, clickTrackingParams, params, reload);
                    return;
                }
            }
            // The locals above are reassigned, so these final copies are what the anonymous
            // observer can capture.
            final YTBChannelBean.ChannelData channel2 = channel;
            final String url2 = url;
            final String continuation2 = continuation;
            final String clickTrackingParams2 = clickTrackingParams;
            Map<String, String> map = new HashMap<>();
            map.put("browseId", channel.getBrowseId());
            map.put("graftUrl", channel.getGraftUrl());
            map.put("url", url);
            map.put("clickTrackingParams", clickTrackingParams);
            ObservableLife<BaseResponseData<YTBChannelTabBean>> request = YTBSubApiClient.getInstance().getApiService().getChannelTab(map).compose(RxHelper.ioToMainTransformer()).as(RxLife.bindUntilDestroy(this));
            request.subscribe(new BaseObserver<BaseResponseData<YTBChannelTabBean>>() {

                @Override
                public void onFailure(Throwable e, int resultCode, String resultMsg) {
                    showFeedError();
                    trackFeedResult(false, "YouTube_table failure");
                }

                @Override
                public void onSuccess(BaseResponseData<YTBChannelTabBean> response) {
                    YTBChannelTabBean item = response.data;
                    if (item != null) {
                        String params = item.getVideoParams();
                        if (!TextUtils.isEmpty(params)) {
                            YTBCacheDataUtil.getInstance().saveChannelTab(url2, item);
                            loadChannelFeed(channel2, url2, continuation2, clickTrackingParams2, params, reload);
                        } else {
                            trackUnsupportedFeed(url2);
                            showErrorState(1);
                        }
                    } else {
                        onFailure(null, -1, null);
                    }
                }
            });
        } else {
            // The all-channels feed needs no tab lookup and is sent with empty params.
            loadChannelFeed(channel, url, continuation, clickTrackingParams, "", reload);
        }
    }

    /**
     * Emptying continuation makes isFirstPage true for the next load. With showLoading the list is
     * also cleared, so the empty-list loading and error paths apply. Needs itemData when no
     * channel is selected.
     */
    private void resetPaging(boolean showLoading) {
        this.continuation = "";
        this.clickTrackingParams = selectedChannel != null ? selectedChannel.getClickTrackingParams() : itemData.getFeed_data().getClickTrackingParams();
        if (showLoading && adapter != null) {
            adapter.clearItems();
        }
    }

    private void setAppBarScrollable(boolean flag) {
        final boolean scrollable = flag;
        binding.appBarLayout.post(new Runnable() {
            @Override
            public void run() {
                View barLayout = binding.appBarLayout.getChildAt(0);
                AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) barLayout.getLayoutParams();
                if (scrollable) {
                    params.setScrollFlags(5);
                } else {
                    // 0 clears every scroll flag, keeping the bar fixed while an error is shown.
                    params.setScrollFlags(0);
                }
                barLayout.setLayoutParams(params);
            }
        });
    }

    /**
     * Builds a new tab adapter on every call and restores selectedIndex as the selected and
     * scrolled-to position.
     */
    private void showChannelTabs() {
        setActivityLoading(false);
        final YTBChannelAdapter channelAdapter = new YTBChannelAdapter(getActivity(), channelList, 1, selectedIndex);
        channelAdapter.setOnItemClickListener(new OnItemClicklistener() {

            @Override
            public void onItemClick(View view, int position) {
                // A null view marks the internal re-entry below, which skips the 500 ms fast-click
                // guard.
                if (view == null || !FastClickUtil.isFastClickWithin(500)) {
                    FragmentActivity activity = getActivity();
                    if (activity instanceof HomeActivity) {
                        // Tapping the tab that is already selected only clears the host's search
                        // mode.
                        if (channelAdapter.getSelectedPosition() == position) {
                            ((HomeActivity) activity).setSearchMode(null);
                            return;
                        } else {
                            ((HomeActivity) activity).setSearchMode(channelList.get(position).getChannel_name());
                        }
                    }
                    // Coming from the all-channels view, the channel is stored first and the click
                    // is replayed with a null view. The second pass then takes the switching
                    // branch.
                    if (selectedChannel == null) {
                        selectedChannel = channelList.get(position);
                        onItemClick(null, position);
                    } else {
                        selectedIndex = position;
                        channelAdapter.setSelectedPosition(position);
                        RecyclerView.LayoutManager lm = binding.channelListView.getLayoutManager();
                        if (lm instanceof CenterLayoutManager) {
                            ((CenterLayoutManager) lm).smoothScrollToPosition(binding.channelListView, new RecyclerView.State(), position);
                        }
                        selectedChannel = channelList.get(position);
                        binding.listLoadingBinding.loadingLayout.setVisibility(View.VISIBLE);
                        binding.listErrorBinding.errorLayout.setVisibility(View.GONE);
                        // Clearing the list before loading makes the new channel start from its
                        // first page under the loading overlay.
                        resetPaging(true);
                        loadFeed();
                    }
                }
            }

            @Override
            public void onItemTap(View view, Object tappedObject) {
                ItemEvents.dispatchViewEvent(this, view, tappedObject);
            }

            @Override
            public void onItemUpdate(Object tappedObject, int position) {
                ItemEvents.dispatchObjectEvent(this, tappedObject, position);
            }
        });
        binding.channelListView.setLayoutManager(new CenterLayoutManager(getActivity(), 0, false));
        binding.channelListView.setAdapter(channelAdapter);
        binding.channelListView.scrollToPosition(selectedIndex);
        binding.layoutChannel.setVisibility(View.VISIBLE);
    }

    /**
     * Assumes the host is a HomeActivity. The page error is hidden only when loading starts.
     */
    private void setActivityLoading(boolean flag) {
        if (flag) {
            binding.pageErrorBinding.errorLayout.setVisibility(View.GONE);
        }
        if (getActivity() != null) {
            ((HomeActivity) getActivity()).setSubscribeEditMode(flag);
        }
    }

    /**
     * Hides every overlay first. If filtering leaves a page empty while the list is also empty,
     * the feed error is shown instead.
     */
    private void showFeedData(YTBChannelRecommendBean item) {
        binding.pageErrorBinding.errorLayout.setVisibility(View.GONE);
        binding.listLoadingBinding.loadingLayout.setVisibility(View.GONE);
        binding.listErrorBinding.errorLayout.setVisibility(View.GONE);
        List<YTBVideoItem> data = filterVideosByChannel(item.getData());
        if (data.size() == 0) {
            if (adapter == null || adapter.getItemCount() == 0) {
                showFeedError();
                trackFeedResult(false, "addChannelData failure  before=" + item.getData().size() + " after =" + data.size());
                return;
            }
        }
        // The ad helper is bound only when the list adapter is first created. On later first
        // pages, ads are re-inserted after a one-second delay.
        if (adapter == null) {
            adapter = new YTBChannelListAdapter(getActivity(), data);
            binding.listView.setAdapter((YTBChannelListAdapter) adapter);
            adHelper.bind(binding.listView, adapter);
        } else if (isFirstPage()) {
            adapter.setItems(data);
            binding.listView.postDelayed(() -> refreshAds(), 1000);
        } else {
            adapter.addItems(data);
        }
        // These values drive the next load-more. An empty continuation makes onLoadMore stop
        // instead of loading.
        continuation = item.getContinuation();
        clickTrackingParams = item.getClickTrackingParams();
        setAppBarScrollable(true);
        binding.refreshLayout.setEnabled(true);
        binding.refreshLayout.resetNoMoreData();
        binding.refreshLayout.finishRefresh();
        if (TextUtils.isEmpty(continuation)) {
            binding.refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            binding.refreshLayout.finishLoadMore();
        }
        trackFeedResult(true, "size " + data.size());
    }

    private void showFeedError() {
        showErrorState(0);
    }

    /**
     * Type 1 is the unsupported-feed message without a retry button. Any other type shows the
     * retryable feed error and reports the no-feed event. The error overlay appears only when the
     * list is empty; otherwise only the loading overlay is hidden.
     */
    private void showErrorState(final int type) {
        binding.getRoot().post(new Runnable() {
            @Override
            public void run() {
                setAppBarScrollable(false);
                setActivityLoading(false);
                binding.refreshLayout.finishLoadMore(false);
                binding.refreshLayout.finishRefresh(false);
                if (type == 1) {
                    binding.listErrorBinding.errorText.setText(LanguageUtil.getInstance().getString("dy10020"));
                    binding.listErrorBinding.retryButton.setVisibility(View.GONE);
                } else {
                    binding.listErrorBinding.retryButton.setVisibility(View.VISIBLE);
                    binding.listErrorBinding.errorText.setText(LanguageUtil.getInstance().getString("dy10013"));
                    binding.listErrorBinding.retryButton.setText(LanguageUtil.getInstance().getString("dy10015"));
                    binding.listErrorBinding.retryButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            binding.listLoadingBinding.loadingLayout.setVisibility(View.VISIBLE);
                            binding.listErrorBinding.errorLayout.setVisibility(View.GONE);
                            resetPaging(true);
                            // Paging is reset immediately, but the reload waits 3 s.
                            binding.getRoot().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    loadFeed();
                                }
                            }, 3000);
                            trackFeedRetry();
                        }
                    });
                    trackNoFeed();
                }
                binding.listLoadingBinding.loadingLayout.setVisibility(View.GONE);
                if (adapter == null || adapter.getItemCount() == 0) {
                    binding.listErrorBinding.errorLayout.setVisibility(View.VISIBLE);
                    binding.refreshLayout.setEnabled(false);
                }
            }
        });
    }

    /**
     * Shown only when no channel list exists at all. Once the cache or a response has filled
     * channelList, later list failures stay silent.
     */
    private void showNetworkError(final boolean isNetworkError) {
        if (channelList != null) {
            return;
        }
        binding.getRoot().post(new Runnable() {
            @Override
            public void run() {
                setActivityLoading(false);
                binding.refreshLayout.finishLoadMore(false);
                binding.refreshLayout.finishRefresh(false);
                binding.refreshLayout.setEnabled(false);
                if (isNetworkError) {
                    binding.pageErrorBinding.errorText.setText(LanguageUtil.getInstance().getString("dy10012"));
                    binding.pageErrorBinding.errorIcon.setImageResource(R.drawable.ic_yt_sub_error_net);
                } else {
                    binding.pageErrorBinding.errorText.setText(LanguageUtil.getInstance().getString("dy10013"));
                    binding.pageErrorBinding.errorIcon.setImageResource(R.drawable.ic_yt_sub_error_not_sub);
                }
                binding.pageErrorBinding.retryButton.setText(LanguageUtil.getInstance().getString("dy10015"));
                binding.pageErrorBinding.retryButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        setActivityLoading(true);
                        // Retry reloads the whole channel list after 3 s, not just the feed.
                        binding.getRoot().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadChannelList();
                            }
                        }, 3000);
                    }
                });
                binding.pageErrorBinding.errorLayout.setVisibility(View.VISIBLE);
            }
        });
    }


    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        return binding.refreshLayout;
    }


    @Override
    public void loadData() {
        setActivityLoading(true);
        // The cookie is read and adHelper created before loadChannelList. The cached path may show
        // a feed at once, and showFeedData binds this helper.
        adHelper = new ListAdHelper<>("native_sub");
        adHelper.setClearListener(this);
        Bundle args = getArguments();
        if (args != null) {
            cookie = args.getString("cookie");
        }
        initRefreshLayout();
        binding.listLoadingBinding.loadingText.setText(LanguageUtil.getInstance().getString("dy100111"));
        binding.listLoadingBinding.loadingSubText.setVisibility(View.GONE);
        loadChannelList();
        binding.ivAllChannel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ChannelListActivity.start(getActivity(), cookie);
            }
        });
    }


    @Override
    protected void onLoadMore() {
        YLog.info(logTag, "onRefreshLayoutLoadMore");
        // Without a continuation there is no next page, so load-more just ends.
        if (isFirstPage()) {
            binding.refreshLayout.finishLoadMore(false);
        } else {
            loadFeed();
        }
    }

    @Override
    protected void onRefresh() {
        YLog.info(logTag, "onRefreshLayoutRefresh");
        resetPaging(false);
        // In the all-channels view a pull also reloads the channel list, which loads the feed in
        // turn.
        if (selectedChannel == null) {
            loadChannelList();
        } else {
            loadFeed();
        }
    }

    public boolean hasSelectedChannel() {
        return selectedChannel != null;
    }

    @Override
    public FragmentYtbChannelBinding createBinding(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        return FragmentYtbChannelBinding.inflate(inflater, container, attachToParent);
    }


    /**
     * Returns to the all-channels feed. -2 is stored both here and in the tab adapter so a rebuilt
     * tab strip keeps the same selection.
     */
    public void selectAllChannels() {
        selectedChannel = null;
        selectedIndex = -2;
        YTBChannelAdapter chAdapter = (YTBChannelAdapter) binding.channelListView.getAdapter();
        if (chAdapter != null) {
            chAdapter.setSelectedPosition(-2);
        }
        binding.listLoadingBinding.loadingLayout.setVisibility(View.VISIBLE);
        binding.listErrorBinding.errorLayout.setVisibility(View.GONE);
        resetPaging(true);
        loadFeed();
    }


    /**
     * 清空当前所有的广告数据
     */
    @Override
    public void clear() {
        // Removes every video item carrying adInfo and rebinds the rest in order; non-video items
        // are kept.
        if (adapter == null) {
            return;
        }
        List<?> data = adapter.getItems();
        if (data == null) {
            return;
        }

        List<Object> newData = new ArrayList<>();
        for (Object obj : data) {
            if (obj instanceof YTBVideoItem) {
                YTBVideoItem adData = (YTBVideoItem) obj;
                // 只要存在adInfo，就不添加进去
                if (adData.adInfo != null) {
                    continue;
                }
            }
            newData.add(obj);
        }
        //重新绑定到adapter
        adapter.setItems(newData);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adHelper != null) {
            adHelper.release();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!resumed) {
            if (adHelper != null) {
                adHelper.refreshAd();
            }
        }
        resumed = false;
    }
}
