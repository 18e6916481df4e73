/*
 * Binds a list of HistoryInfo entries into rows showing a name, a URL and a Glide-loaded icon,
 * reusing the adapter_vds_favorites row layout. The adapter-wide select mode flag shows or hides
 * every row's check icon, and each entry's isselect flag chooses between the checked and unchecked
 * drawable. Both a row tap and a check icon tap report the same position to one
 * OnItemClicklistener, which can distinguish them by the view passed in. The list is held by
 * reference, so setItems or a notify call is needed for changes to appear.
 */
package sg.weltatra.vds.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import sg.weltatra.vds.R;
import sg.weltatra.vds.bean.HistoryInfo;
import sg.weltatra.vds.utils.ListUtils;

public class HistoryAtyAdapter extends RecyclerView.Adapter<HistoryAtyAdapter.ViewHolder> {
    /**
     * Context for the Glide requests made during binding.
     */
    private Context context;
    private List<HistoryInfo> items;
    private OnItemClicklistener listener;

    /**
     * Check icons are hidden until setSelectMode(true) turns this on.
     */
    private boolean selectMode = false;

    public boolean isSelectMode() {
        return selectMode;
    }

    public HistoryAtyAdapter(Context aty, List<HistoryInfo> list) {
        context = aty;
        items = list;
    }

    @Override
    public HistoryAtyAdapter.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_vds_favorites, parent, false);
        return new HistoryAtyAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NotNull final HistoryAtyAdapter.ViewHolder holder, final int position) {
        // Set on every bind because a recycled holder could still carry the visibility from its
        // previous row.
        if(selectMode){
            holder.checkIcon.setVisibility(View.VISIBLE);
        }else {
            holder.checkIcon.setVisibility(View.GONE);
        }
        HistoryInfo info = items.get(position);
        // Chosen regardless of select mode so the icon is already right when it becomes visible.
        if(info.isIsselect()){
            holder.checkIcon.setImageResource(R.drawable.ic_check);
        }else{
            holder.checkIcon.setImageResource(R.drawable.ic_check_un);
        }
        holder.name.setText(info.getName());
        holder.url.setText(info.getUrl());
        // Placeholder and error image are the same default drawable, so a slow or failed icon
        // looks the same to the user.
        Glide.with(context)
                .load(info.getIcon())
                .placeholder(R.drawable.def_webimage)
                .error(R.drawable.def_webimage)
                .into(holder.icon);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps do nothing.
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
            }
        });
        // 为 checkIcon 单独设置点击事件
        holder.checkIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 when ListUtils.isNotEmpty is false, keeping binds away from an empty list.
        if (ListUtils.isNotEmpty(items)) {
            return items.size();
        } else {
            return 0;
        }
    }

    public void setItems(List<HistoryInfo> item) {
        // The new list is stored by reference and the whole list is rebound, since no per-item
        // change is known.
        items = item;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClicklistener onItemClickListener) {
        listener = onItemClickListener;
    }

    public void setSelectMode(boolean isSelectMode){
        // Full rebind so every visible row picks up the new check icon visibility.
        selectMode = isSelectMode;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon, checkIcon;
        private TextView name, url;
        private View line;


        public ViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            initViews(itemView);
        }

        /**
         * Each holder resolves its views once here so later binds only assign values.
         */
        private void initViews(View view) {

            checkIcon = (ImageView) view.findViewById(R.id.iv_check);
            icon = (ImageView) view.findViewById(R.id.history_icon);
            name = (TextView) view.findViewById(R.id.hisotry_tv1);
            url = (TextView) view.findViewById(R.id.hisotry_tv2);
            ImageView arrow = (ImageView) view.findViewById(R.id.input_history_arrow);
            line = view.findViewById(R.id.line);
        }
    }
}
