/*
 * Feeds a channel video list to a RecyclerView, mixing content rows and native ad rows in the same
 * items list. An ad row is a YTBVideoItem whose adInfo is set. getItemViewType reports such a row
 * as 99, onCreateViewHolder gives it a YTBPageAdHolder, and onBindViewHolder hands its adInfo to
 * showAd. Other rows report their own itemType: 1 and 2 get shorts and info holders that bind
 * nothing, and any other value gets the cover-style ViewChannelViewHolder. Holders capture their
 * position when bound, so inserting an ad rebinds every row after the insert point.
 */
package sg.weltatra.vds.module.youtube.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import sg.weltatra.vds.R;
import sg.weltatra.vds.ads.AdsUtils;
import sg.weltatra.vds.module.youtube.bean.IYTBChannelItemType;
import sg.weltatra.vds.module.youtube.bean.YTBChannelBean;
import sg.weltatra.vds.module.youtube.bean.YTBVideoItem;
import sg.weltatra.vds.module.youtube.utils.YTBConstant;
import sg.weltatra.vds.module.youtube.utils.YTBDownLoadUtils;
import sg.weltatra.vds.utils.GlideUtils;
import sg.weltatra.vds.utils.JumpUtils;
import sg.weltatra.vds.weiget.OvalImageView;

public class YTBChannelListAdapter extends YTBPageAdapter<YTBPageVIewHolder> {

    private Context context;

    public YTBChannelListAdapter(Context context , List<YTBVideoItem> list) {
        super(list);
        this.context = context;
    }

    /**
     * A negative index appends the ad and refreshes the whole list. Otherwise the ad goes in at
     * index and every row from there to the end is marked changed, so rows below rebind and their
     * click listeners pick up their shifted positions.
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

    @Override
    public boolean isAdItem(int index) {
        // index must be a valid position because items.get is not guarded here.
        Object obj = items.get(index);
        return obj instanceof YTBVideoItem && ((YTBVideoItem) obj).adInfo != null;
    }

    /**
     * Overwrites the row at index instead of inserting, so no positions shift and only that row is
     * refreshed. index must already exist, since List.set throws otherwise.
     */
    @Override
    public void replaceWithAdItem(int index, Object adMasterItem) {
        YTBVideoItem temp = new YTBVideoItem();
        temp.adInfo = adMasterItem;
        items.set(index, temp);
        notifyItemChanged(index);
    }

    /**
     * Non-ad items must implement IYTBChannelItemType or the cast throws. Any type value other
     * than 1, 2 and 99 falls through to the cover holder.
     */
    @Override
    public int getItemViewType(int position) {
        Object obj = items.get(position);
        if( obj instanceof YTBVideoItem && ((YTBVideoItem) obj).adInfo != null){
            return 99;
        }else {
            IYTBChannelItemType iytbChannelItemType = (IYTBChannelItemType) items.get(position);
            return iytbChannelItemType.itemType();
        }
    }

    /**
     * Partial refresh path, taken when a payload is present: only the holder's bindItem runs,
     * which for cover rows just updates the download icon.
     */
    @Override
    public void bindItem(@NonNull YTBPageVIewHolder holder, int position) {
        IYTBChannelItemType iytbChannelItemType = (IYTBChannelItemType) items.get(position);
        holder.bindItem(iytbChannelItemType);
    }

    @Override
    public void onBindViewHolder(@NonNull YTBPageVIewHolder holder, int position) {
        // Ad rows show the cached ad under the placement name native_sub and pass the close button
        // to setupVipView. Every other holder gets the whole list with its position.
        if( holder instanceof YTBPageAdHolder ){
            Object obj = items.get(position);
            if(obj instanceof YTBVideoItem){
                YTBPageAdHolder view = ((YTBPageAdHolder)holder);
                view.showAd(((YTBVideoItem) obj).adInfo , "native_sub");
                AdsUtils.getInstance().setupVipView(context , view.adClose);
            }
        }else{
            holder.bind(items , position);
        }
    }

    @NonNull
    @Override
    public YTBPageVIewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType){
            case 1:
                return new ShortVideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_youtube_channel_shorts, parent, false));
            case 2:
                return new InfoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_youtube_desc, parent, false));
            case 99:
                return new YTBPageAdHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_youtube_cover_ad, parent, false));
        }
        return new ViewChannelViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_youtube_cover, parent, false));
    }

    /**
     * Shorts rows inflate their layout but bind no data.
     */
    public static class ShortVideoViewHolder extends YTBPageVIewHolder<IYTBChannelItemType> {
        public ShortVideoViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void bind(List<IYTBChannelItemType> items, int position) {

        }

        @Override
        public void bindItem(IYTBChannelItemType item) {

        }
    }

    /**
     * Info rows likewise inflate a layout and bind no data.
     */
    public static class InfoViewHolder extends YTBPageVIewHolder<IYTBChannelItemType> {

        public InfoViewHolder(@NonNull View itemView) {
            super(itemView);
        }
        @Override
        public void bind(List<IYTBChannelItemType> items, int position) {}
        @Override
        public void bindItem(IYTBChannelItemType item) {}
    }

    /**
     * Cover-style row showing thumbnail, title, counts, channel icon and a download button. Its
     * click handler casts every list entry to YTBVideoItem, so the list must hold only those.
     */
    public static class ViewChannelViewHolder extends YTBPageVIewHolder<IYTBChannelItemType> {
        private Context context;
        private OvalImageView coverImg;
        private TextView viewCount;
        private TextView duration;
        private OvalImageView channelIcon;
        private ImageView downloadButton;
        private TextView title;
        private TextView content;

        public ViewChannelViewHolder(@NonNull View itemView) {
            super(itemView);
            context = itemView.getContext();
            coverImg = itemView.findViewById(R.id.iv_item_cover_img);
            viewCount = (TextView) itemView.findViewById(R.id.tv_item_view_count);
            duration = (TextView) itemView.findViewById(R.id.tv_item_cover_duration);
            channelIcon = itemView.findViewById(R.id.iv_item_title_icon);
            downloadButton = itemView.findViewById(R.id.iv_item_cover_download);
            title = (TextView)itemView.findViewById(R.id.tv_item_cover_title);
            content = (TextView)itemView.findViewById(R.id.tv_item_cover_content);
        }


        /**
         * Chooses the download icon from whether the item has a local file path, which the
         * adapter's prepareLocalFiles stored when the list was set.
         */
        @Override
        public void bindItem(IYTBChannelItemType iytbChannelItemType) {
            YTBVideoItem item = (YTBVideoItem) iytbChannelItemType;
            downloadButton.setImageResource(TextUtils.isEmpty(item.getLocalFile()) ? R.drawable.ic_youtube_download : R.drawable.ic_youtube_download_local);
        }

        @Override
        public void bind(List<IYTBChannelItemType> items, int position) {
            IYTBChannelItemType iytbChannelItemType = items.get(position);
            YTBVideoItem item = (YTBVideoItem) iytbChannelItemType;
            GlideUtils.loadImageWithPlaceholder( context , item.getCoverImg() , coverImg , R.drawable.bg_default_cover);
            title.setText(item.getVideo_title());
            viewCount.setText(item.getView_count_num());
            duration.setText(item.getVideo_duration());
            // With channel data, the info line reads channel name, view count and push time joined
            // by a middle dot. Without it, the channel name is left out and the icon load is given
            // no image address.
            YTBChannelBean.ChannelData channelData = item.getChannelData();

            if(channelData != null){
                content.setText(channelData.getChannel_name()+" · "+item.getView_count_num() + " · "+item.getPush_time());
                GlideUtils.loadImageWithPlaceholder( context , channelData.getChannel_img() , channelIcon , R.drawable.ic_head_default);
            }else{
                content.setText(item.getView_count_num() + " · "+item.getPush_time());
                GlideUtils.loadImageWithPlaceholder( context , "" , channelIcon , R.drawable.ic_head_default);
            }

            bindItem(iytbChannelItemType);

            // Builds the play list from non-ad rows only and shifts the tapped position down by
            // the number of ads at or before it. For rows [A, ad, B, C] and a tap on C at position
            // 3, temp is [A, B, C], count is 1 and the start index is 2, which is C.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<YTBVideoItem> temp = new ArrayList<>();
                    int count = 0;
                    for (int i = 0; i < items.size(); i++) {
                        YTBVideoItem tt = (YTBVideoItem) items.get(i);
                        if(tt.adInfo == null){
                            temp.add(tt);
                        }else if(i <= position){
                            count ++;
                        }
                    }

                    // 跳转到播放页面
                    JumpUtils.startPlayList(context , 0 , temp , position - count);
                }
            });

            // 跳转到频道详情页面
            channelIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpUtils.startChannelDetail(context , item.getChannelData());
                }
            });


            // Downloads use the item captured at this bind.
            downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    YTBDownLoadUtils.downloadSingleVideo(context , item);
                }
            });

            // The download button is shown only while the global YTBConstant.downloadEnabled flag
            // is true, and the flag is checked again at each bind.
            downloadButton.setVisibility(YTBConstant.downloadEnabled ? View.VISIBLE : View.GONE);
        }
    }

}
