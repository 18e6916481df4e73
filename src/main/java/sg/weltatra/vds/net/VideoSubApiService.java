/*
 * Declares the second server's endpoints relative to VideoSubApiClient's base URL. Paged lists
 * take page and page_size as query values, and most search and detail calls post a raw Map as
 * JSON. getTorrent returns the raw ResponseBody, so the caller reads the file bytes itself.
 */
package sg.weltatra.vds.net;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import sg.weltatra.vds.module.strehub.bean.StreamSubHomeBean;
import sg.weltatra.vds.module.strehub.bean.StreamSubLabel;
import sg.weltatra.vds.module.strehub.bean.StreamSubUrlBean;
import sg.weltatra.vds.module.strehub.bean.StreamSubVideoInfoBean;
import sg.weltatra.vds.module.strehub.bean.SubTitleLanguageBean;
import sg.weltatra.vds.module.strehub.bean.SubTitleResultBean;
import sg.weltatra.vds.module.strehub.bean.TorrentConfigBean;
import sg.weltatra.vds.module.strehub.bean.TorrentSearchResult;
import sg.weltatra.vds.net.base.BaseResponseData;

public interface VideoSubApiService {

    /**
     * Takes no parameters; the reply is a list of TorrentConfigBean entries.
     */
    @GET("torrent_config")
    Observable<BaseResponseData<List<TorrentConfigBean>>> getConfig();

    /**
     * 获取首页数据
     */
    @GET("home_page")
    Observable<BaseResponseData<List<StreamSubHomeBean>>> getHomeData(@Query("page") int page, @Query("page_size") int pageSize);

    /**
     * 获取标签
     */
    @GET("labels_data")
    Observable<BaseResponseData<List<StreamSubLabel>>> getLabels();


    /**
     * 搜索内容
     */
    @GET("stremio_search")
    Observable<BaseResponseData<List<StreamSubHomeBean>>> searchContent(@Query("page") int page, @Query("page_size") int pageSize, @Query("query") String query);


    /**
     * Posts a raw map but, unlike the other list calls, returns a single StreamSubHomeBean.
     */
    @POST("stremio_data_page")
    Observable<BaseResponseData<StreamSubHomeBean>> stremioDataPage(@Body Map map);

    /**
     * Posts a raw map and returns one StreamSubVideoInfoBean; the compiler does not check the
     * map's keys.
     */
    @POST("video_introduction")
    Observable<BaseResponseData<StreamSubVideoInfoBean>> getVideoInfo(@Body Map map);

    /**
     * 下载
     */
    @GET("file_download")
    Observable<ResponseBody> getTorrent(@Query("torrent_hash") String hash);

    /**
     * 获取在线字幕语言列表
     */
    @GET("subtitles_language")
    Observable<BaseResponseData<List<SubTitleLanguageBean>>> getSubtitlesLanguage();

    /**
     * 查询在线字幕
     */
    @POST("subtitles_datas")
    Observable<BaseResponseData<List<SubTitleResultBean>>> getSubtitles(@Body SubTitleLanguageBean bean);


    /**
     * 标签搜索
     */
    @POST("label_search")
    Observable<BaseResponseData<List<StreamSubHomeBean>>> searchLabel(@Body Map map);


    /**
     * The reply is a list of nested StreamSubUrlBean.HashEnable entries, which Gson reads from the
     * JSON.
     */
    @POST("is_torrent_hash")
    Observable<BaseResponseData<List<StreamSubUrlBean.HashEnable>>> hashEnable(@Body Map map);

    /**
     * The reply data is typed as Object, so Gson fills it with plain maps, lists, strings or
     * numbers rather than a bean.
     */
    @POST("hash_reporting")
    Observable<BaseResponseData<Object>> hashReport(@Body Map map);

    /**
     * 种子搜索
     */
    @POST("torrent_search")
    Observable<BaseResponseData<List<TorrentSearchResult>>> searchTorrent(@Body Map map);

    /**
     * 获取视频url
     */
    @POST("play_list_url")
    Observable<BaseResponseData<StreamSubUrlBean>> getVideoUrl(@Body Map map);
}
