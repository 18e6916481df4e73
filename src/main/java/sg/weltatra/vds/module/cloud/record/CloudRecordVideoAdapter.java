/*
 * Builds the rows of a cloud record list from the inherited tasks list, where each task becomes
 * either a video row or an ad row. getItemViewType gives ad tasks the type 99. onCreateViewHolder
 * turns that type into an ad holder and every other type into a video holder. onBindViewHolder
 * then picks the binding by holder class. onViewRecycled cancels the thumbnail load on video rows,
 * so a reused row never shows the image of an earlier task.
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

public class CloudRecordVideoAdapter extends BaseCloudAdapter<RecyclerView.ViewHolder> {

    private final Context context;

    public CloudRecordVideoAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        CloudUploadTask bean = tasks.get(position);
        // Items carrying ad info are shown with the ad layout
        if (bean != null && bean.adInfo != null){
            // The same constant is tested in onCreateViewHolder, so both places must change
            // together or ad tasks will be inflated with the video layout.
            return  99;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder){
            ((ViewHolder) holder).bind(tasks.get(position),position);
        }else if (holder instanceof DownLoadAdHolder){
            DownLoadAdHolder downLoadAdHolder = (DownLoadAdHolder) holder;
            // Only tasks with non-null adInfo reach this branch, because getItemViewType is the
            // only path that yields the ad holder.
            downLoadAdHolder.showAd(tasks.get(position).adInfo, "native_nrv");
            // Hands the ad's close view to AdsUtils on every bind, so a recycled ad holder is set
            // up again for its new row.
            AdsUtils.getInstance().setupVipView(context, downLoadAdHolder.adClose);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 99) {
            return new DownLoadAdHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_download_video_ad, parent, false));
        }
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_cloud_record_video, parent, false));
    }


    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder instanceof ViewHolder){
            ImageView icon = ((ViewHolder) holder).icon;
            if (icon != null) {
                // Clearing stops any pending request for this view and releases its image before
                // the holder is reused for another row.
                Glide.with(icon.getContext().getApplicationContext()).clear(icon);
            }
        }
    }

    /**
     * Holds the views of the video row layout, looked up once per inflation so bind does not
     * search the tree again.
     */
    private class ViewHolder extends RecyclerView.ViewHolder{
        TextView title;
        TextView playTime;
        TextView content;
        TextView contentMore;
        ImageView icon;
        ImageView iconExtra;
        public ViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.video_item_tv);
            playTime = itemView.findViewById(R.id.video_item_playtime);
            content = itemView.findViewById(R.id.video_item_content);
            contentMore = itemView.findViewById(R.id.video_item_content_m);
            icon = itemView.findViewById(R.id.video_item_icon);
            iconExtra = itemView.findViewById(R.id.iv_icon);
        }

        public void bind(CloudUploadTask bean,int position){
                String timersStr = bean.getTimers();
                // A missing duration or "0" leaves the label blank instead of showing a zero
                // clock.
                if (TextUtils.isEmpty(timersStr) || "0".equals(timersStr)) {
                    playTime.setText("");
                } else {
                    // Any other value must be a whole number of seconds, because Integer.parseInt
                    // throws on other text.
                    int nTimers = Integer.parseInt(timersStr);
                    String time = TimeUtils.formatSecondsAsClock(nTimers);
                    playTime.setText(time);
                }
            String size = bean.getFileSizeStr();
            String time = TimeUtils.formatDateTime(bean.getSaveTime());
            // A null size becomes "" so the concatenation below does not produce the text "null".
            if (TextUtils.isEmpty(size)) {
                size = "";
            }
            if (!TextUtils.isEmpty(time)) {
                // Size and save time share one label, separated by four spaces, for example "12 MB
                // " followed by the formatted time; if there is no size, the label starts with
                // those spaces.
                size += "    " + time;
            }
            content.setText(size);
            String source = bean.getSource();
            // Without a source line, the title may wrap to two lines to fill the freed space; with
            // a source, the title is held to one line so the row height stays the same.
            if (TextUtils.isEmpty(source)){
                contentMore.setVisibility(View.GONE);
                title.setMaxLines(2);
            }else {
                contentMore.setText(source);
                contentMore.setVisibility(View.VISIBLE);
                title.setMaxLines(1);
            }

            GlideUtils.loadImageWithPlaceholder(itemView.getContext(),bean.getIcon(),icon,R.drawable.item_video_icon1);
            title.setText(bean.getName());
            // Only the exact string "Dropbox" selects the Dropbox icon; null and every other cloud
            // type show the Google Drive icon.
            iconExtra.setImageResource("Dropbox".equals(bean.getCloudType()) ? R.drawable.icon_cloud_drop_box : R.drawable.icon_cloud_google_drive);
        }
    }
}
