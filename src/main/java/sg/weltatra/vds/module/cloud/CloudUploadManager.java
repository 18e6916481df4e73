/*
 * Runs cloud upload tasks one at a time. Tasks are saved with LitePal, and a background loop takes
 * the next task, posts it to a main-thread Handler, then blocks on lock until that upload ends.
 * The CloudCoreManager created here reports start, progress, success and failure through the
 * ICloudUploadListener methods. Each report is handled on the main thread, directly when already
 * there and as a message otherwise. Success and ordinary failure save the task, notify
 * BridgeCloudListener, free the single upload slot and wake the loop for the next task, while an
 * auth error with registered callbacks stops the loop instead.
 */
package sg.weltatra.vds.module.cloud;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

import sg.weltatra.vds.bean.CloudUploadTask;
import sg.weltatra.vds.utils.Rx2Util;
import sg.weltatra.vds.utils.SingleCall;
import sg.weltatra.vds.utils.YLog;
import sg.weltatra.vds.utils.YToast;

public class CloudUploadManager implements ICloudUploadListener {

    /**
     * Checked by the loop before each task; stopUploads clears it and resume sets it again, so a
     * stopped loop exits once it is woken.
     */
    private volatile boolean running;// 任务轮循线程标记
    //云盘list
    private final List<CloudUploadTask> uploadingTasks;

    private final CloudCoreManager coreManager;
    /**
     * Monitor shared by the loop thread and wakeLoopThread; taskDone is the condition waited on
     * under it.
     */
    private final Object lock;
    /**
     * Guarded by lock. Cleared before each post and set by wakeLoopThread.
     */
    private boolean taskDone;
    /**
     * Created by nextTask on its first call and filled once with the failed uploads from the
     * database; these are handed out before anything else.
     */
    private List<CloudUploadTask> pendingTasks;
    /**
     * Handle of the running loop; while it is not disposed, startUploadLoop launches nothing.
     */
    private Disposable loopDisposable;
    /**
     * Cleared when a loop is launched so a second call cannot launch another. It is set back in
     * the loop's onFinish and by stopUploads.
     */
    private boolean loopIdle;
    /**
     * Bound to the main looper, so message codes 100 to 104 are all handled on the main thread by
     * handleMessage.
     */
    private final Handler handler;

    //添加到上传列表
    public void enqueueTasks(List<CloudUploadTask> tasks) {
        // Null or empty input is ignored: nothing is saved, dispatched or started.
        if (tasks == null || tasks.isEmpty()) {
            return;
        }
        // Stored first because the loop reads its work from the database through
        // CloudUploadDBHelper, not from this list.
        LitePal.saveAll(tasks);
        BridgeCloudListener.getInstance().dispatchUploadTasksAdded(tasks);
        startUploadLoop();
    }

    public void enqueueTask(CloudUploadTask task) {
        if (task == null) {
            return;
        }
        List<CloudUploadTask> tasks = new ArrayList<>(1);
        tasks.add(task);
        enqueueTasks(tasks);
    }

    /**
     * 获取正在执行的任务
     */
    public CloudUploadTask findUploadingTask() {
        // Returns the task in state 4, the value handleUploadProgress sets, so a task that has
        // started but not yet reported progress (state 6) gives null; an exception while iterating
        // is printed and also gives null.
        if (uploadingTasks.isEmpty()) {
            return null;
        }else{
            try {
                for (CloudUploadTask task : uploadingTasks) {
                    if (task.getState() == 4){
                        return task;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public void searchProgress() {
        if (uploadingTasks.isEmpty()) {
            return;
        }
        // Re-sends the in-flight task as a progress update, which runs handleUploadProgress on the
        // main thread; with no active upload nothing happens.
        CloudUploadTask uploadTask = uploadingTasks.get(0);
        dispatchProgress(uploadTask);
    }

    //移除上传中的任务
    public void removeTask(CloudUploadTask task) {
        // Binding the object to its id makes LitePal's delete act on the stored row with that id.
        task.assignBaseObjId(task.getId());
        task.delete();
        BridgeCloudListener.getInstance().dispatchUploadTaskRemoved(task);
        // Only a task currently in uploadingTasks is also cancelled through CloudCoreManager.
        if (uploadingTasks.contains(task)){
            uploadingTasks.remove(task);
            coreManager.cancelUpload(task);
        }
    }

    //移除上传中的任务
    public void removeTasks(List<CloudUploadTask> cDownTask) {
        // Every row is deleted, but at most one upload is cancelled: the last listed task found in
        // uploadingTasks, which holds no more than one anyway.
        CloudUploadTask uploadTask = null;
        for (CloudUploadTask task : cDownTask) {
            task.assignBaseObjId(task.getId());
            task.delete();
            if (uploadingTasks.contains(task)){
                uploadTask = task;
            }
        }
        BridgeCloudListener.getInstance().dispatchUploadTasksRemoved(cDownTask);
        if (uploadTask != null){
            uploadingTasks.remove(uploadTask);
            coreManager.cancelUpload(uploadTask);
            YLog.info("CloudManager", "=====removeUpload  list=====包含正在上传的任务");
        }
    }

    //重新添加上传
    public void restartTask(CloudUploadTask task) {
        // Resets to state 3 with zero progress; listeners are notified and the loop started only
        // when the save succeeds.
        task.setState(3);
        task.setUploadProgress(0);
        task.assignBaseObjId(task.getId());
        if (task.save()) {
            BridgeCloudListener.getInstance().dispatchUploadTaskUpdate(task);
            startUploadLoop();
        }
    }

    public CloudUploadManager() {
        this.uploadingTasks = new ArrayList<>();
        this.lock = new Object();
        // Both flags start true so the first enqueue can launch the loop.
        this.loopIdle = true;
        this.running = true;
        this.handler = new Handler(Looper.getMainLooper(), msg -> handleMessage(msg));
        this.coreManager = new CloudCoreManager();
        // Registers this object for the core manager's upload callbacks, the only route by which
        // running uploads report back here.
        this.coreManager.setUploadListener(this);
    }

    @Override
    public void onUploadProgress(CloudUploadTask cDownTask) {
        dispatchProgress(cDownTask);
    }

    @Override
    public void onUploadFailed(CloudUploadTask cDownTask, String s) {
        if (cDownTask != null) {
            YLog.info("CloudManager", "=====uploadFail=====" + cDownTask.getId());
        }
        dispatchFailure(cDownTask, s);
    }

    @Override
    public void onUploadSuccess(CloudUploadTask cDownTask) {
        dispatchSuccess(cDownTask);
    }

    @Override
    public void onUploadStart(CloudUploadTask cDownTask) {
        YLog.info("CloudManager", "=====uploadProgress=====" + "uploadStart");
        // Progress is reset on the calling thread before dispatch, so it is already 0 when the
        // main-thread handler runs.
        cDownTask.setUploadProgress(0);
        dispatchStart(cDownTask);
    }

    private boolean handleMessage(Message message) {
        // Codes: 100 start a task, 101 upload started, 102 progress, 103 success, 104 failure; any
        // other code returns false so the Handler falls back to its own handling.
        switch (message.what) {
            case 100 :
                handleStartUpload((CloudUploadTask) message.obj);
                return true;
            case 101 :
                handleUploadStart((CloudUploadTask) message.obj);
                return true;
            case 102 :
                handleUploadProgress((CloudUploadTask) message.obj);
                return true;
            case 103 :
                handleUploadSuccess((CloudUploadTask) message.obj);
                return true;
            case 104 :
                handleUploadFailure((CloudUploadTask) message.obj);
                return true;
        }
        return false;
    }

    private void handleStartUpload(CloudUploadTask task) {
        try {
            // A second start while a task is in flight is logged and dropped without waking the
            // loop.
            if (!uploadingTasks.isEmpty()){
                YLog.info("CloudManager", "==startUpload======repeated======" + "size===" + uploadingTasks.size() + "==id=" + uploadingTasks.get(0).getId());
                return;
            }
            YLog.info("CloudManager", "====startUpload======" + "success===" + task.getId());
            this.uploadingTasks.add(task);
            boolean started = coreManager.startUpload(task);
            // When the core refuses the task, it is marked failed (state 0) with an error string
            // and written by id, and startNextTask removes it and wakes the loop.
            if (!started) {
                task.setState(0);
                task.setErrstr("添加任务失败");
                task.update(task.getId());
                YLog.info("CloudManager", "====startUpload======" + "false");
                startNextTask(task);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            String error = e2.getLocalizedMessage();
            dispatchFailure(task, TextUtils.isEmpty(error) ? "unknown error" : error);
        }
    }

    private void startNextTask(CloudUploadTask task) {
        // Removes the finished task, wakes the waiting loop, then calls startUploadLoop, which
        // launches a new loop only if none is active; a null task is accepted and only skips the
        // log.
        boolean removed = uploadingTasks.remove(task);
        if (task != null){
            YLog.info("CloudManager", "startNextTask===remove==" + removed + "===id==" +task.getId());
        }
        wakeLoop();
        startUploadLoop();
    }

    private void handleUploadStart(CloudUploadTask cDownTask) {
        // State 6 marks an upload that has started but has no progress yet.
        cDownTask.setState(6);
        cDownTask.setUploadProgress(0);
        BridgeCloudListener.getInstance().dispatchUploadTaskUpdate(cDownTask);
    }

    private void handleUploadProgress(CloudUploadTask cDownTask) {
        YLog.info("CloudManager", "=====uploadProgress=====" + cDownTask.getUploadProgress() + "==id==" + cDownTask.getId());
        // Each progress report sets state 4, the state findUploadingTask looks for.
        cDownTask.setState(4);
        BridgeCloudListener.getInstance().dispatchUploadTaskUpdate(cDownTask);
    }

    private void handleUploadSuccess(CloudUploadTask cDownTask) {
        YLog.info("CloudManager", "=====uploadSuccess=====" + cDownTask.getName());
        // Records the completion time and state 1, saves, shows the localized toast and notifies
        // listeners before freeing the slot.
        cDownTask.setSaveTime(System.currentTimeMillis());
        cDownTask.setState(1);
        cDownTask.assignBaseObjId(cDownTask.getId());
        cDownTask.save();
        YToast.showLocalizedMessage("wp10016");
        BridgeCloudListener.getInstance().dispatchUploadTaskUpdate(cDownTask);
        startNextTask(cDownTask);
    }

    private void handleUploadFailure(CloudUploadTask cDownTask) {
        // A null task, or one the helper reports as not saved, is not updated; it only frees the
        // slot for the next task.
        boolean isDelete = (cDownTask == null || CloudUploadDBHelper.isNotSaved(cDownTask));
        YLog.info("CloudManager", "=====uploadFailCallback=====isDelete===" + isDelete);
        if (isDelete) {
            startNextTask(cDownTask);
            return;
        }
        // With registered upload callbacks, an auth error stops the whole queue and returns here
        // without startNextTask; otherwise a toast is shown and the task fails like any other
        // error.
        if ("error_auth".equals(cDownTask.getErrstr())) {
            if (handleAuthError(cDownTask)) {
                YLog.info("CloudManager", "=======handleAuthError========");
                return;
            }
        }
        // Ordinary failure: state 0 is saved, listeners are told, and the next task starts.
        cDownTask.setState(0);
        cDownTask.assignBaseObjId(cDownTask.getId());
        cDownTask.save();
        BridgeCloudListener.getInstance().dispatchUploadTaskUpdate(cDownTask);
        startNextTask(cDownTask);
    }

    public void resume() {
        // Re-enables the loop after stopUploads and tries to launch it.
        running = true;
        startUploadLoop();
    }

    private void startUploadLoop() {
        // Either a live loop handle or a launch already in progress (loopIdle false) blocks a
        // second loop.
        if (!Rx2Util.isDisposedOrNull(loopDisposable)) {
            return;
        }
        if (!loopIdle){
            return;
        }
        loopIdle = false;
        YLog.info("CloudManager", "===startUploadLoop====start=====");
        this.loopDisposable = Rx2Util.runOnComputation(new SingleCall<Object>() {
            @Override
            public void onFinish() {
                // Marks the loop idle so a later enqueue can launch a new one, then lets listeners
                // refresh.
                loopIdle = true;
                YLog.info("CloudManager", "===upload====task=====finish====");
                CloudUploadManager.this.notifyQueueEmpty();
            }

            @Override
            public Object call() throws Exception {
                // For each task: fetch it, mark it state 3 in memory, pause one second, post code
                // 100, then block until woken. Trace with A and B queued: A is posted, its success
                // handler calls startNextTask, which sets taskDone and notifies, then the loop
                // wakes and nextTask returns B. A null task or a cleared running flag ends the
                // loop.
                while (CloudUploadManager.this.running) {
                    CloudUploadTask task = nextTask();
                    if (task == null) {
                        break;
                    }
                    task.setState(3);
                    YLog.info("CloudManager", "===loop====send=====" + task.getId() + "====task==" + task.getName());
                    try {
                        // An interrupt during the pause is swallowed, and the task is still
                        // posted.
                        Thread.sleep(1000L);
                    } catch (InterruptedException e) {
                        // ignored
                    }
                    synchronized (CloudUploadManager.this.lock) {
                        CloudUploadManager.this.taskDone = false;
                    }
                    CloudUploadManager.this.enqueueUpload(task);
                    YLog.info("CloudManager", "===loop====task====wait=");
                    // wait until the current upload finishes or the queue is stopped
                    synchronized (CloudUploadManager.this.lock) {
                        // Any wake from startNextTask or stopUploads after the post resumes
                        // the loop, even one that arrives before this wait.
                        while (!CloudUploadManager.this.taskDone) {
                            CloudUploadManager.this.lock.wait();
                        }
                    }
                }
                return null;
            }
        });
    }

    private void notifyQueueEmpty() {
        // Skips the refresh if another launch has already cleared loopIdle.
        if (!loopIdle){
            return;
        }
        BridgeCloudListener.getInstance().notifyUploadRefresh();
    }

    private void wakeLoop() {
        wakeLoopThread();
    }

    private CloudUploadTask nextTask() {
        if (this.pendingTasks == null) {
            this.pendingTasks = new ArrayList<>();
            List<CloudUploadTask> failedList = CloudUploadDBHelper.findFailedUploads();
            if (failedList != null && !failedList.isEmpty()) {
                this.pendingTasks.addAll(failedList);
            }
        }
        // Saved failed uploads are drained first; after that each call asks the database for the
        // first task through findFirstUploading, and a null from it ends the loop.
        if (!pendingTasks.isEmpty()) {
            return this.pendingTasks.remove(0);
        }
        return CloudUploadDBHelper.findFirstUploading();
    }

    private boolean handleAuthError(CloudUploadTask task) {
        if (BridgeCloudListener.getInstance().hasUploadCallbacks()) {
            stopUploads();
            // State 0 is set in memory only, not saved; returning true keeps handleUploadFailure
            // from failing the task a second time.
            task.setState(0);
            BridgeCloudListener.getInstance().dispatchUploadTaskUpdate(task);
            BridgeCloudListener.getInstance().dispatchUploadCloudType(task);
            return true;
        }
        YToast.showLocalizedMessage("wp10024");
        return false;
    }

    private boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    private void dispatchStart(CloudUploadTask task) {
        // Each dispatch method runs its handler inline on the main thread and posts the matching
        // code otherwise, so every handle method runs on the main thread.
        if (isMainThread()) {
            handleUploadStart(task);
        } else {
            postMessage(101, task);
        }
    }

    private void dispatchProgress(CloudUploadTask task) {
        if (isMainThread()) {
            handleUploadProgress(task);
        } else {
            postMessage(102, task);
        }
    }

    private void dispatchSuccess(CloudUploadTask task) {
        if (isMainThread()) {
            handleUploadSuccess(task);
        } else {
            postMessage(103, task);
        }
    }

    private void dispatchFailure(CloudUploadTask task, String err) {
        // The error text is stored on the task before dispatch so handleUploadFailure can compare
        // it with "error_auth".
        if (task != null) {
            task.setErrstr(err);
        }
        if (isMainThread()) {
            handleUploadFailure(task);
        } else {
            postMessage(104, task);
        }
    }

    private void enqueueUpload(CloudUploadTask task) {
        postMessage(100, task);
    }

    private void postMessage(int code, CloudUploadTask task) {
        // Message.obtain reuses a pooled message; the task travels in obj and is cast back in
        // handleMessage.
        Message msg = Message.obtain();
        msg.what = code;
        msg.obj = task;
        handler.sendMessage(msg);
    }

    private void wakeLoopThread() {
        synchronized (lock) {
            taskDone = true;
            lock.notifyAll();
            YLog.info("CloudManager", "=====loop====thread======" + "notify");
        }
    }

    private void stopUploads() {
        // Clearing running lets the woken loop leave its while. The in-flight entry is dropped
        // from the list, and loopIdle is set so resume can launch a new loop.
        running = false;
        uploadingTasks.clear();
        loopIdle = true;
        wakeLoop();
    }
}
