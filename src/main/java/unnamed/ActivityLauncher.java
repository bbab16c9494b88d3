/*
 * Obtains a running MaActivity for a caller's listener. If a live instance exists the listener
 * gets it at once; otherwise MaActivity is started in a new task and the listener waits in a
 * static slot. onCreate, which uses the activity given to setActivity, moves the task to the back
 * and hands the activity to the waiting listener. If no create happens within 4 seconds, or the
 * start fails on the main thread, the listener gets onResumed instead.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.support.ads.AdsStringDecoder;
import com.widget.activity.MaActivity;

public class ActivityLauncher {
    /**
     * Only one listener can wait at a time, so a second launch before the first resolves replaces
     * it, and the first then gets neither call.
     */
    private static MaActivity.LifecycleListener pendingCallback;
    private Activity activity;

    /**
     * The identity check turns the timeout into a no-op once onCreate or the start failure has
     * consumed this listener, so it is never told twice.
     */
    private static void invokeCallback(MaActivity.LifecycleListener callback) {
        if (pendingCallback == callback) {
            pendingCallback = null;
            callback.onResumed();
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void onCreate(@Nullable Bundle bundle) {
        // setActivity must have been called first, or this dereferences null.
        activity.moveTaskToBack(true);
        if (pendingCallback != null) {
            pendingCallback.onActivityCreated(activity);
            pendingCallback = null;
        }
    }

    public void moveToBack() {
        activity.moveTaskToBack(true);
    }

    public void launch(final Context context, final MaActivity.LifecycleListener callback) {
        if (MaActivity.instance != null && !MaActivity.instance.isFinishing()) {
            callback.onActivityCreated(MaActivity.instance);
            return;
        }

        pendingCallback = callback;
        final Intent intent = new Intent(context, MaActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // On the main thread the start is deferred, and a failure clears the slot and reports
        // onResumed at once. Off the main thread an exception from startActivity reaches the
        // caller while the listener stays parked until the timeout.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            ThreadHelper.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger.error(AdsStringDecoder.decode(""), AdsStringDecoder.decode("") + e.getMessage());
                        if (callback != null) {
                            pendingCallback = null;
                            callback.onResumed();
                        }
                    }
                }
            });
        } else {
            context.startActivity(intent);
        }
        // Give up waiting for the activity after a timeout
        ThreadHelper.postDelayed(() -> invokeCallback(callback), 4000L);
    }

}
