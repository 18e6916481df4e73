/*
 * Turns a URL's host into an upper-case site label: the label before a recognised suffix,
 * "Youtube" for youtu.be, or "OTHERS" for empty input, no host or no recognised suffix.
 */
package sg.weltatra.vds.utils;

import android.net.Uri;
import android.text.TextUtils;

public class UrlUtil {

    public static String getMainDomain(String url) {
        if (TextUtils.isEmpty(url)) {
            return "OTHERS";
        }

        Uri uri = Uri.parse(url);

        String host = uri.getHost();
        YLog.debug("getMainDomain host = " + host);
        if (TextUtils.isEmpty(host)){
            return "OTHERS";
        }

        //youtu.be 特殊处理
        if ("youtu.be".equals(host)) {
            // Returned as written, so it is not upper-cased like the other labels.
            return "Youtube";
        }

        String[] split = host.split("\\.");

        String result = "OTHERS";
        for (int i = 0; i < split.length; i++) {
            if ("com".equalsIgnoreCase(split[i])
                    || "tv".equalsIgnoreCase(split[i])
                    || "tube".equalsIgnoreCase(split[i])
                    || "eu".equalsIgnoreCase(split[i])
                    || "id".equalsIgnoreCase(split[i])
                    || "pw".equalsIgnoreCase(split[i])
                    || "ws".equalsIgnoreCase(split[i])) {
                if (i > 0) {
                    result = split[i - 1];
                }
            }
        }

        return result.toUpperCase();
    }
}
