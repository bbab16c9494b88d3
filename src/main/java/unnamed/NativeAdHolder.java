package unnamed;

import com.facebook.ads.NativeAd;

// Facebook 原生广告
public class NativeAdHolder {
    public final NativeAdHolder2 loader;
    public NativeAd nativeAd;

    public NativeAdHolder(NativeAdHolder2 loader, NativeAd nativeAd) {
        this.loader = loader;
        this.nativeAd = nativeAd;
    }

    public void clear() {
        if (nativeAd != null) {
            nativeAd.unregisterView();
        }
    }
}
