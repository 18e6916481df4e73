/*
 * Rewrites a URL by swapping its host for a value looked up in a shared static map. The URL comes
 * back unchanged when the map is unset, the host has no entry, or parsing throws.
 */
package sg.beldeto.downloader.utils;

import android.net.Uri;

import java.util.Map;

/**
 * 下载地址重定向
 */
public class UrlRuleUtils {
    /**
     * Read on every call; volatile so a map assigned on another thread is seen by callers.
     */
    public static volatile Map<String, String> host2CdnCache;

    public static String rewriteUrlToCdn(String url) {
        if (host2CdnCache == null) {
            LogUtils.logWarning("UrlRuleUtils", "host2cdnCache is null");
            return url;
        }
        try {
            final Uri uri = Uri.parse(url);
            final String host = uri.getHost();
            final String cdnIp = host2CdnCache.get(host);

            if (cdnIp != null) {
                final int start = url.indexOf(host);
                url = url.substring(0, start) + cdnIp + url.substring(start + host.length());
            }
        } catch (Exception ignore) {
        }
        return url;
    }
}
