// Stand-in for the in-house com.widget.activity.MaActivity (hands ad SDKs an Activity). No activity is started:
// a Context that is an Activity is handed on at once; otherwise the listener hears onResumed (no activity came up).
package com.widget.activity;

import android.app.Activity;
import android.content.Context;

public class MaActivity {
    public static Activity instance;

    public interface LifecycleListener {
        void onActivityCreated(Activity activity);

        void onResumed();
    }

    public static void register(Context context, LifecycleListener listener) {
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            instance = (Activity) context;
            listener.onActivityCreated(instance);
        } else {
            listener.onResumed();
        }
    }

    public static Activity getCurrentActivity() {
        return instance != null && !instance.isFinishing() ? instance : null;
    }
}
