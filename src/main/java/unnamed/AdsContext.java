/*
 * Static holder of the current activity and the application context for the ad code; setActivity
 * keeps the activity weakly and takes the application context from the first non-null activity,
 * after which it never changes.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;

// 广告模块用到的全局上下文
public class AdsContext {
    private static Context appContext;
    /**
     * Held weakly so that a closed activity can still be collected.
     */
    private static WeakReference<Activity> activity = new WeakReference<>(null);

    public static void setActivity(Activity act) {
        activity = new WeakReference<>(act);
        if (act != null && appContext == null) {
            appContext = act.getApplicationContext();
        }
    }

    public static Activity getActivityContext() {
        Activity act = activity.get();
        // Null when no activity was set, when it was collected, or when it is finishing.
        return act == null || act.isFinishing() ? null : act;
    }

    public static Context getAppContext() {
        return appContext;
    }

    // 广告 key 里的用户标识：设备 id
    public static String getUserTag() {
        // Before any activity has been set there is no app context, so an empty string comes back
        // instead of an id.
        return appContext == null ? "" : DeviceIdManager.getDeviceId(appContext);
    }

    public static String getUnityShowOption() {
        return AdManager.getGameId();
    }
}
