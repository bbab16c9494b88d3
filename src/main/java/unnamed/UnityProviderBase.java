/*
 * Skips initialisation when the placement is already ready, calling onPlacementReady with
 * placementId straight away; otherwise the base init runs. Load failures and reported Unity Ads
 * errors both end in onLoadFailed, the latter passing only the message.
 */
package unnamed;

import com.unity3d.ads.UnityAds;

// Unity Ads：位置就绪后生成可展示的广告
public abstract class UnityProviderBase extends UnityAdsProvider {
    abstract void onPlacementReady(String placement);

    @Override
    void init(String reason) {
        if (isReady()) {
            onPlacementReady(placementId);
        } else {
            super.init(reason);
        }
    }

    @Override
    void loadFailed(String placement) {
        onLoadFailed(placement);
    }

    @Override
    void reportError(UnityAds.UnityAdsError error, String message) {
        onLoadFailed(message);
    }
}
