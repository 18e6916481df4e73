/*
 * Base holder for the package's adapters: bind fills a row from the whole list and its position,
 * and bindItem applies a lighter update from a single item.
 */
package sg.weltatra.vds.module.youtube.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class YTBPageVIewHolder<T> extends RecyclerView.ViewHolder {
    public YTBPageVIewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public abstract void bind(List<T> items, int position);
    public abstract void bindItem(T item);
}
