/*
 * Lists feedback entries as expandable cards that pair a submitted message with its reply. Each
 * DataItem carries its own expanded flag and readFlag, so onBindViewHolder rebuilds the card from
 * them and toggleExpanded changes them when the arrow or reply text is tapped. Opening an unread
 * entry marks it read locally, redraws the list and sends the new flag to the server through
 * markRead. setItems replaces the adapter's own list contents and appendItems adds more entries to
 * it.
 */
package sg.weltatra.vds.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import sg.weltatra.vds.R;
import sg.weltatra.vds.bean.FeedBackBean;
import sg.weltatra.vds.databinding.ItemMessageBinding;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.net.VdsApiClient;
import sg.weltatra.vds.net.base.BaseObserver;
import sg.weltatra.vds.net.base.BaseResponseData;
import sg.weltatra.vds.utils.ListUtils;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageViewHolder> {

    /**
     * Owned by the adapter; setItems and appendItems change its contents, never the reference.
     */
    private List<FeedBackBean.DataItem> items = new ArrayList<>();

    /**
     * These strings are resolved once in the constructor, so a language change afterwards shows
     * only in a newly built adapter.
     */
    private final String appName;
    private final String replyLabel;
    private final String defaultReply;

    public MessageAdapter(Context context) {
        appName = context.getResources().getString(R.string.app_name);
        replyLabel = LanguageUtil.getInstance().getString("030308");
        defaultReply = LanguageUtil.getInstance().getString("030309");
    }

    @Override
    @SuppressLint("UseCompatLoadingForDrawables")
    public void onBindViewHolder(@NonNull @NotNull MessageAdapter.MessageViewHolder holder, int position) {
        FeedBackBean.DataItem item = this.items.get(position);
        // Bind reapplies the stored expanded or collapsed state because holders are recycled; the
        // 50 ms rotation lets the arrow settle quickly after a refresh.
        if (item.expanded) {
            holder.binding.content1Text.setMaxLines(Integer.MAX_VALUE);
            holder.binding.content1Text.setEllipsize(null);
            holder.binding.groupView.setVisibility(View.VISIBLE);
            holder.binding.arrowIcon.animate().rotation(180F).setDuration(50).start();
        } else {
            // Collapsed reply text is cut to 3 lines with a trailing ellipsis.
            holder.binding.content1Text.setMaxLines(3);
            holder.binding.content1Text.setEllipsize(TextUtils.TruncateAt.END);
            holder.binding.groupView.setVisibility(View.GONE);
            holder.binding.arrowIcon.animate().rotation(0).setDuration(50).start();
        }

        holder.binding.tvTitle1.setText(appName);
        holder.binding.tvTime1.setText(item.getDt(item.replyTime));
        // An empty reply is replaced in the item itself, so later binds of the same item see the
        // default text as its reply.
        if (TextUtils.isEmpty(item.reply)) {
            item.reply = defaultReply;
        }
        holder.binding.content1Text.setText(item.reply);

        holder.binding.tvName2.setText(replyLabel);
        holder.binding.tvContent2.setText(item.content);
        holder.binding.tvTime2.setText(item.getDt(item.createTime));
        // The URL is shown just for feedbackType 2; other types clear it so a recycled holder does
        // not keep an earlier URL.
        if (item.feedbackType == 2) {
            holder.binding.tvUrl.setText(item.url);
        } else {
            holder.binding.tvUrl.setText("");
        }

        // A readFlag of 0 means unread and shows the dot.
        if (item.readFlag == 0) {
            holder.binding.cvDot.setVisibility(View.VISIBLE);
        } else {
            holder.binding.cvDot.setVisibility(View.GONE);
        }

        // The arrow and the reply text share one toggle so either can open or close the card.
        holder.binding.arrowIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleExpanded(holder, item);
            }
        });
        holder.binding.content1Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleExpanded(holder, item);
            }
        });

    }

    /**
     * Flips the item's flag and updates this holder directly so the change animates over 200 ms
     * instead of waiting for a rebind.
     */
    private void toggleExpanded(MessageViewHolder holder, FeedBackBean.DataItem item) {
        item.expanded = !item.expanded;
        if (item.expanded) {
            holder.binding.content1Text.setMaxLines(Integer.MAX_VALUE);
            holder.binding.content1Text.setEllipsize(null);
            holder.binding.groupView.setVisibility(View.VISIBLE);

            // On the first opening of an unread item the flag becomes 1 before the full refresh,
            // so the rebind hides the dot and applies the expanded state with its own 50 ms
            // rotation, which is why the 200 ms animation is skipped here; markRead then sends the
            // flag.
            if (item.readFlag == 0) {
                item.readFlag = 1;
                notifyDataSetChanged();
                markRead(item);
            } else {
                holder.binding.arrowIcon.animate().rotation(180F).setDuration(200L).start();
            }
        } else {
            holder.binding.content1Text.setMaxLines(3);
            holder.binding.content1Text.setEllipsize(TextUtils.TruncateAt.END);
            holder.binding.groupView.setVisibility(View.GONE);
            holder.binding.arrowIcon.animate().rotation(0).setDuration(200L).start();
        }
    }

    @NotNull
    @Override
    public MessageAdapter.MessageViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        ItemMessageBinding binding = ItemMessageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new MessageViewHolder(binding.getRoot(), binding);
    }

    public class MessageViewHolder extends RecyclerView.ViewHolder {

        ItemMessageBinding binding;

        public MessageViewHolder(@NonNull @NotNull View itemView, ItemMessageBinding binding) {
            super(itemView);
            this.binding = binding;
        }
    }

    /**
     * The argument must not be null, since addAll throws on null.
     */
    public void setItems(List<FeedBackBean.DataItem> messages) {
        this.items.clear();
        this.items.addAll(messages);
        notifyDataSetChanged();
    }

    /**
     * New entries go after the existing ones and the whole list is rebound.
     */
    public void appendItems(List<FeedBackBean.DataItem> messages) {
        this.items.addAll(messages);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (ListUtils.isNotEmpty(items)) {
            return items.size();
        } else {
            return 0;
        }
    }

    /**
     * Sends the id and readFlag as strings, e.g. id 42 after its first opening gives id "42" and
     * readFlag "1". Neither callback touches local state, so the local read mark stays as set
     * whatever the outcome.
     */
    private void markRead(FeedBackBean.DataItem item) {
        Map<String, String> map = new HashMap<>();
        map.put("id", item.id + "");
        map.put("readFlag", item.readFlag + "");
        VdsApiClient.getInstance().getApiService().setFeedBackReadFlag(map)
                .subscribe(new BaseObserver<BaseResponseData<FeedBackBean>>() {
                    @Override
                    public void onFailure(Throwable e, int errorCode, String msg) {

                    }

                    @Override
                    public void onSuccess(BaseResponseData<FeedBackBean> data) {
                    }
                });
    }
}
