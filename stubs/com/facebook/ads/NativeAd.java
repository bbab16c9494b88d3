// Stand-in for Facebook Audience Network's native ad (com.facebook.ads.NativeAd): loadAd fills at once with plain
// texts; registering views logs an impression. Callbacks run on the main looper.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;

public class NativeAd implements Ad {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private boolean loaded;
    private boolean destroyed;
    private List<View> registered;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public class NativeLoadAdConfig {
        NativeAdListener listener;
    }

    public class NativeAdLoadConfigBuilder {
        private final NativeLoadAdConfig config = new NativeLoadAdConfig();

        public NativeAdLoadConfigBuilder withAdListener(NativeAdListener listener) {
            config.listener = listener;
            return this;
        }

        public NativeLoadAdConfig build() {
            return config;
        }
    }

    public NativeAdLoadConfigBuilder buildLoadAdConfig() {
        return new NativeAdLoadConfigBuilder();
    }

    public void loadAd(NativeLoadAdConfig config) {
        // Always loads here, never calling onError; the SDK fetches the ad over the network.
        handler.post(() -> {
            loaded = true;
            if (config.listener != null) config.listener.onAdLoaded(this);
        });
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public String getAdvertiserName() {
        return "Advertiser";
    }

    public String getAdBodyText() {
        return "Native ad";
    }

    public boolean hasCallToAction() {
        return true;
    }

    public String getAdCallToAction() {
        return "Install";
    }

    public boolean isAdInvalidated() {
        return !loaded || destroyed;
    }

    public void registerViewForInteraction(View view, MediaView mediaView, MediaView adIconView, List<View> clickableViews) {
        // Only stores the list here; the SDK also makes these views clickable and tracks
        // impressions.
        registered = clickableViews;
    }

    public void unregisterView() {
        registered = null;
    }

    @Override
    public void destroy() {
        destroyed = true;
    }
}
