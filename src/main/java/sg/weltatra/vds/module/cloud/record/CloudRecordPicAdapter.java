/*
 * Shows finished picture uploads as grid cells on top of BaseCloudAdapter, with ad cells mixed in.
 * Tasks that carry adInfo get view type 99, which inflates the picture ad layout and shows the ad
 * under the placement used for type 3. Other tasks get an image cell with a cloud badge and an
 * upload time. Images load through Glide with the memory cache skipped, and recycled cells clear
 * their Glide request.
 */
package sg.weltatra.vds.module.cloud.record;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import org.jetbrains.annotations.NotNull;
import org.schabi.newpipe.App;

import sg.weltatra.vds.R;
import sg.weltatra.vds.adapter.DownLoadAdHolder;
import sg.weltatra.vds.ads.AdsUtils;
import sg.weltatra.vds.bean.CloudUploadTask;
import sg.weltatra.vds.utils.TimeUtils;
import sg.weltatra.vds.weiget.ResizableImageView;

public class CloudRecordPicAdapter extends BaseCloudAdapter<RecyclerView.ViewHolder>{

    /**
     * Used only to set up the VIP view on ad cells.
     */
    private final Context context;

    public CloudRecordPicAdapter(Context context) {
        this.context = context;
    }

    // View type 99 marks an ad item
    @Override
    public int getItemViewType(int position) {
        // As in the audio adapter, RecyclerView asks only for positions inside the list, which
        // tasks.get needs.
        CloudUploadTask task = tasks.get(position);
        if(task != null && task.adInfo != null){
            return 99;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof CloudRecordPicAdapter.ViewHolder){
            ((CloudRecordPicAdapter.ViewHolder)holder).bind(tasks.get(position),position);
        }else if(holder instanceof DownLoadAdHolder){
            DownLoadAdHolder adHolder = (DownLoadAdHolder)holder;
            // The placement string matches the one CloudRecordFragment gives its ad helper for
            // type 3.
            adHolder.showAd(tasks.get(position).adInfo,"native_nrp");
            AdsUtils.getInstance().setupVipView(context,adHolder.adClose);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(99 == viewType){
            return new DownLoadAdHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_download_picture_ad,parent,false));
        }
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_cloud_record_picture,parent,false));
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder instanceof ViewHolder) {
            ImageView ivThumbnail = ((ViewHolder)holder).image;
            if (ivThumbnail != null) {
                // Cancels the cell's pending Glide load, so an image meant for an earlier position
                // cannot appear in the reused cell.
                Glide.with(ivThumbnail.getContext().getApplicationContext())
                        .clear(ivThumbnail);
            }
        }
    }

    /**
     * Holds the views of one picture cell; bind fills them from a task.
     */
    private class ViewHolder extends RecyclerView.ViewHolder{

        ResizableImageView image;
        ImageView cloudIcon;
        TextView uploadTime;

        public ViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.img);
            cloudIcon = itemView.findViewById(R.id.iv_icon);
            uploadTime = itemView.findViewById(R.id.tv_upload_time);
        }

        public void bind(CloudUploadTask task,int position){
            String icon = task.getIcon();
            // The memory cache is skipped, so each bind decodes again, from the disk cache of
            // transformed resources when present. dontAnimate stops a fade on reused cells, and a
            // failed load shows the loading icon.
            Glide.with(App.getApp()).load(icon)
                    .error(R.drawable.icon_picture_down_loading)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .dontAnimate()
                    .into(image);
            // Only the exact string "Dropbox" selects the white Dropbox badge; any other value
            // gets the white Google Drive badge.
            cloudIcon.setImageResource("Dropbox".equals(task.getCloudType()) ? R.drawable.icon_cloud_drop_box_w : R.drawable.icon_cloud_google_drive_w);
            // Picture cells show only the upload time, with no name, size or source.
            uploadTime.setText(TimeUtils.formatDateTime(task.getSaveTime()));
        }

    }

}
