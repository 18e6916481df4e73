/*
 * Records media files that already exist on the device, but only when the DownloadTask table is
 * empty and external storage is mounted. It scans the "Go Save" folder under the public Downloads
 * directory. Image files in its "Picture" subfolder become PictureBean rows, and video or audio
 * files directly inside "Go Save" become DownloadTask rows with privacy "local". Every record gets
 * the single timestamp taken when the class is loaded. After both batches are saved, cover icons
 * are generated for the local video tasks that are read back from the database.
 */
package sg.weltatra.vds.download;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;
import org.schabi.newpipe.util.Utility;
import org.videolan.libvlc.util.Extensions;

import sg.weltatra.vds.bean.DownloadTask;
import sg.weltatra.vds.bean.PictureBean;
import sg.weltatra.vds.utils.VDSUtils;

public class InitHistoryFileHelper {

    // Shared download time of all imported files
    private static final long startTime = System.currentTimeMillis();
    // Builds a task for a video or audio file, or null
    private static DownloadTask buildTaskFromFile(File file) {
        if (null == file || file.isDirectory()) return null;
        String fileName = file.getName();
        String filePath = file.getPath();
        // Parent directory with its trailing separator: "/a/b/clip.mp4" minus "clip.mp4" gives
        // "/a/b/".
        String path = filePath.substring(0, filePath.length() - fileName.length());
        // The size is stored as the formatted string from Utility.formatBytes, not as a byte
        // count.
        String length = Utility.formatBytes(file.length());
        return buildDownloadTask(fileName, path, length);
    }
    // Builds a local picture record
    private static PictureBean buildPictureBean(String fileName, String filePath) {
        PictureBean bean = new PictureBean();
        bean.setFilePath(filePath);
        // The private path equals the public path because the record is created with isPrivate 0.
        bean.setPrivateFilePath(filePath);
        bean.setFileName(fileName);
        bean.setIsPrivate(0);
        bean.setSource("local");
        bean.setDownloadTime(startTime);
        return bean;
    }
    // Builds a picture record for an image file, or null
    private static PictureBean buildPictureFromFile(File file) {
        if (null == file || file.isDirectory()) return null;
        String fileName = file.getName();
        String filePath = file.getPath();
        // Here filePath receives only the parent directory with its trailing separator, not the
        // full file path.
        String path = filePath.substring(0, filePath.length() - fileName.length());
        fileName.toLowerCase();
        // The match is made on the lower-cased name, so "IMG.JPG" is accepted, while the stored
        // name keeps its original case.
        if (Extensions.isImage(fileName.toLowerCase())) {
            return buildPictureBean(fileName, path);
        } else {
            return null;
        }
    }
    // Builds a finished local task, or null if the file is neither video nor audio
    private static DownloadTask buildDownloadTask(String fileName, String path, String length) {
        // Video files get type 1 and a vname; audio files get type 2 and no vname. Any other
        // extension leaves the task null, so nothing is built.
        DownloadTask downloadTask = null;
        if (Extensions.isVideo(fileName.toLowerCase())) {
            downloadTask = new DownloadTask();
            downloadTask.setType(1);
            downloadTask.setVname(fileName);
        } else if (Extensions.isAudio(fileName.toLowerCase())) {
            downloadTask = new DownloadTask();
            downloadTask.setType(2);
        }
        if (null != downloadTask) {
            // Privacy "local" is what the query in importLocalFiles selects on when it picks tasks
            // for cover generation.
            downloadTask.setState(1);
            downloadTask.setFilepath(path);//path of the Saved Video/Audio
            downloadTask.setName(fileName);// Video/Audio
            downloadTask.setIcon(VDSUtils.getCoverIconPath(fileName));//icon filename
            downloadTask.setIsPrivate(0);
            downloadTask.setPrivacy("local");
            downloadTask.setFileSize(length);
            // The same instant is stored twice: as a decimal string in downloadtime and as a long
            // in saveTime.
            downloadTask.setDownloadtime(startTime + "");//Setting Download Time
            downloadTask.setSaveTime(startTime);
        }
        return downloadTask;
    }

    /**
     * Imports files already present in the public download folder
     * when the database holds no tasks yet.
     */
    public static void importLocalFiles() {
        // Only DownloadTask rows are counted. Pictures saved by an earlier call do not block a
        // later import.
        int count = LitePal.count(DownloadTask.class);
        if (count > 0) return;
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) return;
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        if (null != dir) {
            File saveDir = new File(dir, "Go Save");
            // listFiles returns null when the "Picture" folder is missing, and the null check
            // below handles that.
            final File[] files = new File(saveDir, "Picture").listFiles();
            List<PictureBean> list = new ArrayList<>();
            if (null != files) {
                int length = files.length;
                for (int i = 0; i < length; i++) {
                    PictureBean bean = buildPictureFromFile(files[i]);
                    if (bean == null) continue;
                    list.add(bean);
                }
            }
            if (list.size() > 0) {
                LitePal.saveAll(list);
            }

            List<DownloadTask> downloadTaskList = new ArrayList<>();
            // The listing is not recursive. The "Picture" subfolder and any other directory are
            // skipped by the isDirectory check in buildTaskFromFile.
            File[] fileArray = saveDir.listFiles();
            if (null != fileArray) {
                int length = fileArray.length;
                for (int i = 0; i < length; i++) {
                    DownloadTask downloadTask = buildTaskFromFile(fileArray[i]);
                    if (null != downloadTask) {
                        downloadTaskList.add(downloadTask);
                    }
                }
            }
            if (downloadTaskList.size() > 0) {
                LitePal.saveAll(downloadTaskList);
            }
            // Reads back every local type-1 task in the table, not only the ones just built, and
            // the saved rows are what generateCoverIcon receives.
            List<DownloadTask> videoTaskList = LitePal.where("privacy = ? and type = ?", "local",
                    "1").find(DownloadTask.class);
            for (DownloadTask downloadTask : videoTaskList) {
                if (downloadTask.isAudio()) continue;
                VDSUtils.generateCoverIcon(downloadTask);
            }
        }
    }

}
