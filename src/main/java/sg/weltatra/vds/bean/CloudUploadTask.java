/*
 * LitePal-stored and Parcelable record of one cloud file upload: size as a number and as text,
 * save time, state, local and upload paths, type, source and cloud type. Fields marked ignore,
 * such as progress, speed texts, click count, checked flag and adInfo, are not stored in the
 * database. Some of them, progress for example, still travel through the Parcel. getStateStr turns
 * the state and errstr into display text through LanguageUtil. equals and hashCode identify a task
 * by id, name and filepath. The write and read methods for the Parcel must keep one fixed field
 * order.
 */
package sg.weltatra.vds.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

import sg.weltatra.vds.language.LanguageUtil;

/**
 * 云盘文件上传信息数据结构
 *
 */
public class CloudUploadTask extends LitePalSupport implements Parcelable {
    private int id;
    @Column(index = true)
    private String name = "";
    private long fileSize = 0;
    private String fileSizeStr;
    /**
     * Defaults to the creation time. Both Parcel reads overwrite it.
     */
    private long saveTime = System.currentTimeMillis();
    @Column(ignore = true)
    private int uploadProgress = 0;
    private int state = 3;
    private String filepath = "";
    private String uploadPath = "";
    /**
     * The type column is indexed, as name is.
     */
    @Column(index = true)
    private int type;
    @Column(ignore = true)
    private String kbs = "0.00B/s";
    @Column(ignore = true)
    private String kbsVip = "";
    private String errstr = "";
    @Column(ignore = true)
    public Object adInfo;
    @Column(ignore = true)
    private int userClick;
    @Column(ignore = true)
    private boolean isChecked;
    private String icon = "";
    /**
     * Held as a string, with "0" as the default.
     */
    private String timers = "0";
    private String source = "";//文件来源
    private String cloudType;

    public CloudUploadTask() {

    }

    public int getId() {
        return id;
    }


    public String getName() {
        return name;
    }


    public int getState() {
        return state;
    }

    public long getFileSize() {
        return fileSize;
    }

    public int getUploadProgress() {
        return uploadProgress;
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

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setUploadProgress(int uploadProgress) {
        this.uploadProgress = uploadProgress;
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


    @Override
    public String toString() {
        return "CloudUploadTask{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", fileSize=" + fileSize +
                ", fileSizeStr='" + fileSizeStr + '\'' +
                ", saveTime=" + saveTime +
                ", uploadProgress=" + uploadProgress +
                ", state=" + state +
                ", filepath='" + filepath + '\'' +
                ", uploadPath='" + uploadPath + '\'' +
                ", type=" + type +
                ", kbs='" + kbs + '\'' +
                ", kbsVip='" + kbsVip + '\'' +
                ", errstr='" + errstr + '\'' +
                ", userClick=" + userClick +
                ", icon='" + icon + '\'' +
                ", timers='" + timers + '\'' +
                ", source='" + source + '\'' +
                ", cloudType='" + cloudType + '}';
    }


    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIcon() {
        return icon;
    }

    public String getKbsVip() {
        return kbsVip;
    }

    public void setKbsVip(String kbsVip) {

        this.kbsVip = kbsVip;
    }

    public void setTimers(String timers) {
        this.timers = timers;
    }

    public String getTimers() {
        return timers;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getUploadPath() {
        return uploadPath;
    }

    public void setUploadPath(String uploadPath) {
        this.uploadPath = uploadPath;
    }

    public String getCloudType() {
        return cloudType;
    }

    public void setCloudType(String cloudType) {
        this.cloudType = cloudType;
    }



    public void setErrstr(String errstr) {
        this.errstr = errstr;
    }

    public String getErrstr() {
        return errstr;
    }

    public void setAdInfo(Object adInfo) {
        this.adInfo = adInfo;
    }

    public Object getAdInfo() {
        return adInfo;
    }

    public String getFileSizeStr() {
        return fileSizeStr;
    }

    public void setFileSizeStr(String fileSizeStr) {
        this.fileSizeStr = fileSizeStr;
    }

    public long getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }

    public int getUserClick() {
        return userClick;
    }

    public void setUserClick(int userClick) {
        this.userClick = userClick;
    }

    @Override
    public int describeContents() {
        // 0 means the Parcel carries no file descriptors.
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CloudUploadTask cloudUploadTask = (CloudUploadTask) o;
        // Equality compares id, name and filepath, and hashCode hashes the same three so hashed
        // collections stay consistent.
        return id == cloudUploadTask.id &&
                Objects.equals(name, cloudUploadTask.name) &&
                Objects.equals(filepath, cloudUploadTask.filepath);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name, filepath);
    }

    /**
     * In state 0, the message depends on errstr: auth, missing file and no space each have their
     * own key, and any other value falls back to a general one. States 4 and 6 show the speed
     * text. State 1 and unlisted states give an empty string. This method leaves kbsVip unchanged.
     */
    public String getStateStr() {

        String status = "";
        switch (this.getState()) {
            case 1:
                return status;
            case 0:
                if ("error_auth".equals(errstr)) {
                    status = LanguageUtil.getInstance().getString("wp10024");
                } else if ("error_no_file".equals(errstr)) {
                    status = LanguageUtil.getInstance().getString("wp10023");
                } else if ("error_no_space".equals(errstr)) {
                    status = LanguageUtil.getInstance().getString("wp10026");
                } else {
                    status = LanguageUtil.getInstance().getString("wp10021");
                }
                break;
            case 6:
            case 4:
                status = kbs;
                break;
            case 2:
                status = LanguageUtil.getInstance().getString("050505");
                break;
            case 3:
                status = LanguageUtil.getInstance().getString("wp10022");
                break;
        }
        return status;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the contract: the constructor and readFromParcel read in the same
        // order, so adding, removing or reordering one field shifts every later value.
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeLong(this.fileSize);
        dest.writeString(this.fileSizeStr);
        dest.writeLong(this.saveTime);
        dest.writeInt(this.uploadProgress);
        dest.writeInt(this.state);
        dest.writeString(this.filepath);
        dest.writeInt(this.type);
        dest.writeString(this.kbs);
        dest.writeString(this.kbsVip);
        dest.writeString(this.errstr);
        dest.writeInt(this.userClick);
        dest.writeString(this.icon);
        dest.writeString(this.timers);
        dest.writeString(this.uploadPath);
        dest.writeString(this.cloudType);
    }

    /**
     * Refills an existing instance in the same order as writeToParcel.
     */
    public void readFromParcel(Parcel source) {
        this.id = source.readInt();
        this.name = source.readString();
        this.fileSize = source.readLong();
        this.fileSizeStr = source.readString();
        this.saveTime = source.readLong();
        this.uploadProgress = source.readInt();
        this.state = source.readInt();
        this.filepath = source.readString();
        this.type = source.readInt();
        this.kbs = source.readString();
        this.kbsVip = source.readString();
        this.errstr = source.readString();
        this.userClick = source.readInt();
        this.icon = source.readString();
        this.timers = source.readString();
        this.uploadPath = source.readString();
        this.cloudType = source.readString();
    }

    protected CloudUploadTask(Parcel in) {
        // Field initializers run before this body, so fields not in the Parcel keep their
        // defaults: source "", isChecked false, adInfo null.
        this.id = in.readInt();
        this.name = in.readString();
        this.fileSize = in.readLong();
        this.fileSizeStr = in.readString();
        this.saveTime = in.readLong();
        this.uploadProgress = in.readInt();
        this.state = in.readInt();
        this.filepath = in.readString();
        this.type = in.readInt();
        this.kbs = in.readString();
        this.kbsVip = in.readString();
        this.errstr = in.readString();
        this.userClick = in.readInt();
        this.icon = in.readString();
        this.timers = in.readString();
        this.uploadPath = in.readString();
        this.cloudType=in.readString();
    }

    /**
     * Android looks up this static CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<CloudUploadTask> CREATOR = new Creator<CloudUploadTask>() {
        @Override
        public CloudUploadTask createFromParcel(Parcel source) {
            return new CloudUploadTask(source);
        }

        @Override
        public CloudUploadTask[] newArray(int size) {
            return new CloudUploadTask[size];
        }
    };
}
