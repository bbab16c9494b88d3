/*
 * Measures elapsed time on the monotonic elapsedRealtime clock in a chosen unit, which defaults to
 * milliseconds.
 */
package unnamed;

import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

public class StopWatch {
    private final TimeUnit unit;
    /**
     * Set at construction, so elapsed works even if start is never called.
     */
    private long startedAt = SystemClock.elapsedRealtime();

    public StopWatch(TimeUnit unit) {
        this.unit = unit == null ? TimeUnit.MILLISECONDS : unit;
    }

    public void start() {
        startedAt = SystemClock.elapsedRealtime();
    }

    /** Time since start, in the watch's unit. */
    public long elapsed() {
        // The conversion truncates: 1999 ms read in seconds gives 1.
        return unit.convert(SystemClock.elapsedRealtime() - startedAt, TimeUnit.MILLISECONDS);
    }
}
