/*
 * Declares two parse endpoints, each giving an Rx Observable of the wrapped server reply.
 */
package sg.weltatra.vds.net;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

import sg.weltatra.vds.bean.DlpData;
import sg.weltatra.vds.bean.NewPipeData;
import sg.weltatra.vds.net.base.BaseResponseData;

public interface ParseApiService {
    @GET("vds/newPipeExtractor/getWebsiteList")
    Observable<BaseResponseData<NewPipeData>> newPipe(@QueryMap Map<String, String> map);

    /**
     * The url value fills a single path segment, and Retrofit percent-encodes it, so any slashes
     * inside it are escaped.
     */
    @GET("dlp/dlp_parser/{url}")
    Observable<BaseResponseData<DlpData>> dlp(@Path("url") String url);


}
