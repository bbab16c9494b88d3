// Stand-in for the in-house com.widget.views.RefreshNativeAdLayout: a native ad layout that knows which ad id it shows.
package com.widget.views;

import android.content.Context;

public class RefreshNativeAdLayout extends NativeAdLayout {
    public interface AdIdListener {
        int getAdId();
    }

    public AdIdListener listener;

    public RefreshNativeAdLayout(Context context) {
        super(context);
    }
}
