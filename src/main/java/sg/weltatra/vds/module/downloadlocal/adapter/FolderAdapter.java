/*
 * Shows FolderBean entries as a single-choice list. Tapping a row clears every selected flag,
 * marks that folder, redraws the whole list and then reports the tapped view, tagged with its
 * folder, to the item listener. The selected folder's name and icon tint use #F14649 and the
 * others #3C3F48. The constructor's style picks the full or the small row layout.
 */
package sg.weltatra.vds.module.downloadlocal.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import sg.weltatra.vds.R;
import sg.weltatra.vds.base.DragAdapter;
import sg.weltatra.vds.bean.FolderBean;

public class FolderAdapter extends DragAdapter<FolderBean, FolderAdapter.ViewHolder> {

    /**
     * 0 picks adapter_folder; any other value picks adapter_folder_small.
     */
    private final int layoutStyle;

    public FolderAdapter(Context context, int style) {
        super(context, "");
        layoutStyle = style;
    }

    /**
     * Stops at the first selected folder, so the result holds zero or one entry.
     */
    public List<FolderBean> getSelectedFolders() {
        List<FolderBean> selected = new ArrayList<>();
        for (FolderBean bean : items) {
            if (bean.selected) {
                selected.add(bean);
                break;
            }
        }
        return selected;
    }

    @Override
    public FolderBean createBean() {
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final FolderBean folder = items.get(position);
        holder.nameView.setText(folder.getName());
        holder.nameView.setTextColor(folder.selected ? Color.parseColor("#F14649") : Color.parseColor("#3C3F48"));

        // Null-checked because findViewById returns null when the inflated layout has no iv_icon.
        if (holder.iconView != null) {
            holder.iconView.setColorFilter(folder.selected ? Color.parseColor("#F14649") : Color.parseColor("#3C3F48"));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 取消所有选中状态
                for (FolderBean item : items) {
                    item.selected = false;
                }

                // 设置当前项为选中状态
                folder.selected = true;
                // Redraws every row, because the previously selected position is not kept
                // anywhere.
                notifyDataSetChanged();

                if (itemClickListener != null) {
                    v.setTag(folder);
                    itemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (layoutStyle == 0) {
            return new ViewHolder(inflater.inflate(R.layout.adapter_folder, parent, false));
        }
        return new ViewHolder(inflater.inflate(R.layout.adapter_folder_small, parent, false));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        ImageView iconView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            iconView = itemView.findViewById(R.id.iv_icon);
        }
    }
}
