/*
 * A static front over one shared ActionTimer. Every schedule, query and cancel call forwards to
 * that timer, and tasks run only when update is called with the frame delta. runLater and delayed
 * are aliases of schedule, while hasTask, hasEffect and has are aliases of isScheduled. A
 * key-based query therefore sees tasks added under any of these names.
 */
package unnamed;

import com.bravotix.layout.ActionTimer;

/**
 * The game's one timer (an ActionTimer) on the render thread, which the engine advances each
 * frame.
 */
public class Scheduler {
    /**
     * Shared by all callers, so cancel and cancelAll affect tasks scheduled by unrelated code too.
     */
    static final ActionTimer timer = new ActionTimer();

    public static void schedule(float interval, Runnable runnable) {
        timer.schedule(interval, runnable);
    }

    public static void schedule(float interval, Runnable runnable, String key) {
        timer.schedule(interval, runnable, key);
    }

    public static void schedule(float interval, Runnable runnable, String key, int repeat) {
        timer.schedule(interval, runnable, key, repeat);
    }

    public static void runLater(float delay, Runnable runnable) {
        schedule(delay, runnable);
    }

    public static void delayed(float delay, Runnable runnable) {
        schedule(delay, runnable);
    }

    public static void delayed(float delay, Runnable runnable, String key) {
        schedule(delay, runnable, key);
    }

    public static void cancel(String key) {
        timer.cancel(key);
    }

    /**
     * Drops every task, as the engine does when it is disposed.
     */
    public static void cancelAll() {
        timer.clear();
    }

    public static boolean isScheduled(String key) {
        return timer.isScheduled(key);
    }

    public static boolean hasTask(String key) {
        return isScheduled(key);
    }

    public static boolean hasEffect(String key) {
        return isScheduled(key);
    }

    public static boolean has(String key) {
        return isScheduled(key);
    }

    public static void setInterval(String key, float interval) {
        timer.setInterval(key, interval);
    }

    public static void update(float dt) {
        timer.update(dt);
    }
}
