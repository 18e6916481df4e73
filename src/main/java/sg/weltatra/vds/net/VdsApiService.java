/*
 * Declares the main service's endpoints relative to /api/vds/, each giving an Rx Observable,
 * mostly of BaseResponseData around a bean or a list. GET calls take their inputs as query values,
 * and POST calls send a raw Map as the JSON body. Through VdsApiClient's interceptor, both kinds
 * also carry the shared device and location fields.
 */
package sg.weltatra.vds.net;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import sg.weltatra.vds.bean.AdsResponseBean;
import sg.weltatra.vds.bean.CanDownloadBean;
import sg.weltatra.vds.bean.DictValueBean;
import sg.weltatra.vds.bean.FeedBackBean;
import sg.weltatra.vds.bean.GuideWebBean;
import sg.weltatra.vds.bean.InviteRewardsBean;
import sg.weltatra.vds.bean.LangBean;
import sg.weltatra.vds.bean.LocationInfo;
import sg.weltatra.vds.bean.MainRecommendBean;
import sg.weltatra.vds.bean.ModeByVersionBean;
import sg.weltatra.vds.bean.NotificationBean;
import sg.weltatra.vds.bean.UpgradeBean;
import sg.weltatra.vds.bean.VipStateBean;
import sg.weltatra.vds.net.base.BaseResponseData;

/**
 * Retrofit builds the implementation from these annotations at runtime. getModeByVersion and
 * getLanguage read their bean straight from the reply rather than from inside BaseResponseData, so
 * their JSON has a different outer shape.
 */
public interface VdsApiService {
    /**
     * 获取版本模式
     */
    @GET("auditMode/getModeByVersion")
    Observable<ModeByVersionBean> getModeByVersion();

    //获取应用广告
    @GET("strategy/advert/new")
    Observable<BaseResponseData<AdsResponseBean>> adShow(@QueryMap Map<String, String> options);


    //能否下载的配置
    @GET("strategy/download/new")
    Observable<BaseResponseData<List<CanDownloadBean>>> getJsConfig(@QueryMap Map<String, String> options);

    //获取WebUrl
    @GET("website/getWebsiteList")
    Observable<BaseResponseData<List<String>>> getWebsiteList(@Query("webUrl") String url);


    //创建用户信息
    @POST("equip/add")
    Observable<BaseResponseData<Object>> createUseInfo(@Body Map map);

    //获取位置信息
    @GET("position/getPositionInfo")
    Observable<BaseResponseData<LocationInfo>> getPositionInfo(@QueryMap Map<String, String> options);

    //获取语言
    @GET("multilingual/info")
    Observable<LangBean> getLanguage();

    //获取引导页的字符串
    @GET("web/data/list")
    Observable<BaseResponseData<List<GuideWebBean>>> getGuideWebUrl();

    //上报操作日志
    @POST("buriedpoint/operate")
    Observable<BaseResponseData<Object>> upOperateLog(@Body Map map);

    //获取反馈列表
    @GET("vdsfeedback/list")
    Observable<BaseResponseData<FeedBackBean>> getFeedBackList(@QueryMap Map<String, String> options);

    //检测应用更新
    @GET("version/management/versionInfo")
    Observable<BaseResponseData<UpgradeBean>> checkAppUpdate();

    //获取会员状态
    @GET("subscription/is/subscription")
    Observable<BaseResponseData<VipStateBean>> getSubscription(@Query("userAccount") String userAccount, @Query("channelId") String channelId);

    //上报会员操作记录
    @POST("subscription/operateRecord")
    Observable<BaseResponseData<VipStateBean>> setSubscription(@Body Map map);


    //邀请码领取奖励
    @POST("web/code/add")
    Observable<BaseResponseData<InviteRewardsBean>> redeemRewards(@Body Map map);

    /**
     * Called by VdsApiClient.loadDictValues with a map whose dictTypes entry lists several types
     * separated by commas. The reply is a list of DictValueBean entries, each read for its type,
     * label and value. Because the Map is raw, the compiler checks neither its keys nor its value
     * types.
     */
    @POST("web/data/getDictValue")
    Observable<BaseResponseData<List<DictValueBean>>> getDictValue(@Body Map map);

    //推荐
    @GET("strategy/recommendation/new/two")
    Observable<BaseResponseData<MainRecommendBean>> getRecommendation(@QueryMap Map<String, String> options);

    //是否有问题反馈已读或未读
    @GET("vdsfeedback/getExistUnread/{id}")
    Observable<BaseResponseData<Boolean>> getFeedBackUnRead(@Path("id") String id);

    //将反馈置为已读
    @POST("vdsfeedback/edit")
    Observable<BaseResponseData<FeedBackBean>> setFeedBackReadFlag(@Body Map map);

    //后台问题反馈
    @POST("vdsfeedback/add")
    Observable<BaseResponseData<Boolean>> feedBack(@Body Map map);

    // 后台推送
    @POST("strategy/notification")
    Observable<BaseResponseData<List<NotificationBean>>> notification(@Body Map map);

    // 上报提醒已展示
    @POST("strategy/remindShow")
    Observable<BaseResponseData<Object>> notificationRemindShow(@Body Map map);

}
