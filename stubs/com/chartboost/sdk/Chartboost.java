// Stand-in for the Chartboost SDK facade (com.chartboost.sdk.Chartboost): caching fills at once; showing displays and
// dismisses at once. The delegate hears it on the main looper.
package com.chartboost.sdk;

import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class Chartboost {
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Set<String> cached = new HashSet<>();
    private static ChartboostDelegate delegate;

    public static void setDelegate(ChartboostDelegate d) {
        delegate = d;
    }

    public static void cacheInterstitial(String location) {
        handler.post(() -> {
            cached.add(location);
            if (delegate != null) delegate.didCacheInterstitial(location);
        });
    }

    public static void showInterstitial(String location) {
        if (!cached.remove(location)) {
            return;
        }
        final ChartboostDelegate d = delegate;
        handler.post(() -> {
            if (d == null) return;
            // Both callbacks fire together here with nothing shown; Chartboost dismisses only when
            // the user closes the ad.
            d.didDisplayInterstitial(location);
            d.didDismissInterstitial(location);
        });
    }
}
