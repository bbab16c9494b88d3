/*
 * Pairs a loader with its native ad. clear only unregisters the ad's view and leaves the ad itself
 * undestroyed.
 */
package unnamed;

import com.facebook.ads.NativeAd;

// Facebook 原生广告
public class NativeAdHolder {
    public final FacebookNativeAdLoader loader;
    public NativeAd nativeAd;

    public NativeAdHolder(FacebookNativeAdLoader loader, NativeAd nativeAd) {
        this.loader = loader;
        this.nativeAd = nativeAd;
    }

    public void clear() {
        if (nativeAd != null) {
            nativeAd.unregisterView();
        }
    }
}
