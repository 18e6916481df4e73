/*
 * Shows cloud upload tasks from the inherited tasks list, each row with a thumbnail, name, size,
 * cloud icon, state text and progress. The adapter is itself the click listener for every row root
 * and more button. Those views carry their position in the tag, and onClick routes a click by view
 * id to the item callback or the more callback. A bind that carries payloads refreshes only the
 * state part through bindState, so progress updates do not reload the thumbnail. Select mode swaps
 * the more button for a check icon.
 */
package sg.weltatra.vds.module.cloud.task;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.schabi.newpipe.App;

import sg.weltatra.vds.R;
import sg.weltatra.vds.adapter.OnItemClicklistener;
import sg.weltatra.vds.bean.CloudUploadTask;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.module.cloud.CloudMoreClick;
import sg.weltatra.vds.module.cloud.record.BaseCloudAdapter;
import sg.weltatra.vds.utils.GlideUtils;
import sg.weltatra.vds.weiget.OvalImageView;

public class CloudUploadAdapter extends BaseCloudAdapter<CloudUploadAdapter.ViewHolder> implements View.OnClickListener{

    /**
     * May be null; more-button clicks are then ignored.
     */
    private CloudMoreClick moreClickListener;

    private OnItemClicklistener itemClickListener;

    public static class ViewHolder extends RecyclerView.ViewHolder{

        private final View itemRoot;
        private final ImageView checkIcon;
        private final ImageView moreButton;
        private final OvalImageView image;
        private final TextView name;

        private final ProgressBar progress;
        private final TextView desc;

        private final  TextView rightDesc;

        private final TextView fileSize;

        private final ImageView cloudTypeIcon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            itemRoot = itemView.findViewById(R.id.item_root);
            checkIcon = itemView.findViewById(R.id.iv_check);
            moreButton = itemView.findViewById(R.id.item_more);
            image = itemView.findViewById(R.id.upload_img);
            name = itemView.findViewById(R.id.upload_name);
            progress = itemView.findViewById(R.id.upload_progress);
            desc = itemView.findViewById(R.id.upload_desc);
            rightDesc = itemView.findViewById(R.id.upload_right_desc);
            fileSize = itemView.findViewById(R.id.upload_right_file_size);
            cloudTypeIcon = itemView.findViewById(R.id.upload_cloud_type);
        }
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        bindItem(holder,tasks.get(position),position,isSelectMode());
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full rebind; any payload, whatever its content, triggers
        // only the state refresh.
        if (payloads.isEmpty()){
            onBindViewHolder(holder, position);
        }else {
            // Partial update: refresh only state and progress
            bindState(holder,tasks.get(position));
        }
    }

    private void bindState(ViewHolder holder,CloudUploadTask bean){
        holder.desc.setText(bean.getStateStr());
        // State 0 uses color_f14649 and every other state uses color_9AA1AF.
        holder.desc.setTextColor(App.getApp().getResources().getColor(bean.getState() == 0 ? R.color.color_f14649 : R.color.color_9AA1AF));
        // Only states 4 and 6 show the progress bar and right-hand label. Every other state hides
        // them and resets progress to 0, so a reused row cannot show an old value.
        if (4 == bean.getState() || 6 == bean.getState()){
            holder.progress.setVisibility(View.VISIBLE);
            holder.progress.setProgress(bean.getUploadProgress());
            holder.rightDesc.setVisibility(View.VISIBLE);
            holder.rightDesc.setText(LanguageUtil.getInstance().getString("wp10025") + " |  ");
        }else {
            holder.progress.setVisibility(View.GONE);
            holder.progress.setProgress(0);
            holder.rightDesc.setVisibility(View.GONE);
        }
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(App.getApp()).inflate(R.layout.adapter_cloud_upload_task,parent,false));
    }

    public void setMoreClickListener(CloudMoreClick moreClickListener) {
        this.moreClickListener = moreClickListener;
    }

    @Override
    public void onClick(View view) {
        // Both item_root and item_more register this adapter, so the view id is the only way to
        // tell the two clicks apart.
        if (R.id.item_root == view.getId()){
            onItemRootClick(view);
        }else if (R.id.item_more == view.getId()){
            onMoreClick(view);
        }
    }

    private void onMoreClick(View view){
        if (this.moreClickListener == null) return;
        Object tag = view.getTag();
        // A missing or non-Integer tag is ignored rather than reported.
        if (tag instanceof Integer){
            moreClickListener.onMoreClick((Integer)tag);
        }
    }

    public void bindItem(ViewHolder holder,CloudUploadTask bean,int position,boolean isSelectMode){
        if (isSelectMode){
            holder.checkIcon.setVisibility(View.VISIBLE);
            // The checkbox image follows the task's isChecked flag, so toggling a task needs a
            // rebind to show.
            holder.checkIcon.setImageResource(bean.isChecked() ? R.drawable.ic_check : R.drawable.ic_check_un);
            // Hiding the more button in select mode makes it unclickable, even though its earlier
            // tag and listener are left in place.
            holder.moreButton.setVisibility(View.GONE);
        }else {
            holder.checkIcon.setVisibility(View.GONE);
            holder.moreButton.setVisibility(View.VISIBLE);
            // Stores the position that onMoreClick later reports to CloudMoreClick.
            holder.moreButton.setTag(position);
            holder.moreButton.setOnClickListener(this);
        }
        holder.itemRoot.setTag(position);
        holder.itemRoot.setOnClickListener(this);
        // Type 1 uses the video placeholder, type 2 the audio one, and any other type the picture
        // one.
        GlideUtils.loadImageWithPlaceholder(holder.image.getContext(),bean.getIcon(),holder.image,bean.getType() == 1 ?  R.drawable.icon_cloud_down_video :
                (bean.getType() == 2 ? R.drawable.icon_cloud_down_audio : R.drawable.icon_cloud_down_pic));
        holder.name.setText(bean.getName());
        holder.fileSize.setText(bean.getFileSizeStr());
        // Only the exact string "Dropbox" selects its icon; every other value, null included, gets
        // the Google Drive icon.
        holder.cloudTypeIcon.setImageResource("Dropbox".equals(bean.getCloudType()) ? R.drawable.icon_cloud_drop_box : R.drawable.icon_cloud_google_drive);
        // State is drawn last through the same method the partial-update path uses, so full and
        // partial binds always agree.
        bindState(holder,bean);
    }

    private void onItemRootClick(View view){
        if (itemClickListener == null) return;
        Object tag = view.getTag();
        if (tag instanceof Integer){
            // Passes the clicked root view together with the position taken from its tag.
            itemClickListener.onItemClick(view,(Integer)tag);
        }
    }

    public void setItemClickListener(OnItemClicklistener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
