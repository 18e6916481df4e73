/*
 * Stores an edited media draft as a LitePal record: the source file's location, size, duration and
 * type, a clip window, a volume factor and a denoiser setting. getClipDuration derives the clip
 * length from the window. The file getters build sibling paths for processed output by appending
 * suffixes to filePath/fileName.
 */
package sg.weltatra.vds.bean;

import org.litepal.crud.LitePalSupport;

public class DraftBoxBean extends LitePalSupport {

    private int id;
    private String fileName;
    private int privacy;
    private String filePath;
    private int fileType;
    private String fileSize;
    private long saveTime;
    private long duration;
    private int fileAudioType;
    private int sourceId;
    /**
     * -1 means unset; getClipDuration then uses 0 for the start and duration for the end.
     */
    private long clipStartTime = -1;
    private long clipEndTime = -1;
    private float volume = 1f;
    private String icon;

    private int denoiser = 0;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getPrivacy() {
        return privacy;
    }

    public void setPrivacy(int privacy) {
        this.privacy = privacy;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public String getFileSize() {
        return fileSize;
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

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getFileAudioType() {
        return fileAudioType;
    }

    public void setFileAudioType(int fileAudioType) {
        this.fileAudioType = fileAudioType;
    }

    public int getSourceId() {
        return sourceId;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    public long getClipStartTime() {
        return clipStartTime;
    }

    public void setClipStartTime(long clipStartTime) {
        this.clipStartTime = clipStartTime;
    }

    public long getClipEndTime() {
        return clipEndTime;
    }

    public void setClipEndTime(long clipEndTime) {
        this.clipEndTime = clipEndTime;
    }

    /**
     * Example: duration 60000, start 5000 and end -1 give 60000 - 5000 = 55000. With both ends
     * unset the result equals duration, and it is negative when the end lies before the start.
     */
    public long getClipDuration() {
        long et = clipEndTime == -1 ? duration : clipEndTime;
        long st = clipStartTime == -1 ? 0 : clipStartTime;
        return et - st;
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getDenoiser() {
        return denoiser;
    }

    public void setDenoiser(int denoiser) {
        this.denoiser = denoiser;
    }

    public String getFile() {
        return getFilePath() + "/" + getFileName();
    }

    public String getDnoiseFile() {
        // Takes the extension from the last dot, so "a.mp3" in "/d" gives "/d/a.mp3_dnoise.mp3". A
        // null name falls back to ".mp3", while a name with no dot makes substring(-1) throw
        // StringIndexOutOfBoundsException.
        String fileSeffix = fileName != null ? fileName.substring(fileName.lastIndexOf(".")) : ".mp3";
        return getFilePath() + "/" + getFileName() + "_dnoise" + fileSeffix;
    }

    /**
     * Appends ".wav" to the full name, so "a.mp3" becomes "a.mp3.wav" in the same folder.
     */
    public String getPcmFile() {
        return getFilePath() + "/" + getFileName() + ".wav";
    }

    /**
     * Appends "_dnoise.pcm" to the full name, keeping the original extension inside it.
     */
    public String getPcmDnoiseFile() {
        return getFilePath() + "/" + getFileName() + "_dnoise.pcm";
    }


}
