package sg.weltatra.vds.bean;

import org.litepal.crud.LitePalSupport;

/**
 * One recently played stream hub item, one row per name. id is the row id; id_hub is the item's
 * id on the stream hub. updateTime is the millis of the last play as text, progress and duration
 * the position reached. description and background are shown when present but never written by
 * the player.
 */
public class StreamHubRecentPlay extends LitePalSupport {

    private long id;
    private String id_hub;
    private String name;
    private String host;
    private String type;
    private String poster;
    private String description;
    private String background;
    private String updateTime;
    private int progress;
    private String duration;

    public long getId() {
        return id;
    }

    public String getId_hub() {
        return id_hub;
    }

    public void setId_hub(String id_hub) {
        this.id_hub = id_hub;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public String getDescription() {
        return description;
    }

    public String getBackground() {
        return background;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
