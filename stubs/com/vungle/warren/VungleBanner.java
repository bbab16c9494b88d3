// Stand-in for Vungle's banner (com.vungle.warren.VungleBanner): an empty view; destroying it ends the ad.
package com.vungle.warren;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class VungleBanner extends FrameLayout {
    private final String placementId;
    private final PlayAdCallback callback;

    VungleBanner(Context context, String placementId, PlayAdCallback callback) {
        super(context);
        this.placementId = placementId;
        this.callback = callback;
        // This stub fixes the banner at 50 dp tall, while Vungle sizes a banner by the
        // AdConfig.AdSize it was requested with.
        setMinimumHeight((int) (50 * context.getResources().getDisplayMetrics().density));
    }

    public void destroyAd() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (callback != null) callback.onAdEnd(placementId);
    }
}
