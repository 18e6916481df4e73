/*
 * LitePal-stored record of one cloud file download: name, size text, progress, a numeric state,
 * local and cloud paths, and timestamps. Fields marked ignore, such as the speed texts and the
 * checked and selected flags, stay in memory only. getState2DownState checks the state against a
 * fixed set of codes. getStateStr turns the state into display text through LanguageUtil and
 * clears kbsVip for some states. equals and hashCode identify a task by id and name.
 */
package sg.weltatra.vds.bean;

import java.util.Objects;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

import sg.weltatra.vds.language.LanguageUtil;

/**
 * 云盘文件下载信息数据结构
 *
 */
public class CloudDownTask extends LitePalSupport {
    private int id;
    /**
     * The name column is indexed for lookups.
     */
    @Column(index = true)
    private String name = "";
    private String fileSize = "";
    private int downProgress = 0;
    /**
     * New tasks start in state 3, which getStateStr shows with the "050506" text.
     */
    private int state = 3;
    private String filepath = "";
    private int type;
    @Column(ignore = true)
    private String kbs = "0.00B/s";
    @Column(ignore = true)
    private String kbsVip = "";
    /**
     * In state 0, the value "error_auth" selects a different message.
     */
    private String errstr="";
    @Column(ignore = true)
    private boolean isChecked;
    private String filetype = "";
    private String icon = "";
    private String format = "";
    private String cloudType;
    @Column(ignore = true)
    private boolean selected;
    private String rev;
    private String cloudPath;//云盘保存路劲
    private long saveTime;
    private long lastTimestamp;

    @Column(ignore = true)
    public boolean isNullReplace=false;


    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }



    public int getState() {
        return state;
    }

    public String getFileSize() {
        return fileSize;
    }

    public int getDownProgress() {
        return downProgress;
    }

    public String getFilepath() {
        return filepath;
    }

    public int getType() {
        return type;
    }

    public String getKbs() {
        return kbs;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setKbs(String kbs) {
        this.kbs = kbs;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setDownProgress(int downProgress) {
        this.downProgress = downProgress;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public void setType(int type) {
        this.type = type;
    }


    public void setFiletype(String filetype) {
        this.filetype = filetype;
    }

    @Override
    public String toString() {
        return "CloudDownTask{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", fileSize='" + fileSize + '\'' +
                ", saveTime=" + saveTime +
                ", lastTimestamp=" + lastTimestamp +
                ", downProgress=" + downProgress +
                ", state=" + state +
                ", selected=" + selected +
                ", filepath='" + filepath + '\'' +
                ", type=" + type +
                ", kbs='" + kbs + '\'' +
                ", kbsVip='" + kbsVip + '\'' +
                ", errstr='" + errstr + '\'' +
                ", filetype='" + filetype + '\'' +
                ", icon='" + icon + '\'' +
                ", format='" + format + '\'' +
                ", cloudType='" + cloudType + '\'' +
                ", rev='" + rev + '\'' +
                ", cloudPath='" + cloudPath + '}';
    }

    public String getFiletype() {
        return filetype;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIcon() {
        return icon;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getFormat() {
        return format;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getKbsVip() {
        return kbsVip;
    }

    public void setKbsVip(String kbsVip) {
        this.kbsVip = kbsVip;
    }

    public void setErrstr(String errstr) {
        this.errstr = errstr;
    }

    public String getErrstr() {
        return errstr;
    }

    public String getCloudType() {
        return cloudType;
    }

    public void setCloudType(String cloudType) {
        this.cloudType = cloudType;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }


    public String getRev() {
        return rev;
    }

    public void setRev(String rev) {
        this.rev = rev;
    }

    public String getCloudPath() {
        return cloudPath;
    }

    public void setCloudPath(String cloudPath) {
        this.cloudPath = cloudPath;
    }

    public long getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }

    public long getLastTimestamp() {
        return lastTimestamp;
    }

    public void setLastTimestamp(long lastTimestamp) {
        this.lastTimestamp = lastTimestamp;
    }

    /**
     * States 0 to 4 and 6 map to themselves, and any other value, 5 included, maps to -1.
     */
    public int getState2DownState(){
        int yLongState;
        switch (state) {
            case 0:
                yLongState = 0;
                break;
            case 1:
                yLongState = 1;
                break;
            case 2:
                yLongState = 2;
                break;
            case 3:
                yLongState = 3;
                break;
            case 4:
                yLongState = 4;
                break;
            case 6:
                yLongState = 6;
                break;
            default:
                yLongState = -1;
                break;
        }
        return yLongState;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CloudDownTask cloudDownTask = (CloudDownTask) o;
        // Only id and name take part in equality, and hashCode uses the same two fields so hashed
        // sets stay consistent. Two unsaved tasks with id 0 and the same name count as equal.
        return id == cloudDownTask.id &&
                Objects.equals(name, cloudDownTask.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name);
    }

    /**
     * States 1 and any unlisted value give an empty string. Calling this for states 0, 2 or 3 also
     * clears kbsVip, so it changes the object.
     */
    public String getStateStr() {
        String status = "";
        switch (this.getState()) {
            case 1:
                return "";
            case 0:
                if ("error_auth".equals(errstr)) {
                    status = LanguageUtil.getInstance().getString("wp10024");
                } else{
                    status = LanguageUtil.getInstance().getString("050509");
                }
                kbsVip="";
                break;
            case 2:
                status = LanguageUtil.getInstance().getString("050505");
                kbsVip="";
                break;
            case 3:
                status = LanguageUtil.getInstance().getString("050506");
                kbsVip="";
                break;
            // States 4 and 6 show the current speed text instead of a message.
            case 6:
            case 4:
                status = kbs;
                break;
        }
        return status;
    }


}
