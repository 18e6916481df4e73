/*
 * Runs cloud downloads one at a time from a queue kept in the LitePal database. addTasks saves the
 * tasks and starts an IO loop that reads the first queued task, hands it to the main thread
 * through a Handler message, and then blocks on loopLock until finishTask or stopAll wakes it. On
 * the main thread, runTask passes the task to CloudCoreManager. The core's start, progress,
 * success and failure callbacks may arrive on any thread; they are reposted to the main thread,
 * where they update the task's state and notify BridgeCloudListener and EventBus. Pause and delete
 * requests go to the core manager, and handleFail decides whether a reported failure was a pause,
 * a deletion or a real error.
 */
package sg.weltatra.vds.module.cloud.down;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

import sg.weltatra.vds.bean.CloudDownTask;
import sg.weltatra.vds.bean.event.CloudDownTaskEvent;
import sg.weltatra.vds.bean.event.DownLoadTaskEvent;
import sg.weltatra.vds.module.cloud.BridgeCloudListener;
import sg.weltatra.vds.module.cloud.CloudCoreManager;
import sg.weltatra.vds.module.cloud.CloudDownDBHelper;
import sg.weltatra.vds.module.cloud.ICloudDownListener;
import sg.weltatra.vds.utils.Rx2Util;
import sg.weltatra.vds.utils.SingleCall;
import sg.weltatra.vds.utils.YLog;

public class CloudDownManager implements ICloudDownListener {

    private final static String TAG = "CloudDownManager";

    /**
     * 当前网盘下载管理器，负责核心逻辑
     */
    private final CloudCoreManager coreManager;

    /**
     * 存放当前正在执行的任务，在停止任务时取出该列表顶部的任务停止执行
     */
    private final List<CloudDownTask> runningTasks = new ArrayList<>();

    /**
     * 正在暂停的任务
     */
    private CloudDownTask currentTask;

    /**
     * 用于循环读取数据库加载任务
     */
    private Disposable loopDisposable;

    /**
     * Monitor shared by the IO loop and wakeLoop; the loop waits on it after each submit, and
     * loopWoken records each wake so that none is lost.
     */
    private final Object loopLock = new Object();
    /**
     * Guarded by loopLock. Cleared before each submit and set by wakeLoop.
     */
    private boolean loopWoken;

    /**
     * Written from callers' threads and read by the IO loop on each pass, hence volatile; setting
     * it to false makes the loop exit after its current wait.
     */
    private volatile boolean loopRunning = true;

    /**
     * True when no loop has been started or the last one has finished; while it is false,
     * startLoop refuses to start a second loop.
     */
    private boolean loopIdle = true;

    /**
     * Bound to the main looper, so runTask and every notify or fail handler run on the main
     * thread, which is where the message-driven paths change runningTasks and currentTask.
     */
    private final Handler handler;

    public CloudDownManager() {
        this.handler = new Handler(Looper.getMainLooper(), this::handleMessage);
        coreManager = new CloudCoreManager();
        // The manager registers itself, so the core's onDownload callbacks reach the handle
        // methods below.
        coreManager.setDownListener(this);
    }

    private boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    private boolean handleMessage(Message msg) {
        // Codes 200 to 204 are the ones given to postMessage by submitTask, handleStart,
        // handleProgress, handleSuccess and handleError; returning false for the last four lets
        // Handler.handleMessage run as well, which a plain Handler leaves empty.
        switch (msg.what) {
            case 200:   //添加任务
                runTask((CloudDownTask) msg.obj);
                return true;
            case 201:   // 任务下载开始
                this.notifyStart((CloudDownTask) msg.obj);
                break;
            case 202: {  // 下载进度更新
                this.notifyProgress((CloudDownTask) msg.obj);
            }
            break;
            case 203: {  // 下载成功
                this.notifySuccess((CloudDownTask) msg.obj);
            }
            break;
            case 204: {  // 下载失败
                this.handleFail((CloudDownTask) msg.obj);
            }
            break;
        }
        return false;
    }

    private void notifyStart(CloudDownTask task) {
        YLog.info(TAG, "======start========" + task.getId());
        // State 6 with progress 0 marks a download that has started but not yet reported progress;
        // getRunningTask only returns tasks in state 4, so a task in this state is not reported as
        // running.
        task.setState(6);
        task.setDownProgress(0);
        BridgeCloudListener.getInstance().dispatchDownTaskUpdate(task);
    }

    private void notifyProgress(CloudDownTask task) {
        YLog.info(TAG, "======notify======id=" + task.getId() + "====progress==" + task.getDownProgress());
        // A progress report moves the state to 4, the state that getRunningTask and the adapter's
        // progress bar look for; the progress value is taken as already set on the task.
        task.setState(4);
        BridgeCloudListener.getInstance().dispatchDownTaskUpdate(task);
    }

    private void notifySuccess(CloudDownTask task) {
        YLog.info(TAG, "=====downSuccess=====" + task.getId());
        task.setState(1);
        // Success is saved to the database, while the start and progress states above stay in
        // memory only.
        task.save();
        BridgeCloudListener.getInstance().dispatchDownTaskUpdate(task);
        postTaskEvent(-1);
        // finishTask wakes the waiting loop so that it can fetch the next queued task.
        finishTask(task);
    }

    private void handleFail(CloudDownTask task) {
        // A task counts as deleted when handleError created it for a report with no task and its
        // error is not error_pause, or when CloudDownDBHelper.isNotSaved reports it; such a task
        // is only finished, with no state change or update.
        boolean isDelete = (task.isNullReplace && !"error_pause".equals(task.getErrstr()))
                || CloudDownDBHelper.isNotSaved(task);
        YLog.info(TAG, "======fail===isDelete====" + isDelete);
        if (!isDelete) { //未被删除
            if ("error_auth".equals(task.getErrstr())) {
                // An error_auth failure goes to tryReauth first; when that succeeds, the method
                // returns before finishTask, and the wakeLoop inside stopAll is what releases the
                // loop.
                if (tryReauth(task)) {
                    return;
                }
            }
            // A pause is recognised only while pauseTask has set currentTask, either because the
            // report came without a task and with error_pause or because it names the task being
            // paused; the paused task, not the reported one, is then saved as state 2 and cleared.
            boolean isPause = currentTask != null
                    && ((task.isNullReplace && "error_pause".equals(task.getErrstr()))
                    || currentTask.equals(task));
            if (isPause) { //暂停
                YLog.info(TAG, "======fail===isPause====true");
                currentTask.setState(2);
                currentTask.save();
                runningTasks.remove(currentTask);
                BridgeCloudListener.getInstance().dispatchDownTaskUpdate(currentTask);
                currentTask = null;
            } else { //啊，失败了
                YLog.info(TAG, "======fail===error====msg=" + task.getErrstr());
                // Any other failure is saved as state 0, which the adapter shows in its error
                // colour.
                task.setState(0);
                task.save();
                BridgeCloudListener.getInstance().dispatchDownTaskUpdate(task);
            }
        }
        finishTask(task);
    }

    private boolean tryReauth(CloudDownTask task) {
        // Applies only when some down callback is registered: every loop stops, the task is marked
        // failed, and listeners receive both the task and its cloud type. Without callbacks it
        // returns false, and the failure is handled as an ordinary error.
        if (BridgeCloudListener.getInstance().hasDownCallbacks()) {
            stopAll();
            task.setState(0);
            BridgeCloudListener.getInstance().dispatchDownTaskUpdate(task);
            BridgeCloudListener.getInstance().dispatchDownCloudType(task);
            return true;
        }
        return false;
    }

    public void resumeTask(CloudDownTask task) {
        // Clears the error and progress and sets state 3 before restarting; the loop restarts only
        // if the save succeeds, while the event is posted either way.
        task.setState(3);
        task.setErrstr("");
        task.setDownProgress(0);
        if (task.save()) {
            BridgeCloudListener.getInstance().dispatchDownTaskUpdate(task);
            this.startAll();
        }
        postTaskEvent(3);
    }

    public void startAll() {
        // The flag is set before startLoop, because a loop started with it false would exit at
        // once.
        this.loopRunning = true;
        YLog.info(TAG, "========startAll======");
        startLoop();
    }

    public void stopAll() {
        YLog.info(TAG, "====stopTaskLoop====");
        // Clearing the flag and waking the loop makes the IO thread leave its wait and exit the
        // while loop; loopIdle is set right away instead of waiting for onFinish.
        loopRunning = false;
        this.runningTasks.clear();
        this.loopIdle = true;
        wakeLoop();
    }

    @Override
    public void onDownloadSuccess(CloudDownTask task) {
        handleSuccess(task);
    }

    @Override
    public void onDownloadProgress(CloudDownTask task) {
        handleProgress(task);
    }

    @Override
    public void onDownloadFailed(CloudDownTask task, String msg) {
        if (task != null)
            YLog.info(TAG, "=====downFail=====" + task.getId());
        handleError(task, msg);
    }

    @Override
    public void onDownloadStart(CloudDownTask task) {
        handleStart(task);
    }

    public void addTask(CloudDownTask task) {
        // Wraps the single task so that both entry points share the same save, dispatch and loop
        // start.
        List<CloudDownTask> tasks = new ArrayList<>(1);
        tasks.add(task);
        this.addTasks(tasks);
    }

    public void addTasks(List<CloudDownTask> tasks) {
        if (null == tasks || tasks.isEmpty()) return;
        // The tasks are saved before the loop starts, because the loop learns of work only through
        // CloudDownDBHelper.findFirstQueued.
        LitePal.saveAll(tasks);
        BridgeCloudListener.getInstance().dispatchDownTasksAdded(tasks);
        this.startLoop();

        postTaskEvent(1);
    }

    /**
     * 启动循环线程
     */
    private void startLoop() {
        // Only one loop may exist: a live disposable, or a loop not yet marked idle, makes this a
        // no-op, and finishTask relies on that when it calls here after every task.
        if (!Rx2Util.isDisposedOrNull(loopDisposable)) return;
        if (!this.loopIdle) return;
        loopIdle = false;

        YLog.info(TAG, "===startDownLoop====start=====loopfalg==" + this.loopRunning);
        this.loopDisposable = Rx2Util.runOnIo(new SingleCall<Object>() {
            @Override
            public Object call() throws Exception {
                // Each pass handles one task from start to finish; the loop ends when loopRunning
                // turns false or when the database has no queued task left.
                while (loopRunning) {
                    CloudDownTask task = CloudDownDBHelper.findFirstQueued();
                    if (task == null) {
                        break;
                    }
                    YLog.info(TAG, "===loop====send=====" + task.getId() + "====task==" + task.getName());
                    // Announces an active loop before each task, then waits one second before
                    // submitting it.
                    EventBus.getDefault().post(new CloudDownTaskEvent(true));
                    try {
                        Thread.sleep(1000L);
                    } catch (InterruptedException e) {
                    }
                    // The flag is cleared before submitting, so a wake left over from the previous
                    // task cannot skip this task's wait, while a wake meant for this task is kept,
                    // even one from runTask failing at once.
                    synchronized (loopLock) {
                        loopWoken = false;
                    }
                    submitTask(task);
                    YLog.info(TAG, "===loop====task====wait=");
                    synchronized (loopLock) {
                        // Blocks until wakeLoop is called from finishTask or stopAll, even one
                        // that arrives before this wait.
                        while (!loopWoken) {
                            loopLock.wait();
                        }
                    }
                }
                return null;
            }

            @Override
            public void onFinish() {
                YLog.info(TAG, "===loop====task====finish=");
                // Marked idle before onLoopEnd, so that its idle check can pass and the next
                // startLoop can start a new loop.
                loopIdle = true;
                EventBus.getDefault().post(new CloudDownTaskEvent(false));
                onLoopEnd();
            }
        });
    }

    /**
     * 当前任务完成
     */
    private void finishTask(CloudDownTask task) {
        // Removing the task and then waking the loop lets the loop's next pass fetch the next
        // queued task; startLoop is a no-op while that loop is still alive and starts a fresh one
        // otherwise.
        runningTasks.remove(task);
        wakeLoop();
        if (loopRunning) startLoop();
    }

    private void wakeLoop() {
        synchronized (loopLock) {
            // The flag is set under the lock, so a waiter that checks it afterwards still sees the
            // wake.
            loopWoken = true;
            loopLock.notifyAll();
            YLog.info(TAG, "=====loop====thread======notify");
        }
    }

    private void onLoopEnd() {
        // The refresh is sent only when the loop has ended and the database reports no pending
        // tasks.
        if (loopIdle && CloudDownDBHelper.countPending() == 0) {
            BridgeCloudListener.getInstance().notifyDownRefresh();
        }
    }

    private void handleProgress(CloudDownTask task) {
        // Each core callback runs directly when it arrives on the main thread and is otherwise
        // reposted there, so that all state changes happen on one thread.
        if (isMainThread()) {
            this.notifyProgress(task);
        } else {
            this.postMessage(202, task);
        }
    }

    private void handleStart(CloudDownTask task) {
        if (isMainThread()) {
            this.notifyStart(task);
        } else {
            this.postMessage(201, task);
        }
    }

    private void handleSuccess(CloudDownTask task) {
        if (isMainThread()) {
            this.notifySuccess(task);
        } else {
            this.postMessage(203, task);
        }
    }

    private void handleError(CloudDownTask task, String ms) {
        // A failure reported without a task gets a new task flagged isNullReplace, which
        // handleFail treats as a deletion unless its error is error_pause, in which case it refers
        // to the task being paused.
        if (null == task) {
            task = new CloudDownTask();
            task.isNullReplace = true;
        }
        task.setErrstr(ms);
        if (isMainThread()) {
            this.handleFail(task);
        } else {
            this.postMessage(204, task);
        }
    }

    /**
     * 刷新任务状态
     */
    public void notifyLoopState() {
        // Posts true while a loop is active, the same event that the loop sends when it starts and
        // ends.
        EventBus.getDefault().post(new CloudDownTaskEvent(!loopIdle));
    }

    /**
     * 得到正在下载的任务
     * 由于单线程执行任务，返回列表中第一个处于下载状态的任务即可
     */
    public CloudDownTask getRunningTask() {
        // Only a task in state 4 counts, so a task that has started (state 6) but not yet reported
        // progress gives null; since runTask keeps at most one task here, the scan checks one
        // element.
        if (runningTasks.isEmpty()) {
            return null;
        } else {
            try {
                for (CloudDownTask task : runningTasks) {
                    if (task.getState() == 4) {
                        return task;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public void pauseAndStopAll() {
        // Pauses only the first running task, then stops the loop.
        if (!runningTasks.isEmpty())
            this.pauseTask(runningTasks.get(0));
        stopAll();
    }

    public void pauseTask(CloudDownTask task) {
        task.setState(2);
        task.save();
        BridgeCloudListener.getInstance().dispatchDownTaskUpdate(task);
        // For a running task, the pause is completed later in handleFail once the core reports it;
        // for a task that is not running, the saved state is enough and the loop is asked to
        // start.
        if (runningTasks.contains(task)) {
            this.currentTask = task;
            this.coreManager.pauseDownload(task);
            YLog.info(TAG, "====pauseDownTask======id==" + currentTask.getId());
        } else {
            this.startLoop();
        }
        postTaskEvent(2);
    }

    public void deleteTask(CloudDownTask task) {
        task.delete();
        BridgeCloudListener.getInstance().dispatchDownTaskRemoved(task);
        // Removing the task without finishTask leaves the loop waiting until the core reports on
        // the cancelled task or stopAll is called.
        if (runningTasks.contains(task)) {
            runningTasks.remove(task);
            this.coreManager.cancelDownload(task);
        }
        postTaskEvent(-1);
    }

    public void deleteTasks(List<CloudDownTask> list) {
        CloudDownTask runningCloudTask = null;
        for (CloudDownTask task : list) {
            task.delete();
            // runTask keeps at most one task in runningTasks, so at most one task in list can
            // match.
            if (runningTasks.contains(task)) {
                runningCloudTask = task;
            }
        }
        BridgeCloudListener.getInstance().dispatchDownTasksRemoved(list);
        if (runningCloudTask != null) {
            runningTasks.remove(runningCloudTask);
            this.coreManager.cancelDownload(runningCloudTask);
            YLog.info(TAG, "=====remove down  list=====包含正在下载的任务");
        }
        postTaskEvent(-1);
    }

    private void postTaskEvent(int type) {
        DownLoadTaskEvent event = new DownLoadTaskEvent();
        event.setFlag(type);
        EventBus.getDefault().post(event);
    }

    private void postMessage(int what, CloudDownTask task) {
        // Message.obtain reuses pooled messages; obj carries the task to handleMessage.
        Message message = Message.obtain();
        message.what = what;
        message.obj = task;
        handler.sendMessage(message);
    }

    private void submitTask(CloudDownTask task) {
        this.postMessage(200, task);
    }

    private void runTask(CloudDownTask task) {
        try {
            // Only one download runs at a time: a task submitted while another is running is not
            // started.
            if (!runningTasks.isEmpty()) {
                return;
            }
            runningTasks.add(task);
            // A failed start is recorded as a saved failure and finished at once, which wakes the
            // waiting loop.
            if (!this.coreManager.startDownload(task)) {
                task.setState(0);
                task.setErrstr("添加任务失败");
                task.save();
                YLog.info(TAG, "====start======false");
                finishTask(task);
            }
            postTaskEvent(3);
        } catch (Exception e) {
            // Exceptions go through handleError; since this runs on the main thread, handleFail
            // runs immediately, with "unknown error" when the exception has no message.
            String msg = e.getLocalizedMessage();
            this.handleError(task, TextUtils.isEmpty(msg) ? "unknown error" : msg);
        }

    }
}
