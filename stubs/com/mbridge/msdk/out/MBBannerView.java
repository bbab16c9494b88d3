// Stand-in for Mintegral's banner view (com.mbridge.msdk.out.MBBannerView): an empty view.
package com.mbridge.msdk.out;

import android.content.Context;
import android.widget.FrameLayout;

public class MBBannerView extends FrameLayout {
    public MBBannerView(Context context) {
        super(context);
    }

    public void release() {
    }
}
