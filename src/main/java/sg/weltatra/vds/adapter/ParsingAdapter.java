/*
 * Shows DownloadPars parse entries in a RecyclerView, inflating the audio row layout for type 2
 * and the standard layout otherwise. The adapter keeps its own list, filled by the constructor and
 * replaceItems, and edits it itself when the user deletes a row. In selection mode a row tap flips
 * the item's selected flag and notifies with an "update" payload, which the payload overload sends
 * to updateStatus instead of a full bind. The delete button asks for confirmation through
 * MsgDialog, then deletes the record and removes its row. The retry area resets the entry to state
 * 0, saves it, refreshes the list and asks DownloadService to start parsing that type.
 */
package sg.weltatra.vds.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jetbrains.annotations.NotNull;

import sg.weltatra.vds.R;
import sg.weltatra.vds.bean.DownloadPars;
import sg.weltatra.vds.dialog.MsgDialog;
import sg.weltatra.vds.download.DownloadService;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.utils.GlideUtils;
import sg.weltatra.vds.utils.TimeUtils;
import sg.weltatra.vds.weiget.OvalImageView;

/**
 * 解析内容列表适配器
 */
public class ParsingAdapter extends RecyclerView.Adapter<ParsingAdapter.ViewHolder> {

    /**
     * Elements are copied into this list, so removals here do not touch the caller's list, and the
     * for-each loops below can run while rows are removed without a
     * ConcurrentModificationException.
     */
    private final List<DownloadPars> downloads = new CopyOnWriteArrayList<>();
    /**
     * Read by the row click handlers and by updateStatus, so the holders must be refreshed after
     * it changes.
     */
    public boolean selectionMode = false;
    private OnItemClicklistener listener;

    /**
     * Clearing every selection also notifies all rows with the "update" payload, so check marks
     * and delete buttons switch to the new mode without a full rebind.
     */
    public void setSelectionMode(boolean mode) {
        selectionMode = mode;
        setAllSelected(false);
    }

    /**
     * Counts items whose selected flag is set, giving 0 for an empty list.
     */
    public int getSelectedCount() {
        int count = 0;
        for (DownloadPars item : downloads) {
            if (item.isSelected()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Returns a new list, so changing it does not change the adapter, but it holds the same
     * DownloadPars objects.
     */
    public List<DownloadPars> getSelectedItems() {
        List<DownloadPars> items = new ArrayList<>();
        for (DownloadPars item : downloads) {
            if (item.isSelected()) {
                items.add(item);
            }
        }
        return items;
    }

    /**
     * dl must not be null, as addAll throws NullPointerException on a null collection.
     */
    public ParsingAdapter(List<DownloadPars> dl, OnItemClicklistener listener) {
        this.listener = listener;
        downloads.clear();
        downloads.addAll(dl);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DownloadPars downloadPars = downloads.get(position);
        holder.bind(downloadPars, position);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // With no payload, the base class falls through to the two-argument onBindViewHolder for a
        // full bind; any payload only refreshes the status and selection views and keeps the click
        // listeners already set.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            holder.updateStatus(downloads.get(position));
        }
    }

    @NotNull
    @Override
    public ParsingAdapter.ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        // viewType is the item's getType() from getItemViewType, so a type of 2 gets the audio row
        // and every other value the standard row.
        if(viewType == 2) {
            return new ParsingAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_parsing_audio, parent, false));
        }else {
            return new ParsingAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_parsing, parent, false));
        }
    }

    @Override
    public int getItemCount() {
        return downloads.size();
    }

    @Override
    public int getItemViewType(int position) {
        return downloads.get(position).getType();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        Context context;
        TextView titleView;
        TextView statusView;
        OvalImageView iconView;
        TextView subtitleView;
        TextView durationView;
        ImageView moreButton;
        RelativeLayout tryLayout;
        ImageView checkView;
        private int normalColor = Color.BLACK;
        private int highlightColor = Color.RED;
        /**
         * Indexes 0, 1 and 2 match states -1, 0 and 2 in updateStatus; the strings are looked up
         * once, when the holder is created.
         */
        private final String[] statusTexts = {
                LanguageUtil.getInstance().getString("050539"),
                LanguageUtil.getInstance().getString("050540"),
                LanguageUtil.getInstance().getString("050541")
        };

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            context = itemView.getContext();
            titleView = itemView.findViewById(R.id.downloading_item_tv);
            subtitleView = itemView.findViewById(R.id.downloading_item_tv_2);
            durationView = itemView.findViewById(R.id.tv_time_length);
            statusView = itemView.findViewById(R.id.downloading_status);
            iconView = itemView.findViewById(R.id.downloading_item_icon);
            moreButton = itemView.findViewById(R.id.downloading_item_more);
            checkView = itemView.findViewById(R.id.iv_check);
            tryLayout = itemView.findViewById(R.id.view_try);
            TextView tryText = itemView.findViewById(R.id.tv_downloading_try);
            // findViewById returns null when the inflated layout has no such id, so the label is
            // set only where the view exists.
            if(tryText != null) {
                tryText.setText(LanguageUtil.getInstance().getString("050527"));
            }
            // The resource colors replace the black and red defaults before any bind uses them.
            normalColor = ContextCompat.getColor(context, R.color.color_666666);
            highlightColor = ContextCompat.getColor(context, R.color.color_F14649);
        }

        public void bind(DownloadPars task, int position) {
            titleView.setText(task.getName());
            subtitleView.setText(task.getListName());
            subtitleView.setText(task.getListName());
            durationView.setText(TimeUtils.formatSecondsAsClock((int) task.getDuration()));

            GlideUtils.loadRoundedImage(context, task.getThumbnail(), iconView, R.drawable.item_video_icon1, 12);

            moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An entry in state -1 cannot be deleted, so the dialog is never shown for it.
                    if(task.getState() == -1) {
                        return;
                    }
                    MsgDialog dialog = new MsgDialog(context, false, new MsgDialog.OnOkClickListener() {
                        @Override
                        public void onOk() {
                            // The row is found again by id when the user confirms, because earlier
                            // removals may have shifted positions since this holder was bound; if
                            // the item is already gone, nothing is deleted.
                            int index = -1;
                            for (int i = 0; i < downloads.size(); i++) {
                                if(downloads.get(i).getId() == task.getId()) {
                                    index = i;
                                    break;
                                }
                            }

                            if(index == -1) {
                                return;
                            }

                            task.delete();
                            downloads.remove(index);
                            // For example, removing index 2 from 5 items leaves 4, so the range
                            // notification that follows covers positions 2 and 3.
                            notifyItemRemoved(index);
                            // Rows after the removed one are fully rebound so they take their new positions.
                            notifyItemRangeChanged(index, downloads.size() - index);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    dialog.setSubtitle(LanguageUtil.getInstance().getString("050117"));
                    dialog.setTitle(LanguageUtil.getInstance().getString("050118"));
                    dialog.setCancelText(LanguageUtil.getInstance().getString("000011"));
                    dialog.setOkText(LanguageUtil.getInstance().getString("000022"));
                    dialog.show();
                }
            });

            tryLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Retry is ignored in selection mode; otherwise state 0 is saved before the
                    // refresh, so the row shows the state 0 text and hides the retry area.
                    if(selectionMode) {
                        return;
                    }
                    task.setState(0);
                    task.save();
                    notifyDataSetChanged();
                    DownloadService.getInstance().startParsing(task.getType());
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps outside selection mode do nothing; in it, the listener is called after
                    // the flag has flipped, so it sees the new selection.
                    if(selectionMode) {
                        task.setSelected(!task.isSelected());
                        notifyItemChanged(position, "update");
                        if(listener != null) {
                            listener.onItemClick(view, position);
                        }
                    }
                }
            });

            updateStatus(task);
        }

        /**
         * States -1, 0 and 2 set the status text, color, retry area and delete icon; any other
         * state leaves those views as the previous binding left them.
         */
        public void updateStatus(DownloadPars task) {
            switch (task.getState()) {
                case -1:
                    statusView.setText(statusTexts[0]);
                    statusView.setTextColor(normalColor);
                    tryLayout.setVisibility(View.GONE);
                    moreButton.setImageResource(R.drawable.icon_delete_gray);
                    break;
                case 0:
                    statusView.setText(statusTexts[1]);
                    statusView.setTextColor(normalColor);
                    tryLayout.setVisibility(View.GONE);
                    moreButton.setImageResource(R.drawable.icon_favorites_delete);
                    break;
                case 2:
                    statusView.setText(statusTexts[2]);
                    statusView.setTextColor(highlightColor);
                    tryLayout.setVisibility(View.VISIBLE);
                    moreButton.setImageResource(R.drawable.icon_favorites_delete);
            }

            if(selectionMode) {
                checkView.setVisibility(View.VISIBLE);
                // INVISIBLE keeps the delete button's space in the row, while the check mark uses
                // GONE when selection mode is off.
                moreButton.setVisibility(View.INVISIBLE);
                if(task.isSelected()) {
                    checkView.setImageResource(R.drawable.ic_check);
                }else {
                    checkView.setImageResource(R.drawable.ic_check_un);
                }
            }else {
                checkView.setVisibility(View.GONE);
                moreButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Clearing the Glide request stops a pending thumbnail load from landing in a recycled holder
     * and showing the wrong image.
     */
    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);
        if(holder.iconView != null) {
            Glide.with(holder.context).clear(holder.iconView);
        }
    }

    /**
     * Replaces the whole list and redraws every row; selection flags come from the new items as
     * they are.
     */
    public void replaceItems(List<DownloadPars> downloadPars) {
        this.downloads.clear();
        this.downloads.addAll(downloadPars);
        notifyDataSetChanged();
    }

    /**
     * Each item is changed in place and every row is notified with the "update" payload, so only
     * updateStatus runs for them.
     */
    public void setAllSelected(boolean selected) {
        for (DownloadPars item : downloads) {
            item.setSelected(selected);
        }
        notifyItemRangeChanged(0, downloads.size(), "update");
    }
}
