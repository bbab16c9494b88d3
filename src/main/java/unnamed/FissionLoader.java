/*
 * Keeps a repeating main-thread task that flushes ShareManager's pending work: the constructor
 * initialises ShareManager, start arms the loop and release cancels it.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Asks the share server for the player's state once a minute while it runs.
 */
public class FissionLoader {
    private static final long PERIOD_MILLIS = 60_000L;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable sync = new Runnable() {
        @Override
        public void run() {
            ShareManager.getInstance().flushPending();
            // Re-posting itself keeps the loop alive until release removes it.
            handler.postDelayed(this, PERIOD_MILLIS);
        }
    };

    public FissionLoader(Context context) {
        ShareManager.getInstance().init(context);
    }

    public void start() {
        // Clearing first leaves one chain even if start is called twice; the first flush comes
        // after a full minute.
        handler.removeCallbacks(sync);
        handler.postDelayed(sync, PERIOD_MILLIS);
    }

    public void release() {
        handler.removeCallbacks(sync);
    }
}
