/*
 * Shows a list of channel entries in a RecyclerView and mixes in ad rows, which are ChannelData
 * entries whose adInfo is set. getItemViewType gives those entries type 99, so onCreateViewHolder
 * builds an ad holder for them and a ChannelViewHolder for the rest, using one of two layouts
 * picked by layoutStyle. The adapter keeps the list passed to its constructor and changes it in
 * place through the ad insert and replace methods and through setItems. A selected position, where
 * -1 and -2 are special values, decides how channel rows are highlighted when they are bound.
 */
package sg.weltatra.vds.module.youtube.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sg.weltatra.vds.R;
import sg.weltatra.vds.adapter.OnItemClicklistener;
import sg.weltatra.vds.ads.AdsUtils;
import sg.weltatra.vds.base.BaseAdapter;
import sg.weltatra.vds.module.youtube.bean.YTBChannelBean;
import sg.weltatra.vds.utils.GlideUtils;
import sg.weltatra.vds.weiget.OvalImageView;

public class YTBChannelAdapter extends BaseAdapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Picks the channel row layout: 0 inflates item_youtube_subscrib_channel and any other value
     * item_youtube_subscrib_channel2. Style 0 also skips selection highlighting.
     */
    private final int layoutStyle;

    private final List<YTBChannelBean.ChannelData> items;
    private OnItemClicklistener listener;
    /**
     * -1 means no selection, so binding leaves row backgrounds alone. -2 gives every channel row a
     * transparent background and hides its gray overlay. Any other value highlights that row and
     * grays the others, but only when layoutStyle is not 0.
     */
    private int selectedPosition;

    public YTBChannelAdapter(Context context, List<YTBChannelBean.ChannelData> items, int layoutStyle) {
        this.context = context;
        this.items = items;
        this.layoutStyle = layoutStyle;
        this.selectedPosition = -1;
    }

    @Override
    public void insertAdItem(int position, Object object) {
        YTBChannelBean.ChannelData bean = new YTBChannelBean.ChannelData();
        bean.adInfo = object;
        // A negative position appends the ad and redraws every row. Otherwise the rows from
        // position to the end are also marked changed, because each bound row's click listener
        // holds its old position. For example, inserting at 3 in a 10-item list notifies one
        // insertion at 3 and 8 changed rows starting at 3.
        if (position < 0) {
            items.add(bean);
            notifyDataSetChanged();
        } else {
            items.add(position, bean);
            notifyItemInserted(position);
            notifyItemRangeChanged(position, items.size() - position);
        }
    }

    @Override
    public boolean isAdItem(int position) {
        // A null entry counts as not an ad row.
        YTBChannelBean.ChannelData bean = items.get(position);
        if (null != bean && null != bean.adInfo) {
            return true;
        }
        return false;
    }

    @Override
    public void replaceWithAdItem(int position, Object object) {
        YTBChannelBean.ChannelData bean = new YTBChannelBean.ChannelData();
        bean.adInfo = object;
        // Overwrites the entry in place, so the item count and all other positions stay the same
        // and only this row is rebound. The position must already exist.
        items.set(position, bean);
        notifyItemChanged(position);
    }

    public YTBChannelAdapter(Context context, List<YTBChannelBean.ChannelData> items, int layoutStyle, int selectedPosition) {
        this(context, items, layoutStyle);
        this.selectedPosition = selectedPosition;
    }


    public List<YTBChannelBean.ChannelData> getItems() {
        return items;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        YTBChannelBean.ChannelData bean = items.get(position);
        if (null != bean && null != bean.adInfo) {
            // 99 is the ad view type that onCreateViewHolder checks for. Every other row uses the
            // base adapter's type.
            return 99;
        }
        return super.getItemViewType(position);
    }

    public void setItems(List<YTBChannelBean.ChannelData> items) {
        // Does nothing when either list is null. When the argument is the adapter's own list, the
        // copy is skipped, since clearing first would empty both, and the rows are only refreshed.
        // A different list is copied into the held one, so later changes to the argument are not
        // seen.
        if (this.items != null && items != null) {
            if (this.items != items) {
                this.items.clear();
                this.items.addAll(items);
            }
            notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(OnItemClicklistener listener) {
        this.listener = listener;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Redraws every row because both the old and the new selected row change how they look.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        if (holder instanceof YTBPageAdHolder) {
            YTBPageAdHolder adHolder = (YTBPageAdHolder) holder;
            adHolder.showAd(items.get(position).adInfo, "native_c");
            AdsUtils.getInstance().setupVipView(context, adHolder.adClose);
        } else if (holder instanceof ChannelViewHolder) {
            ChannelViewHolder viewHolder = (ChannelViewHolder) holder;
            YTBChannelBean.ChannelData bean = items.get(position);
            viewHolder.nameView.setText(bean.getChannel_name());
            GlideUtils.loadImageWithPlaceholder(holder.itemView.getContext(), bean.getChannel_img(), viewHolder.logoView, R.drawable.ic_head_default);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != listener) {
                        // Reports the position captured at bind time, which is why ad insertion
                        // rebinds the rows it shifts.
                        listener.onItemClick(holder.itemView, position);
                    }
                }
            });
            if (selectedPosition == -2) {
                viewHolder.itemLayout.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.transparent_background_color));
                viewHolder.grayView.setVisibility(View.GONE);
            } else {
                // Stops here for style 0 or when nothing is selected, so the highlight code below
                // runs only in the other cases.
                if (layoutStyle == 0 || selectedPosition == -1) return;
                // The selected row gets color_ddf5fb and no gray overlay. Every other row gets the
                // transparent color with the overlay visible.
                viewHolder.itemLayout.setBackgroundColor(selectedPosition == position ? ContextCompat.getColor(holder.itemView.getContext(), R.color.color_ddf5fb) : ContextCompat.getColor(holder.itemView.getContext(), R.color.transparent_background_color));
                viewHolder.grayView.setVisibility(selectedPosition == position ? View.GONE : View.VISIBLE);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 99) {
            return new YTBPageAdHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_youtube_subscrib_channel_ad, parent, false));
        }
        if (layoutStyle == 0) {
            return new ChannelViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_youtube_subscrib_channel, parent, false));
        } else {
            return new ChannelViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_youtube_subscrib_channel2, parent, false));
        }
    }

    /**
     * This holder serves both channel layouts, so binding relies on each layout providing the
     * logo, name, layout_item and view_gray ids.
     */
    public static class ChannelViewHolder extends RecyclerView.ViewHolder {

        public OvalImageView logoView;
        public TextView nameView;
        public View subscriptionView, itemLayout, grayView;

        public ChannelViewHolder(@NonNull View itemView) {
            super(itemView);
            logoView = itemView.findViewById(R.id.iv_item_channel_logo);
            nameView = itemView.findViewById(R.id.tv_item_channel_name);
            subscriptionView = itemView.findViewById(R.id.view_item_channel_subscription);
            itemLayout = itemView.findViewById(R.id.layout_item);
            grayView = itemView.findViewById(R.id.view_gray);
        }
    }

}
