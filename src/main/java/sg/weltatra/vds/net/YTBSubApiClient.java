/*
 * Gives the shared client for the channel service on port 8999 of the default host, or on the
 * vds.server value when that property is set. Its interceptor adds a language_key to each request,
 * picked from the current app language. For POST the key goes into the JSON body, and for other
 * methods into the query string.
 */
package sg.weltatra.vds.net;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonObject;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.net.base.ApiClient;

public class YTBSubApiClient extends ApiClient {
    private YTBSubApiService apiService;

    public static YTBSubApiClient getInstance() {
        return ClientHolder.instance;
    }

    public YTBSubApiService getApiService() {
        if (apiService == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.addInterceptor(new CommonInterceptor());
            apiService = createRetrofit(builder).create(YTBSubApiService.class);
        }
        return apiService;
    }

    @Override
    public String getApiBaseUrl() {
        return System.getProperty("vds.server", "http://api2.service.example:8999") + "/";
    }

    private static final class ClientHolder {
        static final YTBSubApiClient instance = new YTBSubApiClient();
    }


    public static class CommonInterceptor implements Interceptor {


        /**
         * Maps "en" to "0" and "zh" to "1"; any other code, or null, falls back to "0", so "fr" is
         * sent as "0".
         */
        private String getLanguageKey() {
            //  返回 语言的key 英文0  中文1
            String language = LanguageUtil.getInstance().resolveLanguage();
            if (TextUtils.equals("en", language)) {
                return "0";
            } else if (TextUtils.equals("zh", language)) {
                return "1";
            }
            return "0";
        }

        @Override
        @NonNull
        public Response intercept(@NonNull Chain chain) throws IOException {
            Request originRequest = chain.request();

            Request.Builder builder = originRequest.newBuilder();
            // POST 以JSON格式发送
            if ("POST".equals(originRequest.method())) {
                RequestBody body = originRequest.body();
                // A POST with no body goes on unchanged, so it carries no language_key.
                if (body != null) {
                    final Buffer buffer = new Buffer();
                    body.writeTo(buffer);
                    String content = buffer.readUtf8();

                    JsonObject json = GsonUtils.fromJson(content, JsonObject.class);
                    // addProperty overwrites any language_key the caller already put in the body,
                    // so the app language wins.
                    json.addProperty("language_key", getLanguageKey());
                    MediaType mediaType = MediaType.get("application/json; charset=utf-8");
                    // The new body is always typed as UTF-8 JSON, whatever the original content
                    // type was.
                    RequestBody newBody = RequestBody.create(GsonUtils.toJson(json), mediaType);
                    builder.method(originRequest.method(), newBody);
                }
            } else {
                HttpUrl.Builder urlBuilder = originRequest.url().newBuilder();
                urlBuilder.scheme(originRequest.url().scheme());
                urlBuilder.host(originRequest.url().host());
                // Here the key is appended, so a language_key already in the URL is kept and sent
                // twice.
                urlBuilder.addQueryParameter("language_key", getLanguageKey());
                builder.method(originRequest.method(), originRequest.body());
                builder.url(urlBuilder.build());
            }

            return chain.proceed(builder.build());
        }

    }
}
