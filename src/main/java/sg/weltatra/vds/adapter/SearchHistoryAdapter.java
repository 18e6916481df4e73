/*
 * Shows search history strings one per row and reports a tap as the record and its index through
 * an ItemClickListener. The adapter itself is the single click handler for every row: each bind
 * stores the row's position in the text view's tag, and onClick reads it back to find the record.
 */
package sg.weltatra.vds.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import sg.weltatra.vds.R;
import sg.weltatra.vds.adapter.listener.ItemClickListener;
import sg.weltatra.vds.utils.ListUtils;

public class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.ViewHolder> implements View.OnClickListener {

    List<String> records;
    ItemClickListener<String> itemClickListener;

    /**
     * A null or empty list is replaced by a new empty list, so getItemCount never sees null; a
     * non-empty list is held by reference.
     */
    public SearchHistoryAdapter(List<String> records) {
        if (ListUtils.isNotEmpty(records)) {
            this.records = records;
        } else {
            this.records = new ArrayList<>();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.textView.setText(records.get(position));
        holder.textView.setTag(position);
        holder.textView.setOnClickListener(this);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_search_history_record, parent, false));
    }

    public void setItemClickListener(ItemClickListener<String> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    @Override
    public void onClick(View view) {
        // Taps are ignored when no listener is set or the tag is not an Integer.
        if (itemClickListener != null && view.getTag() != null && view.getTag() instanceof Integer) {
            int tag = (int) view.getTag();
            itemClickListener.onItemClick(records.get(tag), tag);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView textView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_search_history_record);
        }
    }
}
