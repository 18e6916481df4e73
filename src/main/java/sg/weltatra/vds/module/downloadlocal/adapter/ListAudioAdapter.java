/*
 * Audio variant of BaseTaskAdapter: task rows use adapter_download_audio, and view type 99 goes to
 * the base class, which builds an ad holder from adapter_download_audio_ad. Its holder looks up
 * every view that the shared bind and updateState use, so the base logic draws the whole row.
 */
package sg.weltatra.vds.module.downloadlocal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import sg.weltatra.vds.R;
import sg.weltatra.vds.bean.DownloadTask;
import sg.weltatra.vds.utils.GlideUtils;

public class ListAudioAdapter extends BaseTaskAdapter {


    public ListAudioAdapter(Context context, String selectedTabTag) {
        super(context, selectedTabTag);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 99 is the ad type from BaseTaskAdapter.getItemViewType; every other type becomes an
        // audio row.
        if (99 == viewType) {
            return super.onCreateViewHolder(parent, viewType);
        } else {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_download_audio, parent, false));
        }
    }

    @Override
    public int getAdLayoutRes() {
        return R.layout.adapter_download_audio_ad;
    }

    @Override
    public int getDefaultIconRes() {
        return R.drawable.ic_downloading_default_a;
    }

    /**
     * Lets callers turn off showSequence, which hides the more button in select mode and skips the
     * pinned and drag check in updateState.
     */
    public ListAudioAdapter(Context context, String selectedTabTag , boolean showSequence) {
        super(context, selectedTabTag);
        this.showSequence = showSequence;
    }

    public class ViewHolder extends BaseTaskHolder {

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.audio_item_tv);
            info = itemView.findViewById(R.id.audio_item_content);
            playTag = itemView.findViewById(R.id.iv_play_tag);
            moreButton = itemView.findViewById(R.id.audio_item_more);
            checkButton = itemView.findViewById(R.id.iv_check);
            icon = itemView.findViewById(R.id.iv_item_icon);
            time = itemView.findViewById(R.id.audio_item_time);
        }

        /**
         * Starts the icon load with ic_downloading_default_a as the fallback before the shared
         * bind sets the texts, listeners and state.
         */
        @Override
        public void bind(DownloadTask audio, int position) {
            // 重写默认图标加载
            String icon = audio.getIcon();
            GlideUtils.loadLocalOrRemoteImage(icon, this.icon, R.drawable.ic_downloading_default_a);

            // 调用父类的通用逻辑
            super.bind(audio, position);
        }

        @Override
        public void updateState(DownloadTask task, int position) {
            super.updateState(task, position);
        }
    }


}
