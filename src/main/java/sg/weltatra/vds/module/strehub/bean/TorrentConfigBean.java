/*
 * Holds a list of config strings tagged with a language, a language_num and a selection flag. It
 * has only private fields with plain getters and setters.
 */
package sg.weltatra.vds.module.strehub.bean;

import java.util.List;

public class TorrentConfigBean{


    private List<String> configs;
    private String language;
    private int language_num;
    /**
     * A boolean field, so a new instance starts unselected.
     */
    private boolean select;

    public List<String> getConfigs() {
        return configs;
    }

    public void setConfigs(List<String> configs) {
        this.configs = configs;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public int getLanguage_num() {
        return language_num;
    }

    public void setLanguage_num(int language_num) {
        this.language_num = language_num;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
