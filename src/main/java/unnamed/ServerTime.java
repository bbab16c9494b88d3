/*
 * Stores a back-end timestamp together with the elapsedRealtime reading taken at the same moment,
 * and gives the current back-end time by adding the time elapsed since. Because elapsedRealtime is
 * monotonic, changes to the device clock do not shift the result.
 */
package unnamed;

import android.os.SystemClock;

/**
 * The back end's clock, taken from its config answer and run on by the elapsed time since.
 */
public class ServerTime {
    public static final ServerTime clock = new ServerTime();

    private long serverMillis;
    private long syncedAt;
    private boolean ready;

    public synchronized void update(long serverTimeMillis) {
        serverMillis = serverTimeMillis;
        syncedAt = SystemClock.elapsedRealtime();
        ready = true;
    }

    public synchronized boolean isReady() {
        return ready;
    }

    public synchronized long getServerTimeMillis() {
        // Synced to 1,000,000 at an elapsed time of 5,000, this returns 1,003,000 when the elapsed
        // time is 8,000.
        return serverMillis + SystemClock.elapsedRealtime() - syncedAt;
    }
}
