// Stand-in for the Vungle SDK entry point (com.vungle.warren.Vungle): init succeeds at once, on the main looper.
package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Vungle {
    static Context context;

    /**
     * Ignores appId and always succeeds, unlike Vungle's network init.
     */
    public static void init(String appId, Context appContext, InitCallback callback) {
        context = appContext;
        new Handler(Looper.getMainLooper()).post(callback::onSuccess);
    }

    public static boolean isInitialized() {
        return context != null;
    }
}
