/*
 * Builds the shared Retrofit setup for the network layer. A subclass supplies getApiBaseUrl, and
 * createRetrofit combines it with a caller-supplied OkHttpClient.Builder, fixed timeouts, optional
 * body logging and a lenient Gson converter. The class is its own logging sink, so interceptor
 * output passes through log into YLog. The host helpers read the vds.server system property and
 * fall back to a built-in default.
 */
package sg.weltatra.vds.net.base;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import sg.weltatra.vds.utils.YLog;

public abstract class ApiClient implements HttpLoggingInterceptor.Logger {
    public static String getHost() {
        return System.getProperty("vds.server", "http://api.appservice.example").replaceFirst("^\\w+://", "");
    }

    public static String getInvitationCodeUrl() {
        return "http://" + getHost() + "/invitationCode/";
    }

    @Override
    public void log(@NonNull String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        try {
            YLog.debug("ApiClient", message);
        } catch (OutOfMemoryError e) {
            System.gc();
            e.printStackTrace();
        }
    }

    /**
     * 初始化 Gson
     */
    protected Gson createGson() {
        return new GsonBuilder()
                .setLenient()
                .enableComplexMapKeySerialization()
                .setPrettyPrinting()
                .disableHtmlEscaping()
                .create();
    }

    public abstract String getApiBaseUrl();

    /**
     * 初始化 Retrofit
     */
    protected Retrofit createRetrofit(OkHttpClient.Builder builder) {
        // 设置拦截器
        if (YLog.level <= 3) {
            // The interceptor is added only when YLog.level is 3 or lower. BODY is the level
            // that includes full request and response bodies.
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(this);
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(httpLoggingInterceptor);
        }

        // 设置超时时间
        TimeUnit unit = TimeUnit.MILLISECONDS;
        // Write, connect and read timeouts are each 30 s. These calls change the passed builder
        // itself, so a caller that reuses it keeps these settings.
        builder.writeTimeout(30000L, unit);
        builder.connectTimeout(30000L, unit);
        builder.readTimeout(30000L, unit);
        builder.retryOnConnectionFailure(true);
        OkHttpClient okHttpClient = builder.build();

        // 设置数据解析器
        return new Retrofit.Builder()
                .baseUrl(getApiBaseUrl())
                .addConverterFactory(GsonConverterFactory.create(createGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
                .client(okHttpClient)
                .build();
    }

}
