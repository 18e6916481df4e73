/*
 * Tracks every download task in one process-wide manager: taskQueue holds the live task objects by
 * database id, taskServices holds one DownloadTaskService worker per task, and listeners receive
 * change callbacks. Tasks enter through addTask, resumeTask(s) or startAll, and scheduleTasks
 * starts state-3 tasks up to the VIP concurrency limit, counting audio and video separately.
 * Workers report back through the DownloadListener callbacks, which all funnel into
 * handleTaskUpdate. That method copies the reported state onto the queued object, persists it and,
 * on completion, files the result, starts mixing or encryption, and requests another scheduling
 * pass. Listener notifications and scheduling requests are posted as codes 1 to 4 to a main-looper
 * Handler.
 */
package sg.weltatra.vds.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;
import org.schabi.newpipe.util.Utility;
import org.videolan.libvlc.util.Extensions;

import sg.weltatra.vds.bean.DownloadPars;
import sg.weltatra.vds.bean.DownloadTask;
import sg.weltatra.vds.bean.DownloadTaskM3u8;
import sg.weltatra.vds.bean.FolderBean;
import sg.weltatra.vds.bean.PlayListData;
import sg.weltatra.vds.bean.event.DownLoadTaskEvent;
import sg.weltatra.vds.datacollection.BusinessType;
import sg.weltatra.vds.datacollection.DataCollectionTool;
import sg.weltatra.vds.db.DbHelperDownLoadTask;
import sg.weltatra.vds.encrypt.AESListener;
import sg.weltatra.vds.encrypt.ListenerUtils;
import sg.weltatra.vds.encrypt.PrivacyFile;
import sg.weltatra.vds.module.cloud.CloudService;
import sg.weltatra.vds.utils.IConstantCallBack;
import sg.weltatra.vds.utils.ListUtils;
import sg.weltatra.vds.utils.Rx2Util;
import sg.weltatra.vds.utils.SingleCall;
import sg.weltatra.vds.utils.Util;
import sg.weltatra.vds.utils.VDSUtils;
import sg.weltatra.vds.utils.YLog;
import sg.weltatra.vds.vip.VipConstant;

// 主下载管理器
public class DownloadService implements DownloadListener {

    /**
     * One worker per task id, created on first start and reused by later starts so a paused
     * download resumes instead of restarting; this class has no code that removes entries.
     */
    private final Map<Integer, DownloadTaskService> taskServices = new ConcurrentHashMap<>();
    /**
     * In-memory working set that scheduleTasks reads; callbacks for ids missing here are reported
     * as state 7 and not applied. A concurrent map because the main thread and IO threads both
     * change it.
     */
    private final Map<Integer, DownloadTask> taskQueue = new ConcurrentHashMap<>();
    /**
     * Plain list read on the main thread by the notify methods; startParsing hands this same list
     * object to each ParsingManager.
     */
    private final List<IDownloadChange> listeners = new ArrayList<>();
    private ParsingManager videoParsingManager;
    private ParsingManager audioParsingManager;

    /**
     * Holds the id of the last task handled in state 7, so repeated state-7 callbacks for the same
     * task post the update and rescheduling messages only once.
     */
    private int lastStoppedId = 0;

    /**
     * Holder-class idiom: the JVM creates the single instance lazily and thread-safely when
     * getInstance first touches this class.
     */
    private static class DownloadManagerHolder {
        private static final DownloadService instance = new DownloadService();
    }

    /**
     * Bound to the main looper, so listener callbacks always run on the UI thread; code 1
     * schedules, 2 encrypts, 3 reports a change, 4 reports a deletion.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // scheduleTasks sleeps 500 ms between rounds, so it runs off the main thread;
                    // after it returns, Looper.loop keeps this IO thread in its message loop, so
                    // the return below is reached only if that loop quits.
                    Rx2Util.runOnIo(new SingleCall<Boolean>() {
                        @Override
                        public Boolean call() throws Exception {
                            Looper.prepare();
                            scheduleTasks();
                            Looper.loop();
                            return true;
                        }
                    });
                    break;
                case 2:
                    encryptTask((DownloadTask) msg.obj);
                    break;
                case 3:
                    notifyUpdated((DownloadTask) msg.obj);
                    break;
                case 4:
                    notifyDeleted((DownloadTask) msg.obj);
                    break;
            }
        }
    };

    /**
     * Only drops the task from the working set and posts an EventBus event with flag -1; the
     * worker in taskServices is left in place.
     */
    private void removeFromQueue(DownloadTask task) {
        YLog.error("DownloadService  removeQueue = " + task.getId() + "   " + taskQueue.containsKey(task.getId()) + "  " + taskQueue.size());
        taskQueue.remove(task.getId());
        YLog.error("DownloadService  removeQueue end =   " + taskQueue.size());
        DownLoadTaskEvent downLoadTaskEvent = new DownLoadTaskEvent();
        downLoadTaskEvent.setFlag(-1);
        downLoadTaskEvent.setTask(task);
        EventBus.getDefault().post(downLoadTaskEvent);
    }

    /**
     * taskId holds comma-separated ids, e.g. "3,7": an audio task is appended to the song list of
     * each playlist found (3 and 7) and all are saved together, while a video task goes only into
     * the folder with the first id. Returns false for a null task or taskId, or when any step
     * throws, such as parsing a non-numeric id.
     */
    private boolean saveToDatabase(DownloadTask task) {
        try {
            if (task == null || task.getTaskId() == null) return false;

            String[] taskIds = task.getTaskId().split(",");

            if (task.isAudio()) {
                List<PlayListData> list = new ArrayList<>();
                for (String taskId : taskIds) {
                    PlayListData p = DbHelperDownLoadTask.getInstance().findPlayList(Integer.parseInt(taskId), true);
                    if (p != null) {
                        p.getSongList().add(task);
                        list.add(p);
                    }
                }
                LitePal.saveAll(list);
                list.clear();
            } else if (taskIds.length > 0 && !TextUtils.isEmpty(taskIds[0])) {
                FolderBean folder = DbHelperDownLoadTask.getInstance().findFolderBean(Integer.parseInt(taskIds[0]));
                folder.getVideoList().add(task);
                folder.save();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Files the result of a torrent download found under downloadRootDir + cachepath + "/" + name.
     * A directory becomes a new FolderBean holding one new finished task for each video file found
     * at any depth, after which the torrent task's own row is deleted; a single file just gets its
     * real parent path and size saved; a missing path changes nothing.
     */
    private void saveTorrentFiles(DownloadTask task) {
        String path = Constant.downloadRootDir + task.getCachepath() + "/" + task.getName();
        YLog.debug("DownloadService", "save2Torrent  " + path);
        File file = new File(path);
        if (file.isDirectory()) {
            FolderBean folderBean = new FolderBean();
            folderBean.setName(task.getNameMagnetLink(false));
            folderBean.setSaveTime(System.currentTimeMillis());
            folderBean.setSource(task.getFromwebType());
            folderBean.save();
            YLog.debug("DownloadService", "save2Torrent  folderId:" + folderBean.getId() + "  name=" + folderBean.getName());
            for (File f : FileUtils.listFilesInDir(file, true)) {
                if (f.isFile()) {
                    String name = f.getName();
                    YLog.debug("DownloadService", "save2Torrent " + name);
                    YLog.debug("DownloadService", "save2Torrent " + f.getParent());
                    YLog.debug("DownloadService", "save2Torrent " + f.getPath());
                    // Only files whose lower-cased name has a video extension are recorded; other
                    // files stay on disk unlisted.
                    if (Extensions.isVideo(name.toLowerCase())) {
                        long time = System.currentTimeMillis();

                        DownloadTask downloadTask = new DownloadTask();
                        downloadTask.setIcon(task.getIcon());
                        downloadTask.setTorrentHash(task.getTorrentHash());
                        downloadTask.setVurl(task.getVurl());
                        downloadTask.setCachepath(task.getCachepath());
                        downloadTask.setName(f.getName());
                        downloadTask.setFilepath(f.getParent() + "/");
                        downloadTask.setState(1);
                        downloadTask.setType(1);
                        downloadTask.setFromwebType(task.getFromwebType());
                        downloadTask.setFiletype("torrent");
                        downloadTask.setFileSize(Utility.formatBytes(f.length()));
                        downloadTask.setDownloadtime("" + time);
                        downloadTask.setSaveTime(time);
                        downloadTask.setFolderBean(folderBean);
                        downloadTask.save();
                    }
                }
            }
            task.setAname("reload");
            task.delete(); //删除种子数据
        } else if (file.isFile()) {
            task.setFilepath(file.getParent() + "/");
            task.setFileSize(Utility.formatBytes(file.length()));
            task.setFileSize(Utility.formatBytes(file.length()));
            task.save();

        }
    }

    public static DownloadService getInstance() {
        return DownloadManagerHolder.instance;
    }

    private void notifyAdded(DownloadTask task) {
        for (IDownloadChange listener : listeners) {
            listener.onTaskRemoved(task);
        }
    }

    private void notifyDeleted(DownloadTask task) {
        for (IDownloadChange listener : listeners) {
            listener.onTaskAdded(task);
        }
    }

    /**
     * Deletes sequentially on one IO thread; each deleteTask call then queues its own file removal
     * on another IO job.
     */
    public void deleteAll(final List<DownloadTask> tasks) {
        if (tasks != null && !tasks.isEmpty()) {
            Rx2Util.runOnIo(new SingleCall<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    for (DownloadTask task : tasks) deleteTask(task);
                    return true;
                }
            });
        }
    }

    /**
     * Runs a task whose slot scheduleTasks has already checked: a known worker is resumed,
     * otherwise a new one is registered and started. The task is then saved as state 4, which the
     * next scheduling round counts as occupying a slot.
     */
    private void startTask(DownloadTask task) {
        DownloadTaskService service = taskServices.get(task.getId());
        // 创建并启动下载任务
        if (service == null) {
            service = new DownloadTaskService(this, task);
            taskServices.put(task.getId(), service);
            service.startDownload();

        } else {
            service.resumeDownload();
        }
        task.setState(4);
        task.save();
        taskQueue.put(task.getId(), task);
        YLog.error("DownloadService startOneTask = id=" + task.getId() + "  size = " + taskQueue.size());

        Message.obtain(handler, 3, task).sendToTarget();
    }

    /**
     * Cancels the worker, then reports state 7 through onTaskFailed so handleTaskUpdate removes
     * the task from the queue and posts an update plus a scheduling request. The database row goes
     * next, and file removal runs afterwards on an IO thread.
     */
    public void deleteTask(final DownloadTask task) {
        DownloadTaskService service = taskServices.get(task.getId());
        if (null != service) {
            service.cancelDownload();
        }
        task.setState(7);
        onTaskFailed(task);
        task.delete();
        Rx2Util.runOnIo(new SingleCall<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Covers the merged file, the separate audio and video parts and their .temp
                // partials; for an unnamed part the path ends in "null" and matches nothing real.
                Util.deleteFile(task.getFilepath() + task.getName());
                Util.deleteFile(task.getFilepath() + task.getAname());
                Util.deleteFile(task.getFilepath() + task.getVname());
                Util.deleteFile(task.getFilepath() + task.getName() + ".temp");
                Util.deleteFile(task.getFilepath() + task.getAname() + ".temp");
                Util.deleteFile(task.getFilepath() + task.getVname() + ".temp");
                //删除切割的cache文件
                for (int i = 0; i < 20; i++) {
                    Util.deleteFile(task.getFilepath() + "temp/thread" + i + task.getAname() + ".cache");
                    Util.deleteFile(task.getFilepath() + "temp/thread" + i + task.getVname() + ".cache");
                    Util.deleteFile(task.getFilepath() + "temp/thread" + i + task.getName() + ".cache");
                }
                String cachepath = task.getCachepath();
                if (!TextUtils.isEmpty(cachepath)) {
                    // The whole cache directory is removed only for cachepath values starting with
                    // VideoHub.
                    if (cachepath.startsWith("VideoHub")) {
                        FileUtils.delete(task.getFilepath() + task.getCachepath() + "/");
                    }
                }

                return true;
            }
        });

    }


    /**
     * Removes the row, the downloaded file and the icon file, then posts code 4; the worker and
     * the queue entry are left as they are.
     */
    public void deleteTaskFile(DownloadTask task) {
        task.delete();
        boolean success = Util.deleteFile(task.getFilepath() + task.getName());
        Util.deleteFile(task.getIcon());
        YLog.debug("DownloadService", "delete success = " + success);
        Message.obtain(handler, 4, task).sendToTarget();
    }


    //恢复所有未在下载或等待中的下载任务
    public void resumeAllTasks() {
        // Loads every unfinished task from the database and hands the list to resumeTasks.
        List<DownloadTask> tasks = DbHelperDownLoadTask.getInstance().findNotFinishedTasks();
        resumeTasks(tasks);
    }

    /**
     * Tasks already in state 4 or 3 are skipped. The rest are queued without their own scheduling
     * request, and a single code-1 message is posted once the loop ends.
     */
    public void resumeTasks(final List<DownloadTask> tasks) {
        YLog.error("DownloadService   resumeAll--" + tasks.size());
        Rx2Util.runOnIo(new SingleCall<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                for (DownloadTask task : tasks) {
                    if (task.getState() == 4 || task.getState() == 3) {
                        continue;
                    }
                    task.setKbs("");
                    resumeTaskInternal(task, false);
                }
                Message.obtain(handler, 1).sendToTarget();
                return true;
            }
        });

    }

    public void resumeTask(DownloadTask task) {
        resumeTaskInternal(task, true);
    }

    /**
     * Marks the task state 3 and queues it, which makes it a candidate for scheduleTasks; it is
     * only started when a code-1 message is processed, posted here only if isCheck is set. Also
     * posts an EventBus event with flag 3.
     */
    public void resumeTaskInternal(DownloadTask task, boolean isCheck) {
        YLog.debug("DownloadServiceresumeTask  p = " + task.getProgressSize());
        task.setState(3);
        task.save();
        taskQueue.put(task.getId(), task);
        Message.obtain(handler, 3, task).sendToTarget();
        if (isCheck) {
            Message.obtain(handler, 1).sendToTarget();
        }

        DownLoadTaskEvent downLoadTaskEvent = new DownLoadTaskEvent();
        downLoadTaskEvent.setFlag(3);
        EventBus.getDefault().post(downLoadTaskEvent);
    }

    /**
     * 调度所有等待中的任务
     * 按VIP允许的并发数量，分别调度视频和音频任务
     * 如果视频或音频运行中的任务超过限额，则将超出的任务重新置为等待
     */
    public synchronized void scheduleTasks() {
        List<DownloadTask> runningVideos = new ArrayList<>();
        List<DownloadTask> pausedVideos = new ArrayList<>();
        List<DownloadTask> pausedAudios = new ArrayList<>();
        List<DownloadTask> runningAudios = new ArrayList<>();

        // 分类视频和音频任务
        for (Map.Entry<Integer, DownloadTask> entry : taskQueue.entrySet()) {
            DownloadTask task = entry.getValue();
            if (task.getState() == 4) {
                if (task.isAudio()) {
                    runningAudios.add(task);
                } else {
                    runningVideos.add(task);
                }
            } else if (task.getState() == 3) {
                if (task.isAudio()) {
                    pausedAudios.add(task);
                } else {
                    pausedVideos.add(task);
                }
            }
        }

        // 按排序编号排序
        pausedVideos = pausedVideos.stream().sorted(Comparator.comparing(DownloadTask::getSortNum))
                .collect(Collectors.toList());
        pausedAudios = pausedAudios.stream().sorted(Comparator.comparing(DownloadTask::getSortNum))
                .collect(Collectors.toList());
        runningVideos = runningVideos.stream().sorted(Comparator.comparing(DownloadTask::getSortNum))
                .collect(Collectors.toList());
        runningAudios = runningAudios.stream().sorted(Comparator.comparing(DownloadTask::getSortNum))
                .collect(Collectors.toList());

        // 控制运行任务数量，超出最大允许数量则停止
        int runningVideoCount = runningVideos.size();
        int runningAudioCount = runningAudios.size();
        int maxAllowedTasks = VipConstant.getInstance().getVipMultiple();

        if (runningVideoCount > maxAllowedTasks) {
            // Reversed so the highest sortNum is taken first. Example: four running with limit 2
            // gives excess 2, so the two highest are paused and then set back to state 3, keeping
            // their workers for a later resume.
            Collections.reverse(runningVideos); // 逆序停止最后的任务
            int excess = runningVideoCount - maxAllowedTasks;
            for (int i = 0; i < excess; i++) {
                pauseTask(runningVideos.get(i), false); // 停止最后的任务
                resumeTaskInternal(runningVideos.get(i), false);
            }
        }

        if (runningAudioCount > maxAllowedTasks) {
            Collections.reverse(runningAudios); // 逆序停止最后的任务
            int excess = runningAudioCount - maxAllowedTasks;
            for (int i = 0; i < excess; i++) {
                pauseTask(runningAudios.get(i), false); // 停止最后的任务
                resumeTaskInternal(runningAudios.get(i), false);
            }
        }

        // 启动等待中的任务，直到最大允许数量
        if (pausedVideos.size() == 0 && pausedAudios.size() == 0) return;

        boolean hasSchedule = false;
        YLog.debug("DownloadService videoRunningCount = " + runningVideoCount + "  audioRunningCount = " + runningAudioCount);
        YLog.debug("DownloadService mMultipleNum = " + maxAllowedTasks);
        if (runningVideoCount < maxAllowedTasks) {
            if (!pausedVideos.isEmpty()) {
                DownloadTask task = pausedVideos.get(0);
                startTask(task);
                hasSchedule = true;
            }
        }

        if (runningAudioCount < maxAllowedTasks) {
            if (!pausedAudios.isEmpty()) {
                DownloadTask task = pausedAudios.get(0);
                startTask(task);
                hasSchedule = true;
            }
        }
        pausedVideos.clear();
        pausedAudios.clear();
        // 递归调用，处理剩余的任务
        if (hasSchedule) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            scheduleTasks();
        }
    }

    /**
     * Picks businessType from fromweb: "VideoHub" and "Magnet" map to their own types; any other
     * source reports SUB if the task's businessType field is SUB, otherwise WEB.
     */
    private void reportDownloadFinish(DownloadTask task) {
        Map<String, String> map = new HashMap<>();
        map.put("isAudio", String.valueOf(task.isAudio()));
        map.put("totalUrl", task.getFromweb());
        map.put("tag", task.getDownloadtime());
        map.put("name", task.getName());
        if (!TextUtils.isEmpty(task.getTorrentHash())) {
            map.put("torrentHash", task.getTorrentHash());
        }
        if ("VideoHub".equals(task.getFromweb())) {
            map.put("businessType", "" + BusinessType.VIDEO_HUB.getType());
        } else if ("Magnet".equals(task.getFromweb())) {
            map.put("businessType", "" + BusinessType.MAGNET.getType());
        } else {
            if (task.businessType == BusinessType.SUB) {
                map.put("businessType", "" + BusinessType.SUB.getType());
            } else {
                map.put("businessType", "" + BusinessType.WEB.getType());
            }

        }
        DataCollectionTool.reportEventMap("download_Finish", map);
    }


    /**
     * Every worker callback is routed to handleTaskUpdate, which acts on the reported state value,
     * not on which callback was called.
     */
    @Override
    public void onTaskAdded(DownloadTask task) {
        handleTaskUpdate(task);
    }

    @Override
    public void onTaskStarted(DownloadTask task) {
        handleTaskUpdate(task);
    }

    @Override
    public void onTaskProgress(DownloadTask task) {
        handleTaskUpdate(task);
    }

    @Override
    public void onTaskFinished(DownloadTask task) {
        handleTaskUpdate(task);
    }

    @Override
    public void onTaskFailed(DownloadTask task) {
        handleTaskUpdate(task);
    }

    /**
     * vdt is the copy reported by a worker; changes are applied to the queued instance, so
     * listeners always receive the object held in taskQueue.
     */
    private void handleTaskUpdate(DownloadTask vdt) {
        if (null == vdt) return;

        DownloadTask task = taskQueue.get(vdt.getId());
        if (task == null) {
            vdt.setState(7);
            Message.obtain(handler, 3, vdt).sendToTarget();
            return;
        }
        // An m3u8 download supplies the mix flag and the separate audio and video names that
        // startMixing and deleteTask use later.
        if (vdt instanceof DownloadTaskM3u8) {
            task.setMixVideo(vdt.getMixVideo());
            task.setAname(vdt.getAname());
            task.setVname(vdt.getVname());
        }

        switch (vdt.getState()) {
            case 2:
                task.setState(2);
                Message.obtain(handler, 3, task).sendToTarget();
                break;
            // Completion: size and timers are copied only when reported, the source site is
            // derived if missing, and a cover is generated for video before the finish event is
            // reported.
            case 14:
                YLog.error("DownloadService  onFinished " + vdt.getName());
                if (!TextUtils.isEmpty(vdt.getFileSize()))
                    task.setFileSize(vdt.getFileSize());
                if (!TextUtils.isEmpty(vdt.getTimers())) task.setTimers(vdt.getTimers());
                task.setKbs("");
                if (TextUtils.isEmpty(task.getFromwebType())) {
                    task.setFromwebType(VDSUtils.getSourceSite(task));
                }
                task.setSaveTime(System.currentTimeMillis());
                if (!task.isAudio()) VDSUtils.generateCoverIcon(task);
                reportDownloadFinish(task);
                // A video flagged for mixing leaves the rest of completion to startMixing, which
                // sets state 13 and, on success, does its own saving and queue removal.
                if (!task.isAudio() && 1 == task.getMixVideo()) {
                    YLog.error("DownloadService  合成..........................................");
                    startMixing(task);
                } else {
                    // State 1 is set before encryptTask, which returns at once for any other
                    // state.
                    task.setState(1);
                    boolean isSaved = task.save();
                    if (!isSaved) {
                        // When save() returns false, the row is written again through update by
                        // id.
                        task.update(task.getId());
                    }
                    removeFromQueue(task);
                    if (task.getIsPrivate() == 2) {
                        encryptTask(task);
                    } else {
                        if ("torrent".equals(task.getFiletype())) {
                            saveTorrentFiles(task);
                        } else {
                            saveToDatabase(task);
                        }

                        Message.obtain(handler, 3, task).sendToTarget();
                    }

                    // A finished download frees a slot, so another scheduling round is requested.
                    Message.obtain(handler, 1).sendToTarget();
                }
                break;

            case 10:
            case 11:
            case 12:
            case 403:
            // These states are persisted and reported, and a scheduling round is requested because
            // the task no longer holds a running slot.
            case 0:
                task.setState(vdt.getState());
                if (!task.save()) {
                    task.update(task.getId());
                }

                Message.obtain(handler, 3, task).sendToTarget();
                Message.obtain(handler, 1).sendToTarget();

                break;
            // States 6, 3 and 5 only change the in-memory copy: nothing is saved and no update is
            // posted.
            case 6:
                task.setState(6);
                break;
            case 7:
                task.setState(7);
                removeFromQueue(task);
                if (lastStoppedId != task.getId()) {
                    lastStoppedId = task.getId();
                    Message.obtain(handler, 3, task).sendToTarget();
                    Message.obtain(handler, 1).sendToTarget();
                }
                break;
            case 3:
                task.setState(3);
                break;
            // Progress reports copy size, speed and the VIP speed, and post an update each time
            // without saving.
            case 4:
                task.setState(4);
                task.setProgressSize(vdt.getProgressSize());
                task.setKbs(vdt.getKbs());
                task.setKbsVip(vdt.getKbsVip());
                task.setFileSize(vdt.getFileSize());
                Message.obtain(handler, 3, task).sendToTarget();
                break;
            case 5:
                task.setState(5);
                break;


        }
    }

    public boolean existsByName(String downloadName) {
        return DbHelperDownLoadTask.getInstance().findDownloadTaskByName(downloadName) != null;
    }

    public void removeListener(IDownloadChange listener) {
        listeners.remove(listener);
    }

    /**
     * Rebuilds the working set from unfinished database rows; state 4 is lowered to 3 so the next
     * scheduling round treats those tasks as waiting rather than as occupying slots. No scheduling
     * request is posted here.
     */
    public void reloadQueue() {
        if (null != taskQueue) {
            taskQueue.clear();
            List<DownloadTask> tasks = DbHelperDownLoadTask.getInstance().findNotFinishedTasks();
            for (DownloadTask task : tasks) {
                if (4 == task.getState()) {
                    task.setState(3);
                }
                taskQueue.put(task.getId(), task);
            }
        }
    }

    /**
     * Saves and reports state 13, then the MixThread callback decides the outcome: 0 sets state 8,
     * -1 sets state 12, and 1 finishes the task like a plain completion, with encryption requested
     * through code 2. Whatever the result code, a scheduling request is posted.
     */
    public synchronized void startMixing(final DownloadTask task) {
        task.setState(13);
        task.save();
        Message.obtain(handler, 3, task).sendToTarget();
        MixThread mMixThread = new MixThread(new IConstantCallBack() {
            @Override
            public void onIntValue(int resultCode) {
                switch (resultCode) {
                    case 0:
                        task.setKbs("");
                        task.setState(8);
                        task.setSaveTime(System.currentTimeMillis());
                        task.save();
                        Message.obtain(handler, 3, task).sendToTarget();
                        break;
                    case -1:
                        task.setKbs("");
                        task.setState(12);
                        task.save();
                        Message.obtain(handler, 3, task).sendToTarget();
                        break;
                    case 1: //合成成功
                        task.setKbs("");
                        task.setSaveTime(System.currentTimeMillis());
                        task.setState(1);
                        task.save();
                        removeFromQueue(task);
                        if (task.getIsPrivate() == 2) {
                            Message.obtain(handler, 2, task).sendToTarget();
                        } else {
                            saveToDatabase(task);
                            Message.obtain(handler, 3, task).sendToTarget();
                        }
                        break;
                }
                Message.obtain(handler, 1).sendToTarget();
            }
        });
        mMixThread.mergeVideoAndAudio(task);

    }


    /**
     * A listener already in the list is not added twice.
     */
    public void addListener(IDownloadChange listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * 1 drives the video parser and 2 the audio parser, each created on first use; other values do
     * nothing.
     */
    public void startParsing(int i) {
        if (i == 1) {
            if (videoParsingManager == null) {
                videoParsingManager = new ParsingManager(i, listeners);
            }
            videoParsingManager.parseNext();
        } else if (i == 2) {
            if (audioParsingManager == null) {
                audioParsingManager = new ParsingManager(i, listeners);
            }
            audioParsingManager.parseNext();
        }
    }

    // 执行下载任务（加入队列）
    public void addTask(DownloadTask task) {
        // A task needs both a name and fromweb, and a name already in the database is rejected
        // silently.
        if (TextUtils.isEmpty(task.getName()) || TextUtils.isEmpty(task.getFromweb())) return;

        // 检查任务是否已存在
        if (existsByName(task.getName())) return;


        // Saving first gives the task its database id, which is then used as the queue key.
        task.save(); // 保存到数据库
        taskQueue.put(task.getId(), task);
        YLog.error("DownloadService addToQueue = " + task.getId() + "  size = " + taskQueue.size());


        notifyAdded(task);

        int flag = 1;
        if (task.isAudio()) {
            // Sets the global retry count for the whole service: 1 for audio, 0 for video.
            Constant.retryCount = 1;
        } else {
            Constant.retryCount = 0;
        }

        // A task added in state 2 is queued but not scheduled, and the event carries flag 2
        // instead of 1. Otherwise scheduleTasks runs on the caller's thread, including its 500 ms
        // sleeps between rounds.
        if (task.getState() != 2) {
            scheduleTasks();
        } else {
            flag = 2;
        }

        DownLoadTaskEvent downLoadTaskEvent = new DownLoadTaskEvent();
        downLoadTaskEvent.setFlag(flag);
        EventBus.getDefault().post(downLoadTaskEvent);
    }


    // 获取任务信息
    public List<DownloadTask> getTasksByType(int type) {
        // Returns a new list, but the task objects in it are the live queued instances.
        List<DownloadTask> filteredTasks = new ArrayList<>();
        // 遍历 taskQueue 过滤任务
        for (Map.Entry<Integer, DownloadTask> entry : taskQueue.entrySet()) {
            DownloadTask task = entry.getValue();
            if (task != null && task.getType() == type) {
                filteredTasks.add(task);
            }
        }
        return filteredTasks;
    }

    public List<DownloadPars> getDownloadPars(int type) {
        return DbHelperDownLoadTask.getInstance().findDownloadParsByType(type);
    }

    public int countDownloadPars(int type) {
        // A null or empty result counts as 0.
        List<DownloadPars> list = getDownloadPars(type);
        if (null == list || list.size() == 0) return 0;
        return list.size();
    }

    //启动所有的下载任务
    public void startAll() {
        // The queue rebuild runs in the background. Parsing and CloudService.resumeAll run right
        // away on the caller's thread, possibly before the rebuild finishes.
        Rx2Util.runOnIo(new SingleCall<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Same rebuild as reloadQueue, followed by a scheduling request once the queue is
                // filled.
                taskQueue.clear();
                List<DownloadTask> tasks = DbHelperDownLoadTask.getInstance().findNotFinishedTasks();
                for (DownloadTask task : tasks) {
                    if (4 == task.getState()) {
                        task.setState(3);
                    }
                    taskQueue.put(task.getId(), task);
                }
                Message.obtain(handler, 1).sendToTarget();
                return true;
            }
        });
        startParsing(1);
        startParsing(2);
        CloudService.resumeAll();
    }

    public void encryptTask(final DownloadTask task) {
        // Only finished tasks (state 1) are handed to PrivacyFile; a skipped item just posts an
        // update for the task.
        if (task.getState() != 1) return;


        PrivacyFile.getInstance().toggleTaskWithToast(task, new AESListener() {
            @Override
            public void onItemProcessed(boolean success, Object result) {
                ListenerUtils.notifyResult(this, success, result);
            }

            @Override
            public void onSkipped(int i) {
                Message.obtain(handler, 3, task).sendToTarget();
            }
        }, true);
    }

    public void notifyUpdated(DownloadTask task) {
        for (IDownloadChange listener : listeners) {
            listener.onTaskChanged(task);
        }
    }

    //暂停所有的下载任务(正在下载的,等待中的任务列表)
    public void pauseAll() {
        // Loads every unfinished task from the database and hands the list to pauseTasks.
        List<DownloadTask> tasks = DbHelperDownLoadTask.getInstance().findNotFinishedTasks();
        pauseTasks(tasks);
    }

    public void pauseTasks(final List<DownloadTask> tasks) {
        // Returns at once when ListUtils reports the list as empty. Only tasks in state 4 or 3 are
        // paused, and no scheduling request is posted, so freed slots are not refilled.
        if (!ListUtils.isNotEmpty(tasks)) return;
        YLog.error("DownloadService   pauseAll--" + tasks.size());

        Rx2Util.runOnIo(new SingleCall<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                for (DownloadTask task : tasks) {
                    if (task.getState() != 4 && task.getState() != 3) {
                        continue;
                    }
                    task.setKbs("");
                    pauseTask(task, false);
                }
                return true;
            }
        });

    }

    /**
     * Sets and saves state 2 and keeps the task queued. A task with a worker is told to pause,
     * while a task without one has its update posted here directly. isCheck also requests a
     * scheduling round, and an EventBus event with flag 2 is posted.
     */
    public void pauseTask(DownloadTask task, boolean isCheck) {
        YLog.debug("DownloadService pauseTask  p = " + task.getProgressSize());

        task.setState(2);
        task.save();
        taskQueue.put(task.getId(), task);

        DownloadTaskService service = taskServices.get(task.getId());
        if (null != service) {
            service.pauseTask();
        } else {
            Message.obtain(handler, 3, task).sendToTarget();
        }
        if (isCheck) {
            Message.obtain(handler, 1).sendToTarget();
        }

        DownLoadTaskEvent downLoadTaskEvent = new DownLoadTaskEvent();
        downLoadTaskEvent.setFlag(2);
        EventBus.getDefault().post(downLoadTaskEvent);
    }


}
