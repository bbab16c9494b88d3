/*
 * Routes Runnables to the main thread or a worker through TaskScheduler, running inline when
 * already on the main thread.
 */
package unnamed;

import android.os.Looper;

/**
 * 线程调度工具
 */
public class ThreadUtil {

    /**
     * 主线程执行
     */
    public static void runOnUiThread(Runnable r) {
        // On the main thread the task finishes before this returns; from any other thread it is
        // only queued.
        if (isMainThread()) {
            r.run();
            return;
        }
        TaskScheduler.getInstance().postMain(r);
    }

    /**
     * 主线程延迟执行
     */
    public static void postOnUiThread(Runnable r, long delayMs) {
        TaskScheduler.getInstance().postMain(r, delayMs);
    }

    /**
     * 工作线程延迟执行
     */
    public static void postToWorker(Runnable r, long delayMs) {
        TaskScheduler.getInstance().postWorker(r, delayMs);
    }

    /**
     * 判断是否主线程
     */
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * 工作线程执行
     */
    public static boolean runOnWorker(Runnable r) {
        TaskScheduler.getInstance().postWorker(r);
        return true;
    }
}
