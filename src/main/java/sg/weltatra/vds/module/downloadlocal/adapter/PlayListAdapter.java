/*
 * Shows playlists in a DragAdapter-based RecyclerView with native ad rows mixed in, and reacts to
 * the inherited selectMode and sortMode flags. Items carrying adInfo get view type 99 and a
 * NativeAdHolder; all others get a ViewHolder. That holder's bind attaches click handling, and its
 * updateView draws the row. Payload notifications call only updateView, so state changes redraw a
 * row without attaching listeners again. Clicks go out through the inherited itemClickListener.
 */
package sg.weltatra.vds.module.downloadlocal.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import sg.weltatra.vds.R;
import sg.weltatra.vds.adapter.NativeAdHolder;
import sg.weltatra.vds.ads.AdsUtils;
import sg.weltatra.vds.base.DragAdapter;
import sg.weltatra.vds.bean.AdsInfoBean;
import sg.weltatra.vds.bean.PlayListData;
import sg.weltatra.vds.utils.GlideUtils;

public class PlayListAdapter extends DragAdapter<PlayListData, RecyclerView.ViewHolder> {
    // When false, the more button of each item is hidden
    public boolean moreButtonEnabled = true;

    public PlayListAdapter(Context context, String tag) {
        super(context, tag);
    }

    /**
     * Matches by id rather than by object identity, so a separate PlayListData with the same id
     * finds the existing row; when no id matches, the base lookup decides.
     */
    @Override
    public int indexOfItem(PlayListData item) {
        for (int i = 0; i < items.size(); i++) {
            if (item.getId() == items.get(i).getId()) {
                return i;
            }
        }
        return super.indexOfItem(item);
    }

    @Override
    public PlayListData createBean() {
        return new PlayListData();
    }

    /**
     * Returns a new list of the items flagged selected, in display order; it is empty when nothing
     * is flagged.
     */
    public List<PlayListData> getSelectedItems() {
        List<PlayListData> selectedList = new ArrayList<>();
        for (PlayListData task : items) {
            if (task.selected) {
                selectedList.add(task);
            }
        }
        return selectedList;
    }

    @Override
    public int getItemViewType(int position) {
        // Any item with adInfo is drawn as an ad under view type 99; the null check skips empty
        // entries.
        AdsInfoBean data = items.get(position);
        if (data != null && data.adInfo != null)
            return 99;
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).bind(items.get(position), position);
        } else if (holder instanceof NativeAdHolder) {
            ((NativeAdHolder) holder).showAd(items.get(position).adInfo,tag);
            AdsUtils.getInstance().setupVipView(context, ((NativeAdHolder) holder).closeButton);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (99 == viewType) {
            return new NativeAdHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_download_audio_ad, parent, false));
        }
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_download_audio, parent, false));
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // Clears any pending Glide load on the thumbnail so a late image cannot land in a row that
        // now shows another playlist.
        super.onViewRecycled(holder);
        if (holder instanceof ViewHolder) {
            ImageView iconIv = ((ViewHolder) holder).thumbnail;
            if (iconIv != null) {
                GlideUtils.clear(iconIv);
            }
        }
    }

    @Override
    public void refreshIfNeeded(boolean selectable, boolean force) {
        // Each item's flag is set to the new selectable value before the base refresh, so entering
        // select mode marks every row selected and leaving it clears them all.
        for (PlayListData task : items) {
            task.selected = selectable;
        }
        super.refreshIfNeeded(selectable, force);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        //if payloads is empty it means that adapter invoked notifyItemChanged(int position)
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            // Payload updates go through updateView only and keep the listeners set in bind; ad
            // holders ignore payloads.
            if (holder instanceof ViewHolder) {
                ((ViewHolder) holder).updateView(items.get(position));
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        ImageView moreButton;
        ImageView thumbnail;
        ImageView checkIcon;
        TextView timeView;
        /**
         * Overlay shown over rows whose item is not enabled.
         */
        View disabledOverlay;
        View playTagView;



        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.audio_item_tv);
            TextView infoView = (TextView) itemView.findViewById(R.id.audio_item_content);
            playTagView =itemView.findViewById(R.id.iv_play_tag);
            moreButton = (ImageView) itemView.findViewById(R.id.audio_item_more);
            checkIcon = (ImageView) itemView.findViewById(R.id.iv_check);
            thumbnail = (ImageView) itemView.findViewById(R.id.iv_item_icon);
            timeView = (TextView) itemView.findViewById(R.id.audio_item_time);
            disabledOverlay = itemView.findViewById(R.id.view_lay);
        }

        /**
         * When moreButtonEnabled is false the more button is hidden. Both listeners capture this
         * item and the position from bind time.
         */
        public void bind(final PlayListData holder, final int position) {
            if(!moreButtonEnabled){
                moreButton.setVisibility(View.INVISIBLE);
            }
            moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The more button does nothing in select or sort mode; otherwise the item goes
                    // into the view's tag for the listener to read.
                    if (!(selectMode || sortMode)) {
                        v.setTag(holder);
                        itemClickListener.onItemClick(v, position);
                    }
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In select mode a tap flips the item's flag, redraws the row and reports the
                    // change instead of opening the item.
                    if (selectMode) {
                        holder.selected = !holder.selected;
                        refreshItem(position);
                        if (itemClickListener != null) {
                            itemClickListener.onItemUpdate(holder, position);
                        }
                        return;
                    }
                    if (itemClickListener != null) {
                        itemClickListener.onItemTap(null, holder);
                    }
                }
            });
            updateView(holder);
        }

        public void updateView(PlayListData holder){
            GlideUtils.loadLocalOrRemoteImage(holder.getIconForList(), thumbnail, R.drawable.ic_downloading_default_a);
            titleView.setText(holder.getName());
            // The song count is formatted into text, so a list of 3 songs shows "3 songs".
            timeView.setText(String.format("%s songs", holder.getSongList().size()));
            // The check icon appears only in select mode. In select or sort mode the more button
            // shows the sequence icon instead of the more icon.
            checkIcon.setVisibility(selectMode ? View.VISIBLE : View.GONE);
            if (selectMode) {
                checkIcon.setImageResource(holder.selected ? R.drawable.ic_check : R.drawable.ic_check_un);
                moreButton.setImageResource(R.drawable.icon_item_spquence);
            } else {
                moreButton.setImageResource(!sortMode ? R.drawable.icon_item_more : R.drawable.icon_item_spquence);
            }
            // Disabled items take no clicks and show the overlay with grey title text. Both
            // branches set the colour, so a reused holder never keeps the other state's look.
            itemView.setEnabled(holder.isEnable);
            if (holder.isEnable) {
                this.disabledOverlay.setVisibility(View.GONE);
                titleView.setTextColor(Color.parseColor("#000000"));
            } else {
                this.disabledOverlay.setVisibility(View.VISIBLE);
                titleView.setTextColor(Color.parseColor("#999999"));
            }
        }
    }
}
