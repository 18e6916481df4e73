/*
 * Shows PictureBean items in a RecyclerView. Rows whose adInfo is set appear as ads through
 * DownLoadAdHolder under view type 99, and all others as picture cells. A full bind loads the
 * image with Glide, sets the download date and installs click listeners, then calls updateState.
 * Payload binds run updateState alone, and select-mode taps toggle the item and ask the adapter to
 * refresh that position. updateState follows selectMode to swap the check box for the date and the
 * more button.
 */
package sg.weltatra.vds.module.downloadlocal.adapter;

import android.content.Context;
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

import java.util.ArrayList;
import java.util.List;

import sg.weltatra.vds.R;
import sg.weltatra.vds.adapter.DownLoadAdHolder;
import sg.weltatra.vds.ads.AdsUtils;
import sg.weltatra.vds.base.DragAdapter;
import sg.weltatra.vds.bean.PictureBean;
import sg.weltatra.vds.utils.TimeUtils;
import sg.weltatra.vds.weiget.ResizableImageView;

public class ListPictureAdapter extends DragAdapter<PictureBean, RecyclerView.ViewHolder> {

    public ListPictureAdapter(Context context, String selectedTabTag) {
        super(context, selectedTabTag);
    }

    /**
     * Compares ids with == and takes the first match; with none it falls back to DragAdapter's
     * lookup.
     */
    @Override
    public int indexOfItem(PictureBean item) {
        for (int i = 0; i < items.size(); i++) {
            if (item.getId() == (items.get(i)).getId()) {
                return i;
            }
        }
        return super.indexOfItem(item);
    }

    @Override
    public PictureBean createBean(){
        return new PictureBean();
    }

    /**
     * Returns a new list, in list order, of the items whose isSelect is true, including any ad row
     * flagged by refreshIfNeeded; it is empty when none is selected.
     */
    public List<PictureBean> getSelectedPictures() {
        List<PictureBean> tasks = new ArrayList<>();
        for (PictureBean task : items) {
            if (task.isSelect()) {
                tasks.add(task);
            }
        }
        return tasks;
    }


    /**
     * Type 99 marks an ad row and is the value onCreateViewHolder checks; other items keep the
     * superclass type.
     */
    @Override
    public int getItemViewType(int position) {
        PictureBean item = items.get(position);
        if (item != null && item.adInfo != null) {
            return 99;
        }
        return super.getItemViewType(position);
    }

    /**
     * Picture cells get bind; ad holders show the item's adInfo under the adapter's tag and let
     * AdsUtils set up the close button.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder itemHolder = (ViewHolder) holder;
            PictureBean audio = items.get(position);
            itemHolder.bind(audio, position);
        } else if (holder instanceof DownLoadAdHolder) {
            DownLoadAdHolder itemHolder = (DownLoadAdHolder) holder;
            PictureBean item = items.get(position);
            itemHolder.showAd(item.adInfo, tag);
            AdsUtils.getInstance().setupVipView(context,itemHolder.adClose);
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 99) {
            return new DownLoadAdHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_download_picture_ad, parent, false));
        } else {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_download_picture_2, parent, false));
        }
    }

    /**
     * Glide's clear cancels any pending load into the recycled cell's image, so it cannot land on
     * a cell reused for another picture.
     */
    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder instanceof ViewHolder) {
            ViewHolder audioHolder = (ViewHolder) holder;
            if (audioHolder.image != null) {
                Glide.with(context).clear(audioHolder.image);
            }
        }
    }

    /**
     * Entering select mode marks every item selected and leaving it clears them all, before the
     * superclass refresh.
     */
    @Override
    public void refreshIfNeeded(boolean selectMode, boolean notify) {
        for (PictureBean task : items) {
            task.setSelect(selectMode);
        }
        super.refreshIfNeeded(selectMode, notify);
    }

    /**
     * Without a payload the superclass runs the full bind; with any payload only updateState runs,
     * so the image, date and listeners stay from the last full bind.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            if (holder instanceof ViewHolder) {
                ViewHolder itemHolder = (ViewHolder) holder;
                itemHolder.updateState(items.get(position));
            }
        }
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        public ResizableImageView image;
        public ImageView moreButton;
        public ImageView checkButton;
        public TextView timeView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.img);
            moreButton = itemView.findViewById(R.id.iv_more);
            checkButton = itemView.findViewById(R.id.iv_select);
            timeView = itemView.findViewById(R.id.tv_time);
        }

        public void bind(PictureBean task, int position) {

            // 显示图片
            String url = task.getUrl();
            // An empty url falls back to the public path, so the picture still has a source.
            if (TextUtils.isEmpty(url)) {
                url = task.getPublicPath();
            }
            // The memory cache is skipped and only the decoded resource is kept on disk; a failed
            // load shows icon_picture_down_loading.
            Glide.with(context).load(url)
                    .error(R.drawable.icon_picture_down_loading)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .dontAnimate()
                    .into(image);


            // A blank formatted download time clears the text, so a reused cell does not keep an
            // earlier date.
            final String formattedDate = TimeUtils.formatDate(task.getDownloadTime());
            if (!TextUtils.isEmpty(formattedDate)) {
                timeView.setText(formattedDate);
            } else {
                timeView.setText("");
            }

            // 更多按钮点击事件
            moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectMode || sortMode) {
                        return;
                    }
                    v.setTag(task);
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, position);
                    }
                }
            });

            // 项点击事件
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In select mode a tap flips isSelect and asks the adapter to refresh this
                    // position before onItemUpdate; otherwise onItemClick gets the item view with
                    // no task tag, so the listener must rely on the position.
                    if (selectMode) {
                        task.setSelect(!task.isSelect());
                        refreshItem(position);
                        if (itemClickListener != null) {
                            itemClickListener.onItemUpdate(task, position);
                        }
                    } else {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(v, position);
                        }
                    }
                }
            });

            updateState(task);
        }

        /**
         * The check icon always follows isSelect; select mode shows it and hides the date and more
         * button with GONE, and normal mode does the opposite.
         */
        public void updateState(PictureBean task) {
            checkButton.setImageResource(task.isSelect() ?
                    R.drawable.icon_picture_check :
                    R.drawable.icon_picture_uncheck);
            if (selectMode) {
                checkButton.setVisibility(View.VISIBLE);
                timeView.setVisibility(View.GONE);
                moreButton.setVisibility(View.GONE);
            } else {
                checkButton.setVisibility(View.GONE);
                timeView.setVisibility(View.VISIBLE);
                moreButton.setVisibility(View.VISIBLE);
            }

        }
    }

}
