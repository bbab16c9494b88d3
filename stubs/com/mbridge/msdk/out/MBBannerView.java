// Stand-in for Mintegral's banner view (com.mbridge.msdk.out.MBBannerView): an empty view of the banner's height;
// load fills at once and logs an impression. Callbacks run on the main looper.
package com.mbridge.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class MBBannerView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BannerAdListener listener;

    public MBBannerView(Context context) {
        super(context);
    }

    /**
     * Only sets the height; the ids are ignored, unlike Mintegral, which uses them to pick the ad
     * unit.
     */
    public void init(BannerSize size, String placementId, String unitId) {
        setMinimumHeight((int) (size.getHeight() * getResources().getDisplayMetrics().density));
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        handler.post(() -> {
            listener.onLoadSuccessed();
            listener.onLogImpression();
        });
    }

    public void release() {
        listener = null;
    }
}
