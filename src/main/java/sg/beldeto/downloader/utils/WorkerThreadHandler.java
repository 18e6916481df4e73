/*
 * Offers two execution paths. Background tasks go to one shared static thread pool. UI work is
 * posted to a Handler on the main Looper, or runs inline when the caller is already on the main
 * thread. Both are built once in the static initializer, so the first use of any method triggers
 * that setup. Pool threads lower their own priority and log how long each thread ran.
 */
package sg.beldeto.downloader.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 执行异步任务类
 */
public class WorkerThreadHandler {

    private static final int cpuCount = Runtime.getRuntime().availableProcessors();
    /**
     * With 4 processors, for example, the core size is 5 and the maximum is 9.
     */
    private static final int corePoolSize = cpuCount + 1;
    private static final int maxPoolSize = cpuCount * 2 + 1;
    /**
     * The executor adds threads beyond corePoolSize only when offering to the queue fails. This
     * queue has no explicit bound, so while capacity remains the pool stays at corePoolSize.
     */
    private static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>();
    private static final ExecutorService executor;
    private static Handler mainHandler;

    static {
        // Idle non-core threads are kept for 1 second. On rejection, DiscardOldestPolicy drops the
        // oldest queued task and retries the new one.
        executor = new ThreadPoolExecutor(corePoolSize,
                maxPoolSize,
                1,
                TimeUnit.SECONDS,
                workQueue,
                new MediaWorkerThreadFactory(),
                new ThreadPoolExecutor.DiscardOldestPolicy());
        Looper mainLooper = Looper.getMainLooper();
        mainHandler = new Handler(mainLooper);
    }

    /**
     * Runs the given command on the main thread.
     * @param runnable runnable
     */
    public static void runOnUiThread(Runnable runnable) {
        runOnMainThreadDelayed(runnable, 0);
    }

    /**
     * Runs the given command on the main thread, after the given delay if it is positive.
     * @param runnable runnable
     * @param delay delay
     */
    public static void runOnMainThreadDelayed(Runnable runnable, int delay) {
        // A positive delay always goes through the Handler queue. Zero or negative runs
        // synchronously when already on the main thread and is posted otherwise.
        if (delay > 0) {
            mainHandler.postDelayed(runnable, delay);
        } else {
            if (isMainThread()) {
                runnable.run();
            } else {
                mainHandler.post(runnable);
            }
        }
    }

    /**
     * 是否为主线程
     * @return 是否为主线程
     */
    private static boolean isMainThread() {
        // Looper.myLooper() is null on threads without a Looper, so such threads count as not
        // main.
        return mainHandler.getLooper() == Looper.myLooper();
    }

    /**
     * Executes the given command at some time in the future.
     * 提交一个任务
     * @param runnable runnable
     * @return Future
     */
    public static Future submitTask(Runnable runnable) {
        // A Runnable's Future yields null on completion, and an exception thrown by the task is
        // held in the Future rather than surfacing on the worker.
        return executor.submit(runnable);
    }

    private static class MediaWorkerThreadFactory implements ThreadFactory {

        @Override
        public Thread newThread(Runnable r) {
            return new MediaWorkerThread(r);
        }
    }

    private static class MediaWorkerThread extends Thread {

        public MediaWorkerThread(Runnable runnable) {
            super(runnable, "video_download_worker_pool_thread");
        }

        @Override
        public void run() {
            // Raises the nice value to 10, which lowers scheduling priority below the default of
            // 0.
            android.os.Process.setThreadPriority(10);
            final long start = System.currentTimeMillis();
            // super.run() runs the pool's worker loop, which can process many tasks. The logged
            // time therefore covers the thread's whole life, not a single task.
            super.run();
            final long end = System.currentTimeMillis();
            LogUtils.logInfo("WorkerThreadHandler", "MediaWorkerThread execution time: " + (end - start));
        }
    }
}
