/*
 * Lists a channel's videos, shorts or playlists in a RecyclerView and mixes in ad rows, which are
 * YTBVideoItem objects with adInfo set. Ad rows get view type 99 and an ad layout; the shorts grid
 * uses its own ad layout and a computed cell height. A type code picks the row holder: 2 gives
 * ShortsViewHolder, 4 and 5 give PlayListViewHolder, and anything else gives VideoViewHolder. The
 * same code also picks the ad source tag. Non-ad rows are filled through each holder's bind, while
 * bindItem(holder, position) redoes only the holder's per-item state. Tapping a video row opens
 * the player on the list with ads removed, starting at the tapped video.
 */
package sg.weltatra.vds.module.youtube.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ConvertUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import sg.weltatra.vds.R;
import sg.weltatra.vds.ads.AdsUtils;
import sg.weltatra.vds.module.youtube.bean.YTBChannelDetailPlaylistBean;
import sg.weltatra.vds.module.youtube.bean.YTBVideoItem;
import sg.weltatra.vds.module.youtube.utils.YTBConstant;
import sg.weltatra.vds.module.youtube.utils.YTBDownLoadUtils;
import sg.weltatra.vds.player.video.util.ScreenUtils;
import sg.weltatra.vds.utils.GlideUtils;
import sg.weltatra.vds.utils.JumpUtils;
import sg.weltatra.vds.utils.Rx2Util;
import sg.weltatra.vds.utils.SingleCall;
import sg.weltatra.vds.utils.StringUtils;
import sg.weltatra.vds.utils.YLog;
import sg.weltatra.vds.weiget.OvalImageView;

public class YTBChannelDetailAdapter extends YTBPageAdapter<YTBPageVIewHolder> {

    /**
     * Leaves type at -1, so rows use VideoViewHolder and ad rows use the video ad layout with an
     * empty source tag.
     */
    public YTBChannelDetailAdapter(Context context, List<YTBVideoItem> items) {
        super(items);
        this.context = context;
    }

    @Override
    public void insertAdItem(int position, Object object) {
        YTBVideoItem item = new YTBVideoItem();
        item.adInfo = object;
        // A negative position appends the ad and redraws everything. Otherwise the rows from
        // position to the end are also marked changed, so holders rebind with their shifted
        // positions. Video rows capture that position for their click handler.
        if (position < 0) {
            items.add(item);
            notifyDataSetChanged();
        } else {
            items.add(position, item);
            notifyItemInserted(position);
            notifyItemRangeChanged(position, items.size() - position);
        }
    }

    @Override
    public boolean isAdItem(int position) {
        Object data = items.get(position);
        if (data instanceof YTBVideoItem && ((YTBVideoItem) data).adInfo != null) {
            return true;
        }
        return false;
    }

    @Override
    public void replaceWithAdItem(int position, Object object) {
        YTBVideoItem item = new YTBVideoItem();
        item.adInfo = object;
        items.set(position, item);
        notifyItemChanged(position);
    }

    /**
     * Row kind code read by onCreateViewHolder, onBindViewHolder and getSourceTag. It stays -1
     * when the list constructor is used.
     */
    private int type = -1;

    public YTBChannelDetailAdapter(Context context, int type) {
        super(null);
        this.type = type;
        this.context = context;
    }

    private Context context;

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        // 99 marks ad rows for onCreateViewHolder. A row that is not a YTBVideoItem, or that has
        // no adInfo, falls through to the base type.
        if (item instanceof YTBVideoItem && ((YTBVideoItem) item).adInfo != null) {
            return 99;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull YTBPageVIewHolder holder, int position) {
        if (holder instanceof YTBPageAdHolder) {
            YTBPageAdHolder adHolder = (YTBPageAdHolder) holder;
            Object item = items.get(position);
            if (item instanceof YTBVideoItem) {
                // Only the shorts grid resizes the ad cell, to the same height ShortsViewHolder
                // gives its covers.
                if (type == 2) {
                    // Computed on the first shorts ad bind and reused for later ad rows. For
                    // example, a 1080-pixel-wide screen with 24dp = 72px and 8dp = 24px gives
                    // (1080 - 144 - 48) / 3 = 296, then 296 * 144 / 109 ≈ 391 pixels.
                    if (cachedHeight == -1) {
                        // Cell height of the three-column shorts grid (144:109 ratio)
                        cachedHeight = (int) ((ScreenUtils.getScreenWidth(context) -
                                ConvertUtils.dp2px(24f) * 2 -
                                ConvertUtils.dp2px(8f) * 2) / 3 * 144 * 1f / 109f);
                    }
                    // A zero or negative result, such as on a screen narrower than the margins,
                    // leaves the layout height as inflated.
                    if (cachedHeight > 0) {
                        adHolder.adContent.getLayoutParams().height = cachedHeight;
                    }
                }
                // The source tag comes from type, so ads in a list built with the list constructor
                // get an empty tag.
                adHolder.showAd(((YTBVideoItem) item).adInfo, getSourceTag());
                AdsUtils.getInstance().setupVipView(context, adHolder.adClose);
            }
        } else {
            // Non-ad rows get the whole list and their position. An ad holder whose row is not a
            // YTBVideoItem is left unchanged.
            holder.bind(items, position);
        }
    }

    @NonNull
    @Override
    public YTBPageVIewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (99 == viewType) {
            if (type != 2) {
                return new YTBPageAdHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ytb_channel_detail_ad, parent, false));
            } else {
                return new YTBPageAdHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ytb_channel_detail_shorts_ad, parent, false));
            }
        }
        if (type == 2) {
            return new ShortsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ytb_channel_detail_shorts, parent, false));
        } else if (type == 4 || type == 5) {
            return new PlayListViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ytb_channel_detail_play_list, parent, false));
        } else {
            return new VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ytb_channel_detail_video, parent, false));
        }
    }

    /**
     * -1 until the first shorts ad row computes it. After that it holds the ad cell height in
     * pixels for every later shorts ad row in this adapter.
     */
    private int cachedHeight = -1;

    /**
     * Any type without a case, including the default -1, yields an empty tag.
     */
    private String getSourceTag() {
        switch (type) {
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
        return "";
    }

    @Override
    public void bindItem(@NonNull YTBPageVIewHolder holder, int position) {
        holder.bindItem(items.get(position));
    }

    public static class ShortsViewHolder extends YTBPageVIewHolder<YTBVideoItem> {

        private Context context;
        private ImageView downloadView;
        private OvalImageView coverView;
        private TextView viewCountView;
        /**
         * Cover height in pixels, worked out once per holder with the same formula as the shorts
         * ad cell. If it stays 0, the layout's own height is kept.
         */
        private int coverHeight = 0;

        public ShortsViewHolder(@NonNull View itemView) {
            super(itemView);
            this.context = itemView.getContext();
            downloadView = itemView.findViewById(R.id.iv_video_download);
            coverView = itemView.findViewById(R.id.iv_video_cover);
            viewCountView = itemView.findViewById(R.id.tv_video_view_count);
            // Cell height of the three-column shorts grid (144:109 ratio)
            coverHeight = (int) ((ScreenUtils.getScreenWidth(context) -
                    ConvertUtils.dp2px(24f) * 2 -
                    ConvertUtils.dp2px(8f) * 2) / 3 * 144 * 1f / 109f);
        }

        @Override
        public void bind(List<YTBVideoItem> items, int position) {
            YTBVideoItem item = items.get(position);
            if (coverHeight != 0) {
                coverView.getLayoutParams().height = coverHeight;
            }
            GlideUtils.loadImageWithPlaceholder(context, item.getCoverImg(), coverView, R.drawable.bg_default_short);
            viewCountView.setText(StringUtils.orEmpty(item.getView_count_num()));
            downloadView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    YTBDownLoadUtils.downloadSingleVideo(context, item);
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the player with just this item, in mode 1.
                    JumpUtils.startPlayListWithItem(context, 1, item);
                }
            });
            // Read on every bind, so a change to downloadEnabled shows up as rows are rebound.
            downloadView.setVisibility(YTBConstant.downloadEnabled ? View.VISIBLE : View.GONE);
            bindItem(item);
        }

        @Override
        public void bindItem(YTBVideoItem item) {
            // Shows the local-file icon once getLocalFile is non-empty and the plain download icon
            // otherwise. Partial refreshes redo this step.
            downloadView.setImageResource(TextUtils.isEmpty(item.getLocalFile()) ? R.drawable.ic_youtube_download : R.drawable.ic_youtube_download_local);
        }
    }

    public static class VideoViewHolder extends YTBPageVIewHolder<YTBVideoItem> {

        private Context context;
        private OvalImageView coverView;
        private TextView durationView, titleView, timeView;
        private ImageView downloadView;

        /**
         * Pending background work that builds the play list for a tap. It is kept so the next tap
         * can dispose of it first.
         */
        private Disposable disposable;

        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            this.context = itemView.getContext();
            coverView = itemView.findViewById(R.id.iv_video_cover);
            durationView = itemView.findViewById(R.id.tv_video_duration);
            titleView = itemView.findViewById(R.id.tv_video_title);
            downloadView = itemView.findViewById(R.id.iv_video_download);
            timeView = itemView.findViewById(R.id.tv_video_time);
            TextView channelView = itemView.findViewById(R.id.tv_video_channel);
        }

        private void openFromPosition(Context context, List<YTBVideoItem> data, int current) {
            // Disposes any earlier run so that two quick taps do not both start the player.
            Rx2Util.disposeQuietly(disposable);
            disposable = Rx2Util.runOnComputation(new SingleCall<YTBPair>() {
                @Override
                public YTBPair call() throws Exception {
                    // Drops ad rows and shifts the tapped position left by the number of ads at or
                    // before it. For example, data [v0, ad, v1, v2] with current 2 counts one ad,
                    // giving list [v0, v1, v2] and position 1, which is v1.
                    List<YTBVideoItem> list = new ArrayList<>();
                    int preAdItemCount = 0;
                    for (int i = 0; i < data.size(); i++) {
                        YTBVideoItem item = data.get(i);
                        if (i <= current && item.adInfo != null) {
                            preAdItemCount++;
                        }
                        if (item.adInfo == null) {
                            list.add(item);
                        }
                    }
                    YTBPair pair = new YTBPair();
                    pair.list = list;
                    pair.position = current - preAdItemCount;
                    return pair;
                }

                @Override
                public void onSuccess(YTBPair pair) {
                    super.onSuccess(pair);
                    // Starts the player in mode 0 with the ad-free list and the mapped index.
                    JumpUtils.startPlayList(context, 0, pair.list, pair.position);
                }
            });
        }

        /**
         * Joins view count and push time with a middle dot when both are non-empty, so "10K views"
         * and "2 days ago" give "10K views · 2 days ago". When one is empty, only the other is
         * returned.
         */
        private String formatMeta(@NonNull YTBVideoItem item) {
            if (TextUtils.isEmpty(item.getView_count_num())) {
                return StringUtils.orEmpty(item.getPush_time());
            } else if (TextUtils.isEmpty(item.getPush_time())) {
                return StringUtils.orEmpty(item.getView_count_num());
            }
            return String.format("%s · %s", item.getView_count_num(), item.getPush_time());
        }

        private void onItemClick(List<YTBVideoItem> items, int current, View v) {
            this.openFromPosition(context, items, current);
        }

        @Override
        public void bind(List<YTBVideoItem> items, int position) {
            YTBVideoItem item = items.get(position);
            // A null entry leaves the holder's views as they were.
            if (item == null) return;
            GlideUtils.loadImageWithPlaceholder(context, item.getCoverImg(), coverView, R.drawable.bg_default_cover);
            titleView.setText(StringUtils.orEmpty(item.getVideo_title()));
            timeView.setText(formatMeta(item));
            durationView.setText(StringUtils.orEmpty(item.getVideo_duration()));
            downloadView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    YTBDownLoadUtils.downloadSingleVideo(context, item);
                }
            });
            // Captures the bind-time adapter position, which still counts ads. openFromPosition
            // maps it into the ad-free list.
            itemView.setOnClickListener(v -> onItemClick(items, position, v));
            downloadView.setVisibility(YTBConstant.downloadEnabled ? View.VISIBLE : View.GONE);
            bindItem(item);
        }

        @Override
        public void bindItem(YTBVideoItem item) {
            downloadView.setImageResource(TextUtils.isEmpty(item.getLocalFile()) ? R.drawable.ic_youtube_download : R.drawable.ic_youtube_download_local);
        }
    }

    public static class PlayListViewHolder extends YTBPageVIewHolder<YTBChannelDetailPlaylistBean.PlayListItemBean> {

        private Context context;
        private OvalImageView coverView;
        private TextView titleView, channelView, countView;
        private ImageView downloadView;

        public PlayListViewHolder(@NonNull View itemView) {
            super(itemView);
            this.context = itemView.getContext();
            coverView = itemView.findViewById(R.id.iv_video_cover);
            titleView = itemView.findViewById(R.id.tv_video_title);
            channelView = itemView.findViewById(R.id.tv_video_channel);
            countView = itemView.findViewById(R.id.tv_video_num);
            downloadView = itemView.findViewById(R.id.iv_video_download);
        }

        @Override
        public void bind(List<YTBChannelDetailPlaylistBean.PlayListItemBean> items, int position) {
            YTBChannelDetailPlaylistBean.PlayListItemBean bean = items.get(position);
            GlideUtils.loadImageWithPlaceholder(context, bean.getCoverImg(), coverView, R.drawable.bg_default_cover);
            titleView.setText(bean.getTitle());
            channelView.setText(bean.getVideo_count() + "views");
            countView.setText(bean.getVideo_count());
            downloadView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String playListUrl = bean.getUrl();
                    // A null URL, or one without both markers, passes through unchanged. With
                    // both, the text before watch?v= is kept and the rest is replaced:
                    // …/watch?v=X&list=Y becomes …/playlist?list=Y, and anything after list=Y is
                    // kept.
                    if (playListUrl != null) {
                        if (playListUrl.contains("watch?v=") && playListUrl.contains("list=")) {
                            // Turn a watch URL inside a playlist into the playlist URL
                            playListUrl = playListUrl.substring(0, playListUrl.indexOf("watch?v=")) + "playlist?"
                                    + playListUrl.substring(playListUrl.indexOf("list="));
                            YLog.error("playListUrl = " + playListUrl);
                        }
                    }
                    // The playlist goes through the single-video download path as a bare item that
                    // carries only the URL.
                    YTBVideoItem item = new YTBVideoItem();
                    item.setVideo_url(playListUrl);
                    YTBDownLoadUtils.downloadSingleVideo(context, item);
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opening uses the unmodified URL in mode 3, unlike the download path, which
                    // may rewrite it.
                    JumpUtils.startPlayListByUrl(context, 3, bean.getUrl());
                }
            });
            downloadView.setVisibility(YTBConstant.downloadEnabled ? View.VISIBLE : View.GONE);
            bindItem(bean);
        }

        @Override
        public void bindItem(YTBChannelDetailPlaylistBean.PlayListItemBean bean) {

        }
    }
}
