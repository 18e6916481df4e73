/*
 * Runs keyword searches in one of two modes chosen by the "type" argument. Type 0 asks the primary
 * service for stream content, ten results per page, and shows them in a RecommendAdapter. Type 1
 * posts a torrent search with optional language and search-type filters, and shows the results in
 * a TorrentAdapter that can also hold native ads. search is the entry point; pull-to-refresh and
 * load-more call it again with the page reset or advanced, and each response replaces the list on
 * page 1 or appends to it. applyConfig sets the filters and shows them as chips in clFilter;
 * tapping a chip clears that filter and searches again from page 1.
 */
package sg.weltatra.vds.module.strehub.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;

import sg.weltatra.vds.R;
import sg.weltatra.vds.adapter.NativeAdHolder;
import sg.weltatra.vds.ads.AdsUtils;
import sg.weltatra.vds.ads.ListAdHelper;
import sg.weltatra.vds.base.BaseDataListAdapter;
import sg.weltatra.vds.base.BaseFragment;
import sg.weltatra.vds.databinding.CommentListBinding;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.module.strehub.adapter.RecommendAdapter;
import sg.weltatra.vds.module.strehub.bean.StreamSubHomeBean;
import sg.weltatra.vds.module.strehub.bean.TorrentConfigBean;
import sg.weltatra.vds.module.strehub.bean.TorrentSearchResult;
import sg.weltatra.vds.net.VideoSubApiClient;
import sg.weltatra.vds.net.base.BaseObserver;
import sg.weltatra.vds.net.base.BaseResponseData;
import sg.weltatra.vds.net.life.RxHelper;
import sg.weltatra.vds.net.life.RxLife;
import sg.weltatra.vds.utils.JumpUtils;
import sg.weltatra.vds.utils.ListUtils;

/**
 * Lists search results for one mode per instance, because the adapter field is created once by
 * whichever search branch runs first and is then reused.
 */
public class SearchFragment extends BaseFragment<CommentListBinding>
        implements View.OnClickListener {

    /**
     * Set from the "type" argument in loadData and left at -1 when there are no arguments. 0
     * selects stream search and 1 selects torrent search; any other value makes search send no
     * request.
     */
    private int type = -1;
    private String keyword = "";
    /**
     * One-based page number. It is read by both requests and by the result handlers to choose
     * between replacing and appending, so it must already hold the requested page when a response
     * arrives.
     */
    private int page = 1;

    /**
     * Torrent filter sent as "search_type". It is the config entry chosen in applyConfig, or empty
     * when no entry is selected or the config chip has been cleared.
     */
    private String searchType = "";
    /**
     * Torrent filter sent as "language_num". It is 0 when no language filter is applied.
     */
    private int languageNum = 0;
    private BaseDataListAdapter adapter;
    /**
     * The last config given to applyConfig, kept only so the host can read it back with getConfig.
     * Clearing the language chip sets it to null.
     */
    private TorrentConfigBean config;
    private int configIndex = -1;
    /**
     * Inserts native ads into the torrent list. It is created in loadData, and again in
     * searchTorrents if still null, and it is bound to the list only when the torrent adapter is
     * created.
     */
    private ListAdHelper<BaseDataListAdapter<TorrentSearchResult, ?>> adHelper;

    @Override
    public CommentListBinding createBinding(LayoutInflater inflater, ViewGroup container,
            boolean attachToParent) {
        return CommentListBinding.inflate(inflater);
    }

    @Override
    protected void onRefresh() {
        // Going back to page 1 makes search replace the list instead of appending to it.
        page = 1;
        search(keyword, false);
    }

    @Override
    protected void onLoadMore() {
        // The page is advanced before the request, so the result handlers see page > 1 and append.
        page++;
        search(keyword, false);
    }

    @Override
    protected View getContentView() {
        // Sets up the viewError layout with an icon, a message, and a retry action that searches
        // page 1 again. It is returned as the base class's content view, and the failure handlers
        // show it on page 1.
        binding.viewError.ivError.setImageResource(R.drawable.ic_yt_sub_error_not_sub);
        binding.viewError.tvMessage.setText(LanguageUtil.getInstance().getString("lmt10059"));
        binding.viewError.tvRetry.setText(LanguageUtil.getInstance().getString("dy10015"));
        binding.viewError.tvRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        return binding.viewError.getRoot();
    }

    @Override
    protected View getErrorView() {
        // Supplies the viewLoading layout as the base class's error view. search shows it while
        // the list is empty, and the success handlers hide it again.
        return binding.viewLoading.getRoot();
    }

    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        return binding.refreshLayout;
    }

    @Override
    public void loadData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Bundle.getInt returns 0 when the key is missing, so arguments without "type" select
            // stream search.
            type = arguments.getInt("type");
        }
        initRefreshLayout();
        binding.tvLanguage.setOnClickListener(this);
        binding.tvConfig.setOnClickListener(this);
        adHelper = new ListAdHelper<>("native_lmt_torrents");

    }

    /**
     * Starts or continues a search. A new keyword, or isLanguageChanged, clears the current items
     * first and goes back to page 1. Otherwise page is left as it is, so a caller that wants the
     * first page must reset it first, as onRefresh does.
     */
    public void search(String key, boolean isLanguageChanged) {
        // A keyword change, or a filter change reported through isLanguageChanged, drops the old
        // results so they are not mixed with the new ones. For example, going from "cat" on page 3
        // to "dog" clears the list and restarts at page 1.
        if (!TextUtils.equals(keyword, key) || isLanguageChanged) {
            if (adapter != null && adapter.items != null) {
                adapter.clearItems();
            }
            keyword = key;
            page = 1;
        }

        // While nothing is listed, the loading layout is shown and the list is hidden. The
        // show…Results methods make the list visible again when results arrive.
        if (adapter == null || adapter.getItemCount() == 0) {
            showErrorView();
            binding.refreshLayout.setVisibility(View.GONE);
        }

        // With any type other than 0 or 1, no request is sent.
        if (type == 0) {
            searchStreams();
        } else if (type == 1) {
            searchTorrents();
        }
    }

    public TorrentConfigBean getConfig() {
        return config;
    }

    public int getConfigIndex() {
        return configIndex;
    }

    private void refreshAds() {
        adHelper.insertAdIfNeeded();
    }

    /**
     * Creates the stream adapter on the first call and forwards each item callback to
     * StreamHubItemActions. It then requests the current page of up to 10 matches for the keyword.
     */
    private void searchStreams() {
        if (adapter == null) {
            adapter = new RecommendAdapter(
                    new StreamHubItemListener() {
                        @Override
                        public void onMoreClick(String itemId, int progress) {
                            StreamHubItemActions.notifyProgressChanged(this, itemId, progress);
                        }

                        @Override
                        public void onMetaClick(StreamSubHomeBean.Meta meta) {
                            StreamHubItemActions.notifyMetaUpdated(this, meta);
                        }

                        @Override
                        public void onOpenHub(String id, String label) {
                            StreamHubItemActions.notifyStreamSelected(this, id, label);
                        }

                        @Override
                        public void onItemAction(String message) {
                            StreamHubItemActions.notifyError(this, message);
                        }

                        @Override
                        public void onClearRecent() {
                            StreamHubItemActions.notifyRefreshed(this);
                        }
                    }, false);

            binding.rvList.setAdapter(adapter);
        }
        VideoSubApiClient.getInstance().getPrimaryService()
                .searchContent(page, 10, keyword)
                .compose(RxHelper.ioToMainTransformer())
                .as(RxLife.bindUntilDestroy(this))
                .subscribe(new BaseObserver<BaseResponseData<List<StreamSubHomeBean>>>() {
                    @Override
                    public void onFailure(Throwable throwable, int code, String msg) {
                        // On the first page the viewError layout is shown. On later pages, a
                        // failed or empty response ends load-more.
                        if (page == 1) {
                            showContentView();
                        } else {
                            binding.refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }

                    @Override
                    public void onSuccess(BaseResponseData<List<StreamSubHomeBean>> data) {
                        // A null or empty list is handled like a failure, so an empty page 1 shows
                        // viewError.
                        if (data.data == null || data.data.size() <= 0) {
                            onFailure(null, -1, "");
                            return;
                        }
                        // Each Meta receives the host of the section that contains it. Sections
                        // whose metas are null are skipped.
                        for (StreamSubHomeBean streamSubHomeBean : data.data) {
                            if (streamSubHomeBean.data.metas == null) {
                                continue;
                            }
                            for (StreamSubHomeBean.Meta meta : streamSubHomeBean.data.metas) {
                                meta.host = streamSubHomeBean.host;
                            }
                        }
                        showStreamResults(data.data);
                        // This check comes after showStreamResults because that method calls
                        // resetNoMoreData. For example, page 2 returning 7 sections stops further
                        // load-more, while 10 sections allows another page.
                        if (data.data.size() < 10) {
                            binding.refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        hideErrorView();
                        hideContentView();
                    }
                });
    }

    /**
     * Creates the torrent adapter on the first call and binds the ad helper to it. It then posts
     * the page number, keyword, search type and language number as a form-style map to the
     * tertiary service.
     */
    private void searchTorrents() {
        if (adapter == null) {
            adapter = new TorrentAdapter("native_lmt_torrents");
            binding.rvList.setAdapter(adapter);
            if (adHelper == null) {
                adHelper = new ListAdHelper<>("native_lmt_torrents");
            }
            adHelper.bind(binding.rvList, adapter);
        }
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("page", page + "");
        bodyMap.put("key_word", keyword);
        bodyMap.put("search_type", searchType);
        // With no filters set, the request sends search_type as an empty string and language_num
        // as "0".
        bodyMap.put("language_num", languageNum + "");
        VideoSubApiClient.getInstance().getTertiaryService()
                .searchTorrent(bodyMap)
                .compose(RxHelper.ioToMainTransformer())
                .as(RxLife.bindUntilDestroy(this))
                .subscribe(new BaseObserver<BaseResponseData<List<TorrentSearchResult>>>() {
                    @Override
                    public void onFailure(Throwable throwable, int code, String msg) {
                        // Same rule as the stream search: viewError on page 1, and end of
                        // load-more otherwise. An empty result list also ends up here.
                        if (page == 1) {
                            showContentView();
                        } else {
                            binding.refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }

                    @Override
                    public void onSuccess(BaseResponseData<List<TorrentSearchResult>> data) {
                        if (ListUtils.isNotEmpty(data.data)) {
                            // Drops results whose hash equals the empty string before they are
                            // shown. Torrent search has no page-size check, so paging stops only
                            // when a later page comes back empty or fails.
                            List<TorrentSearchResult> results = data.data.stream()
                                    .filter(e -> !"".equals(e.hash))
                                    .collect(Collectors.toList());
                            showTorrentResults(results);
                            hideErrorView();
                            hideContentView();
                        } else {
                            onFailure(null, -1, "");
                        }
                    }
                });
    }

    /**
     * Makes the list visible, clears the no-more-data state, and ends both the refresh and
     * load-more animations. Page 1 replaces the adapter items and later pages append.
     */
    private void showStreamResults(List<StreamSubHomeBean> data) {
        binding.refreshLayout.setVisibility(View.VISIBLE);
        binding.refreshLayout.resetNoMoreData();
        binding.refreshLayout.finishRefresh();
        binding.refreshLayout.finishLoadMore();
        if (page == 1) {
            adapter.setItems(data);
        } else {
            adapter.addItems(data);
        }
    }

    private void showTorrentResults(List<TorrentSearchResult> results) {
        binding.refreshLayout.setVisibility(View.VISIBLE);
        binding.refreshLayout.resetNoMoreData();
        binding.refreshLayout.finishRefresh();
        binding.refreshLayout.finishLoadMore();
        if (page == 1) {
            adapter.setItems(results);
            // Ads are only requested after a first-page load, and the one-second delay runs
            // insertAdIfNeeded after the new items have been set.
            binding.rvList.postDelayed(() -> refreshAds(), 1000);
        } else {
            adapter.addItems(results);
        }
    }

    @Override
    public void onClick(View v) {
        // Tapping a chip's text removes that filter. The whole filter bar is hidden only when the
        // other chip is also hidden. Searching with isLanguageChanged true clears the list and
        // restarts at page 1.
        if (v == binding.tvLanguage) {
            binding.tvLanguage.setVisibility(View.GONE);
            binding.ivLanguageDelete.setVisibility(View.GONE);
            if (binding.tvConfig.getVisibility() == View.GONE) {
                binding.clFilter.setVisibility(View.GONE);
            }
            languageNum = 0;
            // Clearing the language also drops the stored config, so getConfig returns null
            // afterwards. configIndex is left unchanged.
            config = null;
            search(keyword, true);
        } else if (v == binding.tvConfig) {
            binding.tvConfig.setVisibility(View.GONE);
            binding.ivConfigDelete.setVisibility(View.GONE);
            if (binding.tvLanguage.getVisibility() == View.GONE) {
                binding.clFilter.setVisibility(View.GONE);
            }
            // Only the search type is cleared here; the language filter and the stored config
            // stay.
            searchType = "";
            search(keyword, true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ad helper together with the view. It is null only if loadData never ran.
        if (adHelper != null) {
            adHelper.release();
        }
    }

    /**
     * Applies a torrent filter config and searches again from page 1; a null config changes
     * nothing. The language is always applied. The search type is taken from configs at
     * configIndex only when the index is in range. For example, with 3 configs, index 1 selects
     * the second entry, while -1 or 3 store the index, clear searchType and hide the config chip.
     */
    public void applyConfig(TorrentConfigBean torrentConfigBean, int configIndex) {
        if (torrentConfigBean == null) {
            return;
        }
        binding.clFilter.setVisibility(View.VISIBLE);

        languageNum = torrentConfigBean.getLanguage_num();
        binding.tvLanguage.setText(torrentConfigBean.getLanguage());
        binding.tvLanguage.setVisibility(View.VISIBLE);
        binding.ivLanguageDelete.setVisibility(View.VISIBLE);
        config = torrentConfigBean;

        if (configIndex >= 0 && configIndex < torrentConfigBean.getConfigs().size()) {
            this.configIndex = configIndex;

            searchType = torrentConfigBean.getConfigs().get(configIndex);
            binding.tvConfig.setText(searchType);
            binding.tvConfig.setVisibility(View.VISIBLE);
            binding.ivConfigDelete.setVisibility(View.VISIBLE);
        } else {
            this.configIndex = configIndex;

            searchType = "";
            binding.tvConfig.setVisibility(View.GONE);
            binding.ivConfigDelete.setVisibility(View.GONE);
        }

        page = 1;
        search(keyword, true);
    }

    /**
     * Holds torrent results and ad placeholders in one list. A placeholder is a
     * TorrentSearchResult whose adInfo is set, and it uses view type 99.
     */
    public static class TorrentAdapter
            extends BaseDataListAdapter<TorrentSearchResult, RecyclerView.ViewHolder> {

        public TorrentAdapter(String tag) {
            super(tag);
        }

        public static class ViewHolder extends RecyclerView.ViewHolder {

            /**
             * The whole item view, used as the click target for opening a result.
             */
            private final View container;
            private final TextView title;
            private final TextView info;

            public ViewHolder(@NonNull @NotNull View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.tv_name);
                info = itemView.findViewById(R.id.tv_info);
                container = itemView;
            }
        }

        @Override
        public int getItemCount() {
            return items != null ? items.size() : 0;
        }

        @Override
        public int getItemViewType(int position) {
            // View type 99 marks ad placeholders, and onCreateViewHolder maps 99 to a
            // NativeAdHolder. Every other item keeps the base view type and gets the torrent row
            // layout.
            TorrentSearchResult item = items.get(position);
            if (item != null && item.adInfo != null) {
                return 99;
            }
            return super.getItemViewType(position);
        }

        @Override
        public boolean isAdItem(int position) {
            // Uses the same adInfo test as getItemViewType, so the two always agree on which
            // positions hold ads.
            TorrentSearchResult item = items.get(position);
            return item != null && item.adInfo != null;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            TorrentSearchResult item = items.get(position);
            if (holder instanceof ViewHolder) {
                ((ViewHolder) holder).title.setText(item.getTitle());

                // Builds the info line from size and source. For example, size "1.2 GB" with
                // source "X" gives "1.2 GB  |  From:X", source alone gives "  |  From:X", and
                // neither gives "UNKNOWN".
                String str = "";
                if (!TextUtils.isEmpty(item.size)) {
                    str += item.size;
                }
                if (!TextUtils.isEmpty(item.source)) {
                    str += "  |  From:" + item.source;
                }
                if (!TextUtils.isEmpty(str)) {
                    ((ViewHolder) holder).info.setText(str);
                } else {
                    ((ViewHolder) holder).info.setText("UNKNOWN");
                }
                ((ViewHolder) holder).container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the detail screen for this result, passing its title and hash.
                        JumpUtils.startStreamDetailByHash(holder.itemView.getContext(),
                                item.getTitle(),
                                item.hash);
                    }
                });
            } else if (holder instanceof NativeAdHolder) {
                NativeAdHolder adHolder = (NativeAdHolder) holder;
                // Ad rows render the stored ad object with the adapter's tag and set up the close
                // button through AdsUtils.
                adHolder.showAd(item.adInfo, tag);
                AdsUtils.getInstance().setupVipView(adHolder.itemView.getContext(), adHolder.closeButton);
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (99 == viewType) {
                return new NativeAdHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.adapter_download_audio_ad,
                                parent, false));
            } else {
                return new ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.adapter_stm_sub_torrent_search,
                                parent, false));
            }
        }

        @Override
        public final void replaceWithAdItem(int position, Object adObject) {
            // Overwrites the item at position with an ad placeholder and rebinds only that row.
            TorrentSearchResult adItem = new TorrentSearchResult();
            adItem.adInfo = adObject;
            items.set(position, adItem);
            notifyItemChanged(position);
        }

        @Override
        public final void insertAdItem(int index, Object adObject) {
            TorrentSearchResult adItem = new TorrentSearchResult();
            adItem.adInfo = adObject;
            // A negative index appends the placeholder and refreshes the whole list. Otherwise the
            // placeholder is inserted and every following row is rebound because their positions
            // shift. For example, inserting at 4 into 10 items rebinds positions 4 to 10.
            if (index < 0) {
                items.add(adItem);
                notifyDataSetChanged();
            } else {
                items.add(index, adItem);
                notifyItemInserted(index);
                notifyItemRangeChanged(index, items.size() - index);
            }
        }
    }
}
