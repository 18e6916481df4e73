/*
 * Builds a list of site categories in which each MainTabClassify becomes one row with an icon, a
 * translated label, an optional More button and a nested two-column grid of its sites. The grid is
 * driven by a new MainTabItemAdapter on every bind, capped at ten sites, and the More button
 * appears when the category holds more than ten so the full set can be opened in MoreWebSiteAty.
 * Site taps in a grid are forwarded to this adapter's listener. The init listener is handed to
 * every nested adapter, but the one for position 0 is the one created with autoInit on.
 */
package sg.weltatra.vds.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import sg.weltatra.vds.R;
import sg.weltatra.vds.bean.MainTabClassify;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.module.home.HomeActivity;
import sg.weltatra.vds.module.home.MainTabInitListener;
import sg.weltatra.vds.module.home.MoreWebSiteAty;
import sg.weltatra.vds.utils.GlideUtils;
import sg.weltatra.vds.utils.JsonUtil;

public class MainTabAdapter extends RecyclerView.Adapter<MainTabAdapter.ViewHolder> {
    private Context context;
    private List<MainTabClassify> classifies;
    private OnItemClicklistener listener;
    /**
     * Passed into each nested adapter at bind time, so it must be set before rows are bound for
     * those rows to use it.
     */
    private MainTabInitListener initListener;

    public MainTabAdapter(Context aty, List<MainTabClassify> list) {
        context = aty;
        classifies = list;
    }

    @Override
    public MainTabAdapter.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_main_tab_classify, parent, false);
        return new MainTabAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NotNull final MainTabAdapter.ViewHolder holder, final int position) {
        final MainTabClassify classify = classifies.get(position);
        // The category's cssClass value is used as the icon image source, with a default drawable
        // as placeholder.
        GlideUtils.loadImageWithPlaceholder(context, classify.getCssClass(), holder.icon, R.drawable.main_tab_icon_def);
        // The translation looked up by dictValue wins; an empty result falls back to dictLabel.
        String label = LanguageUtil.getInstance().getString(classify.dictValue);
        holder.name.setText(TextUtils.isEmpty(label) ? classify.getDictLabel() : label);
        // The threshold matches the nested cap of 10: a category with 14 sites shows 10 tiles plus
        // the More button, while one with exactly 10 shows all of them and hides the button.
        if (classify.list != null && classify.list.size() > 10) {
            holder.moreButton.setVisibility(View.VISIBLE);
            holder.moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The whole category is serialized to JSON for MoreWebSiteAty.start; when the
                    // context is a HomeActivity, a pending target is also recorded on it.
                    MoreWebSiteAty.start(context, JsonUtil.toJson(classify));
                    if (context instanceof HomeActivity) {
                        ((HomeActivity) context).setPendingTarget("home_to_item_tab");
                    }
                }
            });
        } else {
            // Reset on every bind because a recycled holder may still show a previous row's
            // button.
            holder.moreButton.setVisibility(View.GONE);
        }


        // 创建并设置 MainTabItemAdapter
        MainTabItemAdapter itemAdapter = new MainTabItemAdapter(context, classify.list, 10, position == 0);
        // A fresh nested adapter is built on each bind, with a cap of 10 and autoInit true only
        // for position 0.
        itemAdapter.setInitListener(initListener);
        itemAdapter.setOnItemClickListener(new OnItemClicklistener() {
            @Override
            public void onItemClick(View v, int position) {
                // The position passed on is the tile's index inside the nested grid, since the
                // inner parameter shadows the outer row position.
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
            }

            @Override
            public void onItemUpdate(Object obj, int position) {
                // The other two callbacks are routed through ItemEvents with this anonymous
                // listener as the target.
                ItemEvents.dispatchObjectEvent(this, obj, position);
            }

            @Override
            public void onItemTap(View v, Object obj) {
                ItemEvents.dispatchViewEvent(this, v, obj);
            }
        });

        // The nested list gets a new GridLayoutManager with 2 columns and the new adapter on every
        // bind.
        holder.list.setHasFixedSize(true);
        // 设置 RecyclerView，使用 2 列网格
        holder.list.setLayoutManager(new GridLayoutManager(context, 2));
        holder.list.setAdapter(itemAdapter);
    }

    @Override
    public int getItemCount() {
        // A null category list counts as empty.
        if (classifies != null) {
            return classifies.size();
        } else {
            return 0;
        }
    }


    public void setClassifies(List<MainTabClassify> item) {
        classifies = item;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClicklistener onItemClickListener) {
        listener = onItemClickListener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name, moreButton;
        RecyclerView list;

        public ViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv_classify_ico);
            name = (TextView) itemView.findViewById(R.id.tv_classify_name);
            moreButton = (TextView) itemView.findViewById(R.id.iv_classify_more);
            list = (RecyclerView) itemView.findViewById(R.id.rv_list);
        }
    }

    /**
     * Returns the live list held by the adapter, not a copy.
     */
    public List<MainTabClassify> getClassifies() {
        return classifies;
    }

    public void setInitListener(MainTabInitListener initListener) {
        this.initListener = initListener;
    }
}
