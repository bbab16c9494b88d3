// Stand-in for Mintegral's native ad loader (com.mbridge.msdk.out.MBNativeHandler): load fills one campaign at once, on the main looper.
package com.mbridge.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MBNativeHandler {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private NativeListener.NativeAdListener listener;

    public MBNativeHandler(Map<String, Object> properties, Context context) {
    }

    /**
     * Gives an empty map here, unlike Mintegral, which fills it with the placement and unit ids.
     */
    public static Map<String, Object> getNativeProperties(String placementId, String unitId) {
        return new HashMap<>();
    }

    public void setAdListener(NativeListener.NativeAdListener l) {
        listener = l;
    }

    public void load() {
        handler.post(() -> {
            List<Campaign> list = new ArrayList<>();
            list.add(new Campaign());
            listener.onAdLoaded(list, 0);
        });
    }

    public void registerView(View view, Campaign campaign) {
        handler.post(() -> listener.onLoggingImpression(0));
    }

    public void release() {
    }
}
