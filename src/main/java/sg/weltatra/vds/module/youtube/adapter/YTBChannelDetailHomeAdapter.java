/*
 * Builds a channel's home tab as a RecyclerView of mixed rows, each an IYTBChannelHomeItemType
 * whose itemType() sets its view type. Ad rows are VideoData objects carrying adInfo and get type
 * 99 with the home ad layout. Type 0 rows become TopDataViewHolder cover headers. Every other type
 * becomes a ViewHolder section with a title, an optional subtitle and a nested, non-scrolling list
 * of videos drawn by YTBChannelDetailAdapter. The adapter's bindItem passes the row to the
 * holder's bindItem, which for sections replaces the nested adapter.
 */
package sg.weltatra.vds.module.youtube.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sg.weltatra.vds.R;
import sg.weltatra.vds.ads.AdsUtils;
import sg.weltatra.vds.module.youtube.bean.IYTBChannelHomeItemType;
import sg.weltatra.vds.module.youtube.bean.YTBChannelDetailHomeBean;
import sg.weltatra.vds.utils.GlideUtils;
import sg.weltatra.vds.utils.StringUtils;
import sg.weltatra.vds.weiget.OvalImageView;

public class YTBChannelDetailHomeAdapter extends YTBPageAdapter<YTBPageVIewHolder> {

    public YTBChannelDetailHomeAdapter(Context context, List<? extends IYTBChannelHomeItemType> items) {
        super(items);
        this.context = context;
    }

    @Override
    public void insertAdItem(int position, Object object) {
        YTBChannelDetailHomeBean.VideoData data = new YTBChannelDetailHomeBean.VideoData();
        data.adInfo = object;
        // A negative position appends the ad and redraws every row. Otherwise the new row is
        // announced as inserted at position.
        if (position < 0) {
            items.add(data);
            notifyDataSetChanged();
        } else {
            items.add(position, data);
            notifyItemInserted(position);
            notifyItemChanged(position, items.size());
        }
    }

    @Override
    public boolean isAdItem(int position) {
        Object data = items.get(position);
        if (data instanceof YTBChannelDetailHomeBean.VideoData && ((YTBChannelDetailHomeBean.VideoData) data).adInfo != null) {
            return true;
        }
        return false;
    }

    @Override
    public void replaceWithAdItem(int position, Object object) {
        YTBChannelDetailHomeBean.VideoData data = new YTBChannelDetailHomeBean.VideoData();
        data.adInfo = object;
        // Keeps the item count, so only this row is rebound.
        items.set(position, data);
        notifyItemChanged(position);
    }

    private Context context;

    @Override
    public int getItemViewType(int position) {
        Object data = items.get(position);
        // Ad VideoData is caught before itemType() is asked, so its own type is ignored. Every
        // other row must implement IYTBChannelHomeItemType, or the cast throws.
        if (data instanceof YTBChannelDetailHomeBean.VideoData && ((YTBChannelDetailHomeBean.VideoData) data).adInfo != null) {
            return 99;
        }
        return ((IYTBChannelHomeItemType) items.get(position)).itemType();
    }

    @Override
    public void onBindViewHolder(@NonNull YTBPageVIewHolder holder, int position) {
        if (holder instanceof YTBPageAdHolder) {
            Object data = items.get(position);
            // Ads here use the native_cd source tag. An ad holder whose row is not VideoData keeps
            // whatever it showed before.
            if (data instanceof YTBChannelDetailHomeBean.VideoData) {
                YTBPageAdHolder adHolder = (YTBPageAdHolder) holder;
                adHolder.showAd(((YTBChannelDetailHomeBean.VideoData) data).adInfo, "native_cd");
                AdsUtils.getInstance().setupVipView(context, adHolder.adClose);
            }
        } else {
            holder.bind(items, position);
        }
    }

    @NonNull
    @Override
    public YTBPageVIewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 99) {
            return new YTBPageAdHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ytb_channel_detail_home_ad, parent, false));
        } else if (viewType == 0) {
            return new TopDataViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_youtube_cover, parent, false));
        } else {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ytb_channel_detail_home, parent, false));
        }
    }

    @Override
    public void bindItem(@NonNull YTBPageVIewHolder holder, int position) {
        // For sections this replaces the nested video adapter; for the cover header it does
        // nothing.
        holder.bindItem((IYTBChannelHomeItemType) items.get(position));
    }

    public static class TopDataViewHolder extends YTBPageVIewHolder<IYTBChannelHomeItemType> {

        private Context context;
        private TextView viewCountView, titleView;
        private OvalImageView coverView;

        public TopDataViewHolder(@NonNull View itemView) {
            super(itemView);
            this.context = itemView.getContext();
            viewCountView = itemView.findViewById(R.id.tv_item_view_count);
            coverView = itemView.findViewById(R.id.iv_item_cover_img);
            titleView = itemView.findViewById(R.id.tv_item_cover_title);
        }

        @Override
        public void bind(List<IYTBChannelHomeItemType> items, int position) {
            // The type 0 row must be a YTBTopData, or this cast throws. The cover image is loaded
            // from the value of getVideoUrl.
            YTBChannelDetailHomeBean.YTBTopData data = (YTBChannelDetailHomeBean.YTBTopData) items.get(position);
            viewCountView.setText(StringUtils.orEmpty(data.getViewCount()));
            GlideUtils.loadImageWithPlaceholder(context, data.getVideoUrl(), coverView, R.drawable.bg_default_cover);
            titleView.setText(StringUtils.orEmpty(data.getTitle()));
        }

        @Override
        public void bindItem(IYTBChannelHomeItemType item) {

        }
    }

    public static class ViewHolder extends YTBPageVIewHolder<IYTBChannelHomeItemType> {

        private Context context;
        private TextView titleView, subtitleView;
        private RecyclerView listView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.context = itemView.getContext();
            titleView = itemView.findViewById(R.id.tv_home_title);
            subtitleView = itemView.findViewById(R.id.tv_home_type_desc);
            listView = itemView.findViewById(R.id.rv_home_content);
        }

        @Override
        public void bind(List<IYTBChannelHomeItemType> items, int position) {
            IYTBChannelHomeItemType itemType = items.get(position);
            if (itemType == null) return;
            // Every row that is neither an ad nor type 0 must be VideoData, or this cast throws.
            YTBChannelDetailHomeBean.VideoData data = (YTBChannelDetailHomeBean.VideoData) itemType;
            titleView.setText(StringUtils.orEmpty(data.getLabel()));
            // The subtitle view is shown only when the subtitle is non-empty and is hidden
            // otherwise.
            if (!TextUtils.isEmpty(data.getSubtitle())) {
                subtitleView.setText(data.getSubtitle());
                subtitleView.setVisibility(View.VISIBLE);
            } else {
                subtitleView.setVisibility(View.GONE);
            }
            // Vertical scrolling is turned off so the nested list lays out inside the outer list
            // instead of scrolling on its own. A new manager is set on every bind.
            LinearLayoutManager manager = new LinearLayoutManager(context) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            listView.setLayoutManager(manager);
            bindItem(itemType);
        }

        @Override
        public void bindItem(IYTBChannelHomeItemType item) {
            YTBChannelDetailHomeBean.VideoData data = (YTBChannelDetailHomeBean.VideoData) item;
            // Creates a new YTBChannelDetailAdapter on each call with the list constructor, so its
            // videos use the default video rows and any ads in it get an empty source tag.
            listView.setAdapter(new YTBChannelDetailAdapter(context, data.getVideoData()));
        }
    }
}
