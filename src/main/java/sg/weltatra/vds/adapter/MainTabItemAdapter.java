/*
 * Shows up to maxCount sites of one category as tiles with a title and an icon. A tile tap first
 * asks SiteCanDownloadUtil to fetch a JS config for the site's URL, then tags the tapped view with
 * that URL and notifies the listener. When built with autoInit, binding the first tile while the
 * shared Constant.paused flag is set clears the flag and, half a second later, hands that tile's
 * view to the init listener.
 */
package sg.weltatra.vds.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import sg.weltatra.vds.R;
import sg.weltatra.vds.bean.MainTabItem;
import sg.weltatra.vds.download.Constant;
import sg.weltatra.vds.module.home.MainTabInitListener;
import sg.weltatra.vds.utils.GlideUtils;
import sg.weltatra.vds.utils.ListUtils;
import sg.weltatra.vds.utils.SiteCanDownloadUtil;
import sg.weltatra.vds.weiget.OvalImageView;

public class MainTabItemAdapter extends RecyclerView.Adapter<MainTabItemAdapter.ViewHolder> {
    private final Context context;
    private final List<MainTabItem> items;
    /**
     * Upper bound on displayed tiles; list entries past it are never bound.
     */
    private final int maxCount;
    private final boolean autoInit;
    private MainTabInitListener initListener;
    private OnItemClicklistener listener;

    /**
     * This form leaves autoInit off, so the delayed init callback is never scheduled.
     */
    public MainTabItemAdapter(Context context, List<MainTabItem> items, int maxCount) {
        this.context = context;
        autoInit = false;
        this.items = items;
        this.maxCount = maxCount;
    }

    public MainTabItemAdapter(Context context, List<MainTabItem> items, int maxCount, boolean autoInit) {
        this.context = context;
        this.autoInit = autoInit;
        this.items = items;
        this.maxCount = maxCount;
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull MainTabItemAdapter.ViewHolder holder, int position) {
        holder.name.setText(items.get(position).webTitle);
        GlideUtils.loadImage(context, items.get(position).iconUrl, holder.icon);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs whether or not a listener is set; the two string keys and the site URL are
                // passed to fetchJsConfig as given.
                SiteCanDownloadUtil.getInstance().fetchJsConfig(context, "jump_page_js_request", "jump_page_js_response", items.get(position).webUrl);
                if (listener != null) {
                    // The URL travels to the listener as the view's tag and is set only when a
                    // listener exists.
                    v.setTag(items.get(position).webUrl);
                    listener.onItemClick(v, position);
                }
            }
        });
        // Constant.paused is shared static state; clearing it here makes the callback fire once
        // each time the flag is set, not on every rebind of tile 0.
        if (autoInit && position == 0 && Constant.paused) {
            Constant.paused = false;
            final View itemView = holder.itemView;
            // The listener is read when the runnable runs after 500 ms, so one set after binding
            // but before then is still used.
            itemView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (initListener != null) {
                        initListener.onTabInitialized(itemView);
                    }
                }
            }, 500);

        }
    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_main_tab, null);
        return new MainTabItemAdapter.ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        OvalImageView icon;
        TextView name;

        public ViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            icon = (OvalImageView) itemView.findViewById(R.id.main_tab_icon);
            name = (TextView) itemView.findViewById(R.id.main_tab_name);
        }
    }

    @Override
    public int getItemCount() {
        if (ListUtils.isNotEmpty(items)) {
            // The cap applies to the count: 14 items with maxCount 10 give 10 rows, while 6 items
            // give 6.
            return Math.min(items.size(), maxCount);
        } else {
            return 0;
        }
    }

    public void setOnItemClickListener(OnItemClicklistener onItemClickListener) {
        listener = onItemClickListener;
    }

    public void setInitListener(MainTabInitListener initListener) {
        this.initListener = initListener;
    }
}
