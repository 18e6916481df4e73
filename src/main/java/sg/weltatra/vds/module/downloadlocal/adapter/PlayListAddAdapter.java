/*
 * Lists download tasks on top of BaseTaskAdapter using the audio row layout. View type 99 is left
 * to the base adapter, and this class supplies the ad layout and the default icon it asks for. The
 * ViewHolder maps the audio layout's views onto the base holder's fields and hides the more button
 * on each row.
 */
package sg.weltatra.vds.module.downloadlocal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import sg.weltatra.vds.R;
import sg.weltatra.vds.bean.DownloadTask;

public class PlayListAddAdapter extends BaseTaskAdapter {
    public PlayListAddAdapter(Context context, String tag) {
        super(context, tag);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (99 == viewType) {
            return super.onCreateViewHolder(parent, viewType);
        }
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_download_audio, parent, false));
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
     * The title, info, moreButton, checkButton, icon and time fields come from BaseTaskHolder and
     * are filled here from the audio layout.
     */
    public class ViewHolder extends BaseTaskHolder {

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.audio_item_tv);
            info = (TextView) itemView.findViewById(R.id.audio_item_content);
            moreButton = (ImageView) itemView.findViewById(R.id.audio_item_more);
            checkButton = (ImageView) itemView.findViewById(R.id.iv_check);
            icon = (ImageView) itemView.findViewById(R.id.iv_item_icon);
            time = (TextView) itemView.findViewById(R.id.audio_item_time);

        }

        @Override
        public void bind(DownloadTask holder, int position) {
            // Hidden for each row of this adapter, before the call to the base bind.
            moreButton.setVisibility(View.INVISIBLE);
            super.bind(holder, position);
        }

        @Override
        public void updateState(DownloadTask bean, int position) {
            super.updateState(bean, position);
        }
    }

}
