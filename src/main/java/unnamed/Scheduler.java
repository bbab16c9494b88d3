package unnamed;

import com.badlogic.gdx.utils.Array;

/**
 * Runs tasks after a time on the render thread: schedule(interval, task, key, repeat) runs the
 * task every interval seconds, repeat times (-1 for ever). A task under a key replaces the one
 * before it, and the key finds it again to cancel it or change its interval. The tasks are
 * one list for the whole game, which the engine advances each frame.
 */
public class Scheduler {
    static final Array<Task> tasks = new Array<>();

    static class Task {
        Runnable runnable;
        String key;
        float interval, elapsed;
        int remaining;
    }

    public static void schedule(float interval, Runnable runnable) {
        schedule(interval, runnable, null, 1);
    }

    public static void schedule(float interval, Runnable runnable, String key) {
        schedule(interval, runnable, key, 1);
    }

    public static void schedule(float interval, Runnable runnable, String key, int repeat) {
        if (key != null) cancel(key);
        Task t = new Task();
        t.runnable = runnable;
        t.key = key;
        t.interval = interval;
        t.remaining = repeat == 0 ? 1 : repeat;
        tasks.add(t);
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
        for (int i = tasks.size - 1; i >= 0; i--) {
            if (key.equals(tasks.get(i).key)) tasks.removeIndex(i);
        }
    }

    /**
     * Drops every task, as the engine does when it is disposed.
     */
    public static void cancelAll() {
        tasks.clear();
    }

    public static boolean isScheduled(String key) {
        for (Task t : tasks) if (key.equals(t.key)) return true;
        return false;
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

    /**
     * How many more times the task under the key runs; -1 for ever, 0 when there is none.
     */
    public static int getRepeatsLeft(String key) {
        for (Task t : tasks) if (key.equals(t.key)) return t.remaining;
        return 0;
    }

    public static void setInterval(String key, float interval) {
        for (Task t : tasks) if (key.equals(t.key)) t.interval = interval;
    }

    /**
     * A task due several times in one long frame runs once. Tasks scheduled while running wait
     * for the next frame.
     */
    public static void update(float dt) {
        Task[] due = tasks.toArray(Task.class);
        for (Task t : due) {
            if (!tasks.contains(t, true)) continue;
            t.elapsed += dt;
            if (t.elapsed < t.interval) continue;
            t.elapsed = t.elapsed >= 2 * t.interval ? 0 : t.elapsed - t.interval;
            if (t.remaining > 0 && --t.remaining == 0) tasks.removeValue(t, true);
            t.runnable.run();
        }
    }
}
