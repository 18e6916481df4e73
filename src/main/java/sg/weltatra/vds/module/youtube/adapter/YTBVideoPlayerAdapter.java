/*
 * Shows the video list next to the player, with native ad rows stored in the same items list as
 * YTBVideoItem entries whose adInfo is set. Ad rows get view type 99 and a YTBPageAdHolder under
 * the placement name native_sp, while the rest use the superclass type and the inner ViewHolder.
 * selectItem flags one video so its row is drawn in the selected colours. Taps on a row go to the
 * listener set through setOnItemClickListener, with the item set as the view's tag.
 */
package sg.weltatra.vds.module.youtube.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.List;

import sg.weltatra.vds.R;
import sg.weltatra.vds.ads.AdsUtils;
import sg.weltatra.vds.module.youtube.bean.YTBVideoItem;
import sg.weltatra.vds.module.youtube.utils.YTBConstant;
import sg.weltatra.vds.module.youtube.utils.YTBDownLoadUtils;
import sg.weltatra.vds.utils.GlideUtils;
import sg.weltatra.vds.utils.StringUtils;
import sg.weltatra.vds.weiget.OvalImageView;

public class YTBVideoPlayerAdapter extends YTBPageAdapter<YTBPageVIewHolder> {


    private Context context;

    public YTBVideoPlayerAdapter(Context context , List<YTBVideoItem> list) {
        super(list);
        this.context = context;
    }

    /**
     * Negative index appends the ad with a full refresh. Otherwise rows from index onward are
     * marked changed so that the positions they captured are bound again.
     */
    @Override
    public void insertAdItem(int index, Object adMasterItem) {
        YTBVideoItem temp = new YTBVideoItem();
        temp.adInfo = adMasterItem;
        if(index < 0){
            this.items.add(temp);
            notifyDataSetChanged();
        }else {
            this.items.add(index, temp);
            notifyItemInserted(index);
            notifyItemRangeChanged(index, items.size() - index);
        }
    }

    /**
     * Negative or out-of-range indices return false instead of throwing.
     */
    @Override
    public boolean isAdItem(int index) {
        if(index < 0){
            return false;
        }
        try {
            Object obj = items.get(index);
            return obj instanceof YTBVideoItem && ((YTBVideoItem) obj).adInfo != null;
        }catch (Exception ignored){
            ignored.printStackTrace();
            return false;
        }
    }

    /**
     * Replaces the row in place, so positions do not shift. index must be within the list.
     */
    @Override
    public void replaceWithAdItem(int index, Object adMasterItem) {
        YTBVideoItem temp = new YTBVideoItem();
        temp.adInfo = adMasterItem;
        items.set(index, temp);
        notifyItemChanged(index);
    }

    /**
     * Only ads are told apart here. Every other row gets the superclass view type and therefore
     * the ViewHolder layout.
     */
    @Override
    public int getItemViewType(int position) {
        Object obj = items.get(position);
        if( obj instanceof YTBVideoItem && ((YTBVideoItem) obj).adInfo != null){
            return 99;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull YTBPageVIewHolder holder, int position) {
        if( holder instanceof YTBPageAdHolder ){
            Object obj = items.get(position);
            if(obj instanceof YTBVideoItem){
                YTBPageAdHolder view = ((YTBPageAdHolder)holder);
                view.showAd(((YTBVideoItem) obj).adInfo , "native_sp");
                AdsUtils.getInstance().setupVipView(context , view.adClose);
            }
        }else{
            holder.bind(items , position);
        }
    }

    @NonNull
    @Override
    public YTBPageVIewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(viewType == 99){
            return new YTBPageAdHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ytb_channel_detail_ad, parent, false));
        }
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ytb_video_player, parent, false));
    }

    /**
     * Payload refresh: hands the raw item to the holder's bindItem, which for video rows only
     * updates the download icon.
     */
    @Override
    public void bindItem(@NonNull YTBPageVIewHolder holder, int position) {
        Object item = items.get(position);
        holder.bindItem(item);
    }


    /**
     * A missing list or an out-of-range index leaves the selection untouched. Otherwise every
     * item's select flag is rewritten, true only at index, and the whole list rebinds so both the
     * old and the new row change colour. Each item must be a YTBVideoItem, which ad rows also are.
     */
    public void selectItem(int index){
        if(items == null || index < 0 || index >= items.size()){
            return;
        }
        int count = items.size();
        for (int i = 0; i < count; i++) {
            YTBVideoItem video = (YTBVideoItem) items.get(i);
            video.setSelect(i == index);
        }
        notifyDataSetChanged();
    }

    /**
     * Inner rather than static, so the click handler can read the adapter's itemClickListener.
     */
    public class ViewHolder extends YTBPageVIewHolder<YTBVideoItem> {
        private Context context;
        private ConstraintLayout rootLayout;
        private TextView title;
        private TextView time;
        private OvalImageView cover;
        private TextView duration;
        private ImageView downloadButton;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            context = itemView.getContext();
            rootLayout = itemView.findViewById(R.id.cl_view_root);
            title = itemView.findViewById(R.id.tv_video_title);
            time = itemView.findViewById(R.id.tv_video_time);
            cover = itemView.findViewById(R.id.iv_video_cover);
            duration = itemView.findViewById(R.id.tv_video_duration);
            downloadButton = itemView.findViewById(R.id.iv_video_download);

        }
        /**
         * Joins view count and push time with a middle dot and drops whichever is empty. Count 10
         * and time 5h give "10 · 5h", and an empty count with time 5h gives "5h".
         */
        private String formatInfo(YTBVideoItem item) {
            if (TextUtils.isEmpty(item.getView_count_num())) {
                return StringUtils.orEmpty(item.getPush_time());
            }
            if (TextUtils.isEmpty(item.getPush_time())) {
                return StringUtils.orEmpty(item.getView_count_num());
            }
            return String.format("%s · %s", item.getView_count_num(), item.getPush_time());
        }

        @Override
        public void bind(List<YTBVideoItem> items , int position) {
            YTBVideoItem item = items.get(position);
            // A null entry leaves the holder showing whatever it showed before.
            if(item == null){
                return;
            }

            GlideUtils.loadImageWithPlaceholder(context , item.getCoverImg() , cover , R.drawable.bg_default_cover);

            title.setText(item.getVideo_title());
            duration.setText(StringUtils.orEmpty(item.getVideo_duration()));
            title.setText(StringUtils.orEmpty(item.getVideo_title()));
            time.setText(formatInfo(item));

            downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    YTBDownLoadUtils.downloadSingleVideo(context , item);
                }
            });

            // The item is stored as the view's tag before the callback so the listener can read
            // it. position is the one captured at this bind.
            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(itemClickListener != null){
                        v.setTag(item);
                        itemClickListener.onItemClick(v,position);
                    }
                }
            });


            // Selected rows use a different title and time colour. Both branches set colours
            // because holders are reused for other rows.
            if(item.isSelect()){
                title.setTextColor(Color.parseColor("#fff14649"));
                time.setTextColor(Color.parseColor("#ff3c3f48"));
            }else{
                title.setTextColor(Color.parseColor("#ff3c3f48"));
                time.setTextColor(Color.parseColor("#ff9a9ca0"));
            }

            // Visibility follows the global download flag at each bind, and bindItem then sets the
            // icon from the local file state.
            downloadButton.setVisibility(YTBConstant.downloadEnabled ? View.VISIBLE : View.GONE);
            bindItem(item);
        }

        /**
         * Shows the finished-download icon when a local file path is set, and the plain download
         * icon otherwise.
         */
        @Override
        public void bindItem(YTBVideoItem item) {
            downloadButton.setImageResource(TextUtils.isEmpty(item.getLocalFile()) ? R.drawable.ic_ytb_video_download : R.drawable.ic_ytb_video_download_finish);
        }
    }
}
