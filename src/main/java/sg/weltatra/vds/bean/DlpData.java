/*
 * Plain data holder with availability text, a numeric duration, a list of DlpFormat entries, a
 * thumbnail and a title, all read and written through getters and setters. There is no validation
 * or copying, so each field is null or 0 until it is set.
 */
package sg.weltatra.vds.bean;

import java.util.List;

public class DlpData {

    private String availability;

    private long duration;

    private List<DlpFormat> formats;

    private String thumbnail;

    private String title;

    public String getAvailability() {
        return availability;
    }

    public void setAvailability(String availability) {
        this.availability = availability;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public List<DlpFormat> getFormats() {
        // Returns the stored list itself, so changes made through it change this object.
        return formats;
    }

    public void setFormats(List<DlpFormat> formats) {
        this.formats = formats;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
