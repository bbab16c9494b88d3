/*
 * Static Android logger that joins its message arguments with no separator and writes them as one
 * error or debug line under TAG. Every call returns without logging while the atomic enabled flag
 * is false, which is its initial value.
 */
package unnamed;

import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

public class Logger2 {
    public static final String TAG = Decryptor.decrypt("");
    private static AtomicBoolean enabled = new AtomicBoolean(false);

    public static void error(String... messages) {
        if (!isEnabled()) {
            return;
        }
        // For example, the arguments "a" and "b" are logged as "ab".
        StringBuilder sb = new StringBuilder();
        for (String message : messages) {
            sb.append(message);
        }
        Log.e(TAG, sb.toString());
    }

    public static void debug(String... messages) {
        if (!isEnabled()) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (String message : messages) {
            sb.append(message);
        }
        Log.d(TAG, sb.toString());
    }

    public static boolean isEnabled() {
        return enabled.get();
    }
}
