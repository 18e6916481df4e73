/*
 * Binds a list of TrackData rows to a RecyclerView, with tap behaviour chosen by trackType. Types
 * 0 and 1 call the VideoPlayer singleton's subtitle or audio track setter. Type 2 loads a file as
 * a slave track or passes a folder to the callback, and type 3 only marks a row. On a successful
 * player call or a type 3 tap, the select flag moves to the tapped row. The adapter does this by
 * mutating the caller's list in place, so getSelectedTrack and the caller both see the change.
 */
package sg.weltatra.vds.player.track;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sg.weltatra.vds.R;
import sg.weltatra.vds.player.video.VideoPlayer;
import sg.weltatra.vds.utils.IConstantCallBack;
import sg.weltatra.vds.utils.YToast;

public class TrackAdapter extends RecyclerView.Adapter<TrackAdapter.ViewHolder> {
    /**
     * Optional; it only receives a folder row's spuFile for trackType 2, so when it is null,
     * tapping a folder does nothing.
     */
    private IConstantCallBack callback;
    /**
     * This is the caller's list itself; the click handler rewrites its select flags directly.
     */
    private final List<TrackData> tracks;
    private final int trackType;
    private final int theme; //0：浅色 1：深色

    public TrackAdapter(int trackTheme,int tracktype, List<TrackData> tracks) {
        this.trackType = tracktype;
        this.theme = trackTheme;
        this.tracks = tracks;
    }

    /**
     * Returns the first row whose select flag is set, or null if none is set.
     */
    public TrackData getSelectedTrack(){
        for (TrackData data : tracks) {
            if (data.select){
                return data;
            }
        }
        return null;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_track,parent,false));
    }

    public void setCallBack(IConstantCallBack callback){
        this.callback = callback;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TrackData track = tracks.get(position);
        holder.nameView.setText(track.name);
        // A selected row is shown in the accent red; otherwise theme 0 uses dark grey and any
        // other theme uses white.
        holder.nameView.setTextColor(track.select ? Color.parseColor("#F14649") :
                theme == 0 ?  Color.parseColor("#3C3F48"): Color.parseColor("#ffffff"));
        holder.checkView.setVisibility(track.select ? View.VISIBLE : View.GONE);

        if (trackType == 2){
            holder.iconView.setVisibility(View.VISIBLE);
            if (track.type == 0){
                holder.iconView.setImageResource(R.drawable.icon_folder_yellow);
                // Recycled holders may still carry a file row's tint, so the folder icon clears
                // it.
                holder.iconView.clearColorFilter();
            }else {
                holder.iconView.setImageResource(R.drawable.icon_file);
                if (theme == 0) {
                    holder.iconView.setColorFilter(Color.parseColor("#3C3F48"));
                }else{
                    holder.iconView.setColorFilter(Color.WHITE);
                }
            }
        }else if (trackType == 3){
            holder.iconView.setVisibility(View.VISIBLE);
            holder.iconView.setImageResource(R.drawable.icon_file);
            if (theme == 0) {
                holder.iconView.setColorFilter(Color.parseColor("#3C3F48"));
            }else{
                holder.iconView.setColorFilter(Color.WHITE);
            }
        }else{
            holder.iconView.setVisibility(View.GONE);
        }

        // A new listener is made on each bind so it captures this position's track.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean success = false;
                if (trackType == 0){
                    success = VideoPlayer.getInstance().setSubtitleTrack(track.id);
                }else if (trackType == 1){
                    success = VideoPlayer.getInstance().setAudioTrack(track.id);
                }else if (trackType == 2){
                    // A folder row makes no player call and leaves the selection unchanged; it
                    // only hands its File to the callback.
                    if (track.type == 0){
                        if (callback!= null){
                            callback.onObject(track.spuFile);
                        }
                        return;
                    }
                    // A file row must have a non-null spuFile here, or getAbsolutePath throws.
                    success = VideoPlayer.getInstance().addSlaveTrack(0,track.spuFile.getAbsolutePath(),true);
                }else if (trackType == 3){
                    // Type 3 rows change only the local selection, with no player call and no
                    // failure toast.
                    for (TrackData data : tracks) {
                        data.select = false;
                    }
                    track.select = true;
                    notifyDataSetChanged();
                    return;
                }
                // The selection moves only when the player accepts the change; on failure a
                // localized toast is shown and the earlier row stays selected.
                if (success){
                    for (TrackData data : tracks) {
                        data.select = false;
                    }
                    track.select = true;
                    notifyDataSetChanged();
                }else{
                    YToast.showLocalizedMessage("000118");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is reported as zero rows.
        return tracks == null ? 0 : tracks.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        public TextView nameView;
        public ImageView checkView;
        public ImageView iconView;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            checkView = itemView.findViewById(R.id.iv_check);
            iconView = itemView.findViewById(R.id.iv_icon);
        }
    }
}
