/*
 * Tracks a deadline and an unlock callback per key, measured on SystemClock.uptimeMillis, which
 * stops during deep sleep.
 */
package unnamed;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Locks by key that hold for some seconds or until unlocked (e.g. one ad request at a time).
 */
public class KeyLocks {
    private final Map<String, Long> until = new HashMap<>();
    private final Map<String, Runnable> onUnlock = new HashMap<>();

    public boolean isLocked(String key) {
        Long end = until.get(key);
        return end != null && end > SystemClock.uptimeMillis();
    }

    public void lock(float seconds, Runnable unlocked, String key) {
        // E.g. 1.5 seconds gives now + 1500 ms; relocking a key replaces its callback without
        // running the old one, and an expired lock runs its callback only when unlock is called.
        until.put(key, SystemClock.uptimeMillis() + (long) (seconds * 1000));
        onUnlock.put(key, unlocked);
    }

    public void unlock(String key) {
        until.remove(key);
        Runnable unlocked = onUnlock.remove(key);
        if (unlocked != null) {
            unlocked.run();
        }
    }
}
