/*
 * Holds one folder of download tasks: an id, a name, a sort position, a source string, a save time
 * and the DownloadTask list it groups, on top of whatever AdsInfoBean provides. LitePal's Column
 * annotations decide which fields reach the table.
 */
package sg.weltatra.vds.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.litepal.annotation.Column;

/**
 * 文件夹
 */
public class FolderBean extends AdsInfoBean implements Serializable {
    /**
     * Both flags carry Column(ignore = true), so LitePal keeps them out of the table and they live
     * only in memory.
     */
    @Column(ignore = true)
    public boolean selected;

    @Column(ignore = true)
    public boolean isEnable = true;

    private int id;
    /**
     * LitePal builds an index on name, which starts as an empty string rather than null.
     */
    @Column(index = true)
    private String name = "";

    private int sortNum;
    /**
     * Starts as an empty list, so getVideoList returns null only if setVideoList was given null.
     */
    private List<DownloadTask> videoList = new ArrayList<>();
    private String source;
    private long saveTime;

    public FolderBean(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public FolderBean() {
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getSaveTime() {
        return saveTime;
    }

    public int getSortNum() {
        return sortNum;
    }

    public String getSource() {
        return source;
    }

    public List<DownloadTask> getVideoList() {
        return videoList;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setVideoList(List<DownloadTask> videoList) {
        this.videoList = videoList;
    }
}
