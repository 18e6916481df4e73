/*
 * Runs one download task, choosing one of three paths. The first is a ranged HTTP download split
 * over nine segment threads that write into a preallocated .tmp file. The second is an m3u8
 * download handed to VideoDownloadManager, with results coming back through m3u8Listener. The
 * third is a torrent resumed through TorrentBencode, with callbacks on torrentListener. The HTTP
 * segment threads post numbered messages (1 progress, 2 segment end, 5 delayed state report),
 * which handleMessage turns into task state and DownloadListener calls, while downloadType routes
 * later pause, resume and cancel calls. A video-plus-audio task downloads the video URL, renames
 * it, then starts the audio URL through message 6.
 */
package sg.weltatra.vds.download;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.welnezo.bencode.TorrentBencode;
import com.welnezo.bencode.bean.FileInfoList;
import com.google.common.io.Files;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.schabi.newpipe.App;
import org.schabi.newpipe.util.Utility;

import sg.weltatra.ffmpeg.RxFFmpegListener;
import sg.weltatra.ffmpeg.RxFFmpegUtils;
import sg.weltatra.vds.bean.DownloadTask;
import sg.weltatra.vds.bean.DownloadTaskM3u8;
import sg.weltatra.vds.utils.DeleteFileUtil;
import sg.weltatra.vds.utils.HttpUtil;
import sg.weltatra.vds.utils.JsonUtil;
import sg.weltatra.vds.utils.Rx2Util;
import sg.weltatra.vds.utils.SingleCall;
import sg.weltatra.vds.utils.VDSUtils;
import sg.weltatra.vds.utils.YLog;
import sg.beldeto.downloader.VideoDownloadManager;
import sg.beldeto.downloader.m3u8.M3U8Utils;
import sg.beldeto.downloader.model.VideoTaskItem;

/**
 * The implicit super() is Handler's no-argument constructor, so the instance is bound to the
 * looper of the thread that constructs it, and handleMessage and the postDelayed runnables run
 * there.
 */
public class DownloadTaskService extends Handler {

    /**
     * Numeric status shared with the segment threads: 4 on start and resume, 2 from pauseTask, 7
     * from notifyFailed, 14 on torrent completion, or the code given to updateStateLater. Segment
     * loops stop when it is 2, and message 1 only reports while it is 4.
     */
    int state;

    /**
     * cancelled makes each segment loop delete its cache file and stop; paused makes it post
     * message 5 and stop. resetFlags clears both.
     */
    private volatile boolean cancelled, paused;

    /**
     * 停止下载
     */
    public synchronized void pauseTask() {
        YLog.debug("DownloadService 收到pause name " + task.getName() + "  state = " + state);
        // State 2 is set before message 3 is sent, so running segment loops exit at their next
        // buffer while message 3 carries state 2 to the task and listener.
        state = 2;
        sendEmptyMessage(3);
    }

    final DownloadListener listener;
    DownloadTask task;
    /**
     * One slot per segment index 0 to 8, filled by each segment thread as it starts, so
     * cancelDownload can delete whatever cache files exist.
     */
    private final File[] cacheFiles;
    private final HttpUtil httpUtil;
    long lastUpdateTime;


    /**
     * 0 for plain HTTP, 1 once startM3u8Download has replaced the task, 2 once resumeTorrent has
     * run; pause, resume and cancel branch on it.
     */
    private int downloadType = 0;
    /**
     * Stays -1 until resumeDownFile returns; a value below 1 is treated as a failed start, and
     * torrent callbacks carrying any other handle are ignored.
     */
    private long torrentHandle = -1;
    /**
     * Counts message 2 arrivals for the current HTTP pass; it is reset to 0 just before the nine
     * segments of a pass are started.
     */
    private final AtomicInteger counter = new AtomicInteger(0);
    /**
     * tempFile is the preallocated file of the current pass, and tempName is the base name (vname,
     * aname or empty) that message 2 compares to decide which rename to do.
     */
    private File tempFile;
    private String tempName;
    /**
     * Content length of the current HTTP pass, used for the segment split and the percentage in
     * message 1.
     */
    private long fileLength;
    /**
     * Bytes written by each segment, measured from that segment's range start, summed by message
     * 1.
     */
    private long[] threadProgress;
    /**
     * Sum from the previous progress report; the difference to the new sum gives the speed.
     */
    private long totalProgress = 0;
    /**
     * Length of the video pass, stored during video progress and added to the displayed size
     * during the audio pass.
     */
    private long audioOffset;

    public DownloadTaskService(DownloadListener listener, DownloadTask task) {
        this.listener = listener;
        this.task = task;
        // Nine slots match the nine segments started by startHttpDownload.
        cacheFiles = new File[9];
        httpUtil = HttpUtil.getInstance();
    }


    /**
     * 通知下载失败和状态码
     */
    private void notifyFailed() {
        // Only reached from message 4, which also clears the per-segment progress first.
        state = 7;
        task.setState(7);
        listener.onTaskFailed(task);
    }


    /**
     * 删除文件
     */
    private void deleteFiles(File... files) {
        // Null entries are skipped, so slots of cacheFiles not yet filled by a segment are
        // harmless; the delete result is ignored.
        for (File file : files) {
            if (file != null) {
                file.delete();
            }
        }
    }

    /**
     * 关闭流
     */
    private void closeAll(Closeable... closeables) {
        // An IOException from one closeable ends the loop, so the ones after it are not closed;
        // the error is only printed.
        try {
            for (Closeable closeable : closeables) {
                if (null != closeable) {
                    closeable.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeables = null;
        }
    }


    /**
     * Every segment thread posts message 2 when its range ends, so only every ninth call lets
     * completion run: counts 1 to 8 return true and 9 returns false. The counter is reset when
     * each pass starts its segments, so the audio pass of a video-plus-audio task also completes
     * on count 9.
     */
    private boolean shouldSkipRound(AtomicInteger counter) {
        int currentCount = counter.incrementAndGet();
        return currentCount % 9 != 0;
    }

    /**
     * 启动异常
     */

    final void updateStateLater(int state1, String msg) {
        // Stores the code at once but reports it only through message 5 five seconds later.
        // Removing a pending message 5 first means several failing segments in quick succession
        // produce one report, carrying the last code set.
        state = state1;
        removeMessages(5);
        sendEmptyMessageDelayed(5, 5000L);
    }

    public synchronized void cancelDownload() {
        // m3u8 path: the item goes to the manager, and the cache directory is removed five seconds
        // later on this handler's thread, falling back to deleteWithRetry when deleteDirectory
        // returns false. The cancelled flag is left untouched.
        if (downloadType == 1) {
            VideoDownloadManager.w().s(getM3u8Task().getVideoTaskItem(), true);
            try {
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!DeleteFileUtil.deleteDirectory(task.getCachepath())) {
                            DeleteFileUtil.deleteWithRetry(new File(task.getCachepath()));
                        }
                    }
                }, 5000);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        // Torrent path: the timeout message is cleared and the torrent removed only if a positive
        // handle was obtained.
        if (downloadType == 2) {
            if (torrentHandle > 0) {
                removeMessages(7);
                TorrentBencode.getInstace().removeTorrent(torrentHandle);
            }
            return;
        }
        // HTTP path: the flag makes running segment loops delete their cache files and stop at
        // their next buffer, and the .tmp file is removed now.
        cancelled = true;
        deleteFiles(tempFile);
        /* 清理 */
        if (state != 4) {
            deleteFiles(cacheFiles);
            resetFlags();
        }
    }


    private final TorrentBencode.OnDownTorrneetFileListener torrentListener = new TorrentBencode.OnDownTorrneetFileListener() {
        @Override
        public void onComplete(long torrentDownHandle, String filename) {
            // The state 14 check keeps a repeated completion callback from running finishTorrent
            // twice.
            if (torrentDownHandle != torrentHandle || state == 14) return;
            removeMessages(7);
            YLog.info("DownloadService", "Torrent onComplete: " + torrentDownHandle + " filename:" + filename);
            finishTorrent();

        }

        @Override
        public void onProgress(long torrentDownHandle, float progress, int speed, long curTime, String filename) {
            if (torrentDownHandle != torrentHandle) return;
            long current = System.currentTimeMillis();
            // Reports are throttled to one per second through lastUpdateTime.
            if (current - lastUpdateTime > 1000) {
                // If the task is no longer in state 4, the torrent is paused instead of reported,
                // which keeps an external state change in force.
                if (task.getState() != 4) {
                    if (torrentHandle != -1) {
                        TorrentBencode.getInstace().pasue(torrentHandle);
                    }
                    return;
                }
                // The ten-minute timeout (600000 ms) is re-armed only on updates with positive
                // speed, so ten minutes without one fires message 7, which calls onErrorInfo.
                if (speed > 0) {
                    removeMessages(7);
                    sendEmptyMessageDelayed(7, 600000L);
                }
                state = 4;
                task.setState(state);
                if (listener != null) {
                    String[] kbs = VDSUtils.formatSpeed(speed);
                    task.setKbs(kbs[0]);
                    task.setKbsVip(kbs[1]);
                    // The reported value is multiplied by 100, so 0.25 is stored as 25.
                    task.setProgressSize(progress * 100);
                    listener.onTaskStarted(task);
                    YLog.info("DownloadService", "Torrent onProgress handle：" + torrentDownHandle + "  progress:" + progress + " speed:" + kbs[0] + " speedVip:" + kbs[1] + "  filename:" + filename);
                }
                lastUpdateTime = current;
            }
        }

        @Override
        public void onErrorInfo(long torrentDownHandle, String errorInfo, String filename) {
            // An error pauses the torrent and reports the task back with state 0 through
            // onTaskAdded rather than through notifyFailed.
            if (torrentDownHandle != torrentHandle) return;
            removeMessages(7);
            if (torrentHandle != -1) {
                TorrentBencode.getInstace().pasue(torrentHandle);
            }
            YLog.error("DownloadService", "Torrent onErrorInfo handle：" + torrentDownHandle + "  errorInfo:" + errorInfo + " filename:" + filename);
            task.setState(0);
            if (listener != null)
                listener.onTaskAdded(task);
        }

        @Override
        public void onState(long torrentDownHandle, String state, final String filename) {
            if (torrentDownHandle != torrentHandle) return;
            YLog.info("DownloadService", "Torrent onState handle:" + torrentDownHandle + " state:" + state + " filename：" + filename);
            // When the file name reported for this handle differs from the task name, the task is
            // renamed to it and saved.
            if (!TextUtils.equals(task.getName(), filename)) {
                YLog.info("DownloadService", task.getName());
                YLog.info("DownloadService", filename);
                task.setName(filename);
                task.save();
            }

        }
    };

    private void finishTorrent() {
        state = 14;
        task.setState(14);
        if (listener != null)
            listener.onTaskProgress(task);
    }

    /**
     * Each callback that acts first calls matchesCurrentItem, which filters out items of other
     * tasks and swaps in the callback's copy of the item.
     */
    private final sg.beldeto.downloader.listener.DownloadListener m3u8Listener = new sg.beldeto.downloader.listener.DownloadListener() {
        @Override
        public void a(VideoTaskItem item) {

        }

        @Override
        public void b(VideoTaskItem item, String error) {
            // For the current item, the error is turned into state 12, reported five seconds later
            // through updateStateLater.
            YLog.info("DownloadService m3u8 onDownloadError: " + item.L());
            if (!matchesCurrentItem(item)) return;
            updateStateLater(12, "onDownloadError: " + item.L() + "  error=" + error);

        }

        @Override
        public void c(VideoTaskItem item) {
            YLog.info("DownloadService m3u8 onDownloadPause: " + item.L());
            // The result is not used; the call only refreshes the stored item when it matches.
            matchesCurrentItem(item);
        }

        @Override
        public void f(VideoTaskItem item) {
            if (!matchesCurrentItem(item)) return;
            long current = System.currentTimeMillis();
            // Throttled to once per second. If the task has left state 4, the item is passed to
            // the manager's Y and nothing is reported.
            if (current - lastUpdateTime > 1000) {
                if (task.getState() != 4) {
                    VideoDownloadManager.w().Y(item);
                    return;
                }
                state = 4;
                task.setState(state);
                if (listener != null) {
                    String[] kbs = VDSUtils.formatSpeed(task.getSpeed());
                    task.setKbs(kbs[0]);
                    task.setKbsVip(kbs[1]);
                    listener.onTaskStarted(task);
                }
                lastUpdateTime = current;
            }

        }

        @Override
        public void g(VideoTaskItem item) {
            if (!matchesCurrentItem(item)) return;
            // The item's w() value is kept as the task's cache path, which cancelDownload later
            // deletes.
            task.setCachepath(item.w());
        }

        @Override
        public void h(VideoTaskItem item) {
            YLog.info("DownloadService m3u8 onDownloadSuccess: " + item + " , " + item.L());
            if (!matchesCurrentItem(item)) return;

            // A .ts export goes to the FFmpeg mix with copy mode 1; any other export is moved on
            // an IO thread.
            final String exportPath = item.n();

            if (exportPath.endsWith(".ts")) {
                mixTsAac2Mp4(item, 1);
                return;
            }

            Rx2Util.runOnIo(new SingleCall<Boolean>() {
                @Override
                public Boolean call() throws Exception {

                    File exportFile = new File(exportPath);
                    if (!exportFile.exists()) {
                        m3u8Listener.b(item, "不存在 = " + exportPath);
                        return false;
                    }
                    task.setFileSize(Utility.formatBytes(exportFile.length()));
                    YLog.debug("DownloadService", "onDownloadSuccess file size " + exportFile.length() + " , ts save file path : " + item.w());
                    String path = item.a();
                    // A non-empty a() path means a separate audio file. For name "clip" and audio
                    // file "x.aac", the audio becomes "clip_a_x.aac" and the video "v_clip", both
                    // recorded with mixVideo 1. Paths are built as getFilepath() plus name, so
                    // filepath has to end with a separator.
                    if (!TextUtils.isEmpty(path)) {
                        File aFile = new File(path);
                        String fileName = task.getName() + "_a_" + aFile.getName();
                        try {
                            Files.move(aFile, new File(task.getFilepath() + fileName));
                        } catch (IOException e) {
                            e.printStackTrace();
                            m3u8Listener.b(item, "move error " + e.getMessage());
                            return false;
                        }
                        String vName = "v_" + task.getName();
                        try {
                            Files.move(exportFile, new File(task.getFilepath() + vName));
                        } catch (IOException e) {
                            e.printStackTrace();
                            m3u8Listener.b(item, "move error " + e.getMessage());
                            return false;
                        }

                        task.setMixVideo(1);
                        task.setAname(fileName);
                        task.setVname(vName);
                    } else {
                        //不需要合并纯下载
                        try {
                            Files.move(exportFile, new File(task.getFilepath() + task.getVname()));
                        } catch (IOException e) {
                            e.printStackTrace();
                            m3u8Listener.b(item, "move error " + e.getMessage());
                            return false;
                        }
                    }
                    // The moves happen before the cache directory is removed. A failed move
                    // reports an error and leaves the cache directory in place.
                    DeleteFileUtil.deletePath(item.w());
                    // State 14 is set before the manager's u call and the onTaskProgress report.
                    task.setState(14);
                    VideoDownloadManager.w().u(item, true);
                    if (listener != null)
                        listener.onTaskProgress(task);
                    return true;
                }
            });
        }

        @Override
        public void d(VideoTaskItem item) {

        }

        @Override
        public void e(VideoTaskItem item) {

        }
    };

    /**
     * The cast holds because startM3u8Download replaces task with a DownloadTaskM3u8 before
     * setting downloadType to 1; other types get null.
     */
    private DownloadTaskM3u8 getM3u8Task() {
        if (downloadType == 1) {
            return (DownloadTaskM3u8) task;
        }
        return null;
    }

    private void resetFlags() {
        cancelled = false;
        paused = false;
    }

    /**
     * Runs on an IO thread. The task's vurl carries JSON for FileInfoList, and files go under
     * Constant.downloadRootDir plus the cache path. If the JSON does not parse, the handle stays
     * -1 and the task is reported with state 0. downloadType is set to 2 even then, so a later
     * resumeDownload sees no handle and calls startDownload again.
     */
    private void resumeTorrent(final String uri) {
        Rx2Util.runOnIo(new SingleCall<Long>() {
            @Override
            public Long call() throws Exception {
                String sdPath = Constant.downloadRootDir + task.getCachepath() + "/";
                YLog.info("DownloadService", "Torrent resumeDownFile  path:" + sdPath);
                downloadType = 2;
                FileInfoList fileInfo = JsonUtil.fromJson(uri, FileInfoList.class);
                if (fileInfo != null) {
                    torrentHandle = TorrentBencode.getInstace().resumeDownFile(fileInfo, sdPath, torrentListener);
                }
                if (torrentHandle < 1) {
                    task.setState(0);
                    if (listener != null)
                        listener.onTaskAdded(task);
                } else {
                    removeMessages(7);
                    sendEmptyMessageDelayed(7, 600000L);
                }
                YLog.info("DownloadService", "Torrent resumeDownFile  torrentDownHandle:" + torrentHandle);
                return torrentHandle;
            }
        });
    }

    private void startHttpDownload(final String url) {
        // URLs accepted by M3U8Utils.j go to the m3u8 path and never reach the segment split.
        if (!TextUtils.isEmpty(url) && M3U8Utils.j(url)) {
            startM3u8Download(url);
            return;
        }
        // A fresh array per pass, so the audio pass does not sum the video pass's segment
        // progress.
        threadProgress = new long[9];
        try {
            YLog.info("DownloadService   start: 4" + "\t" + url);
            // This first request only learns the length; its body is closed before the ranged
            // segment requests start.
            httpUtil.enqueue(url, new okhttp3.Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    YLog.error("DownloadService   start:Exception " + e.getMessage() + "\n" + url);
                    resetFlags();
                    updateStateLater(10, "start:Exception " + e.getMessage());
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                    ResponseBody body = response.body();
                    int code = response.code();
                    if (code == 200 && body != null) {
                        // 获取文件的总长度
                        fileLength = body.contentLength();
                        // OkHttp returns -1 when the length is unknown, and without it the file
                        // cannot be split, so state 11 is reported.
                        if (fileLength == -1) {
                            closeAll(response.body());
                            resetFlags();
                            updateStateLater(11, "mFileLength == -1");
                            return;
                        }
                        closeAll(response.body());
                        String mFileName;
                        // The pass name comes from matching the URL to vurl or aurl; any other URL
                        // gives an empty name and a temp file named ".tmp".
                        if (TextUtils.equals(url, task.getVurl())) {
                            mFileName = task.getVname();
                        } else if (TextUtils.equals(url, task.getAurl())) {
                            mFileName = task.getAname();
                        } else {
                            mFileName = "";
                        }
                        tempName = mFileName;
                        tempFile = new File(task.getFilepath(), mFileName + ".tmp");

                        // Preallocating the full length lets each segment seek straight to its own
                        // offset in the shared file.
                        RandomAccessFile randomAccessFile = new RandomAccessFile(tempFile, "rw");
                        randomAccessFile.setLength(fileLength);
                        randomAccessFile.close();
                        // Resetting here makes the ninth message 2 of this pass the one that
                        // completes it.
                        counter.set(0);
                        // 每个线程需要下载的长度
                        long threadLength = fileLength / 9;
                        for (int i = 0; i < 9; i++) {
                            // 每个线程下载的开始的位置
                            long startIndex = i * threadLength;
                            long endIndex = threadLength * (i + 1) - 1;
                            if (i == 8) {
                                endIndex = fileLength - 1;
                            }
                            new DownloadSingleCacheThread(i, startIndex, endIndex, url, mFileName).start();
                        }

                    } else {
                        closeAll(response.body());
                        resetFlags();
                        // A 403 is passed on as its own state code; any other non-200 status, or a
                        // 200 without a body, becomes 11.
                        if (code == 403) {
                            updateStateLater(403, "code = " + response.code());

                        } else {
                            updateStateLater(11, "code = " + response.code());
                        }
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            resetFlags();
            updateStateLater(12, e.getMessage());
        }
    }


    /**
     * The task is copied through a fastjson round trip into a DownloadTaskM3u8 that carries the
     * new item, and that copy replaces task. If the copy fails, downloadType stays unchanged and
     * state 12 is reported.
     */
    private void startM3u8Download(final String url) {
        VideoTaskItem item = new VideoTaskItem(url,"",task.getName(),"m3u8");
        String json = JSON.toJSONString(task);
        try {
            DownloadTaskM3u8 mTask = JSON.parseObject(json, DownloadTaskM3u8.class);
            mTask.setVideoTaskItem(item);
            task = mTask;
            downloadType = 1;
            VideoDownloadManager.w().a0(m3u8Listener);
            VideoDownloadManager.w().c0(mTask.getVideoTaskItem());
        } catch (Exception e) {
            resetFlags();
            updateStateLater(12, "" + e.getMessage());
        }


    }

    /**
     * Mixing starts with copy 1. A "try" error repeats with the same mode. Any other error in mode
     * 1 deletes the partial output and retries in mode 0, and an error in mode 0 goes to
     * m3u8Listener.b. Success clears the cache directory, records the output size and sets state
     * 14.
     */
    final void mixTsAac2Mp4(final VideoTaskItem item, final int copy) {
        final String video = item.n();
        final String audio = item.a();
        if (!new File(video).exists() || !new File(audio).exists()) {
            m3u8Listener.b(item, "ts2Mp4 文件不存在 " + " tsFile = " + video + "  aacFile=" + audio);
            return;
        }
        final String outputFilePath = task.getFilepath() + task.getName();
        RxFFmpegUtils.mixTsAac2MP4Remote(App.getApp(), video, audio, outputFilePath, copy, new RxFFmpegListener() {
            @Override
            public void onSuccess() {
                DeleteFileUtil.deletePath(item.w());
                task.setFileSize(Utility.formatBytes(new File(outputFilePath).length()));
                task.setState(14);
                VideoDownloadManager.w().u(item, true);
                if (listener != null) {
                    listener.onTaskProgress(task);
                }
            }

            @Override
            public void onProgressText(String progress) {

            }

            @Override
            public void onProgress(int percent, long secondLength) {

            }

            @Override
            public void onError(int code, String message) {
                if ("try".equals(message)) {
                    mixTsAac2Mp4(item, copy);
                    return;
                }
                if (copy == 1) {
                    new File(outputFilePath).delete();
                    mixTsAac2Mp4(item, 0);
                    return;
                }
                m3u8Listener.b(item, "mixFileTsAac2Mp4 error " + message);
            }

        });
    }

    /**
     * Items are matched by their x() values. On a match, the stored item is replaced so later
     * pause and cancel calls use the latest copy; a non-m3u8 task never matches.
     */
    final boolean matchesCurrentItem(VideoTaskItem other) {
        DownloadTaskM3u8 t = getM3u8Task();
        if (t == null || !t.getVideoTaskItem().x().equals(other.x()))
            return false;


        t.setVideoTaskItem(other);
        return true;
    }


    /**
     * 开始下载
     */
    public synchronized void startDownload() {
        // State 4 is set before any branch so progress messages are accepted and a pause can later
        // overwrite it.
        state = 4;
        task.setState(4);
        YLog.debug("DownloadService", "start Download: url = " + task.getVurl() + "\n name = " + task.getVname());

        /*
        判断是否需要重新开始混合任务
        * */
        if (task.getMixVideo() == 1 && new File(task.getFilepath(), task.getVname()).exists() && new File(task.getFilepath(), task.getVname()).exists()) {
            startHttpDownload(task.getAurl());
            return;
        }
        // The order is torrent by file type, then HTTP when vurl starts with "http"; anything else
        // is reported as state 11.
        if ("torrent".equals(task.getFiletype())) {
            resumeTorrent(task.getVurl());
        } else if (task.getVurl().startsWith("http")) {
            startHttpDownload(task.getVurl());
        } else {
            updateStateLater(11, "1 = " + task.getVurl());
        }

    }

    /**
     * m3u8 re-registers the listener and resubmits the stored item. Torrent resumes an existing
     * handle and re-arms the timeout, or starts over. Plain HTTP restarts, and each segment
     * continues from the offset in its cache file.
     */
    protected void resumeDownload() {
        state = 4;
        if (downloadType == 1) {
            task.setState(4);
            VideoDownloadManager.w().a0(m3u8Listener);
            VideoDownloadManager.w().c0(getM3u8Task().getVideoTaskItem());
        } else if (downloadType == 2) {
            task.setState(4);
            if (torrentHandle > 0) {
                TorrentBencode.getInstace().resume(torrentHandle);
                removeMessages(7);
                sendEmptyMessageDelayed(7, 600000L);
            } else {
                startDownload();
            }
        } else {
            startDownload();
        }

    }


    @Override
    public void handleMessage(@NonNull Message msg) {
        super.handleMessage(msg);
        // Without a listener every message is dropped, including completions.
        if (listener == null)
            return;
        switch (msg.what) {
            case 1://进度
                long current = System.currentTimeMillis();
                // Progress is computed at most once a second, and only while state is 4.
                if (current - lastUpdateTime > 1000 && state == 4) {
                    long lastTime = totalProgress;
                    totalProgress = 0;
                    for (long mProgres : threadProgress) {
                        // The first call, or any segment still at 0, only sets the time baseline
                        // and returns, so nothing is reported until every segment has written
                        // data.
                        if (lastUpdateTime == 0 || mProgres == 0) {
                            lastUpdateTime = current;
                            totalProgress = 0;
                            return;
                        }
                        totalProgress += mProgres;
                    }
                    /*非第一次下载*/
                    if (totalProgress < lastTime) {
                        lastTime = 0;
                    }
                    if (lastTime == 0 || totalProgress - lastTime < 0) {
                        task.setKbs("0B/s");
                        task.setKbsVip("");
                    } else {
                        // Bytes per second over the time since the last report: 5,000,000 summed
                        // against 4,000,000 over 1250 ms gives 800,000.
                        double speed = (double) (totalProgress - lastTime) * 1000 / (double) (current - lastUpdateTime);
                        if (speed < 0.0) {
                            task.setKbs("0B/s");
                            task.setKbsVip("");
                        } else {
                            String[] s = VDSUtils.formatSpeed(speed);
                            task.setKbs(s[0]);
                            task.setKbsVip(s[1]);
                        }
                    }
                    // Whole percent of the current pass: 50 of 200 bytes gives 25.
                    int progress = (int) (totalProgress * 1f / (float) fileLength * 100);
                    long fileLength = this.fileLength;
                    // For mixed tasks, the video pass is scaled to 0–80 and the audio pass to
                    // 80–100, so audio at 50 shows 90. The local fileLength adds the video length
                    // to the displayed size during audio.
                    if (task.getMixVideo() == 1) {
                        if (tempName.equals(task.getAname())) {
                            progress = (int) (progress / 100f * 20) + 80;
                            fileLength += audioOffset;
                        } else {
                            progress = (int) (progress / 100f * 80);
                            audioOffset = this.fileLength;
                        }
                    }
                    task.setProgressSize(progress);
                    task.setFileSize(Utility.formatBytes(fileLength));
                    lastUpdateTime = current;
                    listener.onTaskStarted(task);
                }
                break;

            case 2://下载
                // Only the ninth segment end of the pass gets past this check.
                if (shouldSkipRound(counter)) return;

                if (task.getMixVideo() == 1) {
                    // After the video pass is renamed, a non-empty aurl schedules message 6 two
                    // seconds later to start the audio pass, and the task is not marked complete
                    // yet.
                    if (tempName.equals(task.getVname())) {
                        try {
                            tempFile.renameTo(new File(task.getFilepath(), task.getVname()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        YLog.debug("DownloadService  视频下载完成");
                        if (!TextUtils.isEmpty(task.getAurl())) {
                            YLog.debug("DownloadService  开始音频下载");
                            sendEmptyMessageDelayed(6, 2000);
                            return;
                        }
                    } else if (tempName.equals(task.getAname())) {
                        YLog.debug("DownloadService  音频下载完成");
                        try {
                            tempFile.renameTo(new File(task.getFilepath(), task.getAname()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // A single-file pass is renamed to the task name; renameTo's result is not
                    // checked.
                    try {
                        tempFile.renameTo(new File(task.getFilepath(), task.getName()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // State 14 is reported through onTaskProgress, the same call used for torrent and
                // m3u8 completion.
                resetFlags();
                task.setState(14);
                listener.onTaskProgress(task);

                break;

            case 3://暂停

                // Each type carries the state set by pauseTask to the task; m3u8 passes the stored
                // item to Y, and torrent pauses its handle and drops the timeout.
                if (downloadType == 1) {
                    task.setState(state);
                    VideoDownloadManager.w().Y(getM3u8Task().getVideoTaskItem());
                } else if (downloadType == 2) {
                    task.setState(state);
                    if (torrentHandle > 0) {
                        TorrentBencode.getInstace().pasue(torrentHandle);
                        removeMessages(7);
                    }
                } else {
                    resetFlags();
                    task.setState(state);
                }
                listener.onTaskFinished(task);
                break;

            case 4://异常
                resetFlags();
                // The progress array is cleared before notifyFailed sets state 7.
                threadProgress = new long[9];
                notifyFailed();
                break;
            // Delivers a state set earlier by updateStateLater, or by a paused segment, to the
            // task and onTaskAdded.
            case 5:
                task.setState(state);
                listener.onTaskAdded(task);
                break;

            // Starts the audio pass of a mixed task after the video pass is renamed.
            case 6:
                startHttpDownload(task.getAurl());
                break;

            case 7:
                YLog.error("DownloadService", "-----------time out");
                // The timeout is passed to onErrorInfo with the current handle so it gets past
                // that callback's handle check.
                torrentListener.onErrorInfo(torrentHandle, "time out", "");
                break;

        }
    }


    /**
     * Downloads one byte range of the shared temp file and keeps its resume offset in its own
     * cache file under filepath plus "temp/".
     */
    class DownloadSingleCacheThread extends Thread {
        /**
         * 停止位置
         */
        private final long endIndex, startIndex;
        /**
         * 文件索引
         */
        private final int threadId;

        private final String url;
        private final String fileName;

        public DownloadSingleCacheThread(int threadId, long startIndex, long endIndex, String url, String fileName) {
            this.threadId = threadId;
            this.startIndex = startIndex;
            this.endIndex = endIndex;
            this.url = url;
            this.fileName = fileName;
        }

        @Override
        public void run() {
            // Thread.run does nothing here because no Runnable was passed, so all work is in
            // download().
            super.run();
            download();
        }


        /**
         * 下载本线程负责的分段
         */
        private void download() {
            // 定义每个线程下载的位置
            long downLoadIndex = startIndex;

            // Named "thread<i>_<name>.cache", so the video and audio passes keep separate cache
            // files per segment.
            File cacheFile = new File(task.getFilepath() + "temp/", "thread" + threadId + "_" + fileName + ".cache");
            cacheFile.getParentFile().mkdirs();
            cacheFiles[threadId] = cacheFile;
            RandomAccessFile cacheRaf;
            try {
                // Mode "rwd" writes file contents to the device synchronously, so the saved offset
                // survives an interrupted process. A new, empty file gives null from readLine,
                // leaving the range start.
                cacheRaf = new RandomAccessFile(cacheFile, "rwd");
                if (cacheFile.exists()) {
                    String startIndexStr = cacheRaf.readLine();
                    if (startIndexStr != null) {
                        try {
                            // A value that fails to parse is only logged, and the segment starts
                            // again from its range start.
                            downLoadIndex = Long.parseLong(startIndexStr);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }

                }
                // This local is the resume point, used for the request start and the write
                // position, while the field startIndex stays the range start. For range 0 to 999
                // and a saved 400, the request covers 400 to 999, and after 100 more bytes the
                // cache holds 500 and the progress entry is 500.
                final long startIndex = downLoadIndex;
                httpUtil.enqueueRange(url, downLoadIndex, endIndex, new okhttp3.Callback() {

                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        YLog.error("DownloadService  download: onFailure:" + e.getMessage() + " threadId " + threadId + " mProgress[threadId] " + threadProgress[threadId]);
                        resetFlags();
                        updateStateLater(10, "" + e.getMessage());
                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                        InputStream inputStream = null;
                        RandomAccessFile randomAccessFile = null;
                        try {
                            // Only a 206 partial response is written. Any other status ends this
                            // segment without writing and reports state 11.
                            if (response.code() == 206 && response.body() != null) {
                                inputStream = response.body().byteStream();
                                randomAccessFile = new RandomAccessFile(tempFile, "rw");
                                randomAccessFile.seek(startIndex);
                                byte[] buffer = new byte[1024 << 2];
                                int length;
                                int total = 0;
                                while ((length = inputStream.read(buffer)) > 0) {
                                    // The flags are checked before each buffer is written, so a
                                    // stop leaves the saved offset matching the bytes already in
                                    // the temp file.
                                    if (cancelled) {
                                        deleteFiles(cacheFile);
                                        return;
                                    }
                                    if (state == 2) {
                                        return;
                                    }
                                    if (paused) {
                                        sendEmptyMessage(5);
                                        return;
                                    }
                                    randomAccessFile.write(buffer, 0, length);
                                    total += length;
                                    // 实时记录下载长度
                                    long currentProgress = startIndex + total;
                                    cacheRaf.seek(0);
                                    // The absolute offset is rewritten at position 0 after each
                                    // buffer; offsets only grow, so the new text is never shorter
                                    // than the old.
                                    cacheRaf.write(((currentProgress) + "").getBytes(StandardCharsets.UTF_8));
                                    // 将当前下载的特定线程的进度,保存到数组里
                                    threadProgress[threadId] = currentProgress - DownloadSingleCacheThread.this.startIndex;
                                    sendEmptyMessage(1);
                                }
                                // A finished range removes its cache file, so a restart does not
                                // skip it, then posts message 2 for the completion count.
                                deleteFiles(cacheFile);
                                sendEmptyMessage(2);
                                return;
                            }

                            resetFlags();
                            updateStateLater(11, "code = " + response.code());
                        } catch (Exception e) {
                            e.printStackTrace();
                            YLog.error("DownloadService  download: Exception:" + e.getMessage() + " threadId " + threadId + " mProgress[threadId] " + threadProgress[threadId]);
                            try {
                                cacheRaf.close();
                            } catch (Exception ignored) {
                            }
                            // Unless the task was cancelled, the segment restarts through
                            // download(), which rereads the cache file and continues from the last
                            // saved offset.
                            if (!cancelled) {
                                closeAll(cacheRaf, inputStream, response.body());
                                download();
                            }
                        } finally {
                            // Runs on every exit, including the early returns for cancel, pause
                            // and state 2.
                            closeAll(cacheRaf, randomAccessFile, inputStream, response.body());
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

}
