/*
 * Describes one picture: its current source link, name, avatar, source and natural width and
 * height. DownloadJsonData.dealData reads getCurrentSrc to decide whether a picture is kept, so a
 * null or non-http currentSrc drops it.
 */
package sg.weltatra.vds.bean;

public class DownloadJsonPicture {
    private String avatar;
    private String currentSrc;
    private String name;
    /**
     * Natural sizes are kept as text and nothing here parses them, so callers must convert them
     * and handle values that are not numbers.
     */
    private String naturalHeight;
    private String naturalWidth;
    private String source;

    public String getAvatar() {
        return this.avatar;
    }

    public String getCurrentSrc() {
        return this.currentSrc;
    }

    public String getName() {
        return this.name;
    }

    public String getNaturalHeight() {
        return this.naturalHeight;
    }

    public String getNaturalWidth() {
        return this.naturalWidth;
    }

    public String getSource() {
        return this.source;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCurrentSrc(String currentSrc) {
        this.currentSrc = currentSrc;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNaturalHeight(String naturalHeight) {
        this.naturalHeight = naturalHeight;
    }

    public void setNaturalWidth(String naturalWidth) {
        this.naturalWidth = naturalWidth;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
