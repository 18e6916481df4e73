/*
 * Shows the stream hub home feed, ten sections per page. It shows cached data first, then loads
 * from the network, and saves page 1 back to the cache. When recent plays exist, a recent-play
 * section built locally is placed at the top of page 1, and onResume rebuilds that header.
 * itemListener handles hub opening by passing it to HomeActivity, and handles clearing recent
 * plays through a confirmation dialog; its other callbacks go to StreamHubItemActions.
 */
package sg.weltatra.vds.module.strehub.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sg.weltatra.vds.base.AlertDialog;
import sg.weltatra.vds.base.AlertDialogHelper;
import sg.weltatra.vds.base.BaseFragment;
import sg.weltatra.vds.bean.StreamHubRecentPlay;
import sg.weltatra.vds.databinding.CommentListBinding;
import sg.weltatra.vds.datacollection.DataCollectionTool;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.module.home.HomeActivity;
import sg.weltatra.vds.module.strehub.adapter.RecommendAdapter;
import sg.weltatra.vds.module.strehub.bean.StreamSubHomeBean;
import sg.weltatra.vds.module.strehub.torrent.RecentPlayUtils;
import sg.weltatra.vds.module.strehub.torrent.SHCacheDataUtil;
import sg.weltatra.vds.net.VideoSubApiClient;
import sg.weltatra.vds.net.base.BaseObserver;
import sg.weltatra.vds.net.base.BaseResponseData;
import sg.weltatra.vds.net.life.RxHelper;
import sg.weltatra.vds.net.life.RxLife;
import sg.weltatra.vds.utils.ListUtils;
import sg.weltatra.vds.utils.YLog;

public class StreamHubRecommendFragment extends BaseFragment<CommentListBinding> {

    /**
     * One-based page number, read by loadHomeData and showHomeData to choose between loading the
     * cache, replacing the list or appending to it.
     */
    private int page = 1;
    private RecommendAdapter adapter;
    private final StreamHubItemListener itemListener = new StreamHubItemListener() {
        @Override
        public void onOpenHub(String title, String labelTitle) {
            YLog.debug("title:" + title + " label:" + labelTitle);

            FragmentActivity activity = getActivity();
            if (activity instanceof HomeActivity) {
                ((HomeActivity) activity).updateStreamHub(title, labelTitle);
            }
        }

        @Override
        public void onClearRecent() {
            // Asks for confirmation before clearing the recent-play store.
            AlertDialog alertDialog = new AlertDialog(getActivity());
            alertDialog.setTitle(LanguageUtil.getInstance().getString("lmt10007"));
            alertDialog.setMessage(LanguageUtil.getInstance().getString("lmt10008"));
            alertDialog.setNegativeText(LanguageUtil.getInstance().getString("000011"));
            alertDialog.setPositiveText(LanguageUtil.getInstance().getString("000020"));
            alertDialog.setClickListener(new AlertDialog.OnAlertDialogClickListener() {
                @Override
                public void onPositiveClick() {
                    // After clearing the store, the section at index 0, where showHomeData and
                    // refreshRecentPlay place the recent-play section, is removed and the list is
                    // set again.
                    RecentPlayUtils.getInstance().clearAll();
                    YLog.debug("deleteRecentPlay ok");
                    if (adapter != null && adapter.getItemCount() > 0) {
                        List<StreamSubHomeBean> streamSubHomeBeans = adapter.getItems();
                        streamSubHomeBeans.remove(0);

                        adapter.setItems(streamSubHomeBeans);
                    }
                }

                @Override
                public void onNegativeClick() {
                    AlertDialogHelper.dismiss(this);
                }
            });
            alertDialog.setAdId("windowbannerad_lmt_dr");
            alertDialog.show();
        }

        @Override
        public void onMoreClick(String contentId, int streamPosition) {
            StreamHubItemActions.notifyProgressChanged(this, contentId, streamPosition);
        }

        @Override
        public void onMetaClick(StreamSubHomeBean.Meta meta) {
            StreamHubItemActions.notifyMetaUpdated(this, meta);
        }

        @Override
        public void onItemAction(String eventType) {
            StreamHubItemActions.notifyError(this, eventType);
        }
    };

    @Override
    public CommentListBinding createBinding(LayoutInflater inflater, ViewGroup container,
            boolean attachToParent) {
        return CommentListBinding.inflate(inflater);
    }

    @Override
    protected void onRefresh() {
        page = 1;
        // Clears an earlier end-of-list state so load-more works after the refresh.
        binding.refreshLayout.resetNoMoreData();
        // skipCache true sends pull-to-refresh straight to the network, even on page 1.
        loadHomeData(true);
    }

    @Override
    protected void onLoadMore() {
        page++;
        loadHomeData(true);
    }

    @Override
    protected View getContentView() {
        binding.viewError.tvMessage.setText(LanguageUtil.getInstance().getString("020124"));
        binding.viewError.tvRetry.setText(LanguageUtil.getInstance().getString("060218"));
        binding.viewError.tvRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reruns loadData, which recreates the adapter and loads again, cache first.
                hideContentView();
                loadData();
            }
        });
        return binding.viewError.getRoot();
    }

    @Override
    protected View getErrorView() {
        return binding.viewLoading.getRoot();
    }

    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        return binding.refreshLayout;
    }

    @Override
    public void loadData() {
        initRefreshLayout();
        showErrorView();
        // Pull-to-refresh stays disabled until showHomeData first shows data.
        binding.refreshLayout.setEnabled(false);
        // A new adapter on every call means the retry from getContentView starts from an empty
        // list.
        adapter = new RecommendAdapter(itemListener);
        binding.rvList.setAdapter(adapter);
        loadHomeData(false);
        loadAd("homebannerad_lmt_home");
    }

    private void trackHomeRequest(int pageNum) {
        Map<String, String> param = new HashMap<>();
        param.put("pageNum", "" + pageNum);
        DataCollectionTool.report("video_hub_home_data_request", param);
    }

    /**
     * Reports one response event. The "data" key is added only for a positive size, and "error"
     * only for a non-null message. A failure passes size -1 and so has no data key; an empty
     * success arrives through onFailure with an empty message, which is still reported.
     */
    private void trackHomeResponse(boolean success, int pageNum, int dataSize, String resultMsg) {
        Map<String, String> param = new HashMap<>();
        param.put("pageNum", "" + pageNum);
        param.put("success", "" + success);
        if (dataSize > 0) {
            param.put("data", "" + dataSize);
        }
        if (resultMsg != null) {
            param.put("error", resultMsg);
        }
        DataCollectionTool.report("video_hub_home_data_response", param);
    }

    /**
     * With page 1 and skipCache false, cached data is shown and no request is sent. A network load
     * follows 200 ms later only if loadHomeCache set refreshFlag[0] and
     * refreshLayout.autoRefreshAnimationOnly() returns true.
     */
    private void loadHomeData(boolean skipCache) {
        // Only the first page, when not forced, tries the cache. If loadHomeCache returns null,
        // the code falls through to the network request.
        if (page == 1 && !skipCache) {
            //1.加载本地缓存数据先展示
            boolean[] refreshFlag = new boolean[]{false};
            // A one-element array lets loadHomeCache report whether a refresh is needed, and lets
            // the delayed Runnable read that answer.
            List<StreamSubHomeBean> cacheHomeData = SHCacheDataUtil.getInstance()
                    .loadHomeCache(refreshFlag);
            if (cacheHomeData != null) {
                showHomeData(cacheHomeData);
                hideErrorView();
                //2.是否刷新数据
                binding.getRoot().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs 200 ms after the cache is shown. The network load starts only when
                        // the cache asked for a refresh and autoRefreshAnimationOnly returns true;
                        // it then bypasses the cache.
                        if (refreshFlag[0] && binding.refreshLayout.autoRefreshAnimationOnly()) {
                            YLog.info(logTag, "loadHomeData auto refresh");
                            loadHomeData(true);
                        }
                    }
                }, 200);
                return;
            }
        }
        //请求网络数据
        trackHomeRequest(page);

        VideoSubApiClient.getInstance().getPrimaryService()
                .getHomeData(page, 10)
                .compose(RxHelper.ioToMainTransformer())
                .as(RxLife.bindUntilDestroy(this))
                .subscribe(new BaseObserver<BaseResponseData<List<StreamSubHomeBean>>>() {
                    @Override
                    public void onFailure(Throwable throwable, int code, String msg) {

                        trackHomeResponse(false, page, -1, msg);
                        // Shows viewError only when the first page failed and nothing is listed,
                        // so failed data over shown cache keeps the cache visible. Every failure
                        // also ends the refresh as unsuccessful.
                        if (page == 1 && adapter.getItemCount() == 0) {
                            showContentView();
                        } else {
                            binding.refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        binding.refreshLayout.finishRefresh(false);
                    }

                    @Override
                    public void onSuccess(BaseResponseData<List<StreamSubHomeBean>> data) {
                        if (data.data == null || data.data.size() <= 0) {
                            onFailure(null, -1, "");
                            return;
                        }
                        trackHomeResponse(true, page, data.data.size(), null);
                        if (data.data.size() < 10) {
                            binding.refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        // Each Meta receives the host of the section that contains it.
                        for (StreamSubHomeBean streamSubHomeBean : data.data) {
                            for (StreamSubHomeBean.Meta meta : streamSubHomeBean.data.metas) {
                                meta.host = streamSubHomeBean.host;
                            }
                        }
                        //更新缓存数据
                        if (page == 1) {
                            // Only page 1 is cached. It is saved before showHomeData inserts the
                            // recent-play section into the same list.
                            SHCacheDataUtil.getInstance().saveHomeCache(data.data);
                        }

                        showHomeData(data.data);
                        hideErrorView();
                    }
                });

    }

    /**
     * Returns null when there are no recent plays. Otherwise it returns one section with the fixed
     * id "recent_play_008", which refreshRecentPlay uses to recognise it, holding one Meta per
     * play in the same order with the fields copied across.
     */
    private StreamSubHomeBean buildRecentPlayBean() {
        List<StreamHubRecentPlay> recentPlays = RecentPlayUtils.getInstance().getRecentPlays();
        if (!ListUtils.isNotEmpty(recentPlays)) {
            return null;
        }

        StreamSubHomeBean bean = new StreamSubHomeBean();
        bean.id = "recent_play_008";
        bean.title = LanguageUtil.getInstance().getString("lmt10002");

        StreamSubHomeBean.HomeMeta homeMeta = new StreamSubHomeBean.HomeMeta();
        homeMeta.metas = new ArrayList<>();
        for (StreamHubRecentPlay recentPlay : recentPlays) {

            StreamSubHomeBean.Meta meta = new StreamSubHomeBean.Meta();
            meta.id = recentPlay.getId_hub();
            meta.name = recentPlay.getName();
            meta.description = recentPlay.getDescription();
            meta.type = recentPlay.getType();
            meta.background = recentPlay.getBackground();
            meta.poster = recentPlay.getPoster();
            meta.host = recentPlay.getHost();
            meta.duration = recentPlay.getDuration();
            meta.progress = recentPlay.getProgress();

            homeMeta.metas.add(meta);
        }
        bean.data = homeMeta;

        return bean;
    }

    /**
     * Re-enables pull-to-refresh and ends the refresh and load-more animations. Page 1 puts the
     * recent-play section, when there is one, in front of the given list and replaces the items;
     * later pages append. The list passed in is modified.
     */
    private void showHomeData(List<StreamSubHomeBean> homeBean) {
        binding.refreshLayout.setEnabled(true);
        binding.refreshLayout.resetNoMoreData();
        binding.refreshLayout.finishRefresh();
        binding.refreshLayout.finishLoadMore();
        if (page == 1) {
            StreamSubHomeBean recentPlayBean = buildRecentPlayBean();
            if (recentPlayBean != null) {
                homeBean.add(0, recentPlayBean);
            }
            adapter.setItems(homeBean);
        } else {
            adapter.addItems(homeBean);
        }
    }

    private void refreshRecentPlay() {

        // Does nothing while the loading layout is shown.
        if (isErrorVisible()) {
            return; //无数据错误页
        }
        // With no recent plays, or an empty adapter, nothing changes, so an existing header stays
        // as it was.
        StreamSubHomeBean streamSubHomeBean = buildRecentPlayBean();
        if (streamSubHomeBean != null) {
            if (adapter != null && adapter.getItemCount() > 0) {
                List<StreamSubHomeBean> streamSubHomeBeans = adapter.getItems();
                // Matching the fixed id decides whether the first section is replaced or the new
                // section is inserted before it. This keeps only one recent-play header.
                if ("recent_play_008".equals(streamSubHomeBeans.get(0).id)) {
                    //更新头部
                    streamSubHomeBeans.set(0, streamSubHomeBean);
                    adapter.setItems(streamSubHomeBeans);
                } else {
                    //增加头部
                    streamSubHomeBeans.add(0, streamSubHomeBean);
                    adapter.setItems(streamSubHomeBeans);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the recent-play header on every resume, so plays recorded while the fragment
        // was paused appear.
        refreshRecentPlay();
    }
}
