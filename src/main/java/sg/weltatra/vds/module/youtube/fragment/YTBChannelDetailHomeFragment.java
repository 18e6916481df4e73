/*
 * Loads a channel's home tab into a list and keeps ad slots in it. loadData replaces the ad helper
 * and then calls loadHomeData. loadHomeData builds a fresh item list and adapter, shows any cached
 * home data at once, and requests the network only when there is no cache or the cache is marked
 * needReload. A good response is cached by channel URL and shown. A failure reaches the error
 * state only when nothing was cached. The ad helper depends on this fragment's clear to strip its
 * ad rows again.
 */
package sg.weltatra.vds.module.youtube.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sg.weltatra.vds.ads.ListAdHelper;
import sg.weltatra.vds.databinding.FragmentYtbChannelHomeBinding;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.module.youtube.adapter.YTBChannelDetailHomeAdapter;
import sg.weltatra.vds.module.youtube.adapter.YTBPageAdapter;
import sg.weltatra.vds.module.youtube.bean.IYTBChannelHomeItemType;
import sg.weltatra.vds.module.youtube.bean.YTBChannelDetailHomeBean;
import sg.weltatra.vds.module.youtube.utils.YTBCacheDataUtil;
import sg.weltatra.vds.net.YTBSubApiClient;
import sg.weltatra.vds.net.base.BaseObserver;
import sg.weltatra.vds.net.base.BaseResponseData;
import sg.weltatra.vds.net.life.RxHelper;
import sg.weltatra.vds.net.life.RxLife;
import sg.weltatra.vds.utils.ListUtils;

public class YTBChannelDetailHomeFragment extends YTBChannelDetailFragment<FragmentYtbChannelHomeBinding> implements ListAdHelper.ClearListAd{
    private ListAdHelper<YTBPageAdapter<?>> adHelper;
    private List<IYTBChannelHomeItemType> items;


    @Override
    protected View getContentView() {
        // The button label comes from the localized string table rather than from the layout.
        binding.errorBinding.retryButton.setText(LanguageUtil.getInstance().getString("dy10015"));
        // The reload runs 2 s after the tap, and loadHomeData calls showErrorView again itself.
        binding.errorBinding.retryButton.setOnClickListener(v -> {
            showErrorView();
            binding.getRoot().postDelayed(() -> {
                loadHomeData();
                reportRetry("ytb_channel_home_retry");
            }, 2000);
        });
        return binding.errorBinding.errorLayout;
    }

    @Override
    protected View getErrorView() {
        binding.viewLoading.loadingText.setText(LanguageUtil.getInstance().getString("dy100111"));
        return binding.viewLoading.loadingLayout;
    }


    /**
     * The base class's loadData runs before the ad helper is replaced.
     */
    @Override
    public void loadData() {
        super.loadData();
        // Each refresh gets a new helper. It must exist before loadHomeData, because initAdapter binds
        // it to the list.
        if(adHelper != null) adHelper.release();
        adHelper = new ListAdHelper<>("native_cd");
        adHelper.setClearListener(this);
        loadHomeData();
    }

    @Override
    public void onRetry() {
        // The ad helper is asked to refresh only if one exists, since onRetry may run before the
        // first loadData.
        if(adHelper != null) adHelper.refreshAd();
    }

    @Override
    public void clear() {
        // Nothing has been built before the first loadHomeData, so there is nothing to strip yet.
        if(adapter == null || items == null) return;
        // Rebuild the list without the ad entries
        List<IYTBChannelHomeItemType> newData = new ArrayList<>();
        for (IYTBChannelHomeItemType type : items){
            // Only VideoData entries that carry adInfo are dropped; every other item type is kept
            // as is.
            if(type instanceof YTBChannelDetailHomeBean.VideoData && ((YTBChannelDetailHomeBean.VideoData)type).adInfo != null) continue;
            newData.add(type);
        }
        adapter.setItems(newData);
    }

    /**
     * initAdapter reads adHelper, so this must not run before loadData has created one; the retry
     * button reuses the helper that already exists.
     */
    private void loadHomeData() {
        showErrorView();
        // A missing channel tab counts as ERROR_OTHER, and no request is sent.
        if(channelTab == null){
            showError(ERROR_OTHER);
            return;
        }
        // A new list and adapter are made on every call, so a retry never adds items on top of an
        // old result.
        initAdapter();
        YTBChannelDetailHomeBean savedData = YTBCacheDataUtil.getInstance().getHomeDetail(channelUrl);
        if(savedData != null){
            showData(savedData);
            // With cached data and needReload false the cache is final and no request is sent.
            if(!savedData.needReload) return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("url", channelUrl);
        params.put("label", channelTab.getKey());
        params.put("browseId", channelTab.getBrowseId());
        params.put("clickTrackingParams", channelTab.getClickTrackingParams());
        params.put("graftUrl", channelTab.getGraftUrl());
        params.put("params", channelTab.getParams());
        YTBSubApiClient.getInstance().getApiService()
                .getChannelDetailsDataHome(params)
                .compose(RxHelper.ioToMainTransformer())
                .as(RxLife.bindUntilDestroy(this))
                .subscribe(new BaseObserver<BaseResponseData<YTBChannelDetailHomeBean>>() {
                    @Override
                    public void onFailure(Throwable e, int code, String errorMsg) {
                        // With a cache on screen, a failed refresh changes nothing. Without one,
                        // ERROR_NO_DATA passes through and every other code becomes ERROR_OTHER.
                        if(savedData == null) showError(code == ERROR_NO_DATA ? ERROR_NO_DATA : ERROR_OTHER);
                    }

                    @Override
                    public void onSuccess(BaseResponseData<YTBChannelDetailHomeBean> data) {
                        // An empty list is treated as ERROR_NO_DATA. If a cache was shown first,
                        // the empty reply leaves that cache visible and is not saved.
                        if(data.data == null || !ListUtils.isNotEmpty(data.data.getData())){
                            onFailure(null, ERROR_NO_DATA, null);
                        } else {
                            // The cache is written before showData, so the next visit with this
                            // channelUrl can use it.
                            YTBCacheDataUtil.getInstance().saveHomeDetail(channelUrl, data.data);
                            showData(data.data);
                        }
                    }
                });
    }

    /**
     * These two codes are what updateEmptyState receives to choose the empty-state text and
     * button.
     */
    private static final int ERROR_OTHER = 0;
    private static final int ERROR_NO_DATA = 2;

    private void showError(int errorCode) {
        // The update is posted to the root view's queue, so it runs after the current UI pass.
        binding.getRoot().post(() -> {
            updateEmptyState(errorCode, binding.errorBinding.errorText, binding.errorBinding.retryButton);
            reportLoad("ytb_channel_home_load", false,errorCode == ERROR_NO_DATA ? "没数据" : "其他错误");
        });
    }

    private void showData(YTBChannelDetailHomeBean data) {
        hideErrorView();
        hideContentView();
        // The list is cleared before the refill, so a network result replaces cached rows instead
        // of adding to them.
        items.clear();
        if(data.getData() != null){
            items.addAll(data.getData());
        }
        if(items != null && !items.isEmpty()){
            adapter.setItems(items);
            // Ad insertion waits 1 s after the rows are set and is skipped when the list is empty.
            binding.homeList.postDelayed(this::refreshAds, 1000);
        } else adapter.setItems(new ArrayList<>());
        // A success is reported even with zero rows, and the adapter's item count is sent as text.
        reportLoad("ytb_channel_home_load", true,"" + adapter.getItemCount());
    }



    private void initAdapter() {
        items = new ArrayList<>();
        adapter = new YTBChannelDetailHomeAdapter(getActivity(), items);
        binding.homeList.setAdapter((YTBChannelDetailHomeAdapter) adapter);
        // The helper is bound to the new list and adapter each time one is built.
        adHelper.bind(binding.homeList, adapter);
    }


    private void refreshAds(){
        adHelper.insertAdIfNeeded();
    }

    @Override
    public FragmentYtbChannelHomeBinding createBinding(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return FragmentYtbChannelHomeBinding.inflate(inflater);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The helper is released after the base class has run its own onDestroy.
        if(adHelper != null) adHelper.release();
    }

}
