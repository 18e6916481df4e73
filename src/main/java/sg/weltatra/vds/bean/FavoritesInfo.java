package sg.weltatra.vds.bean;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

/**
 * One bookmark, found by its url. icon is the path of the page's saved icon; isselect is only the
 * selection state of the bookmark list.
 */
public class FavoritesInfo extends LitePalSupport {

    private String icon;
    private String name;
    private String url;
    @Column(ignore = true)
    private boolean isselect;

    public FavoritesInfo() {
    }

    public FavoritesInfo(String icon, String name, String url) {
        this.icon = icon;
        this.name = name;
        this.url = url;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public boolean isIsselect() {
        return isselect;
    }

    public void setIsselect(boolean isselect) {
        this.isselect = isselect;
    }
}
