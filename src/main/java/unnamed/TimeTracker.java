/*
 * Counts seconds, with fractions, from the moment its single instance is created at class load,
 * using the boot-relative elapsedRealtime clock that changes to the wall clock don't move.
 */
package unnamed;

import android.os.SystemClock;

/**
 * Seconds since the app started.
 */
public class TimeTracker {
    private static final TimeTracker instance = new TimeTracker();
    private final long start = SystemClock.elapsedRealtime();

    public static TimeTracker getInstance() {
        return instance;
    }

    public double getElapsed() {
        return (SystemClock.elapsedRealtime() - start) / 1000.0;
    }
}
