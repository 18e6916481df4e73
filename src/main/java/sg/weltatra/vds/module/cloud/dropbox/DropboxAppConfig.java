package sg.weltatra.vds.module.cloud.dropbox;

import com.dropbox.core.DbxRequestConfig;

public class DropboxAppConfig {
    public static String appKey = "db-YOUR_APP_KEY";
    /**
     * Builds a new config on every call from appKey's current value.
     */
    public static DbxRequestConfig getRequestConfig(){
        return DbxRequestConfig.newBuilder(appKey).build();
    }
}
