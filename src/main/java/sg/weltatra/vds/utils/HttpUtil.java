/*
 * Sends asynchronous GET requests through one shared OkHttp client. The client has a 15 second
 * connect timeout, 60 second read and write timeouts, and up to 20 concurrent requests per host.
 * Every request is tagged with its URL, and results arrive only through the Callback.
 */
package sg.weltatra.vds.utils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class HttpUtil {

    private OkHttpClient client;

    private static volatile HttpUtil instance;

    public HttpUtil() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(15, TimeUnit.SECONDS);
        builder.writeTimeout(60, TimeUnit.SECONDS);
        builder.readTimeout(60, TimeUnit.SECONDS);
        client = builder.build();
        client.dispatcher().setMaxRequestsPerHost(20);
    }

    private void execute(Request request, Callback callback) throws IOException {
        client.newCall(request).enqueue(callback);
    }

    /**
     * Double-checked locking on the volatile field creates the shared instance once.
     */
    public static HttpUtil getInstance() {
        if (instance == null) {
            synchronized (HttpUtil.class) {
                if (instance == null) {
                    instance = new HttpUtil();
                }
            }
        }
        return instance;
    }

    public void enqueueRange(String url, long startPos, long endPos, Callback callback) throws IOException {
        Request.Builder builder = new Request.Builder();
        // HTTP ranges are inclusive: startPos 0 and endPos 1023 ask for the first 1024 bytes. The
        // Referer header is set to the requested URL itself.
        builder.header("RANGE", "bytes=" + startPos + "-" + endPos);
        builder.addHeader("Referer",url);
        builder.url(url);
        builder.tag(url);
        execute(builder.build(), callback);
    }

    public void enqueue(String url, Callback callback) throws IOException {
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.tag(url);
        execute(builder.build(), callback);
    }
}
