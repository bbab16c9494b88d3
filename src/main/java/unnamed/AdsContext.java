package unnamed;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;

// 广告模块用到的全局上下文
public class AdsContext {
    private static Context appContext;
    private static WeakReference<Activity> activity = new WeakReference<>(null);
    private static String userTag = "";

    public static void setActivity(Activity act) {
        activity = new WeakReference<>(act);
        if (act != null && appContext == null) {
            appContext = act.getApplicationContext();
        }
    }

    public static Activity getActivityContext() {
        Activity act = activity.get();
        return act == null || act.isFinishing() ? null : act;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static void setUserTag(String tag) {
        userTag = tag;
    }

    public static String getUserTag() {
        return userTag;
    }

    public static String getUnityShowOption() {
        return AdManager.getGameId();
    }
}
