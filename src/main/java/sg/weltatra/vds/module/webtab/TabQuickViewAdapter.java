/*
 * Feeds a grid of tab cards: the stored tabs in tag order, with a Home entry of id 0 inserted at
 * position 0. Each card shows a preview, a title or the uri, an icon, a border if it was the
 * current tab when the adapter was built, and a close button on every card except Home. Clicks go
 * to an OnTabClickListener. removeTab takes a closed card out of the list and rebinds the cards
 * after it, because each card's listeners hold its bind-time position.
 */
package sg.weltatra.vds.module.webtab;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import sg.weltatra.vds.R;
import sg.weltatra.vds.bean.TabBean;
import sg.weltatra.vds.utils.GlideUtils;

public class TabQuickViewAdapter extends RecyclerView.Adapter<TabQuickViewAdapter.TabQuickViewHolder> {
    private final Context context;
    /**
     * This is the list returned by getAllTabs, changed in place by the constructor and removeTab.
     */
    private final List<TabBean> tabs;
    private OnTabClickListener tabClickListener;
    /**
     * Read once in the constructor, so later tab changes do not move the border.
     */
    private int selectedTabId = 0;
    public TabQuickViewAdapter(Context context){
        this.context = context;
        this.tabs = TabManager.getInstance().getAllTabs();
        // The Home entry has id 0, the same value TabManager uses when no tab is current, so Home
        // is the selected card in that case.
        tabs.add(0,TabBean.create(0,"Home"));
        selectedTabId = TabManager.getInstance().getCurrentTabId();
    }

    /**
     * Linear scan by id. When nothing matches, it returns 0, the Home position.
     */
    public int getSelectedPosition(){
        if(tabs == null) return 0;
        for (int i = 0; i < tabs.size(); i++) {
            if(selectedTabId == tabs.get(i).getId()){
                return i;
            }
        }
        return 0;
    }


    @Override
    public void onBindViewHolder(@NonNull TabQuickViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final TabBean tab = tabs.get(position);

        // Tag 0 marks the Home card. Memory and disk caches are skipped, so a preview file
        // rewritten under the same path is read again.
        if(tab.getTag() == 0){
            Glide.with(context)
                    .load(tab.getPreView())
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(holder.preview);
            holder.closeButton.setVisibility(View.GONE); //hide home close
        }else{
            // The selected tab shows the live bitmap from HomeActivity instead of its saved file.
            // The bitmap is null when no activity is registered.
            if(selectedTabId == tab.getId()){
                Bitmap bitmap = TabManager.getInstance().getCurrentBitmap();
                holder.preview.setImageBitmap(bitmap);
            }else{
                Glide.with(context)
                        .load(tab.getPreView())
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(holder.preview);
            }
            holder.closeButton.setVisibility(View.VISIBLE);
        }
        if(selectedTabId == tab.getId()){
            holder.checkedBorder.setVisibility(View.VISIBLE);
        }else{
            holder.checkedBorder.setVisibility(View.GONE);
        }





        String title = tab.getTitle();
        // With no title, the uri is shown and the icon gets the placeholder drawable.
        if(TextUtils.isEmpty(title)){
            holder.title.setText(tab.getUri());
            GlideUtils.loadImageWithPlaceholder(context,"",holder.icon, R.drawable.def_webimage);
        }else{
            holder.title.setText(title);

            Glide.with(context)
                    .load(tab.getIcon())
                    .error(R.drawable.def_webimage)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(holder.icon);
        }
        holder.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(tabClickListener != null){
                    TabBean showTab = null;
                    // showTab is the neighbour to show after the close. Closing position 3 passes
                    // tabs.get(2), and position 0 would pass tabs.get(1) when it exists.
                    if(position == 0){
                        if(tabs.size() > 1) {
                            showTab = tabs.get(1); //下一个填充first
                        }
                    }else{
                        showTab = tabs.get(position - 1);
                    }
                    tabClickListener.onTabClose(tab,showTab);

                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(tabClickListener != null){
                    tabClickListener.onTabClick(tab);
                }
            }
        });

    }

    @NonNull
    @Override
    public TabQuickViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_tab_item, parent, false);
        return new TabQuickViewHolder(itemView);
    }

    public void removeTab(TabBean tab){
        // Tabs are matched by id. Requiring index > 0 keeps Home at position 0, and -1 means the
        // tab was not found.
        int index = -1;
        for (int i = 0; i < tabs.size(); i++) {
            if(tabs.get(i).getId() == tab.getId()){
                index = i;
                break;
            }
        }
        if(index > 0){
            tabs.remove(index);
            notifyItemRemoved(index);
            // rebind the following items so their click listeners get the new positions
            notifyItemRangeChanged(index, tabs.size() - index);
        }

    }

    public void setOnTabClickListener(OnTabClickListener listener){
        this.tabClickListener = listener;
    }

    @Override
    public int getItemCount() {
        if(tabs == null || tabs.size() == 0){
            return 0;
        }
        return tabs.size();
    }

    @Override
    public int getItemViewType(int position) {
        // All cards share one view type.
        return 101;
    }

    /**
     * Holds the views of one layout_tab_item card, looked up once when the holder is built.
     */
    static class TabQuickViewHolder extends RecyclerView.ViewHolder{
        ImageView icon, preview,closeButton;
        View checkedBorder;
        TextView title;


        public TabQuickViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_icon);
            title = itemView.findViewById(R.id.item_title);
            closeButton = itemView.findViewById(R.id.item_close_button);
            preview = itemView.findViewById(R.id.tab_preview);
            checkedBorder = itemView.findViewById(R.id.view_checked_border);
        }
    }


    public interface OnTabClickListener{
        void onTabClick(TabBean tab);
        /**
         * removedTab is the closed card. showTab is the neighbour the adapter picked, and it may
         * be null.
         */
        void onTabClose(TabBean removedTab, TabBean showTab);
    }
}
