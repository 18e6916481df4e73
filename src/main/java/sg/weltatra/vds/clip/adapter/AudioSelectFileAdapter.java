/*
 * Shows a list of DownloadTask entries in a RecyclerView and reports which row the user tapped.
 * Entries whose type is 5 get the adapter_clip_audio_select_folder layout, and every other entry
 * gets the adapter_clip_audio_select_file layout. Only the second kind is filled with an icon,
 * duration and a size/source line. Taps go through FastClickUtil and are then forwarded, with the
 * row position, to the listener given to setOnItemClickListener, so that listener has to be set
 * before rows can be tapped.
 */
package sg.weltatra.vds.clip.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sg.weltatra.vds.R;
import sg.weltatra.vds.bean.DownloadTask;
import sg.weltatra.vds.clip.OnItemClicklistener;
import sg.weltatra.vds.utils.FastClickUtil;
import sg.weltatra.vds.utils.GlideUtils;
import sg.weltatra.vds.utils.TimeUtils;
import sg.weltatra.vds.weiget.OvalImageView;

/**
 * The list is held by reference rather than copied, so edits to the caller's list show up only
 * after the caller triggers a RecyclerView notify call.
 */
public class AudioSelectFileAdapter extends RecyclerView.Adapter<AudioSelectFileAdapter.ViewHolder> {
    private List<DownloadTask> dataList;
    private Context context;
    private OnItemClicklistener onItemClickListener;

    public AudioSelectFileAdapter(Context context, List<DownloadTask> list) {
        this.context = context;
        this.dataList = list;
    }

    /**
     * Returns null only when the adapter was built with a null list; an out-of-range position
     * still throws from List.get.
     */
    public DownloadTask getItem(int pos) {
        if (dataList != null) {
            return dataList.get(pos);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        DownloadTask downloadTask = dataList.get(position);
        holder.title.setText(downloadTask.getName());
        // Type 5 rows show only the title, since the folder layout is not given an icon, time or
        // content.
        if (downloadTask.getType() != 5) {
            holder.title.setText(downloadTask.getName());
            GlideUtils.loadImageWithPlaceholder(context, dataList.get(position).getIcon(), holder.icon, R.drawable.ic_downloading_default_a);
            String time = "";
            // An empty or "0" duration leaves the time label blank. Any other value is parsed as
            // an int, so a non-numeric string would throw here.
            if (!TextUtils.isEmpty(downloadTask.getTimers()) && !"0".equals(downloadTask.getTimers())) {
                time = TimeUtils.formatDuration(Integer.parseInt(downloadTask.getTimers()));
            }
            holder.time.setText(time);
            // Builds "size  |  source". For size "3MB" and no source, "3MB  |" loses its trailing
            // bar and becomes "3MB  ". For source "mp3" and no size, the result is "  mp3".
            String content = "";
            if (!TextUtils.isEmpty(downloadTask.getFileSize())) {
                content = downloadTask.getFileSize() + "  |";
            }
            if (!TextUtils.isEmpty(downloadTask.getFromwebType())) {
                content += "  " + downloadTask.getFromwebType();
            }
            if (content.endsWith("|")) {
                content = content.substring(0, content.length() - 1);
            }
            holder.content.setText(content);
        }

        // The listener captures the bound position, so after items are inserted or removed without
        // a rebind, a tap reports the position from the last bind.
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!FastClickUtil.isFastClick()) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view type comes from getItemViewType, which returns 5 only for type-5 entries.
        if (viewType == 5) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_clip_audio_select_folder, parent, false));
        }
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_clip_audio_select_file, parent, false));
    }

    public void setOnItemClickListener(OnItemClicklistener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (dataList.get(position).getType() == 5) {
            return 5;
        }
        // Every non-type-5 entry falls back to the default view type and uses the file layout.
        return super.getItemViewType(position);
    }

    /**
     * Views that a layout lacks are left null by findViewById. This is why onBindViewHolder
     * touches icon, time and content only for non-type-5 rows.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        OvalImageView icon;
        TextView title;
        TextView time;
        TextView content;
        View item;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_item_icon);
            title = itemView.findViewById(R.id.audio_item_tv);
            time = itemView.findViewById(R.id.audio_item_time);
            content = itemView.findViewById(R.id.audio_item_content);
            item = itemView.findViewById(R.id.item);
        }
    }
}
