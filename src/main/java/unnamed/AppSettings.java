/*
 * A singleton offering a computed launch time and two constant toggles.
 */
package unnamed;

import android.os.Process;
import android.os.SystemClock;

/**
 * Settings of the analytics side: the launch time of this process and which attribution SDKs
 * get the events.
 */
public class AppSettings {
    private static final AppSettings instance = new AppSettings();

    public static AppSettings getInstance() {
        return instance;
    }

    public long getLaunchTime() {
        // Takes the current wall time and subtracts the uptime that has passed since the process
        // started. Example: now 1,000,000 ms, uptime 50,000 and start uptime 20,000 give 970,000,
        // the process start in wall-clock ms.
        return System.currentTimeMillis() - (SystemClock.uptimeMillis() - Process.getStartUptimeMillis());
    }

    public static boolean isAppsFlyerEnabled() {
        // Both toggles are always true.
        return true;
    }

    public static boolean isAdjustEnabled() {
        return true;
    }
}
