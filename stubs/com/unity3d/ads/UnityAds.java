// Stand-in for the Unity Ads SDK facade (com.unity3d.ads.UnityAds): initialize succeeds, a load fills the placement at once,
// a show plays to its end at once (start, finish COMPLETED). Callbacks go to the listener given to initialize, on the main looper.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class UnityAds {
    public enum UnityAdsError {NOT_INITIALIZED, INITIALIZE_FAILED, INVALID_ARGUMENT, VIDEO_PLAYER_ERROR, INIT_SANITY_CHECK_FAIL, AD_BLOCKER_DETECTED, FILE_IO_ERROR, DEVICE_ID_ERROR, SHOW_ERROR, INTERNAL_ERROR}

    public enum FinishState {ERROR, SKIPPED, COMPLETED}

    public enum PlacementState {READY, NOT_AVAILABLE, DISABLED, WAITING, NO_FILL}

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Set<String> ready = new HashSet<>();
    private static IUnityAdsListener listener;
    private static boolean initialized;

    public static boolean isSupported() {
        return true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * Marks the SDK initialized at once and never reports failure, whereas Unity Ads initializes
     * asynchronously and can fail.
     */
    public static void initialize(Activity activity, String gameId, IUnityAdsListener l) {
        listener = l;
        initialized = true;
    }

    public static void load(String placementId) {
        handler.post(() -> {
            ready.add(placementId);
            if (listener != null) listener.onUnityAdsReady(placementId);
        });
    }

    public static boolean isReady(String placementId) {
        return ready.contains(placementId);
    }

    public static void show(Activity activity) {
        show(activity, "video");
    }

    public static void show(Activity activity, String placementId) {
        final IUnityAdsListener l = listener;
        if (l == null) {
            return;
        }
        if (!ready.remove(placementId)) {
            handler.post(() -> l.onUnityAdsError(UnityAdsError.SHOW_ERROR, placementId));
            return;
        }
        // Every shown ad starts and finishes COMPLETED at once; nothing plays and nothing is
        // skipped.
        handler.post(() -> {
            l.onUnityAdsStart(placementId);
            l.onUnityAdsFinish(placementId, FinishState.COMPLETED);
        });
    }
}
