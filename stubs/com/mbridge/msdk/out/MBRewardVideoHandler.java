// Stand-in for Mintegral's rewarded video (com.mbridge.msdk.out.MBRewardVideoHandler): load fills at once; show plays
// to its end at once (shown, complete, closed as a complete view). Callbacks run on the main looper.
package com.mbridge.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MBRewardVideoHandler {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private final String unitId;
    private RewardVideoListener listener;
    private boolean loaded;

    public MBRewardVideoHandler(Context context, String placementId, String unitId) {
        this.placementId = placementId;
        this.unitId = unitId;
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        handler.post(() -> {
            loaded = true;
            listener.onVideoLoadSuccess(placementId, unitId);
        });
    }

    public void show(String rewardId) {
        if (!loaded) {
            handler.post(() -> listener.onShowFail("not loaded"));
            return;
        }
        loaded = false;
        handler.post(() -> {
            listener.onAdShow();
            listener.onVideoComplete(placementId, unitId);
            listener.onAdClose(true, rewardId, 1);
        });
    }

    /**
     * Only clears the loaded flag here, unlike Mintegral, which removes cached videos.
     */
    public void clearVideoCache() {
        loaded = false;
    }
}
