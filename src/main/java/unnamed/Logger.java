/*
 * Static logging front end over android.util.Log that drops every message unless enabled is set;
 * that flag starts false and this class has no setter for it. Message parts are concatenated with
 * StringBuilder.append, so a null part prints as "null". The long names (debug, info, warn,
 * warning, error) only delegate to the one-letter methods. log without a tag writes under TAG at
 * info level.
 */
package unnamed;

import android.util.Log;

public class Logger {
    public static final String TAG = "Logger";
    private static boolean enabled = false;
    private static boolean debug = false;

    public static boolean isEnabled() {
        return enabled;
    }

    public static boolean isDebug() {
        return debug;
    }

    /**
     * No separator is inserted: join("a", 1, null) gives "a1null".
     */
    private static String join(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    public static void log(String message) {
        log(TAG, message);
    }

    public static void log(String tag, Object... message) {
        if (enabled) Log.i(tag, join(message));
    }

    public static void verbose(String tag, Object... message) {
        if (enabled) Log.v(tag, join(message));
    }

    public static void d(String tag, Object... message) {
        if (enabled) Log.d(tag, join(message));
    }

    public static void debug(String tag, Object... message) {
        d(tag, message);
    }

    public static void i(String tag, Object... message) {
        if (enabled) Log.i(tag, join(message));
    }

    public static void info(String tag, Object... message) {
        i(tag, message);
    }

    public static void w(String tag, Object... message) {
        if (enabled) Log.w(tag, join(message));
    }

    public static void warn(String tag, Object... message) {
        w(tag, message);
    }

    public static void warning(String tag, Object... message) {
        w(tag, message);
    }

    public static void e(String tag, Object... message) {
        if (enabled) Log.e(tag, join(message));
    }

    public static void error(String tag, Object... message) {
        e(tag, message);
    }
}
