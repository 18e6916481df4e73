package sg.weltatra.vds.module.cloud.dropbox;

import com.dropbox.core.DbxRequestConfig;
import com.dropbox.core.http.StandardHttpRequestor;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URI;

public class DropboxAppConfig {
    public static String appKey = "db-YOUR_APP_KEY";
    /**
     * Builds a new config on every call from appKey's current value.
     */
    public static DbxRequestConfig getRequestConfig(){
        DbxRequestConfig.Builder builder = DbxRequestConfig.newBuilder(appKey);
        String server = System.getProperty("vds.server");
        if (server != null) {
            // The replacement server (vds.server) is the proxy of the SDK's HTTPS calls: the DbxHost that names it
            // (DropboxUtils.getClient) can't carry its port.
            URI uri = URI.create(server);
            builder.withHttpRequestor(new StandardHttpRequestor(StandardHttpRequestor.Config.builder()
                    .withProxy(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(uri.getHost(), uri.getPort()))).build()));
        }
        return builder.build();
    }
}
