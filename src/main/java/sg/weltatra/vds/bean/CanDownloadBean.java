/*
 * Pairs a web domain name with an operation string, and turns lists of these pairs into JSON and
 * back through JsonUtil.
 */
package sg.weltatra.vds.bean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import sg.weltatra.vds.utils.JsonUtil;

public class CanDownloadBean {
    public String webDomainName;
    public String webOperate;

    public static String toJson(List<CanDownloadBean> canDownloadBeans) {
        if (canDownloadBeans != null) {
            return JsonUtil.toJson(canDownloadBeans);
        }
        return "";
    }

    public static List<CanDownloadBean> toBean(String str) {
        // The TypeToken keeps the generic List element type for parsing, and a null input returns
        // null.
        if (str != null) {
            return (List) JsonUtil.fromJsonType(str, new TypeToken<List<CanDownloadBean>>() {
            }.getType());
        }
        return null;
    }
}
