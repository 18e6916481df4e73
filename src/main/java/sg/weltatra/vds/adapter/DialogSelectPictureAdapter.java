/*
 * Shows pictures for a selection dialog, each loaded with Glide and toggled by a tap. Every
 * picture starts selected, and the select flag lives on each PictureBean, so the adapter and its
 * holders read and write the same objects. Taps and finished loads are reported through CallBack.
 * The caller can redraw one row either fully or, with the "update" payload, by swapping only the
 * check icon.
 */
package sg.weltatra.vds.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import sg.weltatra.vds.R;
import sg.weltatra.vds.bean.PictureBean;
import sg.weltatra.vds.download.DownloadPicture;
import sg.weltatra.vds.utils.ListUtils;
import sg.weltatra.vds.weiget.ResizableImageView;

public class DialogSelectPictureAdapter extends RecyclerView.Adapter<DialogSelectPictureAdapter.ViewHolder> {
    private final CallBack callBack;
    /**
     * Set by getSelectedPictures to the number of pictures whose load flag was true at that call;
     * it does not change as loads finish.
     */
    public int loadedCount;
    private List<PictureBean> pictures;

    public DialogSelectPictureAdapter(List<PictureBean> pictures, CallBack callBack) {
        this.callBack = callBack;
        this.pictures = pictures;
        if(pictures != null) {
            for(PictureBean picture : pictures) {
                picture.select = true;
            }
        }
    }

    // also counts how many pictures have finished loading
    public List<PictureBean> getSelectedPictures() {
        loadedCount = 0;
        List<PictureBean> selectedList = new ArrayList<>();
        for(PictureBean picture : pictures) {
            if(picture.select) {
                selectedList.add(picture);
            }
            if(picture.isLoad()) {
                loadedCount++;
            }
        }
        return selectedList;
    }

    /**
     * True for an empty list, since no picture fails the check.
     */
    public boolean isAllSelected() {
        for(PictureBean picture : pictures) {
            if(!picture.select) {
                return false;
            }
        }
        return true;
    }

    /**
     * Passing true rebinds the whole row and restarts the image load; false sends the "update"
     * payload, which the payload-aware bind turns into just a check icon change.
     */
    public void refreshItem(int index, boolean refresh) {
        if(refresh) {
            notifyItemChanged(index);
        } else {
            notifyItemChanged(index, "update");
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(pictures.get(position), position, callBack);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list falls through to the RecyclerView default, which calls the
        // two-argument bind and reloads the image.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            holder.updateSelectState(pictures.get(position));
        }
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_download_picture, parent, false));
    }

    /**
     * Sets every flag to the same value and redraws all rows; does nothing on a null list.
     */
    public void selectAll(boolean selectAll) {
        if(pictures != null) {
            for(PictureBean picture : pictures) {
                picture.select = selectAll;
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        if(ListUtils.isNotEmpty(pictures)) {
            return pictures.size();
        }
        return 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final ResizableImageView image;
        private final ImageView selectButton;
        private final ProgressBar progressBar;
        private final RelativeLayout downloadExistBg;

        public ViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.img);
            selectButton = itemView.findViewById(R.id.btn_select);
            progressBar = itemView.findViewById(R.id.progress_bar);
            downloadExistBg = itemView.findViewById(R.id.iv_download_exist_bg);
        }

        public void bind(PictureBean picture, int position, CallBack callBack) {
            // With no picture or no callback, the holder keeps whatever the previous bind left on
            // it.
            if(picture != null && callBack != null) {
                // init state
                if(DownloadPicture.getInstance().hasPicture(picture.url)) {
                    downloadExistBg.setVisibility(View.VISIBLE);
                } else {
                    downloadExistBg.setVisibility(View.GONE);
                }
                // The spinner stays up until one of the listener callbacks below hides it.
                progressBar.setVisibility(View.VISIBLE);
                // load the picture
                RequestBuilder<Drawable> requestBuilder = Glide.with(downloadExistBg.getContext().getApplicationContext())
                        .load(picture.url)
                        .error(R.drawable.icon_picture_down_loading)
                        .placeholder(R.drawable.icon_picture_down_loading)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate()
                        .skipMemoryCache(false);
                requestBuilder.listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                     DataSource dataSource, boolean isFirstResource) {
                        // The load flag is set before the callback, so the caller already sees the
                        // picture as loaded; returning false lets Glide still put the drawable in
                        // the view.
                        progressBar.setVisibility(View.GONE);
                        picture.setLoad(true);
                        callBack.onImageLoaded();
                        return false;
                    }
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                                     boolean isFirstResource) {
                        // A failure only clears the load flag and the callback is not told;
                        // returning false lets Glide show the error drawable.
                        progressBar.setVisibility(View.GONE);
                        picture.setLoad(false);
                        return false;
                    }
                });
                requestBuilder.into(image);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggles the flag on the shared bean, then reports the new state, whether
                        // the image is still not loaded, and the position captured at this bind.
                        boolean isSelected = picture.select = !picture.select;
                        callBack.onItemSelected(isSelected, !picture.isLoad(), position);
                    }
                });
                // update select state
                updateSelectState(picture);
            }
        }

        public void updateSelectState(PictureBean picture) {
            selectButton.setImageResource(picture.select ? R.drawable.icon_picture_check : R.drawable.icon_picture_uncheck);
        }
    }

    public interface CallBack {
        /**
         * unloaded is true when the tapped picture's image has not finished loading.
         */
        void onItemSelected(boolean selected, boolean unloaded, int position);
        void onImageLoaded();
    }
}
