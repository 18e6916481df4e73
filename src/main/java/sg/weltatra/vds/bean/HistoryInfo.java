package sg.weltatra.vds.bean;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

/**
 * One page of the browsing history, one row per url (saved with saveOrUpdate("url = ?")). icon is
 * the path of the page's saved icon; isselect is only the selection state of the history list.
 */
public class HistoryInfo extends LitePalSupport {

    private String url;
    private String name;
    private String icon;
    @Column(ignore = true)
    private boolean isselect;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public boolean isIsselect() {
        return isselect;
    }

    public void setIsselect(boolean isselect) {
        this.isselect = isselect;
    }
}
