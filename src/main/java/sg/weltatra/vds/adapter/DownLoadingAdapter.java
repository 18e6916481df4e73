/*
 * A RecyclerView adapter that lists download tasks. Each task's type picks a row: types -1 and -2
 * inflate ad rows, type 1 a row with video controls, and any other type an audio-style row. A full
 * bind sets the title, the click handlers and the status views. A bind with a payload, as sent by
 * updateTask, only redraws the status through updateStatus. Click handlers capture the bound
 * position and check it against the list size before using it. In selectMode, clicks toggle each
 * task's selected flag, and refresh selects or clears every task at once.
 */
package sg.weltatra.vds.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import sg.weltatra.vds.R;
import sg.weltatra.vds.base.DragAdapter;
import sg.weltatra.vds.bean.DownloadTask;
import sg.weltatra.vds.dialog.DeleteDialog;
import sg.weltatra.vds.dialog.DownLoadingMoreDialog;
import sg.weltatra.vds.download.DownloadService;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.utils.GlideUtils;
import sg.weltatra.vds.utils.JumpUtils;
import sg.weltatra.vds.utils.TimeUtils;
import sg.weltatra.vds.weiget.CenterAlignImageSpan;
import sg.weltatra.vds.weiget.OvalImageView;

public class DownLoadingAdapter extends DragAdapter<DownloadTask, RecyclerView.ViewHolder> {
    /**
     * Receives row, title and menu clicks. In select mode it receives the checkbox view instead of
     * the row view.
     */
    final OnItemClicklistener itemClickListener2;

    public DownLoadingAdapter(Context context, List<DownloadTask> items, OnItemClicklistener listener) {
        super(context, "");
        this.items.clear();
        this.items.addAll(items);
        this.itemClickListener2 = listener;
    }

    @Override
    public DownloadTask createBean(){
        return new DownloadTask();
    }

    @Override
    public int getItemViewType(int position) {
        DownloadTask downloadTask = items.get(position);

        // The task's type is used directly as the view type, which onCreateViewHolder maps to a
        // layout.
        return downloadTask.getType();
    }


    @Override
    public List<DownloadTask> getItems() {
        return items;
    }

    @Override
    public void removeItem(int position) {
        this.items.remove(position);
        notifyItemRemoved(position);
        // Bound click handlers keep the position they were bound with. Rebinding every row from
        // the removed index onward refreshes those captured positions after the shift.
        notifyItemRangeChanged(position, items.size());
    }

    @Override
    @NonNull
    @NotNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        // Types -1 and -2 get ad containers. Type 1 gets the video row, and every other value
        // falls through to the audio-style row.
        if (viewType == -1){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_ad_list_video,parent,false);
            return new AdsViewHolder(view);
        }
        if (viewType == -2){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_ad_list_audio,parent,false);
            return new AdsViewHolder(view);
        }
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_download_downloading_v, parent, false);
            return new VViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_download_downloading, parent, false);
            return new AViewHolder(view);
        }

    }

    class AdsViewHolder extends RecyclerView.ViewHolder{
        FrameLayout adView;
        ImageView closeButton;

        public AdsViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            adView = itemView.findViewById(R.id.ad_view);
            closeButton = itemView.findViewById(R.id.close);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    items.remove(1);
                    notifyDataSetChanged();
                }
            });


        }

        public void bind(){
        }
    }



    @Override
    public int getItemCount() {
        return items.size();
    }

    public void addTask(DownloadTask downloadTask) {
        this.items.add(downloadTask);
        this.notifyItemInserted(this.items.size() - 1);
        // The range change rebinds the new last row so its handlers capture the correct index.
        this.notifyItemRangeChanged(this.items.size() - 1, this.items.size());
    }

    /**
     * Scans in order and returns the first index whose task id matches, or -1 when none does or
     * the list is empty.
     */
    public int findPositionById(int id) {

        for (int i = 0, count = this.items.size(); i < count; i++) {
            if (id == this.items.get(i).getId()) {
                return i;
            }
        }

        return -1;
    }

    public void updateTask(int position, DownloadTask bean) {
        this.items.set(position, bean);
        // The non-empty "update" payload sends the rebind to the three-argument onBindViewHolder,
        // which refreshes only the status views and keeps the existing listeners and title.
        this.notifyItemChanged(position, "update");
    }

    public int countSelected() {
        int ret = 0;
        for (DownloadTask task : this.items) {
            if (task.isSelected()) {
                ret++;
            }
        }
        return ret;
    }

    /**
     * Returns true as soon as any task is in state 4 or state 3. An empty list gives false.
     */
    public boolean hasFinishedTasks(){
        for (DownloadTask task : this.items){
            if (task.getState() == 4){
                return true;
            }
            if (task.getState() == 3){
                return true;
            }
        }
        return false;
    }

    class VViewHolder extends ViewHolder {

        public VViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
        }

        /**
         * Shows or hides the duration label and both cover overlays together.
         */
        private void setControlsVisibility(int visibility) {
            timeLengthView.setVisibility(visibility);
            coverIconBottom.setVisibility(visibility);
            coverIcon.setVisibility(visibility);
        }

        @Override
        public void bind(DownloadTask task, int position) {
            super.bind(task, position);
            String timers = task.getTimers();
            // An empty or "0" timers value leaves the label blank. Any other value must be whole
            // seconds in digits, since parseInt throws otherwise. For example, "125" is passed to
            // TimeUtils.formatSecondsAsClock as 125.
            if (!TextUtils.isEmpty(timers) && !"0".equals(timers)) {
                timeLengthView.setText(TimeUtils.formatSecondsAsClock(Integer.parseInt(timers)));
            } else {
                timeLengthView.setText("");
            }
        }

        @Override
        public void updateStatus(DownloadTask task) {
            super.updateStatus(task);
            // The cases differ in which overlays, the retry view and the state icon are visible.
            // States 2 and 3 show the download icon, and 4 and 9 show the pause icon, both over
            // the loaded cover. States 8, 10, 11/403 and 0/12 hide the controls; 8 shows the retry
            // view with the default icon, and the others show a fixed image. Any other state shows
            // the cover with no state icon.
            switch (task.getState()) {
                case 2:
                case 3:
                    setControlsVisibility(View.VISIBLE);
                    tryView.setVisibility(View.GONE);
                    stateIcon.setVisibility(View.VISIBLE);
                    stateIcon.setImageResource(R.drawable.ic_downloading_download);
                    // Loads the task's cover with 12 rounded corners and falls back to the default
                    // video icon.
                    GlideUtils.loadRoundedImage(context, task.getIcon(), iconView, R.drawable.item_video_icon1, 12);
                    break;
                case 4:
                case 9:
                    setControlsVisibility(View.VISIBLE);
                    tryView.setVisibility(View.GONE);
                    stateIcon.setVisibility(View.VISIBLE);
                    stateIcon.setImageResource(R.drawable.ic_downloading_pause);
                    GlideUtils.loadRoundedImage(context, task.getIcon(), iconView, R.drawable.item_video_icon1, 12);
                    break;
                case 8:
                    setControlsVisibility(View.GONE);
                    tryView.setVisibility(View.VISIBLE);
                    stateIcon.setVisibility(View.GONE);
                    iconView.setImageResource(R.drawable.item_video_icon1);
                    break;
                case 10:
                    setControlsVisibility(View.GONE);
                    tryView.setVisibility(View.GONE);
                    stateIcon.setVisibility(View.GONE);
                    iconView.setImageResource(R.drawable.ic_downloading_no_net);
                    break;
                case 11:
                case 403: {
                    setControlsVisibility(View.GONE);
                    tryView.setVisibility(View.GONE);
                    stateIcon.setVisibility(View.GONE);
                    iconView.setImageResource(R.drawable.ic_downloading_no_find);
                    break;
                }
                case 0:
                case 12:
                    setControlsVisibility(View.GONE);
                    tryView.setVisibility(View.GONE);
                    stateIcon.setVisibility(View.GONE);
                    iconView.setImageResource(R.drawable.ic_downloading_failed);
                    break;
                default:
                    setControlsVisibility(View.VISIBLE);
                    tryView.setVisibility(View.GONE);
                    stateIcon.setVisibility(View.GONE);
                    GlideUtils.loadRoundedImage(context, task.getIcon(), iconView, R.drawable.item_video_icon1, 12);
                    break;
            }
        }
    }

    class AViewHolder extends ViewHolder {

        public AViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
        }

        @Override
        public void updateStatus(DownloadTask task) {
            super.updateStatus(task);
            // Only the icon depends on the state here. The text, progress and selection views were
            // already set by the base updateStatus.
            switch (task.getState()) {
                case 0:
                case 12: {
                    iconView.setImageResource(R.drawable.ic_downloading_failed_a);
                    break;
                }
                case 11:
                case 403: {
                    iconView.setImageResource(R.drawable.ic_downloading_no_find_a);
                    break;
                }
                case 10:
                    iconView.setImageResource(R.drawable.ic_downloading_no_net_a);
                    break;
                default:
                    // The default audio icon is the placeholder while the cover loads and the
                    // fallback if it fails.
                    GlideUtils.loadRoundedImage(context, task.getIcon(), iconView, R.drawable.ic_downloading_default_a, 12);
                    break;
            }
        }
    }

    /**
     * Holds the views shared by both task rows, looked up once per inflated view.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        OvalImageView iconView;
        TextView titleView;
        TextView statusView;

        TextView sizeView;

        ImageView moreButton;
        ImageView checkBox;
        ImageView stateIcon;

        ProgressBar progressBar;
        Context context;
        Drawable pausedProgressDrawable;
        Drawable progressDrawable;
        View coverIcon;
        View coverIconBottom;
        TextView timeLengthView;
        View tryView;
        TextView statusVipView;
        Drawable playIcon;

        public ViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            context = itemView.getContext();
            titleView = itemView.findViewById(R.id.downloading_item_tv);
            statusView = itemView.findViewById(R.id.downloading_status);
            statusVipView = itemView.findViewById(R.id.downloading_status_vip);
            progressBar = itemView.findViewById(R.id.downloading_progress);
            sizeView = itemView.findViewById(R.id.downloading_size);
            moreButton = itemView.findViewById(R.id.downloading_item_more);
            iconView = itemView.findViewById(R.id.downloading_item_icon);
            checkBox = itemView.findViewById(R.id.iv_check);
            timeLengthView = itemView.findViewById(R.id.tv_time_length);
            stateIcon = itemView.findViewById(R.id.iv_downloading_state);
            coverIcon = itemView.findViewById(R.id.v_cover_icon);
            coverIconBottom = itemView.findViewById(R.id.v_cover_icon_bottom);
            tryView = itemView.findViewById(R.id.view_try);

            // Checked for null because findViewById returns null when the inflated layout lacks
            // this view.
            TextView touchView = itemView.findViewById(R.id.tv_downloading_try);
            if (touchView != null) {
                // The label comes from LanguageUtil by key rather than from Android resources.
                touchView.setText(LanguageUtil.getInstance().getString("050527"));
            }

            // Both progress drawables are created once per holder and swapped by updateStatus to
            // show the active or paused look.
            pausedProgressDrawable = ContextCompat.getDrawable(context, R.drawable.bg_downloading_progress_paused);
            progressDrawable = ContextCompat.getDrawable(context, R.drawable.bg_downloading_progress);

            playIcon = ContextCompat.getDrawable(titleView.getContext(), R.drawable.icon_downloading_play);

            if (playIcon != null) {
                // ImageSpan draws a drawable within its bounds, so the icon needs an explicit 18dp
                // square before it is used in the title span.
                playIcon.setBounds(0, 0, ConvertUtils.dp2px(18f), ConvertUtils.dp2px(18f));
            }
        }

        /**
         * The position was captured at bind time, so it is checked against the current size first.
         * In select mode the task's flag is flipped, the checkbox redrawn and the checkbox view
         * reported. Otherwise the row view is tagged with the task at that position and reported.
         */
        private void handleItemClick(DownloadTask task, int position, View view) {
            if (position >= items.size()) {
                return;
            }
            if (selectMode) {
                task.setSelected(!task.isSelected());
                updateStatus(task);
                itemClickListener2.onItemClick(view.findViewById(R.id.iv_check), position);
            } else {
                view.setTag(items.get(position));
                itemClickListener2.onItemClick(view, position);
            }
        }

        public void bind(DownloadTask task, int position) {
            // For "torrent" tasks, a play icon leads the title and tapping the title opens the
            // stream detail screen. For other tasks, tapping the title acts like tapping the row.
            String name = task.getNameMagnetLink(false);
            if ("torrent".equals(task.getFiletype())) {
                // Two leading spaces give the span a character to replace. The span covers index 0
                // only, so one space remains between the icon and the name.
                SpannableString spannableString = new SpannableString("  " + name);
                spannableString.setSpan(new CenterAlignImageSpan(playIcon), 0, 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                titleView.setText(spannableString);

                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The file path is built as filepath, then cachepath, a slash and the task
                        // name, with no separator added between the first two.
                        String videoPath = task.getFilepath() + task.getCachepath() + "/" + task.getName();
                        JumpUtils.startStreamDetailWithFiles(itemView.getContext(), task.getVurl(), videoPath, name, task.getTorrentHash(), task.getIcon());
                    }
                });
            } else {
                titleView.setText(name);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleItemClick(task, position, itemView);
                    }
                });
            }


            moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog gets the audio flag and whether the task is not a torrent. Its
                    // callback reads the task at the captured position again, so it acts on the
                    // current list contents.
                    new DownLoadingMoreDialog(context, task.isAudio(),
                            !"torrent".equals(task.getFiletype()),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (position >= items.size()) {
                                        return;
                                    }
                                    DownloadTask task = items.get(position);
                                    if (view.getId() == R.id.tv_delete) {
                                        new DeleteDialog(context, task, new DeleteDialog.OnDeleteClickListener() {
                                            @Override
                                            public void onConfirm(boolean isDeleteFiles) {
                                               // Nothing happens when the dialog is confirmed
                                               // without file deletion, or when it is dismissed.
                                               if (isDeleteFiles) {
                                                   DownloadService.getInstance().deleteTask(task);
                                               }
                                            }
                                        }).show();
                                    } else {
                                        // Any other menu entry is forwarded with the task as the
                                        // view's tag, and the listener tells entries apart by view
                                        // id.
                                        view.setTag(task);
                                        itemClickListener2.onItemClick(view, position);
                                    }
                                }
                            }).show();

                }

            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleItemClick(task, position, v);
                }
            });
            updateStatus(task);
        }

        /**
         * Called both from bind and on its own for "update" payloads and selection toggles, so it
         * must only set views and never register listeners.
         */
        public void updateStatus(DownloadTask task) {
            if (selectMode) {
                checkBox.setVisibility(View.VISIBLE);
                moreButton.setImageResource(R.drawable.icon_item_spquence);

                if (task.isSelected()) {
                    checkBox.setImageResource(R.drawable.ic_check);
                } else {
                    checkBox.setImageResource(R.drawable.ic_check_un);
                }
            } else {
                checkBox.setVisibility(View.GONE);
                moreButton.setImageResource(R.drawable.icon_item_more);
            }

            // Size text is hidden when it is empty or exactly "0 B".
            if (!TextUtils.isEmpty(task.getFileSize()) && !"0 B".equals(task.getFileSize())) {
                sizeView.setText(task.getFileSize());
            } else {
                sizeView.setText("");
            }

            progressBar.setProgress((int) task.getProgressSize());
            // In state 4, the status shows the speed in grey, or "0B/s" when the speed text is
            // empty, and the bar uses the active drawable. In every other state it shows the error
            // string and the paused drawable. Only states 2 and 3 keep grey text there, and state
            // 13 overrides the bar to 100.
            if (task.getState() == 4) {
                statusView.setTextColor(Color.parseColor("#AAAAAA"));
                if (task.getKbs().equals("")) {
                    statusView.setText("0B/s");
                    statusVipView.setText("");
                } else {
                    statusView.setText(task.getKbs());
                    statusVipView.setText(task.getKbsVip());
                }

                progressBar.setProgressDrawable(progressDrawable);
            } else {
                if (task.getState() == 13) {
                    progressBar.setProgress(100);
                }
                if (task.getState() == 2 || task.getState() == 3) {
                    statusView.setTextColor(Color.parseColor("#AAAAAA"));
                } else {
                    statusView.setTextColor(Color.parseColor("#ff0000"));
                }
                statusView.setText(task.getErrstr());
                statusVipView.setText("");
                progressBar.setProgressDrawable(pausedProgressDrawable);
            }
        }
    }

    @Override
    public void refresh() {
        // The flag becomes true when at least one task is unselected. Every task is then selected,
        // or all are cleared when they were already all selected. An empty list is left unchanged.
        boolean chekAll = false;
        for (DownloadTask task : items) {
            if (!task.isSelected()) {
                chekAll = true;
                break;
            }
        }

        for (DownloadTask task : items) {
            task.setSelected(chekAll);
        }
        super.refresh();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            // Ad holders ignore payload-only updates.
            if (holder instanceof ViewHolder) {
                ViewHolder viewHolder = (ViewHolder) holder;
                viewHolder.updateStatus(items.get(position));
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // The two-argument path does the full bind. Ad rows only get their empty bind.
            viewHolder.bind(items.get(position), position);
        }else if (holder instanceof AdsViewHolder){
            ((AdsViewHolder) holder).bind();
        }
    }

}
