/*
 * Carries a LanguageBean list with update and url strings, and converts itself to and from JSON
 * with fastjson. Both converters swallow failures: toBean yields null for null or unparsable
 * input, and toJson yields an empty string for a null bean or a serialization error.
 */
package sg.weltatra.vds.bean;

import com.alibaba.fastjson.JSON;

import java.util.List;

import sg.weltatra.vds.net.base.BaseResponseData;

public class LangBean extends BaseResponseData<Object> {

    private List<LanguageBean> language;
    private String update;
    private String url;

    public static LangBean toBean(String json) {
        if (json != null) {
            try {
                // Any parse exception is printed and falls through to the null return below.
                return JSON.parseObject(json, LangBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static String toJson(LangBean bean) {
        if (bean != null) {
            try {
                return JSON.toJSONString(bean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    public List<LanguageBean> getLanguage() {
        return language;
    }

    public String getUpdate() {
        return update;
    }

    public String getUrl() {
        return url;
    }


    public void setLanguage(List<LanguageBean> language) {
        this.language = language;
    }

    public void setUpdate(String update) {
        this.update = update;
    }

    public void setUrl(String url) {
        this.url = url;
    }


}
