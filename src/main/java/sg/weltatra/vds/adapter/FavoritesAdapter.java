/*
 * Binds a list of FavoritesInfo entries into RecyclerView rows that show a name, a URL and an icon
 * loaded with Glide. A select mode flag, changed through setSelectMode, decides whether each row's
 * check icon is visible, while each entry's own isselect flag picks the checked or unchecked
 * drawable. Taps on a row and on its check icon both go to one OnItemClicklistener with the row
 * position, so the receiver tells them apart by the view it is given. The adapter keeps the
 * caller's list reference, so later changes to that list show up after a notify call.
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
import sg.weltatra.vds.bean.FavoritesInfo;
import sg.weltatra.vds.utils.ListUtils;

public class FavoritesAdapter extends RecyclerView.Adapter<FavoritesAdapter.ViewHolder> {
    /**
     * Used as the Glide request context when loading row icons.
     */
    private Context context;
    private List<FavoritesInfo> items;
    private OnItemClicklistener listener;

    /**
     * Starts false, so check icons stay hidden until setSelectMode(true) is called.
     */
    private boolean selectMode = false;

    public boolean isSelectMode() {
        return selectMode;
    }

    public FavoritesAdapter(Context aty, List<FavoritesInfo> list) {
        context = aty;
        items = list;
    }

    @Override
    public FavoritesAdapter.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_vds_favorites, parent, false);
        return new FavoritesAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NotNull final FavoritesAdapter.ViewHolder holder, final int position) {
        // Visibility is set on every bind because holders are recycled; a holder last bound in
        // select mode would otherwise keep its icon visible.
        if(selectMode){
            holder.checkIcon.setVisibility(View.VISIBLE);
        }else {
            holder.checkIcon.setVisibility(View.GONE);
        }
        FavoritesInfo info = items.get(position);
        // The drawable is set even while the icon is hidden, so it is already correct when select
        // mode is switched on.
        if(info.isIsselect()){
            holder.checkIcon.setImageResource(R.drawable.ic_check);
        }else{
            holder.checkIcon.setImageResource(R.drawable.ic_check_un);
        }
        holder.name.setText(info.getName());
        holder.url.setText(info.getUrl());
        // One default drawable serves both as the placeholder while loading and as the image shown
        // when loading fails.
        Glide.with(context)
                .load(info.getIcon())
                .placeholder(R.drawable.def_webimage)
                .error(R.drawable.def_webimage)
                .into(holder.icon);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are dropped while no listener has been set.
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
        // Reports no rows when ListUtils.isNotEmpty is false, so onBindViewHolder is never asked
        // for a position in an empty list.
        if (ListUtils.isNotEmpty(items)) {
            return items.size();
        } else {
            return 0;
        }
    }

    public void setItems(List<FavoritesInfo> item) {
        // Replaces the reference rather than copying, then redraws every row because no per-item
        // change is known.
        items = item;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClicklistener onItemClickListener) {
        listener = onItemClickListener;
    }

    public void setSelectMode(boolean isSelectMode){
        selectMode = isSelectMode;
        // Every row is rebound so all check icons appear or disappear at once.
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
         * Views are looked up once per holder so that each bind only sets values on them.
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
