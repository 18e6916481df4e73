package sg.beldeto.downloader.utils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Opens the HTTP connections of the downloader.
 */
public class HttpUtils {
    private static final int CONNECT_TIMEOUT = 15 * 1000;
    private static final int READ_TIMEOUT = 30 * 1000;
    private static final int MAX_REDIRECTS = 5;

    /**
     * Opens a GET connection to url with the given request headers (null for none) and returns it
     * connected. With followRedirects, 3xx answers are followed up to five times, also from http
     * to https, which HttpURLConnection alone does not do; getURL() of the result is then the
     * address that answered.
     */
    public static HttpURLConnection getConnection(String url, Map<String, String> headers, boolean followRedirects) throws IOException {
        String current = url;
        for (int i = 0; ; i++) {
            HttpURLConnection conn = (HttpURLConnection) new URL(current).openConnection();
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            conn.setInstanceFollowRedirects(false);
            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    conn.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }
            conn.connect();
            int code = conn.getResponseCode();
            if (!followRedirects || code < 300 || code > 399 || i >= MAX_REDIRECTS) {
                return conn;
            }
            String location = conn.getHeaderField("Location");
            if (location == null) {
                return conn;
            }
            current = new URL(new URL(current), location).toString();
            conn.disconnect();
        }
    }
}
