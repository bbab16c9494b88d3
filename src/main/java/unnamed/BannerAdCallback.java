/*
 * Bridges Vungle banner playback callbacks to a VungleAdListener and creates the banner lazily.
 * Set placementId and adSize before the first getBanner call, because the banner is built once
 * from them with this object as its callback. Only start, the one-argument end, click and error
 * reach the listener. The other callbacks, including the three-argument onAdEnd, do nothing.
 */
package unnamed;

import com.vungle.warren.AdConfig;
import com.vungle.warren.Banners;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.VungleBanner;
import com.vungle.warren.error.VungleException;

public class BannerAdCallback implements PlayAdCallback {

    private VungleAdListener listener;
    private VungleBanner banner;
    private String placementId;
    private AdConfig.AdSize adSize;

    public BannerAdCallback(VungleAdListener listener) {
        this.listener = listener;
    }

    public void destroyBanner() {
        // The reference is kept after destroyAd, so getBanner keeps returning this same instance.
        if (banner != null) {
            banner.destroyAd();
        }
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public void onAdStart(String id) {
        if (listener != null) {
            listener.onStart(id);
        }
    }

    @Override
    public void onAdEnd(String id, boolean completed, boolean isCTAClicked) {

    }

    @Override
    public void onAdEnd(String id) {
        if (listener != null) {
            listener.onEnd(id);
        }
    }

    @Override
    public void onAdClick(String id) {
        if (listener != null) {
            listener.onClick(id);
        }
    }

    @Override
    public void onAdLeftApplication(String id) {

    }

    @Override
    public void onAdRewarded(String id) {

    }

    @Override
    public void onAdViewed(String id) {

    }

    @Override
    public void onError(String id, VungleException e) {
        if (listener != null) {
            listener.onError(id, e);
        }
    }

    public void setAdSize(AdConfig.AdSize adSize) {
        this.adSize = adSize;
    }

    public VungleBanner getBanner() {
        if (banner == null) {
            // Built only on the first call. Later changes to placementId or adSize do not affect
            // an existing banner.
            banner = Banners.getBanner(placementId, adSize, this);
        }
        return banner;
    }
}
