/*
 * Shows cloud files as rows of names in a RecyclerView and passes a tap on a row, together with
 * that row's file bean, to the listener given at construction.
 */
package sg.weltatra.vds.module.cloud.dialog;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sg.weltatra.vds.R;
import sg.weltatra.vds.adapter.OnItemClicklistener;
import sg.weltatra.vds.bean.CloudFileBean;

public class CloudFordAdapter extends RecyclerView.Adapter<CloudFordAdapter.ViewHolder> {

    /**
     * Null until setFiles is called; getItemCount reports 0 in that case, so onBindViewHolder is
     * never reached without a list.
     */
    private List<CloudFileBean> files;

    private final OnItemClicklistener listener;


    public CloudFordAdapter(OnItemClicklistener listener){
        this.listener = listener;
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        // Each bind installs a fresh click listener that captures this row's bean, so a recycled
        // holder reports the file it currently shows.
        CloudFileBean file = files.get(i);
        holder.nameView.setText(file.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemTap(v, file);
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_cloud_folder, viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * Keeps the caller's list reference as is and redraws every row; later changes made to that
     * list appear only after another notify call.
     */
    public void setFiles(List<CloudFileBean> files){
        this.files = files;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return files == null ? 0 : files.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder{
        public TextView nameView;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
        }
    }
}
