/*
 * Gives one shared client whose ParseApiService is built on first use and then reused. It sends
 * requests to the vds.server system property host, or to a default host, under /api/.
 */
package sg.weltatra.vds.net;

import okhttp3.OkHttpClient;

import sg.weltatra.vds.net.base.ApiClient;

public class ParseApiClient extends ApiClient {
    private ParseApiService apiService;

    public static ParseApiClient getInstance() {
        return ClientHolder.instance;
    }

    public ParseApiService getApiService() {
        if (apiService == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Borrows VdsApiClient's interceptor, so these calls carry the same device, version
            // and location fields.
            builder.addInterceptor(new VdsApiClient.CommonInterceptor());
            apiService = createRetrofit(builder).create(ParseApiService.class);
        }
        return apiService;
    }

    @Override
    public String getApiBaseUrl() {
        return System.getProperty("vds.server", "http://api.service.example") + "/api/";
    }

    private static final class ClientHolder {
        static final ParseApiClient instance = new ParseApiClient();
    }
}
