/*
 * Lists finished audio uploads on top of BaseCloudAdapter's task list, with ad rows mixed in.
 * getItemViewType returns 99 for tasks that carry adInfo. onCreateViewHolder inflates the audio ad
 * layout for 99 and the audio row layout for anything else, and onBindViewHolder dispatches on the
 * holder's class. Each record row shows a name, a thumbnail, a one-line summary of duration, size,
 * source and upload time, and a cloud icon picked from the cloud type string. Pending Glide loads
 * are cleared when a row is recycled.
 */
package sg.weltatra.vds.module.cloud.record;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import org.jetbrains.annotations.NotNull;

import sg.weltatra.vds.R;
import sg.weltatra.vds.adapter.DownLoadAdHolder;
import sg.weltatra.vds.ads.AdsUtils;
import sg.weltatra.vds.bean.CloudUploadTask;
import sg.weltatra.vds.utils.GlideUtils;
import sg.weltatra.vds.utils.TimeUtils;

public class CloudRecordAudioAdapter extends BaseCloudAdapter<RecyclerView.ViewHolder> {

    /**
     * Used only to set up the VIP view on ad rows.
     */
    private final Context context;

    public CloudRecordAudioAdapter(Context context) {
        this.context = context;
    }


    // View type 99 marks an ad item
    @Override
    public int getItemViewType(int position) {
        // tasks.get throws for a position outside the list; RecyclerView asks only for positions
        // below getItemCount.
        CloudUploadTask task = tasks.get(position);
        if(task != null && task.adInfo != null){
            return 99;
        }
        // Any type other than 99 gets the audio row layout in onCreateViewHolder.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof ViewHolder){
            ((ViewHolder)holder).bind(tasks.get(position),position);
        } else if(holder instanceof DownLoadAdHolder){
            DownLoadAdHolder adHolder = (DownLoadAdHolder)holder;
            // The placement string matches the one CloudRecordFragment gives its ad helper for
            // type 2.
            adHolder.showAd(tasks.get(position).adInfo,"native_nra");
            AdsUtils.getInstance().setupVipView(context,adHolder.adClose);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(99 == viewType){
            return new DownLoadAdHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_download_audio_ad,parent,false));
        }
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_cloud_record_audio,parent,false));
    }


    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder instanceof ViewHolder) {
            ImageView ivThumbnail = ((ViewHolder)holder).icon;
            if (ivThumbnail != null) {
                // Cancels any pending load and clears the thumbnail, so a late image cannot land
                // in a reused row.
                Glide.with(ivThumbnail.getContext().getApplicationContext())
                        .clear(ivThumbnail);
            }
        }
    }

    /**
     * Holds the views of one audio record row; bind fills them from a task.
     */
    private class ViewHolder extends RecyclerView.ViewHolder{

        TextView nameText;
        ImageView icon;
        TextView timeText;
        ImageView cloudIcon;

        public ViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.audio_item_tv);
            icon = itemView.findViewById(R.id.iv_item_icon);
            timeText = itemView.findViewById(R.id.audio_item_time);
            cloudIcon = itemView.findViewById(R.id.iv_icon);
        }

        public void bind(CloudUploadTask task,int position){
            nameText.setText(task.getName());
            GlideUtils.loadImageWithPlaceholder(itemView.getContext(),task.getIcon(),icon,R.drawable.ic_downloading_default_a);
            // The duration arrives as a string of whole seconds and is parsed below; a non-numeric
            // value makes parseInt throw.
            String timersStr = task.getTimers();
            String fileSize = task.getFileSizeStr();
            String source = task.getSource();
            String uploadTime = TimeUtils.formatDateTime(task.getSaveTime());
            String info = "";
            // Parts join with " | " and the upload time follows after four spaces. With duration
            // "125", size "3.2MB", no source and a time T, the text is the clock form of 125
            // seconds, then " | 3.2MB", four spaces and T. An empty or "0" duration is left out.
            if(!TextUtils.isEmpty(timersStr) && !"0".equals(timersStr)){
                info = TimeUtils.formatSecondsAsClock(Integer.parseInt(timersStr));
            }
            if(!TextUtils.isEmpty(fileSize)){
                if(!TextUtils.isEmpty(info)) {
                    info += " | ";
                }
                info += fileSize;
            }
            if(!TextUtils.isEmpty(source)){
                if(!TextUtils.isEmpty(info)) {
                    info += " | ";
                }
                info += source;
            }
            if(!TextUtils.isEmpty(info)) {
                info += "    ";
            }
            if(!TextUtils.isEmpty(uploadTime)){
                info += uploadTime;
            }
            timeText.setText(info);
            // Only the exact, case-sensitive string "Dropbox" gets the Dropbox icon; any other
            // value, null included, gets the Google Drive icon.
            cloudIcon.setImageResource("Dropbox".equals(task.getCloudType()) ? R.drawable.icon_cloud_drop_box : R.drawable.icon_cloud_google_drive);
        }

    }
}
