/*
 * Groups subtitle choices under one language. data lists one LanguageBean per candidate, each
 * naming a movie, a path, a hash, a value with a spare value, and a site. select is a public index
 * into that list, while the other fields go through plain getters and setters. getData returns the
 * stored list itself, so changes made through it reach this bean.
 */
package sg.weltatra.vds.module.strehub.bean;

import java.util.List;

public class SubTitleLanguageBean {

    private String language;

    private List<LanguageBean> data;

    /**
     * Starts at 0, the first entry; nothing here checks it against the size of data.
     */
    public int select = 0;

    public List<LanguageBean> getData() {
        return data;
    }

    public void setData(List<LanguageBean> data) {
        this.data = data;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }


    public static class LanguageBean {
        private String movie_name;
        /**
         * movie_path and movie_hash start as empty strings rather than null, unlike the other
         * string fields, so their getters return non-null values until a setter stores null.
         */
        private String movie_path = "";
        private String value;
        private String spare_value;
        private String site;
        private String movie_hash = "";

        public String getMovie_hash() {
            return movie_hash;
        }

        public void setMovie_hash(String movie_hash) {
            this.movie_hash = movie_hash;
        }

        public String getMovie_name() {
            return movie_name;
        }

        public void setMovie_name(String movie_name) {
            this.movie_name = movie_name;
        }

        public String getMovie_path() {
            return movie_path;
        }

        public void setMovie_path(String movie_path) {
            this.movie_path = movie_path;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getSpare_value() {
            return spare_value;
        }

        public void setSpare_value(String spare_value) {
            this.spare_value = spare_value;
        }

        public String getSite() {
            return site;
        }

        public void setSite(String site) {
            this.site = site;
        }
    }
}
