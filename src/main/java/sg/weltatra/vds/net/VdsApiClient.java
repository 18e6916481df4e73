/*
 * Builds the main API client: a VdsApiService created on first use, whose calls all pass through
 * CommonInterceptor. The interceptor merges device, version and location fields into POST JSON
 * bodies, or into the query string of other requests. loadDictValues uses that service to fetch a
 * fixed set of server settings and writes each one into static fields of other classes. The single
 * instance lives in a holder class, so it is made on the first getInstance call.
 */
package sg.weltatra.vds.net;

import android.os.Build;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import org.schabi.newpipe.App;

import sg.weltatra.vds.ads.AdsUtils;
import sg.weltatra.vds.ads.ListAdHelper;
import sg.weltatra.vds.bean.DictValueBean;
import sg.weltatra.vds.download.Constant;
import sg.weltatra.vds.module.home.dialog.InviteRewardDialog;
import sg.weltatra.vds.net.base.ApiClient;
import sg.weltatra.vds.net.base.BaseObserver;
import sg.weltatra.vds.net.base.BaseResponseData;
import sg.weltatra.vds.net.life.RxHelper;
import sg.weltatra.vds.utils.DeviceUtil;
import sg.weltatra.vds.utils.LocationUtil;
import sg.weltatra.vds.utils.YLog;

public class VdsApiClient extends ApiClient {
    private VdsApiService apiService;

    public static VdsApiClient getInstance() {
        return ClientHolder.instance;
    }

    /**
     * Sends one request naming six dict types in a comma-separated dictTypes value, then returns
     * at once. The reply is applied later, and a failure is only logged, so every setting keeps
     * its previous value.
     */
    public static void loadDictValues() {
        Map<String, String> map = new HashMap<>();
        map.put("dictTypes", "vds_sub_refreshTime,invitation_code,website_url,ad_list_step,vds_sub_feed_sanxing,vds_ad_show");
        getInstance().getApiService().getDictValue(map)
                .compose(RxHelper.ioToMainTransformer())
                .subscribe(new BaseObserver<BaseResponseData<List<DictValueBean>>>() {
                    @Override
                    public void onFailure(Throwable e, int errorCode, String errorMsg) {
                        YLog.error("getDictValue  " + errorCode + "   " + errorMsg);
                    }

                    @Override
                    public void onSuccess(BaseResponseData<List<DictValueBean>> data) {
                        final List<DictValueBean> list = data.data;
                        // A null data list leaves every setting as it was.
                        if (list == null)
                            return;
                        YLog.info("getDictValue  " + list.size());

                        // Entries apply in list order, so if a type appears twice the later one
                        // wins; types not matched below are skipped.
                        for (DictValueBean bean : list) {
                            if ("vds_sub_refreshTime".equals(bean.dictType)) {
                                try {
                                    // A value that is not a whole number makes the parse throw,
                                    // and the catch keeps the old value; the other integer
                                    // settings below work the same way.
                                    Constant.cacheRefreshTime = Long.parseLong(bean.dictValue);
                                    YLog.info(bean.dictLabel + ":  " + bean.dictValue);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if ("invitation_code".equals(bean.dictType)) {
                                YLog.info("invitation_code  " + bean.dictValue);
                                try {
                                    InviteRewardDialog.rewardDays = Integer.parseInt(bean.dictValue);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if ("website_url".equals(bean.dictType)) {
                                YLog.info("website_url  " + bean.dictValue);
                                // Stored without any check, so a null or empty value from the
                                // server replaces homeUrl as is.
                                Constant.homeUrl = bean.dictValue;
                            } else if ("ad_list_step".equals(bean.dictType)) {
                                YLog.info("ad_list_step  " + bean.dictValue);
                                try {
                                    ListAdHelper.adInterval = Integer.parseInt(bean.dictValue);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if ("vds_sub_feed_sanxing".equals(bean.dictType)) {
                                YLog.info("vds_sub_feed_sanxing  " + bean.dictValue);
                                try {
                                    Constant.selectedIndex = Integer.parseInt(bean.dictValue);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if ("vds_ad_show".equals(bean.dictType)) {
                                YLog.info("vds_ad_show  " + bean.dictLabel + "=" + bean.dictValue);
                                // The label names the ad to switch, and only the exact value "1"
                                // enables it; for example "0", "true" or " 1" all disable it.
                                AdsUtils.getInstance().setAdEnabled(bean.dictLabel, "1".equals(bean.dictValue));
                            }
                        }
                    }
                });
    }

    public VdsApiService getApiService() {
        if (apiService == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // The interceptor is added before createRetrofit so that it is part of the client the
            // service uses; later calls reuse the cached service.
            builder.addInterceptor(new CommonInterceptor());
            apiService = createRetrofit(builder).create(VdsApiService.class);
        }
        return apiService;
    }

    @Override
    public String getApiBaseUrl() {
        // With vds.server set, its value takes the place of the default host, and /api/vds/ is
        // still appended.
        return System.getProperty("vds.server", "http://api.service.example") + "/api/vds/";
    }

    private static final class ClientHolder {
        static final VdsApiClient instance = new VdsApiClient();
    }


    public static class CommonInterceptor implements Interceptor {

        private final Map<String, String> commonParams;

        /**
         * These six values are read once, so the serial and brand are those at construction time,
         * and App must already give a context here.
         */
        public CommonInterceptor() {
            commonParams = new HashMap<>();
            commonParams.put("equipmentNum", DeviceUtil.getSerial(App.getApp().getApplicationContext()));
            commonParams.put("equipmentType", "android");
            commonParams.put("equipmentBrand", Build.BRAND);
            commonParams.put("versionNum", "2.7.1");
            commonParams.put("appId", "YOUR_APP_ID");
            commonParams.put("Product_key", "gosave");
        }

        @Override
        @NonNull
        public Response intercept(@NonNull Chain chain) throws IOException {
            // A fresh copy per request keeps currentTime and the location values out of the shared
            // map, so they neither leak into nor pile up across calls.
            final Map<String, String> commonParams = new HashMap<>(this.commonParams);
            commonParams.put("currentTime", System.currentTimeMillis() + "");
            commonParams.put("country", LocationUtil.getInstance().getCountry());
            commonParams.put("countryFrom", LocationUtil.getInstance().getCountryFrom());

            Request originRequest = chain.request();

            Request.Builder builder = originRequest.newBuilder();
            // POST 以JSON格式发送
            if ("POST".equals(originRequest.method())) {
                // The body is drained into a buffer, parsed as a JSON object and rebuilt with the
                // common fields. addProperty replaces a member of the same name, so a caller's own
                // currentTime is overwritten. A POST with no body goes on unchanged.
                RequestBody body = originRequest.body();
                if (body != null) {
                    final Buffer buffer = new Buffer();
                    body.writeTo(buffer);
                    String content = buffer.readUtf8();

                    JsonObject json = GsonUtils.fromJson(content, JsonObject.class);
                    for (String key : commonParams.keySet()) {
                        json.addProperty(key, commonParams.get(key));
                    }
                    MediaType mediaType = MediaType.get("application/json; charset=utf-8");
                    // The new body is always typed as UTF-8 JSON, whatever the original content
                    // type was.
                    RequestBody newBody = RequestBody.create(GsonUtils.toJson(json), mediaType);
                    builder.method(originRequest.method(), newBody);
                }
            } else {
                // Other methods keep their body and get the fields as query parameters;
                // addQueryParameter appends, so a key already in the URL ends up twice.
                HttpUrl.Builder urlBuilder = originRequest.url().newBuilder();
                urlBuilder.scheme(originRequest.url().scheme());
                urlBuilder.host(originRequest.url().host());
                for (String key : commonParams.keySet()) {
                    urlBuilder.addQueryParameter(key, commonParams.get(key));
                }
                builder.method(originRequest.method(), originRequest.body());
                builder.url(urlBuilder.build());
            }

            return chain.proceed(builder.build());
        }

    }
}
