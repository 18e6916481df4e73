/*
 * Shared base for cloud transfer code. It maps finished download tasks to local database rows,
 * picks file names that do not collide, throttles progress and speed reports, and sends analytics
 * events. It also closes the current stream and disposes the Rx subscription on cancel or failure.
 * The protected stream, disposable and listener fields are never assigned in this class, so code
 * that extends or drives it must set them. The progress methods keep per-instance timestamps and
 * byte counts, so one instance tracks one download and one upload at a time.
 */
package sg.weltatra.vds.module.cloud;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.schabi.newpipe.util.Utility;

import sg.weltatra.vds.bean.CloudDownTask;
import sg.weltatra.vds.bean.CloudUploadTask;
import sg.weltatra.vds.bean.DownloadTask;
import sg.weltatra.vds.bean.PictureBean;
import sg.weltatra.vds.datacollection.DataCollectionTool;
import sg.weltatra.vds.download.Constant;
import sg.weltatra.vds.utils.Rx2Util;
import sg.weltatra.vds.utils.VDSUtils;
import sg.weltatra.vds.utils.YLog;

/**
 * 云盘工具基类.
 * 包含上传/下载的通用逻辑: 错误通知、速度计算、文件名去重、DB写入、埋点上报等.
 */
public class CloudBaseUtils {
    public static String TAG = "CloudUtils";

    /**
     * 将 CloudDownTask 映射为 DownloadTask (DB实体).
     */
    public static DownloadTask toDownloadTask(CloudDownTask task) {
        // Unlike saveDownloadTask, this keeps the task's own state through getState2DownState and
        // sets neither Vname nor FromwebType. It only builds the entity and never saves it.
        DownloadTask downloadTask = new DownloadTask();
        downloadTask.setName(task.getName());
        downloadTask.setFileSize(task.getFileSize());
        downloadTask.setSaveTime(System.currentTimeMillis());
        downloadTask.setProgressSize(task.getDownProgress());
        downloadTask.setState(task.getState2DownState());
        downloadTask.setFilepath(task.getFilepath());
        downloadTask.setType(task.getType());
        downloadTask.setKbs(task.getKbs());
        downloadTask.setKbsVip(task.getKbsVip());
        downloadTask.setErrstr(task.getErrstr());
        downloadTask.setFiletype(task.getFiletype());
        downloadTask.setIcon(task.getIcon());
        downloadTask.setFormat(task.getFormat());
        downloadTask.isFromCloud = true;
        return downloadTask;
    }

    // ===================== 下载相关字段 =====================
    protected FileOutputStream downOutputStream;
    protected Disposable downDisposable;
    protected ICloudDownListener downListener;

    // ===================== 上传相关字段 =====================
    protected InputStream uploadStream;
    protected Disposable uploadDisposable;
    protected ICloudUploadListener uploadListener;

    // ===================== 通知方法 =====================

    public void notifyDownloadFailed(CloudDownTask task, String message) {
        if (downListener != null) {
            downListener.onDownloadFailed(task, message);
        }
        cancelDownload("");
    }

    public void notifyUploadFailed(CloudUploadTask task, String message) {
        if (uploadListener != null) {
            uploadListener.onUploadFailed(task, message);
        }
        cancelUpload();
    }

    // ===================== 取消方法 =====================

    public void cancelDownload(String message) {
        try {
            if (downOutputStream != null) {
                // The stream is closed and nulled before notifyDownloadFailed runs. That method
                // calls cancelDownload again, and the null field is what makes the second pass
                // only dispose and return. The listener receives a null task with the given
                // message.
                downOutputStream.close();
                downOutputStream = null;
                YLog.info(TAG, "downLoadOutputStream cancelTask");
                notifyDownloadFailed(null, message);
            }

            // Disposal also runs when no stream was open. If close throws, the catch skips both
            // the nulling and this disposal.
            Rx2Util.disposeQuietly(downDisposable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void cancelUpload() {
        try {
            if (uploadStream != null) {
                uploadStream.close();
                uploadStream = null;
                YLog.info(TAG, "cancelUploadTask");
                // This follows the same pattern as cancelDownload: nulling the stream first makes
                // the re-entrant cancelUpload from notifyUploadFailed end at once. The listener
                // gets a null task and the message cancel.
                notifyUploadFailed(null, "cancel");
            }
            Rx2Util.disposeQuietly(uploadDisposable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ===================== 文件名去重 =====================

    /**
     * 根据下载路径和文件名, 若重名则自动添加(1)/(2).
     * 同时 RE-SET task 的 name.
     */
    public String resolveUniqueFilePath(CloudDownTask task) {
        String name = task.getName();
        String originalName = name;
        // The file path is joined to the name with no separator added, so getFilepath must already
        // end with one.
        String filePath = task.getFilepath() + originalName;
        int counter = 1;
        // At most 199 suffixed names are tried. If all of them exist, the last candidate,
        // name(199), is returned even though that file is present.
        while (counter < 200 && new File(filePath).exists()) {
            // The base name is re-read from the task on every pass, and the task's name changes
            // only after the loop, so suffixes replace each other instead of stacking. For
            // example, with a.mp4 and a(1).mp4 present, the tries are a(1).mp4 and then a(2).mp4,
            // which is returned.
            String baseName = task.getName();
            String extension = "";
            int lastDot = baseName.lastIndexOf(".");
            // Requiring lastDot > 0 keeps a leading dot in the base name, so .nomedia becomes
            // .nomedia(1). A name with no dot, such as readme, becomes readme(1).
            if (lastDot > 0) {
                extension = baseName.substring(lastDot);
                baseName = baseName.substring(0, lastDot);
            }
            name = baseName + "(" + counter + ")" + extension;
            filePath = task.getFilepath() + name;
            YLog.info(TAG, "changeName -->" + filePath);
            counter++;
        }
        task.setName(name);
        return filePath;
    }

    // ===================== DB写入 =====================

    /**
     * 下载完成后, 将任务保存到本地数据库.
     * type 3 走 PictureBean, type 1/2 走 DownloadTask.
     */
    public boolean saveDownloadTask(CloudDownTask task) {
        // The success event is sent before the type check, so it goes out even when the type is
        // not 1, 2 or 3 and the method returns false without saving anything.
        reportDownloadSuccess(task.getName(), task.getCloudType());
        if (task.getType() == 3) {
            PictureBean pictureBean = new PictureBean();
            pictureBean.setFileName(task.getName());
            pictureBean.setFilePath(task.getFilepath());
            pictureBean.setDownloadTime(System.currentTimeMillis());
            pictureBean.setSource(task.getCloudType());
            return pictureBean.save();
        } else if (task.getType() == 1 || task.getType() == 2) {
            DownloadTask downloadTask = new DownloadTask();
            downloadTask.setName(task.getName());
            downloadTask.setVname(task.getName());
            downloadTask.setFileSize(task.getFileSize());
            downloadTask.setSaveTime(System.currentTimeMillis());
            downloadTask.setProgressSize(task.getDownProgress());
            downloadTask.setState(1);
            downloadTask.setFilepath(task.getFilepath());
            downloadTask.setType(task.getType());
            downloadTask.setKbs(task.getKbs());
            downloadTask.setKbsVip(task.getKbsVip());
            downloadTask.setErrstr(task.getErrstr());
            downloadTask.setFiletype(task.getFiletype());
            downloadTask.setIcon(task.getIcon());
            downloadTask.setFormat(task.getFormat());
            downloadTask.setFromwebType(task.getCloudType());
            downloadTask.isFromCloud = true;
            // Only type 1 passes through VDSUtils.generateCoverIcon before it is saved.
            if (task.getType() == 1) {
                VDSUtils.generateCoverIcon(downloadTask);
            }
            return downloadTask.save();
        } else {
            return false;
        }
    }

    // ===================== 数据上报 =====================

    protected void reportDownloadSuccess(String fileName, String cloudType) {
        Map<String, String> params = new HashMap<>();
        // String concatenation turns a null argument into the text null, so the map never holds a
        // null value.
        params.put("fileName", "" + fileName);
        params.put("cloudType", "" + cloudType);
        DataCollectionTool.report("netdisc_download_success", params);
    }

    protected void reportDownloadError(String fun, String errorMsg, String cloudType) {
        Map<String, String> params = new HashMap<>();
        params.put("fun", "" + fun);
        params.put("errorMsg", "" + errorMsg);
        params.put("cloudType", "" + cloudType);
        DataCollectionTool.report("netdisc_error", params);
    }

    protected void reportDownloadErrorWithFile(String fileInfo, String fun, String errorMsg, String cloudType) {
        Map<String, String> params = new HashMap<>();
        params.put("fileInfo", "" + fileInfo);
        params.put("fun", "" + fun);
        params.put("errorMsg", "" + errorMsg);
        params.put("cloudType", "" + cloudType);
        DataCollectionTool.report("netdisc_error", params);
    }

    protected void reportUploadSuccess(String fileName, String cloudType) {
        Map<String, String> params = new HashMap<>();
        params.put("fileName", "" + fileName);
        params.put("cloudType", "" + cloudType);
        DataCollectionTool.report("netdisc_upload_success", params);
    }

    // ===================== 差值计算辅助 =====================

    private long lastUploadTime = 0;
    /**
     * These hold the time and byte count of the last report. Because they start at 0, the first
     * call always passes the 500 ms gate, and its speed is averaged over the whole time since the
     * epoch, so it comes out near zero.
     */
    private long lastUploadBytes = 0;

    private long lastDownTime = 0;
    private long lastDownBytes = 0;
    /**
     * This field is not read or written in this class. updateDownloadProgress works from its
     * parameter of the same name.
     */
    protected long downloadSize = 0;

    public String getTempDir() {
        String dir = Constant.downloadRootDir + "temp/";
        // The directory is created if missing. The mkdirs result is not checked, so the path is
        // returned either way.
        new File(dir).mkdirs();
        return dir;
    }

    /**
     * 下载进度通用通知方法.
     * 每隔 500ms 计算一次下载速度并通知监听器.
     */
    public void updateDownloadProgress(CloudDownTask task, long downloadSize) {
        long mLastBytes = downloadSize;
        long now = System.currentTimeMillis();
        long nowSecond = now - lastDownTime;
        if (nowSecond > 500) {
            lastDownTime = now;
            if (task.getLastTimestamp() > 0) {
                // getLastTimestamp serves as the total size here, so 250 bytes of 1000 gives 25.
                // Without a positive total, the previous progress value is kept.
                task.setDownProgress((int) ((mLastBytes / (task.getLastTimestamp() * 1.0f)) * 100));
            }
            // Speed is the bytes added since the last report divided by the elapsed seconds. For
            // example, 300000 more bytes after 600 ms gives 500000 bytes per second. A negative
            // result, as when a smaller count follows a larger one, is clamped to 0 before
            // formatting.
            float speed = (mLastBytes - lastDownBytes) / (nowSecond / 1000f);
            lastDownBytes = mLastBytes;
            String[] speedArr = VDSUtils.formatSpeed(speed < 0 ? 0.0 : speed);
            task.setKbs(speedArr[0]);
            task.setKbsVip(speedArr[1]);
            if (downListener != null) {
                downListener.onDownloadProgress(task);
            }
            YLog.info(TAG, task.getName() + "  " + task.getDownProgress() + "%  "
                    + task.getKbs() + "  vipSpeed=" + task.getKbsVip()
                    + "  " + downloadSize + "/" + task.getLastTimestamp());
        }
    }

    /**
     * 上传进度通用通知方法.
     * 每隔 500ms 计算一次上传速度并通知监听器.
     */
    public void updateUploadProgress(CloudUploadTask task, long totalUploaded, long totalSize) {
        long now = System.currentTimeMillis();
        long nowSecond = now - lastUploadTime;
        if (nowSecond > 500) {
            lastUploadTime = now;
            // Progress is totalUploaded over totalSize, times 100, computed in float, so 512 of
            // 2048 gives 25. A totalSize of 0 produces infinity or NaN instead of throwing.
            task.setUploadProgress((int) ((totalUploaded / (totalSize * 1.0f)) * 100));
            float speed = (totalUploaded - lastUploadBytes) / (nowSecond / 1000f);
            lastUploadBytes = totalUploaded;
            // Upload speed uses a formatter that returns a single string, so no vip speed is set
            // for uploads.
            task.setKbs(Utility.formatSpeed(speed < 0 ? 0.0 : speed));
            if (uploadListener != null) {
                uploadListener.onUploadProgress(task);
            }
            YLog.info(TAG, task.getName() + "  " + task.getUploadProgress() + "  " + task.getKbs());
        }
    }
}
