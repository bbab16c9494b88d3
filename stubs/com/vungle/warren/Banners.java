// Stand-in for Vungle's com.vungle.warren.Banners: getBanner hands back a banner and reports its start on the main looper.
package com.vungle.warren;

import android.os.Handler;
import android.os.Looper;

public class Banners {
    public static VungleBanner getBanner(String placementId, AdConfig.AdSize size, PlayAdCallback callback) {
        VungleBanner banner = new VungleBanner(placementId, callback);
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdStart(placementId));
        return banner;
    }
}
