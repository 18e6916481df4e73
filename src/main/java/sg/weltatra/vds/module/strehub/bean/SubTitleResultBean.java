/*
 * Carries a subtitle search result for one movie and site. It holds the requested language, its
 * language_vlaue, and a list of SrcBean entries, each giving one subtitle's language, title and
 * download url. The outer fields are private behind plain accessors, and getSubtitle_list returns
 * the stored list itself.
 */
package sg.weltatra.vds.module.strehub.bean;

import java.util.List;

/** 字幕搜索结果 */
public class SubTitleResultBean {

    private String language;
    private String language_vlaue;
    private String movie_name;
    private String site;
    private List<SrcBean> subtitle_list;



    /**
     * Public fields with no defaults, so any of them may be null.
     */
    public static class SrcBean{
        public String subtitle_language;
        public String subtitle_title;
        public String down_url;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getLanguage_vlaue() {
        return language_vlaue;
    }

    public void setLanguage_vlaue(String language_vlaue) {
        this.language_vlaue = language_vlaue;
    }

    public String getMovie_name() {
        return movie_name;
    }

    public void setMovie_name(String movie_name) {
        this.movie_name = movie_name;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public List<SrcBean> getSubtitle_list() {
        return subtitle_list;
    }

    public void setSubtitle_list(List<SrcBean> subtitle_list) {
        this.subtitle_list = subtitle_list;
    }
}
