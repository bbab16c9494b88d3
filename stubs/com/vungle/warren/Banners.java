// Stand-in for Vungle's com.vungle.warren.Banners: a banner load fills at once; getBanner hands back the banner view
// and reports its start and view on the main looper.
package com.vungle.warren;

import android.os.Handler;
import android.os.Looper;

import com.vungle.warren.error.VungleException;

public class Banners {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void loadBanner(String placementId, AdConfig.AdSize size, LoadAdCallback callback) {
        handler.post(() -> {
            if (Vungle.context == null) {
                callback.onError(placementId, new VungleException("not initialized"));
            } else {
                callback.onAdLoad(placementId);
            }
        });
    }

    /**
     * Always returns a banner, even with no prior load; Vungle's real call can return null.
     */
    public static VungleBanner getBanner(String placementId, AdConfig.AdSize size, PlayAdCallback callback) {
        VungleBanner banner = new VungleBanner(Vungle.context, placementId, callback);
        handler.post(() -> {
            callback.onAdStart(placementId);
            callback.onAdViewed(placementId);
        });
        return banner;
    }
}
