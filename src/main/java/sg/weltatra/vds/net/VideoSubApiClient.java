/*
 * Holds three VideoSubApiService instances, each built on first use, that differ only in the port
 * of the default host: 8889 for primary, 8787 for backup and 8989 for tertiary. Each getter sets
 * the shared port just before createRetrofit, so getApiBaseUrl reports that port while the service
 * is built. When vds.server is set, it replaces host and port alike, so all three reach the same
 * server.
 */
package sg.weltatra.vds.net;

import okhttp3.OkHttpClient;

import sg.weltatra.vds.net.base.ApiClient;

public class VideoSubApiClient extends ApiClient {
    private VideoSubApiService primaryService;
    private VideoSubApiService backupService;
    private VideoSubApiService tertiaryService;
    private int port = 8889;

    public static VideoSubApiClient getInstance() {
        return ClientHolder.instance;
    }

    @Override
    public String getApiBaseUrl() {
        return System.getProperty("vds.server", "http://api2.service.example:" + port) + "/";
    }

    public VideoSubApiService getPrimaryService() {
        if (primaryService == null) {
            port = 8889;
            primaryService = createRetrofit(new OkHttpClient.Builder()).create(VideoSubApiService.class);
        }
        return primaryService;
    }

    public VideoSubApiService getBackupService() {
        if (backupService == null) {
            port = 8787;
            backupService = createRetrofit(new OkHttpClient.Builder()).create(VideoSubApiService.class);
        }
        return backupService;
    }

    public VideoSubApiService getTertiaryService() {
        if (tertiaryService == null) {
            port = 8989;
            tertiaryService = createRetrofit(new OkHttpClient.Builder()).create(VideoSubApiService.class);
        }
        return tertiaryService;
    }

    private static final class ClientHolder {
        static final VideoSubApiClient instance = new VideoSubApiClient();
    }
}
