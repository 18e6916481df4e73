/*
 * Adapts DownloadTask rows for a RecyclerView and mixes in native ad rows. Any item whose adInfo
 * is set gets view type 99 and is shown by a NativeAdHolder; every other row is drawn by a
 * subclass's BaseTaskHolder. Subclasses create those holders, wire their public views and supply
 * the ad layout and default icon. A full bind loads the icon, builds the duration and info texts,
 * installs click listeners and then calls updateState. Payload binds and select-mode taps call
 * only updateState, which reads the adapter's selectMode, sortMode, pinned and dragDisabled flags
 * to set the title, check box, more button and play highlight.
 */
package sg.weltatra.vds.module.downloadlocal.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import sg.weltatra.vds.bean.DownloadTask;
import sg.weltatra.vds.player.PlayerManager;
import sg.weltatra.vds.utils.GlideUtils;
import sg.weltatra.vds.utils.TimeUtils;

public abstract class BaseTaskAdapter extends DragAdapter<DownloadTask, RecyclerView.ViewHolder> {

    /**
     * When true, the more button shows the sequence icon in select mode, and updateState hides it
     * while the list is pinned or drag is disabled; ListAudioAdapter can set it false through its
     * three-argument constructor.
     */
    protected boolean showSequence = true;

    public BaseTaskAdapter(Context context, String selectedTabTag) {
        super(context, selectedTabTag);
    }

    /**
     * Compares ids with == and returns the first match, so tasks sharing an id resolve to the
     * earlier one; with no match it defers to DragAdapter's lookup.
     */
    @Override
    public int indexOfItem(DownloadTask item) {
        for (int i = 0; i < items.size(); i++) {
            if (item.getId() == (items.get(i)).getId()) {
                return i;
            }
        }
        return super.indexOfItem(item);
    }

    @Override
    public DownloadTask createBean(){
        return new DownloadTask();
    }

    /**
     * Builds a new list on each call, in list order, of every item flagged selected, ad rows
     * included; an empty list means nothing is selected.
     */
    public List<DownloadTask> getSelectedTasks() {
        List<DownloadTask> tasks = new ArrayList<>();
        for (DownloadTask task : items) {
            if (task.isSelected()) {
                tasks.add(task);
            }
        }
        return tasks;
    }

    /**
     * Ad rows map to view type 99, which ListAudioAdapter checks in onCreateViewHolder; a null
     * item or one without adInfo keeps the superclass type.
     */
    @Override
    public int getItemViewType(int position) {
        DownloadTask item = items.get(position);
        if (item != null && item.adInfo != null) {
            return 99;
        }
        return super.getItemViewType(position);
    }

    /**
     * Task holders get bind; ad holders show the item's adInfo under this adapter's tag and let
     * AdsUtils set up the close button.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BaseTaskHolder) {
            BaseTaskHolder itemHolder = (BaseTaskHolder) holder;
            DownloadTask audio = items.get(position);
            itemHolder.bind(audio, position);
        } else if (holder instanceof NativeAdHolder) {
            NativeAdHolder itemHolder = (NativeAdHolder) holder;
            DownloadTask item = items.get(position);
            itemHolder.showAd(item.adInfo, tag);
            AdsUtils.getInstance().setupVipView(context,itemHolder.closeButton);
        }
    }

    /**
     * Always builds an ad holder from getAdLayoutRes, so subclasses override this, call it only
     * for type 99 and create their own BaseTaskHolder for the other types.
     */
    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NativeAdHolder(LayoutInflater.from(parent.getContext()).inflate(getAdLayoutRes(), parent, false));
    }

    public abstract int getAdLayoutRes();

    public abstract int getDefaultIconRes();

    /**
     * The icon is null-checked because findViewById leaves it null when a row layout lacks that
     * view.
     */
    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder instanceof BaseTaskHolder) {
            BaseTaskHolder audioHolder = (BaseTaskHolder) holder;
            if (audioHolder.icon != null) {
                GlideUtils.clear(audioHolder.icon);
            }
        }
    }

    /**
     * Forces every item's selection flag to match selectMode before the superclass refresh, so
     * entering select mode marks all rows selected and leaving it clears them all.
     */
    @Override
    public void refreshIfNeeded(boolean selectMode, boolean notify) {
        for (DownloadTask task : items) {
            task.setSelected(selectMode);
        }
        super.refreshIfNeeded(selectMode, notify);
    }

    /**
     * Without a payload the superclass runs the full bind; with any payload only updateState runs,
     * so the icon, texts and listeners from the last full bind stay, and ad holders are left
     * untouched.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            if (holder instanceof BaseTaskHolder) {
                BaseTaskHolder itemHolder = (BaseTaskHolder) holder;
                itemHolder.updateState(items.get(position), position);
            }
        }
    }


    /**
     * The constructor sets none of the views, so a subclass must look up title, info, time, icon,
     * moreButton and checkButton before bind runs; playTag may stay null.
     */
    public class BaseTaskHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public TextView title;
        public TextView info;
        public TextView time;
        public View playTag;
        public ImageView moreButton;
        public ImageView checkButton;

        public BaseTaskHolder(@NonNull View itemView) {
            super(itemView);
        }

        public void bind(DownloadTask task, int position) {
            // 处理图标
            String iconPath = task.getIcon();
            GlideUtils.loadLocalOrRemoteImage(iconPath, icon, getDefaultIconRes());

            // 缓存图标
            GlideUtils.cacheIcon(task);

            // 处理时间显示
            String timers = task.getTimers();
            // Empty or "0" stays blank; otherwise the text is parsed as an int for TimeUtils, e.g.
            // "125" goes to formatSecondsAsClock(125), and a value such as "abc" throws, is caught
            // and leaves the text blank.
            String timeStr = "";
            if (!TextUtils.isEmpty(timers) && !"0".equals(timers)) {
                try {
                    int duration = Integer.parseInt(timers);
                    timeStr = TimeUtils.formatSecondsAsClock(duration);
                } catch (Exception e) {
                    timeStr = "";
                }
            }
            time.setText(timeStr);

            // 拼接信息字符串
            StringBuilder infoBuilder = new StringBuilder();
            if (!TextUtils.isEmpty(task.getFileSize())) {
                infoBuilder.append(task.getFileSize()).append("  ·");
            }
            if (!TextUtils.isEmpty(task.getFromwebType())) {
                infoBuilder.append("  ").append(task.getFromwebType());
            }
            String formattedDate = TimeUtils.formatDate(task.getSaveTime());
            if (!TextUtils.isEmpty(formattedDate)) {
                if (!infoBuilder.toString().endsWith("·")) {
                    infoBuilder.append("  ·");
                }
                infoBuilder.append("  ").append(formattedDate);
            }

            String infoText = infoBuilder.toString();
            // A trailing dot is cut, so size alone gives "12 MB  " with its spaces kept, while a
            // source alone stays "  X".
            if (infoText.endsWith("·")) {
                infoText = infoText.substring(0, infoText.length() - 1);
            }
            info.setText(infoText);

            // 更多按钮点击事件
            moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectMode || sortMode) {
                        return;
                    }
                    v.setTag(task);
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, position);
                    }
                }
            });

            // 项点击事件
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectMode) {
                        task.setSelected(!task.isSelected());
                        updateState(task, position);
                        if (itemClickListener != null) {
                            itemClickListener.onItemUpdate(task, position);
                        }
                    } else {
                        v.setTag(task);
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(v, position);
                        }
                        refreshAll();
                    }
                }
            });

            updateState(task, position);
        }

        public void updateState(DownloadTask task, int position) {
            // 设置标题
            String titleText = task.getType() == 5 ? task.getName() : task.getNameMagnetLink(true);
            // Tasks of type 5 show getName, all others getNameMagnetLink(true).
            title.setText(titleText);

            // 设置勾选按钮显示状态
            final int checkVisibility = selectMode ? View.VISIBLE : View.GONE;
            checkButton.setVisibility(checkVisibility);

            // 设置更多按钮图标
            if (selectMode) {
                // In select mode the more button shows the sequence icon only when showSequence is
                // set; otherwise it becomes INVISIBLE and so still takes its space in the row.
                checkButton.setImageResource(task.isSelected() ?
                        R.drawable.ic_check :
                        R.drawable.ic_check_un);

                if (showSequence) {
                    moreButton.setImageResource(R.drawable.icon_item_spquence);
                    moreButton.setVisibility(View.VISIBLE);
                } else {
                    moreButton.setVisibility(View.INVISIBLE);
                }

            } else {
                // Outside select mode the more button is the sequence handle in sortMode and the
                // more icon otherwise.
                final int moreIcon = sortMode ? R.drawable.icon_item_spquence : R.drawable.icon_item_more;
                moreButton.setImageResource(moreIcon);
                moreButton.setVisibility(View.VISIBLE);
            }

            // Overrides the visibility set above: with pinned true, even a row in select mode gets
            // the sequence icon and is then made INVISIBLE.
            if(showSequence){
                // 根据拖拽状态设置更多按钮显示
                final boolean shouldShowMore = !pinned && !dragDisabled;
                moreButton.setVisibility(shouldShowMore ? View.VISIBLE : View.INVISIBLE);
            }


            // 设置播放标签显示
            if (task.isAudio() && PlayerManager.isCurrentTask(task)) {
                // Only an audio task that PlayerManager reports as current gets the play tag and
                // color_F14649 on all three texts.
                if(playTag != null){
                    playTag.setVisibility(View.VISIBLE);
                }
                title.setTextColor(context.getResources().getColor(R.color.color_F14649));
                time.setTextColor(context.getResources().getColor(R.color.color_F14649));
                info.setTextColor(context.getResources().getColor(R.color.color_F14649));
            } else {
                if(playTag != null){
                    playTag.setVisibility(View.GONE);
                }
                title.setTextColor(context.getResources().getColor(R.color.color_000000));

                // Time uses color_9AA1AF for audio tasks and color_ffffff for the rest.
                time.setTextColor(context.getResources().getColor(task.isAudio() ? R.color.color_9AA1AF : R.color.color_ffffff));
                info.setTextColor(context.getResources().getColor(R.color.color_9AA1AF));
            }

        }
    }

}
