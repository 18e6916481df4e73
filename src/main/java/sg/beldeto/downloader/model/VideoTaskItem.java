package sg.beldeto.downloader.model;

import androidx.annotation.NonNull;

/**
 * One m3u8 task of VideoDownloadManager. The url is the key of the task; the other values are
 * filled by the manager while it downloads.
 */
public class VideoTaskItem {
    private final String url;
    private final String coverUrl;
    private final String title;
    private final String groupName;

    private volatile String finalUrl;
    private volatile String saveDir;
    private volatile String filePath;
    private volatile String audioPath = "";
    private volatile float percent;
    private volatile long totalSize;
    private volatile long downloadSize;
    private volatile float speed;

    public VideoTaskItem(String url, String coverUrl, String title, String groupName) {
        this.url = url;
        this.coverUrl = coverUrl;
        this.title = title;
        this.groupName = groupName;
        this.finalUrl = url;
    }

    /**
     * The url the task was made with; tasks with equal urls are the same task.
     */
    public String x() {
        return url;
    }

    /**
     * The media playlist actually downloaded, after redirects and the choice of a variant.
     */
    public String L() {
        return finalUrl;
    }

    public void setFinalUrl(String finalUrl) {
        this.finalUrl = finalUrl;
    }

    /**
     * Folder of the task's segments and joined files, ending with "/".
     */
    public String w() {
        return saveDir;
    }

    public void setSaveDir(String saveDir) {
        this.saveDir = saveDir;
    }

    /**
     * The joined video file (ends with ".ts" when the audio is in a separate file).
     */
    public String n() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * The joined separate audio file, "" when the video file holds the audio.
     */
    public String a() {
        return audioPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    /**
     * Percent of the segments done, 0 to 100.
     */
    public float v() {
        return percent;
    }

    public void setPercent(float percent) {
        this.percent = percent;
    }

    /**
     * Size of the whole download in bytes: estimated from the segments done until all are in,
     * 0 before the first one.
     */
    public long F() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    public void setDownloadSize(long downloadSize) {
        this.downloadSize = downloadSize;
    }

    /**
     * Bytes per second over the last second of downloading.
     */
    public float y() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    @NonNull
    @Override
    public String toString() {
        return "VideoTaskItem[" + title + ", " + groupName + ", " + percent + "%, " + url + "]";
    }
}
