/*
 * Process-wide scheduler that posts tasks to the main looper or to one background looper thread.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

// 主线程与一个工作线程上的任务队列
public class TaskScheduler {
    private static TaskScheduler instance;

    /**
     * Built on the main looper, so the scheduler can be created from any thread.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Created on the first postWorker call and kept for the life of the process. The method's lock
     * stops two threads from being started.
     */
    private Handler worker;

    public static synchronized TaskScheduler getInstance() {
        if (instance == null) {
            instance = new TaskScheduler();
        }
        return instance;
    }

    public void postMain(Runnable r) {
        main.post(r);
    }

    public void postMain(Runnable r, long delayMs) {
        main.postDelayed(r, delayMs);
    }

    public void postWorker(Runnable r) {
        postWorker(r, 0);
    }

    public synchronized void postWorker(Runnable r, long delayMs) {
        if (worker == null) {
            HandlerThread thread = new HandlerThread("worker");
            thread.start();
            worker = new Handler(thread.getLooper());
        }
        worker.postDelayed(r, delayMs);
    }
}
