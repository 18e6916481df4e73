/*
 * Lists DownloadTask files for a player screen and highlights one of them as the current item. The
 * mode given at construction picks the audio layout and placeholder when it is 2, and the video
 * ones otherwise. Binding fills the icon, title and duration, plus a subtitle built from file size
 * and source type. The row at selectedPosition gets selectedColor on its title and subtitle, and
 * on its time in audio mode, and shows the play-state icon. Row clicks pass the view and position
 * to the listener, and setSelectedPosition moves the highlight.
 */
package sg.weltatra.vds.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sg.weltatra.vds.R;
import sg.weltatra.vds.bean.DownloadTask;
import sg.weltatra.vds.utils.GlideUtils;
import sg.weltatra.vds.utils.TimeUtils;

public class PlayerFileAdapter extends RecyclerView.Adapter<PlayerFileAdapter.ViewHolder> {

    private final int mode;
    /**
     * Held by reference, so the caller's later changes show after a notify; a null list counts as
     * empty in getItemCount.
     */
    private final List<DownloadTask> tasks;
    /**
     * A value matching no row, such as -1, leaves every row unhighlighted.
     */
    private int selectedPosition;
    private int selectedColor = Color.parseColor("#F14649");
    private int defaultTitleColor = Color.WHITE;
    private int subtitleColor = Color.parseColor("#999999");
    private final OnItemClicklistener listener;

    public PlayerFileAdapter(int mode, List<DownloadTask> tasks, int selectedPosition, OnItemClicklistener listener) {
        this.mode = mode;
        this.tasks = tasks;
        this.selectedPosition = selectedPosition;
        this.listener = listener;
    }


    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(mode == 2) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_audio_play_folder, parent, false));
        }else {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_video_play_folder, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull PlayerFileAdapter.ViewHolder holder, @SuppressLint("RecyclerView") int position) {

        DownloadTask downloadTask = tasks.get(position);
        // The placeholder follows the mode, not the item, so every row in one adapter uses the
        // same fallback image.
        GlideUtils.loadLocalOrRemoteImage(downloadTask.getIcon(), holder.iconView, mode == 2 ? R.drawable.item_video_icon1 : R.drawable.ic_downloading_default_a);
        holder.titleView.setText(downloadTask.getName());

        String times = tasks.get(position).getTimers();
        // The value is a whole number of seconds; empty or "0" clears the time, and any other
        // non-numeric text makes Integer.parseInt throw.
        if (!TextUtils.isEmpty(times) && !"0".equals(times)) {
            holder.timeView.setText(TimeUtils.formatSecondsAsClock(Integer.parseInt(times)));
        } else {
            holder.timeView.setText("");
        }

        // For example, size "12MB" and type "web" give "12MB  |  web"; size alone gives "12MB  |",
        // and the trailing bar is then cut to leave "12MB  ".
        String subtitleText = "";
        if (!TextUtils.isEmpty(tasks.get(position).getFileSize())) {
            subtitleText += tasks.get(position).getFileSize() + "  |";
        }
        if (!TextUtils.isEmpty(tasks.get(position).getFromwebType())) {
            subtitleText += "  " + tasks.get(position).getFromwebType();
        }
        if(subtitleText.endsWith("|")) {
            subtitleText = subtitleText.substring(0, subtitleText.length() - 1);
        }
        holder.subtitleView.setText(subtitleText);
        holder.titleView.setTextColor(selectedPosition == position ? selectedColor : defaultTitleColor);
        holder.subtitleView.setTextColor(selectedPosition == position ? selectedColor : subtitleColor);
        if(mode == 2) {
            holder.timeView.setTextColor(selectedPosition == position ? selectedColor : subtitleColor);
        }
        holder.playStateView.setVisibility(selectedPosition == position ? View.VISIBLE : View.GONE);

        // The position is captured at bind time, so the listener gets the index this row had when
        // it was last bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
            }
        });

    }

    /**
     * Redraws every row, because both the old and the new highlighted rows must change color.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return tasks == null ? 0 : tasks.size();
    }

    /**
     * Static, so it holds no adapter reference; views missing from a layout stay null.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView subtitleView;
        public TextView timeView;
        public ImageView iconView;
        public ImageView playStateView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_name);
            subtitleView = itemView.findViewById(R.id.tv_name2);
            timeView = itemView.findViewById(R.id.tv_time);
            iconView = itemView.findViewById(R.id.img_ico);
            playStateView = itemView.findViewById(R.id.iv_play_state);
        }
    }
}
