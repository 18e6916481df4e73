/*
 * A RecyclerView adapter that lists candidate video links from a shared list of DownloadJsonVideo,
 * showing cover, name, optional duration and a size-and-source line. When a video's duration is 0,
 * binding starts a MediaPlayer probe through Rx2Util.runOnIo that writes the result back into the
 * same list object and then rebinds that row. A click records the row in selectedPosition and
 * reports it to the listener set by setOnItemClickListener.
 */
package sg.weltatra.vds.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.schabi.newpipe.util.Utility;

import sg.weltatra.vds.R;
import sg.weltatra.vds.bean.DownloadJsonVideo;
import sg.weltatra.vds.utils.GlideUtils;
import sg.weltatra.vds.utils.Rx2Util;
import sg.weltatra.vds.utils.SingleCall;
import sg.weltatra.vds.utils.TimeFormater;
import sg.weltatra.vds.utils.YLog;

public class DownloadLinkSelectAdapter extends RecyclerView.Adapter<DownloadLinkSelectAdapter.ViewHolder> {
    OnitemClickListener listener;
    private final List<DownloadJsonVideo> videos;
    private final Context context;
    /**
     * Updated on every row click, and only read by this class when a click sets it.
     */
    private int selectedPosition;

    public DownloadLinkSelectAdapter(Context context, List<DownloadJsonVideo> videos) {
        this.context = context;
        // The list is kept by reference, not copied, so fetchDuration's writes are visible to the
        // caller that owns it.
        this.videos = videos;
    }

    @NonNull
    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_select_download3_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull ViewHolder holder, int position) {
        // The index is checked before use, so a position past the end binds nothing.
        if (videos.size() > position) {
            DownloadJsonVideo video = videos.get(position);
            GlideUtils.loadImageWithPlaceholder(context, video.getImageCover(),holder.coverView, R.drawable.item_video_icon3);
            holder.nameView.setText(video.getVideoName());

            // The label starts hidden, so a row still waiting for a duration shows none until the
            // probe rebinds it.
            holder.durationView.setVisibility(View.GONE);
            int time = (int) video.getDuration();
            // A duration of 0 starts a probe. A negative value, written when a probe reads no
            // length, keeps the label hidden. A positive value is shown as milliseconds formatted
            // by TimeFormater.
            if (time == 0){
                fetchDuration(position);
            }else if (time <= 0){
                holder.durationView.setVisibility(View.GONE);
            }else {
                holder.durationView.setText(TimeFormater.formatMillis(time));
                holder.durationView.setVisibility(View.VISIBLE);
            }

            // A size of 0 gives no size text, sizes 1 to 9 show "unknown", and larger sizes are
            // formatted by Utility.formatBytes. With no size text, the line is just the source
            // name. Otherwise the size and source name are joined by the separator.
            String infoSize = video.getVideoSize() == 0 ? "" : (video.getVideoSize() <  10 ? "unknown" : Utility.formatBytes(video.getVideoSize()));
            String info = !TextUtils.isEmpty(infoSize) ? infoSize + "  \u4e28  " + video.getFromName() : video.getFromName();
            holder.infoView.setText(info);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is captured at bind time.
                    DownloadLinkSelectAdapter.this.selectedPosition = position;
                    if (listener != null) listener.onItemClick(position);
                }
            });
        }
    }

    public void setOnItemClickListener(OnitemClickListener clickListener) {
        this.listener = clickListener;
    }

    /**
     * Skipped when the URL is empty, which leaves the duration at 0, so each later bind of the row
     * checks again.
     */
    private void fetchDuration(int position){
        if (!TextUtils.isEmpty(videos.get(position).getUrl())) {
            Rx2Util.runOnIo(new SingleCall<Integer>() {
                @Override
                public Integer call() throws Exception {
                    MediaPlayer mediaPlayer = new MediaPlayer();
                    try {
                        Uri uri =Uri.parse(videos.get(position).getUrl());
                        mediaPlayer.setDataSource(context, uri);
                        // prepare() blocks until the source is ready, which is why this work is
                        // handed to Rx2Util.runOnIo rather than done while binding.
                        mediaPlayer.prepare(); // might take long! (for buffering, etc)
                        int millSeconds = mediaPlayer.getDuration();
                        YLog.error("DownloadLinkSelect","time "+millSeconds);
                        // A duration of 0 or less is stored as -1, so the row stays hidden
                        // without being fetched again, and the row is still refreshed.
                        if (millSeconds <= 0){
                            videos.get(position).setDuration(-1);
                        }else {
                            videos.get(position).setDuration(millSeconds);
                        }
                        return position;
                    } finally {
                        // Releasing in finally frees the player whether prepare succeeds or
                        // throws.
                        mediaPlayer.release();
                    }
                }

                @Override
                public void onSuccess(Integer value) {
                    // Rebinds the row so onBindViewHolder reads the duration just stored.
                    notifyItemChanged(position);
                }

                @Override
                public void onError(Throwable error) {

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView coverView;
        private TextView nameView;
        private TextView durationView;
        private TextView infoView;

        public ViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.iv_cover);
            nameView = itemView.findViewById(R.id.tv_name);
            infoView = itemView.findViewById(R.id.tv_info);
            durationView = itemView.findViewById(R.id.tv_video_duration);
        }
    }

    public interface OnitemClickListener {
        void onItemClick(int position);
    }
}
