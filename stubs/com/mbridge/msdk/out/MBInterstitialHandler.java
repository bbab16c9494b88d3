// Stand-in for Mintegral's interstitial (com.mbridge.msdk.out.MBInterstitialHandler): preload fills at once; show
// displays and closes at once (show success, closed). Callbacks run on the main looper.
package com.mbridge.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class MBInterstitialHandler {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private InterstitialListener listener;
    private boolean loaded;

    /**
     * The properties are ignored here, unlike Mintegral, which reads the ad unit from them.
     */
    public MBInterstitialHandler(Context context, Map<String, Object> properties) {
    }

    public void setInterstitialListener(InterstitialListener listener) {
        this.listener = listener;
    }

    public void preload() {
        handler.post(() -> {
            loaded = true;
            listener.onInterstitialLoadSuccess();
        });
    }

    public void show() {
        if (!loaded) {
            handler.post(() -> listener.onInterstitialShowFail("not loaded"));
            return;
        }
        loaded = false;
        handler.post(() -> {
            listener.onInterstitialShowSuccess();
            listener.onInterstitialClosed();
        });
    }
}
