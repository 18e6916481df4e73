/*
 * Shows picture paths or URLs with single-choice selection. Tapping a row toggles it as the one
 * selected index, redraws only the affected rows' check icons through an "update" payload, and
 * reports the resulting index to the callback. getSelectedPicture reads the choice back.
 */
package sg.weltatra.vds.module.downloadlocal.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import sg.weltatra.vds.R;
import sg.weltatra.vds.utils.GlideUtils;
import sg.weltatra.vds.utils.IConstantCallBack;
import sg.weltatra.vds.utils.ListUtils;
import sg.weltatra.vds.weiget.ResizableImageView;

public class PicturePickAdapter extends RecyclerView.Adapter<PicturePickAdapter.ViewHolder> {
    private final List<String> pictures;
    private final IConstantCallBack callback;
    /**
     * Index of the chosen picture, or -1 when none is chosen.
     */
    private int selectedIndex = -1;

    public PicturePickAdapter(List<String> pictures, IConstantCallBack callBack) {
        this.pictures = pictures;
        this.callback = callBack;
    }

    /**
     * Tapping the selected row clears the choice; tapping another row moves it. With row 2
     * selected, tapping 5 notifies rows 2 and 5, and tapping 5 again sets -1 and notifies row 5
     * alone.
     */
    private void toggleSelection(int position) {
        if (position == selectedIndex) {
            selectedIndex = -1;
            notifyItemChanged(position,"update");
        } else {
            int oldPos = selectedIndex;
            selectedIndex = position;
            if (oldPos > -1)
                notifyItemChanged(oldPos,"update");
            notifyItemChanged(selectedIndex,"update");
        }
    }

    /**
     * Returns null while nothing is selected.
     */
    public String getSelectedPicture() {
        if (selectedIndex == -1)
            return null;
        return pictures.get(selectedIndex);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(pictures.get(position), position == selectedIndex,position);
    }
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position,@NonNull List<Object> payloads) {
        // With no payload, the RecyclerView base method falls through to the full two-argument
        // bind; any payload only refreshes the check mark.
        if (payloads.isEmpty()){
            super.onBindViewHolder(holder,position,payloads);
        }else{
            holder.setChecked(position == selectedIndex);
        }
    }
    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_picture
                , parent, false));
    }

    @Override
    public int getItemCount() {
        // A null or empty list, as ListUtils judges it, gives zero rows.
        if (ListUtils.isNotEmpty(pictures)){
            return pictures.size();
        }
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private final View rootView;
        private final ResizableImageView iconView;
        private final ImageView checkView;

        public ViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            rootView = itemView;
            iconView = itemView.findViewById(R.id.iv_icon);
            checkView = itemView.findViewById(R.id.iv_check);
        }

        public void bind(String icon, boolean checked,int position){
            GlideUtils.loadLocalOrRemoteImage(icon,iconView,R.drawable.icon_picture_down_loading);
            // The listener captures the position from bind time. After toggling, the callback gets
            // the resulting index, so -1 means the tap cleared the selection.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PicturePickAdapter.this.toggleSelection(position);
                    if (callback != null){
                        callback.onIntValue(selectedIndex);
                    }
                }
            });
            setChecked(checked);
        }
        public void setChecked(boolean checked){
            checkView.setImageResource(checked ?  R.drawable.icon_picture_check : R.drawable.icon_picture_uncheck);
        }
    }
}
