/*
 * Shows one hub category as a horizontal strip of sub-labels, read as a JSON string list from the
 * "sub_label" argument, above a three-column grid of metas. loadData builds both adapters, and
 * until it does, onMoreClick returns early. Picking a label runs onMoreClick, which cancels the
 * pending request, clears the grid and calls loadVideoList. loadVideoList serves a cached list
 * when there is one, or else calls searchLabel and records the host and url of the last meta it
 * stamped. Load-more runs loadHomeMeta, which sends title, label, host, url and the current item
 * count and appends the metas that come back. All of these share title, titleLabel, host, url and
 * disposable.
 */
package sg.weltatra.vds.module.strehub.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.flyco.roundview.RoundTextView;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import sg.weltatra.vds.R;
import sg.weltatra.vds.base.BaseDataListAdapter;
import sg.weltatra.vds.base.BaseFragment;
import sg.weltatra.vds.databinding.FragmentStrehubTypeBinding;
import sg.weltatra.vds.datacollection.DataCollectionTool;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.module.strehub.bean.StreamSubHomeBean;
import sg.weltatra.vds.module.strehub.torrent.SHCacheDataUtil;
import sg.weltatra.vds.net.VideoSubApiClient;
import sg.weltatra.vds.net.base.BaseObserver;
import sg.weltatra.vds.net.base.BaseResponseData;
import sg.weltatra.vds.net.life.RxHelper;
import sg.weltatra.vds.net.life.RxLife;
import sg.weltatra.vds.utils.FastClickUtil;
import sg.weltatra.vds.utils.GlideUtils;
import sg.weltatra.vds.utils.JsonUtil;
import sg.weltatra.vds.utils.JumpUtils;
import sg.weltatra.vds.utils.ListUtils;
import sg.weltatra.vds.utils.YLog;
import sg.weltatra.vds.weiget.OvalImageView;

public class StreamHubTypeFragment extends BaseFragment<FragmentStrehubTypeBinding> implements StreamHubItemListener {

    /**
     * Both stay null until setupRecyclerViews runs, and onMoreClick does nothing while either is
     * null.
     */
    private LabelAdapter labelAdapter;
    private VideoAdapter videoAdapter;
    /**
     * title comes from the "label" argument. titleLabel is the label last passed to loadVideoList,
     * which refresh, retry and load-more reuse.
     */
    private String title = "";
    private String titleLabel = "";
    /**
     * The paging source that loadHomeMeta sends. It is set from the last cached meta or from the
     * last meta stamped in a search response.
     */
    private String host;
    private String url;
    /**
     * The most recent subscription from either request. onMoreClick disposes it so that a response
     * for the previous label no longer reaches the callbacks.
     */
    private Disposable disposable;

    /**
     * Reports the exact dict_coll string that was sent.
     */
    private void trackLabelRequest(String dictCollection) {
        Map<String, String> params = new HashMap<>();
        params.put("tag", dictCollection);
        DataCollectionTool.report("video_hub_label_data_request", params);
    }

    /**
     * success is always sent as "true" or "false". data is only added for a positive count, so a
     * successful response with no metas omits it. error is added whenever it is non-null, so the
     * empty-result path, which passes "", still reports an empty error.
     */
    private void trackLabelResponse(boolean success, int dataCount, String error) {
        Map<String, String> params = new HashMap<>();
        params.put("success", success + "");
        if (dataCount > 0) {
            params.put("data", dataCount + "");
        }
        if (error != null) {
            params.put("error", error);
        }
        DataCollectionTool.report("video_hub_label_data_response", params);
    }

    /**
     * Load-more request. data_num is the number of metas already shown, or 0 before the grid
     * adapter exists.
     */
    private void loadHomeMeta() {
        Map<String, Object> params = new HashMap<>();
        params.put("title", title);
        params.put("title_label", titleLabel);
        params.put("host", host);
        params.put("url", url);
        if (videoAdapter != null) {
            params.put("data_num", videoAdapter.getItemCount());
        } else {
            params.put("data_num", 0);
        }
        VideoSubApiClient.getInstance()
                .getPrimaryService()
                .stremioDataPage(params)
                .compose(RxHelper.ioToMainTransformer())
                .as(RxLife.bindUntilDestroy(this))
                .subscribe(new BaseObserver<BaseResponseData<StreamSubHomeBean>>() {
                    @Override
                    public void onFailure(Throwable throwable, int code, String errorMessage) {
                        // Ends the load-more animation as failed and leaves the list unchanged.
                        binding.refreshLayout.finishLoadMore(false);
                    }

                    @Override
                    public void onSuccess(BaseResponseData<StreamSubHomeBean> result) {
                        StreamSubHomeBean bean = result.data;
                        // A missing or empty metas list is not appended and goes to the else branch instead.
                        if (bean != null && bean.data != null && bean.data.metas != null && !bean.data.metas.isEmpty()) {
                            for (StreamSubHomeBean.Meta meta : bean.data.metas) {
                                meta.host = bean.host;
                            }
                            // Copies the list before handing it to the adapter.
                            List<StreamSubHomeBean.Meta> items = new ArrayList<>(bean.data.metas);
                            // The no-more flag is cleared before finishing, so that later scrolls
                            // can load more again after an earlier empty page.
                            binding.refreshLayout.resetNoMoreData();
                            binding.refreshLayout.finishRefresh();
                            binding.refreshLayout.finishLoadMore();
                            videoAdapter.insertItems(items,2);
                        }else {
                            // An empty page sets the no-more-data state, which stops further
                            // load-more until resetNoMoreData is called.
                            binding.refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }

                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                        super.onSubscribe(d);
                        // Kept so that a label switch can cancel this load-more.
                        disposable = d;
                    }
                });
    }


    /**
     * Cache key example: title "Movies" with label "Action" gives "Movies_Action", and an empty
     * label gives "Movies_". With refresh false the cache is tried first, and with refresh true it
     * is skipped.
     */
    private void loadVideoList(String title, String label, boolean refresh) {
        String cache_key = title + "_" + label;
        // Set before any request so that a later refresh, retry or load-more uses this label.
        this.titleLabel = label;
        if (!refresh) {
            // A one-element array lets loadCache report expiry as an output and lets the delayed
            // Runnable read it.
            boolean[] expired = new boolean[]{false};
            final List<StreamSubHomeBean.Meta> items = SHCacheDataUtil.getInstance().loadCache(cache_key, expired);
            // The hit path reads the last meta, so it relies on a non-empty cached list.
            if (items != null) {
                // Paging goes on from the cached list's own source, its last meta's.
                host = items.get(items.size() - 1).host;
                url = items.get(items.size() - 1).url;
                //更新界面
                hideErrorView();
                videoAdapter.setItems(items);
                binding.contentList.scrollToPosition(0);
                binding.contentList.setVisibility(View.VISIBLE);
                // The cached list is shown at once. If it was expired, after 200 ms the refresh
                // animation starts, and if autoRefreshAnimationOnly returns true this method runs
                // again with refresh true to fetch fresh data.
                binding.getRoot().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (expired[0]) {
                            final boolean canRefresh = binding.refreshLayout.autoRefreshAnimationOnly();
                            if (canRefresh) {
                                YLog.info(logTag, "loadVideoList auto refresh " + " title:" + title + "  label:" + label);
                                loadVideoList(title, label, true);
                            }
                        }
                    }
                }, 200);
                // On a cache hit no network request is made.
                return;
            }

        }
        Map<String, String> params = new HashMap<>();
        // With no title nothing is requested. showContentView is only called when the grid is
        // empty.
        if (!TextUtils.isEmpty(title)) {
            if (TextUtils.isEmpty(label)) {
                // For title "Movies" this gives "{'title':'Movies'},,", and with label "Action" it
                // gives "{'title':'Movies','title_label':'Action'},,". Without a label, load-more
                // is switched off by the no-more-data flag. With a label the flag is reset.
                String tag = "{'title':'" + title + "'},,";
                params.put("dict_coll", tag);
                binding.refreshLayout.setNoMoreData(true);
            } else {
                String tag = "{'title':'" + title + "','title_label':'" + label + "'},,";
                params.put("dict_coll", tag);
                binding.refreshLayout.resetNoMoreData();
            }
            trackLabelRequest(params.get("dict_coll") + "");
            // Pull-to-refresh stays off during the request. It is turned back on only by a
            // non-empty success.
            binding.refreshLayout.setEnabled(false);
            VideoSubApiClient.getInstance()
                    .getPrimaryService()
                    .searchLabel(params)
                    .compose(RxHelper.ioToMainTransformer())
                    .as(RxLife.bindUntilDestroy(this))
                    .subscribe(new BaseObserver<BaseResponseData<List<StreamSubHomeBean>>>() {
                        @Override
                        public void onFailure(Throwable throwable, int code, String errorMessage) {
                            // A failure does not re-enable refresh. showContentView is only called
                            // when nothing is already listed, so a visible list stays on screen.
                            trackLabelResponse(false, 0, errorMessage);
                            binding.refreshLayout.finishRefresh(false);
                            if (videoAdapter.getItemCount() == 0) {
                                showContentView();
                            }
                        }

                        @Override
                        public void onSuccess(BaseResponseData<List<StreamSubHomeBean>> result) {
                            List<StreamSubHomeBean> beans = result.data;
                            if (ListUtils.isNotEmpty(beans)) {
                                binding.refreshLayout.setEnabled(true);
                                binding.refreshLayout.finishRefresh();
                                List<StreamSubHomeBean.Meta> items = new ArrayList<>();
                                // Null beans, and beans without data or metas, are skipped.
                                for (StreamSubHomeBean bean : beans) {
                                    if (bean == null || bean.data == null || bean.data.metas == null) {
                                        continue;
                                    }
                                    // Each meta gets its bean's host and url. host and url end up
                                    // holding the last stamped bean's values. For example, with
                                    // beans A (host a, 3 metas) then B (host b, empty metas), host
                                    // stays a.
                                    for (StreamSubHomeBean.Meta meta : bean.data.metas) {
                                        meta.host = bean.host;
                                        meta.url = bean.url;
                                        host = meta.host;
                                        url = bean.url;  //最后只是搜索  翻页用的参数都是根据搜索数据段来的
                                    }
                                    items.addAll(bean.data.metas);
                                }
                                int dataCount = items.size();
                                trackLabelResponse(true, dataCount, null);
                                hideErrorView();
                                // Replaces the grid rather than appending, scrolls to the top, and
                                // caches the list under the key for the next visit that does not
                                // force a refresh.
                                videoAdapter.setItems(items);
                                binding.contentList.scrollToPosition(0);
                                binding.contentList.setVisibility(View.VISIBLE);
                                SHCacheDataUtil.getInstance().saveCache(cache_key, items);
                            } else {
                                // An empty or null result goes through the failure path with code
                                // -1 and an empty message.
                                onFailure(null, -1, "");
                            }
                        }

                        @Override
                        public void onSubscribe(@NotNull Disposable d) {
                            super.onSubscribe(d);
                            disposable = d;
                        }
                    });
        } else if (videoAdapter.getItemCount() == 0) {
            showContentView();
        }
    }


    private void setupRecyclerViews(List<String> labelList) {
        videoAdapter = new VideoAdapter(this);
        binding.contentList.setHasFixedSize(true);
        // A three-column grid. The decoration below assumes the same column count.
        binding.contentList.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        binding.contentList.setAdapter(videoAdapter);
        binding.contentList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Horizontal spacing is split so that each cell gets two thirds of space in total.
                // With space 24 px, columns 0, 1 and 2 get left 0, 8 and 16 and right 16, 8 and 0.
                // Adjacent cells are then always 24 px apart.
                outRect.bottom = ConvertUtils.dp2px(14.0F);
                int p = parent.getChildAdapterPosition(view);
                int space = ConvertUtils.dp2px(8.0F);
                outRect.left = p % 3 * space / 3;
                outRect.right = space - (p % 3 + 1) * space / 3;
            }
        });
        // Horizontal label strip. It is kept non-focusable so that it does not take focus.
        labelAdapter = new LabelAdapter(labelList, this);
        binding.labelList.setFocusableInTouchMode(false);
        binding.labelList.setHasFixedSize(true);
        binding.labelList.setFocusable(false);
        binding.labelList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        binding.labelList.setAdapter(labelAdapter);
    }

    /**
     * Returns the error layout with a localized message and a retry button. Retry reloads the
     * current title and label with refresh true, which bypasses the cache.
     */
    @Override
    protected View getContentView() {
        if (binding == null) {
            return null;
        }
        binding.errorBinding.tvMessage.setText(LanguageUtil.getInstance().getString("020124"));
        binding.errorBinding.tvRetry.setText(LanguageUtil.getInstance().getString("060218"));
        binding.errorBinding.tvRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideContentView();
                loadVideoList(title, titleLabel, true);
            }
        });

        return binding.errorBinding.getRoot();
    }

    /**
     * Returns the loading layout, which onMoreClick shows before it starts loading a label.
     */
    @Override
    protected View getErrorView() {
        if (binding == null) {
            return null;
        }
        return binding.viewLoading.getRoot();
    }

    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        if (binding == null) {
            return null;
        }
        return binding.refreshLayout;
    }

    /**
     * container and attachToRoot are ignored, and the layout is inflated without a parent.
     */
    @Override
    public FragmentStrehubTypeBinding createBinding(LayoutInflater inflater,
                                                    ViewGroup container,
                                                    boolean attachToRoot) {
        return FragmentStrehubTypeBinding.inflate(inflater);
    }

    /**
     * initRefreshLayout runs first. The adapters are only built when "sub_label" parses to a
     * non-empty list. An empty parse calls showContentView, and a missing argument does nothing.
     */
    @Override
    public void loadData() {
        initRefreshLayout();
        Bundle arguments = getArguments();
        if (arguments != null) {
            title = arguments.getString("label", "");
            String subLabel = arguments.getString("sub_label", "");
            if (!TextUtils.isEmpty(subLabel)) {
                Type type = new TypeToken<List<String>>() {
                }.getType();
                List<String> subLabels = JsonUtil.fromJsonType(subLabel, type);
                if (ListUtils.isNotEmpty(subLabels)) {
                    setupRecyclerViews(subLabels);
                } else {
                    showContentView();
                }
            }
        }

    }

    /**
     * Load-more continues from the stored host and url.
     */
    @Override
    protected void onLoadMore() {
        loadHomeMeta();
    }

    /**
     * Pull-to-refresh reloads the current label from the network.
     */
    @Override
    protected void onRefresh() {
        loadVideoList(title, titleLabel, true);
    }

    /**
     * Handles a label pick. Clicks that come within 1500 ms of the last one are dropped.
     */
    @Override
    public void onMoreClick(String label, int pos) {
        if (labelAdapter == null || videoAdapter == null) {
            return;
        }
        if (FastClickUtil.isFastClickWithin(1500L)) {
            return;
        }
        // Cancels the pending request and ends any refresh or load-more animation it left running.
        if (disposable != null && !RxLife.isDisposedOrNull(disposable)) {
            disposable.dispose();
            binding.refreshLayout.finishRefresh();
            binding.refreshLayout.finishLoadMore();
        }
        // Label resolution: an empty label gives the first label. pos -1 looks the label up by
        // name, and an unknown name falls back to index 0. For example, with labels ["a","b"],
        // ("b", -1) gives 1 and ("z", -1) gives 0.
        if (TextUtils.isEmpty(label)) {
            label = labelAdapter.labelAt(0);
            pos = 0;
        }

        int position = pos;
        if (position == -1) {
            position = labelAdapter.indexOfLabel(label);
        }
        if (position == -1) {
            label = labelAdapter.labelAt(0);
            position = 0;
        }
        labelAdapter.setSelectedIndex(position);
        binding.labelList.scrollToPosition(position);
        // The grid is hidden and cleared, then the loading view is shown, and the load may be
        // served from the cache.
        binding.contentList.setVisibility(View.INVISIBLE);
        if (videoAdapter.getItemCount() > 0) {
            videoAdapter.setItems(null);
        }
        showErrorView();
        loadVideoList(title, label, false);
        loadAd("homebannerad_lmt_lists");
    }

    @Override
    public void onMetaClick(StreamSubHomeBean.Meta meta) {
        // The detail screen receives the meta serialized as JSON.
        JumpUtils.startStreamDetailByMeta(getActivity(), JsonUtil.toJson(meta));
    }

    private static class VideoAdapter extends BaseDataListAdapter<StreamSubHomeBean.Meta, VideoAdapter.ViewHolder> {

        private final StreamHubItemListener listener;

        public VideoAdapter(StreamHubItemListener listener) {
            super("");
            this.listener = listener;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            StreamSubHomeBean.Meta meta = items.get(position);
            GlideUtils.loadLocalOrRemoteImage(meta.poster, holder.cover, R.drawable.bg_default_short);
            holder.nameView.setText(meta.name);
            // A new listener is set on each bind and passes the meta bound at that moment.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onMetaClick(meta);
                }
            });
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_stm_sub_video, parent, false));
        }

        public static class ViewHolder extends RecyclerView.ViewHolder {

            public OvalImageView cover;
            public TextView nameView;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                this.cover = itemView.findViewById(R.id.iv_cover);
                this.nameView = itemView.findViewById(R.id.tv_name);
            }
        }
    }

    private static class LabelAdapter extends RecyclerView.Adapter<LabelAdapter.ViewHolder> {

        private final StreamHubItemListener listener;
        private final List<String> labels;
        private final int selectedColor = Color.parseColor("#F14649");
        private final int normalBackgroundColor = Color.parseColor("#F3F3F3");
        private final int normalTextColor = Color.parseColor("#9AA1AF");
        /**
         * Starts at 0, so the first label is highlighted before any click.
         */
        private int selectedIndex = 0;

        public LabelAdapter(List<String> labels, StreamHubItemListener listener) {
            this.listener = listener;
            this.labels = labels;
        }

        public int indexOfLabel(String label) {
            return labels.indexOf(label);
        }

        public String labelAt(int position) {
            return labels.get(position);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
            // Display text example: "a.Action.b" becomes "Action.b" and then "Action". "x.Action"
            // becomes "Action", "a.b.c.d" becomes "b.c", and text without a dot is shown
            // unchanged.
            String sub_tag = labels.get(position);
            if (sub_tag.contains(".")) {
                int ducIndex = sub_tag.indexOf(".");
                sub_tag = sub_tag.substring(ducIndex + 1);
                if (sub_tag.contains(".")) {
                    int latDucIndex = sub_tag.lastIndexOf(".");
                    sub_tag = sub_tag.substring(0, latDucIndex);
                }
            }
            holder.labelView.setText(sub_tag);
            // The selected label gets white text and selectedColor. The others get the normal text
            // and background colors.
            if (selectedIndex == position) {
                holder.labelView.setTextColor(Color.WHITE);
                holder.labelView.getDelegate().f(selectedColor);
            } else {
                holder.labelView.setTextColor(normalTextColor);
                holder.labelView.getDelegate().f(normalBackgroundColor);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the raw label, not the trimmed text, and the position captured at
                    // bind time.
                    listener.onMoreClick(labels.get(position), position);
                }
            });
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_stm_sub_label, parent, false));
        }

        /**
         * Rebinds both the old and the new index so that only one label shows as selected.
         */
        public void setSelectedIndex(int selectedIndex) {
            int oldSelectedIndex = this.selectedIndex;
            this.selectedIndex = selectedIndex;
            notifyItemChanged(oldSelectedIndex);
            notifyItemChanged(selectedIndex);
        }

        @Override
        public int getItemCount() {
            // A null label list counts as empty.
            return labels == null ? 0 : labels.size();
        }

        public static class ViewHolder extends RecyclerView.ViewHolder {

            public RoundTextView labelView;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                labelView = itemView.findViewById(R.id.tv_label);
            }
        }
    }
}
