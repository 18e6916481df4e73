/*
 * Shows one paged channel tab, either videos or playlists, chosen by channelTab.type, with
 * pull-to-refresh, load-more and ad slots. Paging state lives in the continuation and
 * clickTrackingParams fields, and an empty continuation marks the first page. loadData sets up the
 * adapter and ad helper, resets paging and calls loadPage. loadPage builds the request and, for a
 * first page with a cache, shows the cache and may reload it. requestData sends the request and
 * passes the result to showVideos or showPlaylist. Those methods append or replace rows, store the
 * next page tokens and finish the refresh layout.
 */
package sg.weltatra.vds.module.youtube.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sg.weltatra.vds.ads.ListAdHelper;
import sg.weltatra.vds.databinding.FragmentYtbChannelDetailTypeBinding;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.module.youtube.adapter.YTBChannelDetailAdapter;
import sg.weltatra.vds.module.youtube.adapter.YTBPageAdapter;
import sg.weltatra.vds.module.youtube.bean.YTBChannelDetailPlaylistBean;
import sg.weltatra.vds.module.youtube.bean.YTBChannelDetailVideoBean;
import sg.weltatra.vds.module.youtube.bean.YTBVideoItem;
import sg.weltatra.vds.module.youtube.utils.YTBCacheDataUtil;
import sg.weltatra.vds.net.YTBSubApiClient;
import sg.weltatra.vds.net.base.BaseObserver;
import sg.weltatra.vds.net.base.BaseResponseData;
import sg.weltatra.vds.net.life.RxHelper;
import sg.weltatra.vds.net.life.RxLife;
import sg.weltatra.vds.utils.ListUtils;
import sg.weltatra.vds.utils.NetWorkUtil;
import sg.weltatra.vds.utils.YLog;
import sg.weltatra.vds.utils.YToast;

public class YTBChannelDetailTypeFragment extends YTBChannelDetailFragment<FragmentYtbChannelDetailTypeBinding> implements ListAdHelper.ClearListAd{
    /**
     * An empty value means the next request is for the first page.
     */
    private String continuation = "";
    private String clickTrackingParams = "";
    private ListAdHelper<YTBPageAdapter<?>> adHelper;

    private boolean isFirstPage(){
        return TextUtils.isEmpty(continuation);
    }

    private void refreshAds(){
        adHelper.insertAdIfNeeded();
    }

    /**
     * The locals shadow the paging fields, so the params map is fixed when it is built and later
     * changes to the fields don't alter it.
     */
    private void loadPage(boolean refresh){
        String continuation = "";
        String clickTrackingParams = "";
        // A first page uses the tab's own tracking params. Later pages send the token pair
        // returned by the previous response.
        if(isFirstPage()) clickTrackingParams = channelTab.getClickTrackingParams();
        else{
            continuation = this.continuation;
            clickTrackingParams = this.clickTrackingParams;
        }

        Map<String, String> params = new HashMap<>();
        params.put("url", channelUrl);
        params.put("continuation", continuation);
        params.put("clickTrackingParams", clickTrackingParams);
        params.put("browseId", channelTab.getBrowseId());
        params.put("graftUrl", channelTab.getGraftUrl());
        params.put("params", channelTab.getParams());
        params.put("type", "Latest");
        params.put("label", channelTab.getKey());

        YLog.info(logTag, params.toString());
        // Only types 1 to 5 lead to a request, and any other type makes this method return without
        // sending anything.
        switch (channelTab.type){
            case 1:
            case 2:
            case 3:
                if(isFirstPage()){
                    // The cache is looked up only for the first page and is keyed by channel URL
                    // plus tab label.
                    YTBChannelDetailVideoBean cacheData = YTBCacheDataUtil.getInstance().getVideoDetail(channelUrl, params.get("label"));
                    if(cacheData != null){
                        showVideos(cacheData);
                        // The cache stays on screen. 100 ms later a reload is sent if refresh is
                        // true, or if the cache is marked needReload and
                        // refreshLayout.autoRefreshAnimationOnly() returns true.
                        binding.getRoot().postDelayed(() -> {
                            if(refresh || (cacheData.needReload && binding.refreshLayout.autoRefreshAnimationOnly())){
                                // showVideos has just filled the paging fields from the cache, so
                                // resetPaging clears them. That way the fresh response counts as a
                                // first page and replaces the rows instead of being appended.
                                resetPaging();
                                requestData(params, true);
                            }
                        }, 100);
                        return;
                    }
                }
                requestData(params, false);
                break;
            case 4:
            case 5:
                // Playlist requests are the only ones that also send the user cookie.
                params.put("Cookie", userCookie);
                if(isFirstPage()){
                    YTBChannelDetailPlaylistBean cacheData = YTBCacheDataUtil.getInstance().getPlaylistDetail(channelUrl, params.get("label"));
                    if(cacheData != null){
                        showPlaylist(cacheData);
                        binding.getRoot().postDelayed(() -> {
                            if(refresh || (cacheData.needReload && binding.refreshLayout.autoRefreshAnimationOnly())){
                                resetPaging();
                                requestData(params, true);
                            }
                        }, 100);
                        return;
                    }
                }
                requestData(params, false);
                break;
        }
    }

    /**
     * canSave is true only for the reload sent after a cache was shown. It lets that response
     * overwrite the cache even though the paging fields may no longer be on the first page by
     * then.
     */
    private void requestData(Map<String, String> params, boolean canSave) {
        int type = channelTab.type;
        // Any type other than 4 or 5 uses the video endpoint.
        if(type != 4 && type != 5){
            YTBSubApiClient.getInstance().getApiService()
                    .getChannelDetailsDataVideo(params)
                    .compose(RxHelper.ioToMainTransformer())
                    .as(RxLife.bindUntilDestroy(this))
                    .subscribe(new BaseObserver<BaseResponseData<YTBChannelDetailVideoBean>>() {
                        @Override
                        public void onFailure(Throwable e, int code, String errorMsg) {
                            // A toast is asked for only when the device reports no network
                            // connection. showError shows it only when rows are already visible.
                            showError(!NetWorkUtil.isNetworkConnected(getActivity()), ERROR_OTHER);
                        }

                        @Override
                        public void onSuccess(BaseResponseData<YTBChannelDetailVideoBean> data) {
                            // Only a missing list counts as no data here. An empty list goes on to
                            // showVideos, which checks the item count itself.
                            if(data.data == null || data.data.getData() == null){
                                showError(false, ERROR_NO_DATA);
                            }else{
                                // isFirstPage is read before showVideos overwrites the tokens. A
                                // first-page reply (continuation "") is cached, while a load-more
                                // reply (continuation non-empty) is not unless canSave is set.
                                if(isFirstPage() || canSave) YTBCacheDataUtil.getInstance().saveVideoDetail(channelUrl, data.data, params.get("label"));
                                showVideos(data.data);
                            }
                        }
                    });
        }else{
            YTBSubApiClient.getInstance().getApiService()
                    .getChannelDetailsDataPlayList(params)
                    .compose(RxHelper.ioToMainTransformer())
                    .as(RxLife.bindUntilDestroy(this))
                    .subscribe(new BaseObserver<BaseResponseData<YTBChannelDetailPlaylistBean>>() {
                        @Override
                        public void onFailure(Throwable e, int code, String errorMsg) {
                            showError(!NetWorkUtil.isNetworkConnected(getActivity()), ERROR_OTHER);
                        }

                        @Override
                        public void onSuccess(BaseResponseData<YTBChannelDetailPlaylistBean> data) {
                            // Unlike the video branch, an empty playlist is treated as no data at
                            // once.
                            if(data.data == null || !ListUtils.isNotEmpty(data.data.getData())){
                                showError(false, ERROR_NO_DATA);
                            }else{
                                YTBChannelDetailPlaylistBean resultData = data.data;
                                if(isFirstPage() || canSave) YTBCacheDataUtil.getInstance().savePlaylistDetail(channelUrl, resultData, params.get("label"));
                                showPlaylist(resultData);
                            }
                        }
                    });
        }
    }

    private void resetPaging() {
        continuation = "";
        // The first-page tracking params come from the tab, so isFirstPage is true again after
        // this call.
        clickTrackingParams = channelTab.getClickTrackingParams();
    }

    @Override
    protected View getContentView() {
        binding.errorBinding.retryButton.setText(LanguageUtil.getInstance().getString("dy10015"));
        // The retry waits 3 s after the tap, then loads the current page again.
        binding.errorBinding.retryButton.setOnClickListener(v -> {
            showErrorView();
            binding.getRoot().postDelayed(() -> {
                loadPage(false);
                reportRetry(null);
            }, 3000);
        });
        return binding.errorBinding.errorLayout;
    }

    @Override
    protected View getErrorView() {
        binding.viewLoading.loadingText.setText(LanguageUtil.getInstance().getString("dy100111"));
        return binding.viewLoading.loadingLayout;
    }

    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        // The base class receives this layout, which it presumably uses to drive onRefresh and
        // onLoadMore.
        return binding.refreshLayout;
    }

    @Override
    public void loadData() {
        super.loadData();
        // Without a tab, the error state is shown and no adapter or ad helper is created.
        if(channelTab == null){
            showError(false, ERROR_OTHER);
            return;
        }
        initRefreshLayout();
        //初始化布局
        if(channelTab.type == 2) binding.channelTypeList.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        adHelper = new ListAdHelper<>(getAdPlacement(channelTab.type));
        adHelper.setClearListener(this);
        adapter = new YTBChannelDetailAdapter(getActivity(), channelTab.type);
        binding.channelTypeList.setAdapter((YTBChannelDetailAdapter) adapter);
        // The helper must be bound before any load so that ad insertion and clear work on this
        // adapter.
        adHelper.bind(binding.channelTypeList, adapter);
        //初始化数据
        resetPaging();
        showErrorView();
        // Pull-to-refresh stays off until the first successful page, when finishRefresh enables it
        // again.
        binding.refreshLayout.setEnabled(false);
        loadPage(false);
    }

    @Override
    protected void onLoadMore() {
        // An empty continuation here means there is no next page, so load-more ends as failed.
        // Without this check it would request page one again and append a duplicate.
        if(isFirstPage()){
            binding.refreshLayout.finishLoadMore(false);
            return;
        }
        loadPage(false);
    }

    @Override
    protected void onRefresh() {
        resetPaging();
        // Passing refresh true makes a cached first page still trigger a network reload.
        loadPage(true);
    }

    private void finishRefresh(){
        hideErrorView();
        binding.getRoot().post(() -> {
            binding.refreshLayout.setEnabled(true);
            // No-more-data is cleared first, then set again when either token is missing. For
            // example, a reply whose continuation is "" turns the footer into its no-more-data
            // state.
            binding.refreshLayout.resetNoMoreData();
            binding.refreshLayout.finishRefresh();
            if(TextUtils.isEmpty(continuation) || TextUtils.isEmpty(clickTrackingParams)) binding.refreshLayout.finishLoadMoreWithNoMoreData();
            else binding.refreshLayout.finishLoadMore();
        });
    }

    private static final int ERROR_OTHER = 0;
    private static final int ERROR_NO_DATA = 2;
    private void showError(boolean needToast, int code){
        hideErrorView();
        binding.getRoot().post(() -> {
            // Both the refresh and load-more animations are ended as failed before the state is
            // chosen.
            binding.refreshLayout.finishRefresh(false);
            binding.refreshLayout.finishLoadMore(false);
            // Rows already on screen stay, and at most a toast appears. The empty state and the
            // failure report appear only when the list is empty.
            if(adapter.getItemCount() > 0){
                if(needToast) YToast.showLocalizedMessage("dy100613");
            }else{
                binding.refreshLayout.setEnabled(false);
                updateEmptyState(code, binding.errorBinding.errorText, binding.errorBinding.retryButton);
                reportLoad(null, false, code == ERROR_NO_DATA ? "无数据" : "其他");
            }
        });

    }

    private void showPlaylist(YTBChannelDetailPlaylistBean data) {
        // isFirstPage is checked before the tokens are overwritten below; doing it later would
        // read the new page's tokens.
        if(isFirstPage()){
            adapter.setItems(data.getData());
        }else{
            adapter.addItems(data.getData());
        }
        continuation = data.getContinuation();
        clickTrackingParams = data.getClickTrackingParams();
        // Playlist pages never schedule ad insertion; only the first page of videos does.
        finishRefresh();
        reportLoad(null, true,"" + adapter.getItemCount());
    }

    private void showVideos(YTBChannelDetailVideoBean data){
        if(isFirstPage()){
            adapter.setItems(data.getData());
            // Ad insertion runs 1 s after the first page is set; later pages don't trigger it.
            binding.channelTypeList.postDelayed(this::refreshAds, 1000);
        }else{
            adapter.addItems(data.getData());
        }
        // 记录分页标记
        continuation = data.getContinuation();
        clickTrackingParams = data.getClickTrackingParams();
        // An empty first page of videos ends here as a no-data error instead of finishing the
        // refresh.
        if(adapter.getItemCount() == 0) showError(false, ERROR_NO_DATA);
        else{
            finishRefresh();
            reportLoad(null, true,"" + adapter.getItemCount());
        }
    }

    @Override
    public FragmentYtbChannelDetailTypeBinding createBinding(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return FragmentYtbChannelDetailTypeBinding.inflate(inflater);
    }

    @Override
    public void onRetry() {
        // The ad helper is asked to refresh only if one exists, since onRetry may run before
        // loadData has created it.
        if(adHelper != null) adHelper.refreshAd();
    }


    @Override
    public void clear() {
        if(adapter == null) return;
        // The adapter's current items are filtered, so the result includes rows from every page
        // loaded so far.
        List<?> items = adapter.getItems();
        if(items == null) return;
        // Rebuild the list without the ad entries
        List<Object> newData = new ArrayList<>();
        for(Object item : items){
            // Only YTBVideoItem rows that carry adInfo are dropped; every other row is kept.
            if(item instanceof YTBVideoItem && ((YTBVideoItem)item).adInfo != null) continue;
            newData.add(item);
        }
        adapter.setItems(newData);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The helper is released after the base class has run its own onDestroy.
        if(adHelper != null) adHelper.release();
    }

    /**
     * Each tab type maps to its own ad placement name, and both playlist types share one.
     */
    private String getAdPlacement(int type) {
        switch (type){
            case 1:
                return "native_cdv";
            case 2:
                return "native_cds";
            case 3:
                return "native_cdl";
            case 4:
            case 5:
                return "native_cdr";
        }
        // Any type outside 1 to 5 gets an empty placement name.
        return "";
    }

}
