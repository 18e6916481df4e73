/*
 * Base for the list adapters in this package, holding a raw items list that may mix video items
 * and ad rows. Every list that comes in through the constructor, setItems or addItems first goes
 * through prepareLocalFiles, which stores on each YTBVideoItem the local play file found for its
 * video URL. Subclasses implement bindItem for payload refreshes, while binds without a payload go
 * to the superclass.
 */
package sg.weltatra.vds.module.youtube.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import sg.weltatra.vds.adapter.OnItemClicklistener;
import sg.weltatra.vds.base.BaseAdapter;
import sg.weltatra.vds.module.youtube.bean.YTBChannelDetailPlaylistBean;
import sg.weltatra.vds.module.youtube.bean.YTBVideoItem;
import sg.weltatra.vds.module.youtube.utils.YTBDownLoadUtils;

public abstract class YTBPageAdapter<T extends RecyclerView.ViewHolder> extends BaseAdapter<T> {
    protected OnItemClicklistener itemClickListener;
    /**
     * Public and raw-typed, this holds the list reference that was passed in, and subclasses read
     * and edit it directly.
     */
    public List items = null;

    public YTBPageAdapter(List list) {
        super();
        prepareLocalFiles(list);
        this.items = list;
    }
    private void prepareLocalFiles(List lst){
        if(lst != null){
            for (Object data : lst) {
                if(data instanceof YTBVideoItem){
                    YTBVideoItem item = (YTBVideoItem) data;
                    item.setLocalFile(YTBDownLoadUtils.getPlayFile(item.getVideo_url()));
                }else if(data instanceof YTBChannelDetailPlaylistBean.PlayListItemBean){
                    YTBChannelDetailPlaylistBean.PlayListItemBean item = (YTBChannelDetailPlaylistBean.PlayListItemBean) data;
                }
            }
        }
    }
    /**
     * New rows go after the current end: with 5 items and 3 added, rows 5 to 7 are announced as
     * inserted. A null items list is first replaced by a new ArrayList.
     */
    public void addItems(List list){
        prepareLocalFiles(list);
        if(this.items == null){
            this.items = new ArrayList();
        }
        int position = this.items.size();
        this.items.addAll(list);
        notifyItemRangeInserted(position , list.size());
    }

    /**
     * Refreshes the view even when there is no list.
     */
    public void clearItems(){
        if(this.items != null){
            items.clear();
        }
        notifyDataSetChanged();
    }

    public List getItems(){
        return items;
    }

    @Override
    public int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }

    public void setItems(List list){
        prepareLocalFiles(list);
        this.items = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClicklistener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * A non-empty payload means a partial update, so only bindItem runs and the full bind is
     * skipped.
     */
    @Override
    public void onBindViewHolder(@NonNull T holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            bindItem(holder , position);
        }
    }

    public void bindItem(@NonNull T holder, int position) {
        throw null;
    }

}
