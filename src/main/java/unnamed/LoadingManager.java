/*
 * Keeps at most one non-cancelable progress dialog on screen through a shared singleton. A
 * main-looper timer dismisses it after the given delay. Each show first hides any earlier dialog
 * and cancels its pending timer, so a new call restarts the timeout instead of adding a second
 * one. A null or finishing activity gets no dialog.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * A spinner over the activity that hides itself after the given time.
 */
public class LoadingManager {
    private static final LoadingManager instance = new LoadingManager();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One Runnable instance is kept so that removeCallbacks cancels exactly the pending timeout.
     */
    private final Runnable hideTask = this::hide;
    private Dialog dialog;

    public static LoadingManager getInstance() {
        return instance;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void show(Activity activity, long timeoutMillis) {
        hide();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(new ProgressBar(activity));
        dialog.show();
        handler.postDelayed(hideTask, timeoutMillis);
    }

    public Activity attach(Activity activity) {
        return activity;
    }

    public void hide() {
        handler.removeCallbacks(hideTask);
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
