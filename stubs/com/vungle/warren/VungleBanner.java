// Stand-in for Vungle's banner (com.vungle.warren.VungleBanner): a plain object; destroying it ends the ad.
package com.vungle.warren;

public class VungleBanner {
    private final String placementId;
    private final PlayAdCallback callback;

    VungleBanner(String placementId, PlayAdCallback callback) {
        this.placementId = placementId;
        this.callback = callback;
    }

    public void destroyAd() {
        if (callback != null) callback.onAdEnd(placementId);
    }
}
