/*
 * Lists cloud files and folders so the user can pick what to download. setFiles shows the given
 * list directly and keeps a copy in allFiles. setSelectMode refills the shown list from that copy:
 * entering select mode keeps only entries with a file type above 0 and clears their selection, and
 * leaving it restores every entry. Taps reach the OnItemClicklistener in two ways: onItemTap for
 * folder rows and download icons, and onItemClick with a null view and a select state of 1, 0 or
 * -1 after each selection change.
 */
package sg.weltatra.vds.module.cloud.down;

import android.annotation.SuppressLint;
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
import sg.weltatra.vds.adapter.OnItemClicklistener;
import sg.weltatra.vds.bean.CloudFileBean;

/**
 * 选择界面的adapter
 */
public class CloudFileAdapter extends RecyclerView.Adapter<CloudFileAdapter.ViewHolder> {

    /**
     * 当前显示的文件
     */
    private List<CloudFileBean> visibleFiles;

    /**
     * 所有文件
     */
    private List<CloudFileBean> allFiles;

    /**
     * 是否为选择模式
     */
    private boolean selectMode = false;


    /**
     * Must be non-null, because every click path calls it without a null check.
     */
    private final OnItemClicklistener listener;

    public CloudFileAdapter(OnItemClicklistener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull CloudFileAdapter.ViewHolder holder,
                                 @SuppressLint("RecyclerView") int position) {

        CloudFileBean bean = visibleFiles.get(position);

        holder.nameText.setText(bean.getName());
        // Cleared first because holders are recycled; only folder rows, or any row in select mode,
        // get a row click listener back below.
        holder.itemView.setOnClickListener(null);

        // Types 1, 2 and 3 are video, audio and picture files with a download icon; any other type
        // is shown as a folder whose row tap calls onItemTap.
        switch (bean.getFileType()) {
            case 1:
                holder.iconView.setImageResource(R.drawable.icon_cloud_video);
                holder.downloadIcon.setImageResource(R.drawable.ic_youtube_download);
                break;
            case 2:
                holder.iconView.setImageResource(R.drawable.icon_cloud_audio);
                holder.downloadIcon.setImageResource(R.drawable.ic_youtube_download);
                break;
            case 3:
                holder.iconView.setImageResource(R.drawable.icon_cloud_pic);
                holder.downloadIcon.setImageResource(R.drawable.ic_youtube_download);
                break;
            default:
                holder.iconView.setImageResource(R.drawable.icon_cloud_folder);
                holder.downloadIcon.setImageResource(R.drawable.ic_youtube_channel_indicator);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemTap(v, bean);
                    }
                });
        }

        // In select mode the row toggles selection and the check icon replaces the download icon,
        // so a folder listener set above is overwritten; setSelectMode lets only types above 0
        // into this mode.
        if (selectMode) {
            //文件模式可以选择
            holder.downloadIcon.setVisibility(View.GONE);
            holder.checkIcon.setVisibility(View.VISIBLE);
            holder.checkIcon.setImageResource(bean.isSelect() ? R.drawable.ic_check : R.drawable.ic_check_un);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleSelect(bean, position);
                }
            });
        } else {
            // Outside select mode, the download icon shows for type 0 and for files marked
            // downloadable, e.g. a type 1 file whose isDownLoadAble is false shows no icon.
            holder.downloadIcon.setVisibility(bean.getFileType() == 0 || bean.isDownLoadAble() ? View.VISIBLE : View.GONE);
            holder.checkIcon.setVisibility(View.GONE);
        }
        //下载按钮
        holder.downloadIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemTap(v, bean);
            }
        });
    }

    private void toggleSelect(CloudFileBean bean, int pos) {
        bean.setSelect(!bean.isSelect());
        // Only the tapped row is rebound, and then the listener gets the new overall state through
        // onItemClick with a null view.
        notifyItemChanged(pos);
        listener.onItemClick(null, getSelectState());
    }

    /**
     * @return -1 部分选中 0全不选 1全选
     */
    private int getSelectState() {
        // Counts over visibleFiles only: 2 of 3 selected gives -1, 3 of 3 gives 1, and none gives
        // 0. An empty list passes the first test and gives 1.
        int selectedCount = 0;
        int unSelectCount = 0;
        for (CloudFileBean bean : visibleFiles) {
            if (bean.isSelect()) {
                selectedCount++;
            } else {
                unSelectCount++;
            }
        }
        if (selectedCount == visibleFiles.size()) {
            return 1;
        }
        if (unSelectCount == visibleFiles.size()) {
            return 0;
        }
        return -1;
    }

    /**
     * Builds a new list of the selected entries that are shown, in display order.
     */
    public List<CloudFileBean> getSelectedFiles() {
        List<CloudFileBean> checkedList = new ArrayList<>();
        for (CloudFileBean bean : visibleFiles) {
            if (bean.isSelect()) {
                checkedList.add(bean);
            }
        }
        return checkedList;
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    @Override
    public int getItemCount() {
        // Zero until setFiles has supplied a list.
        return visibleFiles == null ? 0 : visibleFiles.size();
    }

    @NonNull
    @Override
    public CloudFileAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_cloud_folder, parent, false);
        return new ViewHolder(itemView);
    }

    public void toggleSelectAll() {
        int origin = getSelectState();
        // When all are selected, everything is cleared and 0 is reported; any other state selects
        // all and reports 1, e.g. 1 of 4 selected becomes 4 of 4.
        boolean selectAll = origin != 1;
        for (CloudFileBean bean : visibleFiles) {
            bean.setSelect(selectAll);
        }
        listener.onItemClick(null, origin == 1 ? 0 : 1);
        CloudFileAdapter.this.notifyDataSetChanged();
    }

    public void setFiles(List<CloudFileBean> list) {
        // The given list itself becomes the shown list, so setSelectMode's clear and refill also
        // change the caller's list; allFiles is a separate copy that serves as the source for
        // refills.
        this.visibleFiles = list;

        this.allFiles = new ArrayList<>();
        this.allFiles.addAll(list);

        CloudFileAdapter.this.notifyDataSetChanged();
    }

    public void setSelectMode(boolean selectModel) {
        // Does nothing before setFiles has been called; the mode flag is not recorded either.
        if (visibleFiles == null) {
            return;
        }
        selectMode = selectModel;
        visibleFiles.clear();
        if (selectModel) {
            for (CloudFileBean bean : allFiles) {
                // Only types above 0 enter select mode, and each starts unselected.
                if (bean.getFileType() > 0) {
                    bean.setSelect(false);
                    visibleFiles.add(bean);
                }
            }
        } else {
            visibleFiles.addAll(allFiles);
        }
        CloudFileAdapter.this.notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;//文件名
        public ImageView downloadIcon;//下载按钮
        public ImageView checkIcon;//选择按钮
        public ImageView iconView;//文件类型图片

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_name);
            iconView = itemView.findViewById(R.id.icon);
            downloadIcon = itemView.findViewById(R.id.iv_download);
            checkIcon = itemView.findViewById(R.id.iv_check);
        }
    }
}
