/*
 * Holds one download record that LitePal stores as a table row, with indexed name, state, type and
 * isPrivate columns, while fields tagged ignore=true live in memory only. Most accessors pass
 * values straight through. The real logic is in locating the file on disk: getPlayFile chooses
 * between the public path (filepath plus name) and a lazily generated private path according to
 * isPrivate, and getFileSizeLong measures whichever file it finds. setState keeps errstr in step
 * by looking up a localized message, and getDuration falls back to the timers text when no
 * duration is set. Two tasks are equal when their names match.
 */
package sg.weltatra.vds.bean;

import android.text.TextUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.litepal.annotation.Column;
import org.schabi.newpipe.App;

import sg.weltatra.vds.datacollection.BusinessType;
import sg.weltatra.vds.download.Constant;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.utils.TextPinyinUtil;
import sg.weltatra.vds.utils.YLog;

public class DownloadTask extends AdsInfoBean implements Serializable {

    /**
     * Tagged ignore, so LitePal does not persist it. The same holds for every field below that
     * carries ignore=true; those come back empty or zero when a record is reloaded.
     */
    @Column(ignore=true)
    public BusinessType businessType;

    private int id;

    @Column(ignore=true)
    public List<DownloadTask> videoList;

    private String taskId = "";

    private String torrentHash = "";

    @Column(  index = true)
    private String name = "";

    private String fileSize = "";

    private long saveTime;

    private float progressSize = 0f;

    /**
     * Starts at 3. getStateStr maps codes 0, 2, 3, 8, 10, 11, 12, 13 and 403 to messages, and any
     * other code to an empty string.
     */
    @Column( index = true)
    private int state = 3;

    @Column(ignore = true)
    private boolean selected;

    private String filepath = "";

    private String cachepath = "";

    /**
     * Defaults to 1, and isAudio treats only 2 as audio.
     */
    @Column( index = true)
    private int type = 1;

    private String vurl = "";

    private String aurl = "";

    private String vname = "";

    private String aname = "";

    private String fromweb = "";

    private int mixVideo;

    @Column(ignore = true)
    private String kbs = "";

    @Column(ignore = true)
    private String kbsVip = "";

    private String errstr = "";

    private String fromstr = "";

    private String playtime = "";

    private String filetype = "";

    private String quality = "";

    private String icon = "";

    private String suffix = "";

    /**
     * Text, not a number; getDuration parses it and multiplies by 1000 when duration is 0.
     */
    private String timers = "0";

    private String format = "";

    private String downloadtime = "0";

    private String fromwebType = "";

    private String privacy = "";

    @Column(ignore = true)
    public boolean isFromCloud;

    private int audioType = 0;

    private String urlHeader;

    /**
     * Not persisted, so a reloaded task starts with 0 here and getDuration derives the value from
     * timers.
     */
    @Column(ignore = true)
    private long duration;

    private int videoWidth;

    private int videoHeight;

    /**
     * A value of 1 makes getPlayFile try the private path first and makes getFolderId return -2.
     */
    @Column(index = true)
    private int isPrivate = 0;

    @Column(ignore = true)
    public Object qualityList;

    private int sortNum = 0;

    private List<PlayListData> playListDataList = new ArrayList<>();

    private FolderBean folderBean;

    /**
     * Filled on first use by getPrivatePath when empty. It has no ignore tag, so LitePal stores it
     * with the record.
     */
    private String privateFilePath;

    public DownloadTask() {

    }

    /**
     * Only the name is compared, so two tasks with different taskId or paths but the same name are
     * equal. hashCode follows the same rule so hash-based collections agree.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof DownloadTask && TextUtils.equals(((DownloadTask) obj).getName(), getName());
    }

    @Override
    public int hashCode() {
        // A null name hashes to 0, which matches equals, where TextUtils.equals treats two null
        // names as equal.
        String n = getName();
        return n == null ? 0 : n.hashCode();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTorrentHash() {
        return torrentHash;
    }

    public void setTorrentHash(String torrentHash) {
        this.torrentHash = torrentHash;
    }

    public String getName() {
        return name;
    }

    /**
     * Strips from the last dot onward, so "clip.part.mp4" gives "clip.part". A null, empty or
     * dot-less name is returned unchanged.
     */
    public String getNameNoSuffix() {
        if (TextUtils.isEmpty(name)) {
            return name;
        }
        if (!name.contains(".")) {
            return name;
        }
        return name.substring(0, name.lastIndexOf("."));
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFileSize() {
        return fileSize;
    }

    /**
     * Reads the actual size from disk through getPlayFile rather than using the stored fileSize
     * text. When neither path exists, getPlayFile returns "" and File("").exists() is false, so
     * the result is 0. Calling this can also assign a private path as a side effect of
     * getPlayFile.
     */
    public long getFileSizeLong() {
        String file = getPlayFile();
        try {
            if (new File(file).exists()) {
                return new File(file).length();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0L;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public long getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }

    public float getProgressSize() {
        return progressSize;
    }

    public void setProgressSize(float progressSize) {
        this.progressSize = progressSize;
    }

    public int getState() {
        return state;
    }

    /**
     * Looks up a localized message for a state code through LanguageUtil. For code 2 the key
     * depends on whether Constant.isDownloadBlockedByNetwork reports a block for the app context
     * at call time. Unlisted codes give an empty string.
     */
    public String getStateStr(int state) {
        if (state == 0 || state == 12) {
            return LanguageUtil.getInstance().getString("050509");
        } else if (state == 8) {
            return LanguageUtil.getInstance().getString("050522");
        } else if (state == 403) {
            return LanguageUtil.getInstance().getString("050529");
        } else if (state == 2) {
            return LanguageUtil.getInstance().getString(Constant.isDownloadBlockedByNetwork(App.getApp()) ? "xzsz10005" : "050505") ;
        } else if (state == 3) {
            return LanguageUtil.getInstance().getString("050506");
        } else if (state == 10) {
            return LanguageUtil.getInstance().getString("050510");
        } else if (state == 11) {
            return LanguageUtil.getInstance().getString("050508");
        } else if (state == 13) {
            return LanguageUtil.getInstance().getString("050523");
        }
        return "";
    }

    /**
     * Overwrites errstr with the state's message on every call, so a custom errstr must be set
     * after setState or it is lost. An unknown code clears errstr to an empty string.
     */
    public void setState(int state) {
        this.state = state;
        this.errstr = getStateStr(state);
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public String getCachepath() {
        return cachepath;
    }

    public void setCachepath(String cachepath) {
        this.cachepath = cachepath;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isAudio() {
        return type == 2;
    }

    public String getVurl() {
        // Turns a null url into "" and stores it, so callers never see null. getAurl and getIcon
        // do the same.
        if ( vurl == null ){
            vurl = "";
        }
        return vurl;
    }

    public void setVurl(String vurl) {
        this.vurl = vurl;
    }

    public String getAurl() {
        if ( aurl == null){
            aurl = "";
        }
        return aurl;
    }

    public void setAurl(String aurl) {
        this.aurl = aurl;
    }

    public String getVname() {
        return vname;
    }

    public void setVname(String vname) {
        this.vname = vname;
    }

    public String getAname() {
        return aname;
    }

    public void setAname(String aname) {
        this.aname = aname;
    }

    public String getFromweb() {
        return fromweb;
    }

    public void setFromweb(String fromweb) {
        this.fromweb = fromweb;
    }

    public int getMixVideo() {
        return mixVideo;
    }

    public void setMixVideo(int mixVideo) {
        this.mixVideo = mixVideo;
    }

    /**
     * Always 0 here; DownloadTaskM3u8 overrides it with a value taken from its VideoTaskItem.
     */
    public long getSpeed() {
        return 0L;
    }

    public String getKbs() {
        return kbs;
    }

    public void setKbs(String kbs) {
        this.kbs = kbs;
    }

    public String getKbsVip() {
        return kbsVip;
    }

    public void setKbsVip(String kbsVip) {
        this.kbsVip = kbsVip;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getErrstr() {
        return errstr;
    }

    public void setErrstr(String errstr) {
        this.errstr = errstr;
    }

    public String getFromstr() {
        return fromstr;
    }

    public void setFromstr(String fromstr) {
        this.fromstr = fromstr;
    }

    public String getPlaytime() {
        return playtime;
    }

    public void setPlaytime(String playtime) {
        this.playtime = playtime;
    }

    public String getFiletype() {
        return filetype;
    }

    public void setFiletype(String filetype) {
        this.filetype = filetype;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public String getIcon() {
        if ( icon == null){
            icon = "";
        }
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public String getTimers() {
        return timers;
    }

    public void setTimers(String timers) {
        this.timers = timers;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getDownloadtime() {
        return downloadtime;
    }

    public void setDownloadtime(String downloadtime) {
        this.downloadtime = downloadtime;
    }

    public String getFromwebType() {
        return fromwebType;
    }

    public void setFromwebType(String fromwebType) {
        this.fromwebType = fromwebType;
    }

    public String getPrivacy() {
        return privacy;
    }

    public void setPrivacy(String privacy) {
        this.privacy = privacy;
    }

    public int getAudioType() {
        return audioType;
    }

    public void setAudioType(int audioType) {
        this.audioType = audioType;
    }

    /**
     * Tries the preferred location first and then the other one. With isPrivate 1 that means the
     * private path before the public one, otherwise the reverse. Returns "" if neither file
     * exists. Because getPrivatePath fills privateFilePath on first call, this can assign a new
     * random private path to a task that had none.
     */
    public String getPlayFile() {
        if (isPrivate == 1) {
            String filepath = getPrivatePath();
            if (new File(filepath).exists()) {
                return filepath;
            } else {
                filepath = getPublicPath();
            }
            if (new File(filepath).exists()) {
                return filepath;
            }
        } else {
            String filepath = getPublicPath();
            if (new File(filepath).exists()) {
                return filepath;
            } else {
                filepath = getPrivatePath();
            }
            if (new File(filepath).exists()) {
                return filepath;
            }
        }
        return "";
    }

    public String getUrlHeader() {
        return urlHeader;
    }

    public void setUrlHeader(String urlHeader) {
        this.urlHeader = urlHeader;
    }

    public long getDuration() {
        // Example: timers "95" with duration 0 gives 95000, which is cached in duration. A
        // non-numeric timers leaves 0, and so does "0"; in both cases the parse repeats on the
        // next call.
        if (duration == 0) {//如果没有数值，且时间定时器有数值，则取定时器
            try {
                duration = Long.parseLong(timers) * 1000;
            } catch (Exception ignored) {
            }
        }
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public int getIsPrivate() {
        return isPrivate;
    }

    public void setIsPrivate(int isPrivate) {
        this.isPrivate = isPrivate;
    }

    /**
     * Returns -2 for private tasks whatever folderBean holds, -1 when no folder is attached, and
     * otherwise the folder's id.
     */
    public int getFolderId() {
        if (isPrivate == 1) {
            return -2;
        }
        if (folderBean == null) {
            return -1;
        }
        return folderBean.getId();
    }

    public FolderBean getFolderBean() {
        return folderBean;
    }

    public void setFolderBean(FolderBean folderBean) {
        this.folderBean = folderBean;
    }

    public int getPlayProgress() {
        return playProgress;
    }

    public void setPlayProgress(int playProgress) {
        this.playProgress = playProgress;
    }

    /**
     * Has no ignore tag, so unlike duration it is stored with the record.
     */
    private int playProgress;


    /**
     * Uses vname only when fromwebType is exactly "Magnet" and vname is non-empty. Otherwise
     * forDisplay chooses between the name without its suffix (true) and the full name (false).
     */
    public String getNameMagnetLink(boolean forDisplay) {
        if (!"Magnet".equals(fromwebType) || TextUtils.isEmpty(vname)) {
            return forDisplay ? getNameNoSuffix() : name;
        } else {
            return vname;
        }
    }

    public List<PlayListData> getPlayListDataList() {
        return playListDataList;
    }

    public void setPlayListDataList(List<PlayListData> playListDataList) {
        this.playListDataList = playListDataList;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    @Override
    public String toString() {
        return "DownloadTask{" +
                "id=" + id +
                ", taskId='" + taskId + '\'' +
                ", name='" + name + '\'' +
                ", fileSize='" + fileSize + '\'' +
                ", saveTime=" + saveTime +
                ", progressSize=" + progressSize +
                ", state=" + state +
                ", selected=" + selected +
                ", filepath='" + filepath + '\'' +
                ", cachepath='" + cachepath + '\'' +
                ", type=" + type +
                ", vurl='" + vurl + '\'' +
                ", aurl='" + aurl + '\'' +
                ", vname='" + vname + '\'' +
                ", aname='" + aname + '\'' +
                ", fromweb='" + fromweb + '\'' +
                ", mixVideo=" + mixVideo +
                ", kbs='" + kbs + '\'' +
                ", errstr='" + errstr + '\'' +
                ", fromstr='" + fromstr + '\'' +
                ", playtime='" + playtime + '\'' +
                ", filetype='" + filetype + '\'' +
                ", quality='" + quality + '\'' +
                ", icon='" + icon + '\'' +
                ", suffix='" + suffix + '\'' +
                ", timers='" + timers + '\'' +
                ", format='" + format + '\'' +
                ", downloadtime='" + downloadtime + '\'' +
                ", fromwebType='" + fromwebType + '\'' +
                ", privacy='" + privacy + '\'' +
                ", playProgress=" + playProgress +
                ", duration=" + duration +
                ", isPrivate=" + isPrivate +
                ", sortNum=" + sortNum +
                ", privateFilePath='" + privateFilePath + '\'' +
                '}';
    }

    /**
     * Returns the first code point of the name's pinyin from TextPinyinUtil and logs both values
     * at error level on every call. An empty pinyin string makes Character.codePointAt throw
     * StringIndexOutOfBoundsException.
     */
    public int getUnicode() {
        String s = TextPinyinUtil.getInstance().getPinyin(name);
        YLog.error("name = " + name + " pinyin=" + s);
        return Character.codePointAt(s, 0);
    }

    /**
     * Sets only taskId and name; every other field keeps its declared default, such as state 3 and
     * type 1.
     */
    public DownloadTask(String taskId, String name) {
        this.taskId = taskId;
        this.name = name;
    }

    /**
     * Delegates to getPrivatePath, so merely reading this generates and stores a path when none is
     * set.
     */
    public String getPrivateFilePath() {
        return getPrivatePath();
    }

    public String getPrivatePath() {
        if (TextUtils.isEmpty(privateFilePath)) {
            // The UUID text minus its four hyphens leaves 32 hex characters, giving encodedSubDir
            // followed by those characters and ".vds". The path then stays fixed for this object
            // until setPrivateFilePath replaces it.
            privateFilePath = Constant.encodedSubDir + UUID.randomUUID().toString().replace("-", "") + ".vds";
        }
        return privateFilePath;
    }

    public void setPrivateFilePath(String privateFilePath) {
        this.privateFilePath = privateFilePath;
    }

    public String getPublicPath() {
        // Plain concatenation with no separator added: filepath "/storage/Download/" and name
        // "a.mp4" give "/storage/Download/a.mp4". A filepath without a trailing slash runs
        // straight into the name.
        return filepath + name;
    }
}
