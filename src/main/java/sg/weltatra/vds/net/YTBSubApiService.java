/*
 * Declares the channel endpoints as POST calls that each return an Rx Observable; every raw Map
 * body gains a language_key from YTBSubApiClient's interceptor.
 */
package sg.weltatra.vds.net;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

import sg.weltatra.vds.module.youtube.bean.YTBChannelBean;
import sg.weltatra.vds.module.youtube.bean.YTBChannelDescBean;
import sg.weltatra.vds.module.youtube.bean.YTBChannelDetailHomeBean;
import sg.weltatra.vds.module.youtube.bean.YTBChannelDetailPlaylistBean;
import sg.weltatra.vds.module.youtube.bean.YTBChannelDetailVideoBean;
import sg.weltatra.vds.module.youtube.bean.YTBChannelRecommendBean;
import sg.weltatra.vds.module.youtube.bean.YTBChannelTabBean;
import sg.weltatra.vds.module.youtube.bean.YTBVideoItem;
import sg.weltatra.vds.net.base.BaseResponseData;

/**
 * getChannelList reads YTBChannelBean straight from the reply, not wrapped in BaseResponseData
 * like the rest. Five methods post to the same data path and differ only in the reply type Gson
 * builds. The reply is read as whichever type the called method declares, whatever the server
 * sent.
 */
public interface YTBSubApiService {
    /**
     * 首页频道列表
     */
    @POST("YouTube_channels")
    Observable<YTBChannelBean> getChannelList(@Body Map map);

    /**
     * 频道推荐
     */
    @POST("YouTube_feed")
    Observable<BaseResponseData<YTBChannelRecommendBean>> getChannelFeed(@Body Map map);


    /**
     * 频道tab
     */
    @POST("YouTube_table")
    Observable<BaseResponseData<YTBChannelTabBean>> getChannelTab(@Body Map map);

    /**
     * 频道详情 里的 父tab home
     */
    @POST("YouTube_data")
    Observable<BaseResponseData<YTBChannelDetailHomeBean>> getChannelDetailsDataHome(@Body Map map);

    /**
     * 频道详情 里的 父tab video
     */
    @POST("YouTube_data")
    Observable<BaseResponseData<YTBChannelDetailVideoBean>> getChannelDetailsDataVideo(@Body Map map);

    /**
     * 频道详情 里的 父tab playlist
     */
    @POST("YouTube_data")
    Observable<BaseResponseData<YTBChannelDetailPlaylistBean>> getChannelDetailsDataPlayList(@Body Map map);

    /**
     * 频道详情 里的 父tab playlist 下的 视频列表
     */
    @POST("YouTube_data")
    Observable<BaseResponseData<List<YTBVideoItem>>> getChannelDetailsDataPlayListVideo(@Body Map map);

    /**
     * 频道详情 里的 父tab about
     */
    @POST("YouTube_data")
    Observable<BaseResponseData<YTBChannelDescBean>> getChannelDetailsDataAbout(@Body Map map);


}
