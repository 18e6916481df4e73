/*
 * Holds one download record that LitePal can persist as a table row through LitePalSupport and
 * that Java serialization can carry through Serializable. It stores the link, names, thumbnails,
 * list membership, type, quality, state, task id, duration and time added. Names are trimmed on
 * the way in so stored values have no leading or trailing whitespace, while selected is kept out
 * of the table and lives only in memory.
 */
package sg.weltatra.vds.bean;

import java.io.Serializable;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

public class DownloadPars extends LitePalSupport implements Serializable {
    private long addTime;
    private int audioType;
    private long duration;
    private int id;
    private String listId;
    private String listName;
    private String listThumbnail;
    private String name;
    private int quality;
    /**
     * Excluded from the database, so a record loaded back through LitePal starts with selected
     * false; it is not transient, so Java serialization still carries it.
     */
    @Column(ignore = true)
    private boolean selected;
    private int state;
    private String taskId;
    private String thumbnail;
    private int type;
    private String url;

    public long getAddTime() {
        return this.addTime;
    }

    public int getAudioType() {
        return this.audioType;
    }

    public long getDuration() {
        return this.duration;
    }

    public int getId() {
        return this.id;
    }

    public String getListId() {
        return this.listId;
    }

    public String getListName() {
        return this.listName;
    }

    public String getListThumbnail() {
        return this.listThumbnail;
    }

    public String getName() {
        return this.name;
    }

    public int getQuality() {
        return this.quality;
    }

    public int getState() {
        return this.state;
    }

    public String getTaskId() {
        return this.taskId;
    }

    public String getThumbnail() {
        return this.thumbnail;
    }

    public int getType() {
        return this.type;
    }

    public String getUrl() {
        return this.url;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public void setAudioType(int audioType) {
        this.audioType = audioType;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setListId(String listId) {
        this.listId = listId;
    }

    public void setListName(String listName) {
        // Null is stored as null; any other value loses outer whitespace, so "  Mix 1 " becomes
        // "Mix 1".
        if (listName != null) {
            listName = listName.trim();
        }
        this.listName = listName;
    }

    public void setListThumbnail(String listThumbnail) {
        this.listThumbnail = listThumbnail;
    }

    public void setName(String name) {
        // Trimmed as in setListName, so a name of only spaces becomes an empty string rather than
        // null.
        if (name != null) {
            name = name.trim();
        }
        this.name = name;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
