/*
 * Keeps a list of tasks, each with its own elapsed time and remaining run count, and advances them
 * only when update is given the frame's delta. Keys make a task replaceable and findable; tasks
 * without a key can only be removed by clear.
 */
package com.bravotix.layout;

import com.badlogic.gdx.utils.Array;

/**
 * Runs tasks after a time: schedule(interval, task, key, repeat) runs the task every interval
 * seconds, repeat times (-1 for ever). A task under a key replaces the one before it, and the key
 * finds it again to cancel it or change its interval. The tasks advance only through update, that
 * the timer's owner calls each frame; the game's one timer is the Scheduler's, which the engine
 * advances.
 */
public class ActionTimer {
    private final Array<Task> tasks = new Array<>();

    static class Task {
        Runnable runnable;
        String key;
        float interval, elapsed;
        /**
         * Counts down from a positive start; a negative count never reaches zero, so that task
         * never leaves.
         */
        int remaining;
    }

    public void schedule(float interval, Runnable runnable) {
        schedule(interval, runnable, null, 1);
    }

    public void schedule(float interval, Runnable runnable, String key) {
        schedule(interval, runnable, key, 1);
    }

    public void schedule(float interval, Runnable runnable, String key, int repeat) {
        if (key != null) cancel(key);
        Task t = new Task();
        t.runnable = runnable;
        t.key = key;
        t.interval = interval;
        // A repeat of 0 runs once, the same as 1.
        t.remaining = repeat == 0 ? 1 : repeat;
        tasks.add(t);
    }

    public void cancel(String key) {
        // Walking backwards keeps removeIndex from skipping the next task.
        for (int i = tasks.size - 1; i >= 0; i--) {
            if (key.equals(tasks.get(i).key)) tasks.removeIndex(i);
        }
    }

    public void clear() {
        tasks.clear();
    }

    public boolean isScheduled(String key) {
        for (Task t : tasks) if (key.equals(t.key)) return true;
        return false;
    }

    /**
     * How many more times the task under the key runs; -1 for ever, 0 when there is none.
     */
    public int getRepeatsLeft(String key) {
        for (Task t : tasks) if (key.equals(t.key)) return t.remaining;
        return 0;
    }

    public void setInterval(String key, float interval) {
        for (Task t : tasks) if (key.equals(t.key)) t.interval = interval;
    }

    /**
     * A task due several times in one long frame runs once. Tasks scheduled while running wait
     * for the next frame.
     */
    public void update(float dt) {
        // A snapshot, so tasks added while running wait for the next update and removed ones are
        // skipped by the contains check.
        Task[] due = tasks.toArray(Task.class);
        for (Task t : due) {
            if (!tasks.contains(t, true)) continue;
            t.elapsed += dt;
            if (t.elapsed < t.interval) continue;
            // Interval 1 and elapsed 1.3 leave 0.3 toward the next run; elapsed 2.5 drops to 0, so
            // a long frame gives one run, not a backlog.
            t.elapsed = t.elapsed >= 2 * t.interval ? 0 : t.elapsed - t.interval;
            // Removed before running, so a task that reschedules itself under the same key keeps
            // its new entry.
            if (t.remaining > 0 && --t.remaining == 0) tasks.removeValue(t, true);
            t.runnable.run();
        }
    }
}
