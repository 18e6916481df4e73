/*
 * Binds a vertical list of sections, each with a title row, a trailing icon and a horizontal inner
 * list of video entries. The id "recent_play_008" marks the recently-played section, which differs
 * in three ways. Its title omits the label, its icon is a delete icon whose click calls
 * onClearRecent, and its inner entries show duration and play progress. Every other section shows
 * "title - title_label" with an arrow that opens the hub through onOpenHub. Tapping an inner entry
 * serializes its meta to JSON and opens the stream detail screen.
 */
package sg.weltatra.vds.module.strehub.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import sg.weltatra.vds.R;
import sg.weltatra.vds.base.BaseDataListAdapter;
import sg.weltatra.vds.module.strehub.bean.StreamSubHomeBean;
import sg.weltatra.vds.module.strehub.fragment.StreamHubItemListener;
import sg.weltatra.vds.utils.GlideUtils;
import sg.weltatra.vds.utils.JsonUtil;
import sg.weltatra.vds.utils.JumpUtils;
import sg.weltatra.vds.weiget.OvalImageView;

public class RecommendAdapter extends BaseDataListAdapter<StreamSubHomeBean, RecommendAdapter.ViewHolder> {
    private boolean iconVisible = true;//图标展示 true不隐藏
    private final StreamHubItemListener itemListener;

    public RecommendAdapter(StreamHubItemListener itemListener) {
        this(itemListener, "");
    }

    /**
     * Delegates with an empty tag, then replaces the default of true for icon visibility.
     */
    public RecommendAdapter(StreamHubItemListener itemListener, boolean iconVisible) {
        this(itemListener, "");
        this.iconVisible = iconVisible;
    }

    public RecommendAdapter(StreamHubItemListener itemListener, String tag) {
        super(tag);
        this.items = new ArrayList<>();
        this.itemListener = itemListener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        StreamSubHomeBean item = items.get(position);
        // The recent-play id selects the delete icon and the shorter title. For example, title
        // "Movies" with label "Top" shows "Movies - Top" for any other id.
        if ("recent_play_008".equals(item.id)) {
            holder.title.setText(item.title);
            holder.icon.setImageResource(R.drawable.icon_delete_gray);
        } else {
            holder.title.setText(item.title + " - " + item.title_label);
            holder.icon.setImageResource(R.drawable.arrow);
        }
        // The listener is replaced on every bind and captures the current item. With no
        // StreamHubItemListener set, clicks do nothing.
        holder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    if ("recent_play_008".equals(item.id)) {
                        itemListener.onClearRecent();
                    } else {
                        itemListener.onOpenHub(item.title, item.title_label);
                    }
                }
            }
        });
        // Applied after the drawable is chosen, so a hidden icon still holds its drawable.
        if (iconVisible) {
            holder.icon.setVisibility(View.VISIBLE);
        } else {
            holder.icon.setVisibility(View.GONE);
        }
        // A new layout manager and inner adapter are built on every bind. item.data and metas
        // may be null; either binds as an empty inner list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(holder.itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        holder.list.setLayoutManager(layoutManager);
        holder.list.setFocusableInTouchMode(false);
        holder.list.setHasFixedSize(true);
        holder.list.setFocusable(false);
        // Progress mode is on only for the recently-played section.
        VideoAdapter adapter = new VideoAdapter(item.data != null ? item.data.metas : null, "recent_play_008".equals(item.id));
        holder.list.setAdapter(adapter);
    }

    /**
     * 内部列表适配器
     */
    private static class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.ViewHolder> {
        private final List<StreamSubHomeBean.Meta> metas;
        private final boolean showProgress;

        /**
         * metas may be null; getItemCount treats null as an empty list.
         */
        public VideoAdapter(List<StreamSubHomeBean.Meta> metas, boolean showProgress) {
            this.metas = metas;
            this.showProgress = showProgress;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_stm_sub_recommend_video, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull VideoAdapter.ViewHolder holder, int position) {
            // Called only for positions below getItemCount, so metas is non-null here.
            StreamSubHomeBean.Meta meta = metas.get(position);
            GlideUtils.loadLocalOrRemoteImage(meta.poster, holder.cover, R.drawable.bg_default_short);
            holder.name.setText(meta.name);

            // Both branches set all three views, so a reused holder never keeps the other mode's
            // visibility.
            if (showProgress) {
                holder.control.setVisibility(View.VISIBLE);
                holder.progress.setVisibility(View.VISIBLE);
                holder.duration.setVisibility(View.VISIBLE);
                holder.duration.setText(meta.duration);
                holder.progress.setProgress(meta.progress);
            } else {
                holder.control.setVisibility(View.GONE);
                holder.progress.setVisibility(View.GONE);
                holder.duration.setVisibility(View.GONE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The meta is passed to the detail screen as a JSON string rather than as an
                    // object.
                    JumpUtils.startStreamDetailByMeta(holder.itemView.getContext(), JsonUtil.toJson(meta));
                }
            });
        }

        @Override
        public int getItemCount() {
            return metas != null ? metas.size() : 0;
        }


        public static class ViewHolder extends RecyclerView.ViewHolder {
            public OvalImageView cover;
            public TextView name;
            public View control;
            public TextView duration;
            public ProgressBar progress;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                cover = itemView.findViewById(R.id.iv_cover);
                name = itemView.findViewById(R.id.tv_name);
                control = itemView.findViewById(R.id.view_control);
                duration = itemView.findViewById(R.id.tv_duration);
                progress = itemView.findViewById(R.id.play_progress);
            }
        }
    }

    @NonNull
    @Override
    public RecommendAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_stm_sub_recommend, parent, false));
    }


    /**
     * Views are looked up once per holder. "list" hosts the inner adapter that onBindViewHolder
     * installs.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView icon;
        public RecyclerView list;
        public View more;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_name);
            icon = itemView.findViewById(R.id.iv_icon);
            list = itemView.findViewById(R.id.iv_list);
            more = itemView.findViewById(R.id.item_more);
        }
    }
}
