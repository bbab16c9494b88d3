/*
 * Unity Ads video placement built on BaseUnityAd. When the SDK reports this object's placement
 * ready, it wraps a new UnityAdsShowHelper in a controller carrying the placement id and listener
 * and passes it to startShow. onActivityReady shows through the helper via BaseProvider.runLater.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.unity3d.ads.UnityAds;

public class UnityVideoAd extends BaseUnityAd {

    private boolean adLoaded = false;

    private void showAd(final Activity activity) {
        getHelper().show(activity, AdManager.getGameId(), placementId);
    }

    @Override
    protected void onActivityReady(final Activity activity) {
        BaseProvider.runLater(() -> showAd(activity));
    }

    @Override
    void onPlacementReady(String placementId) {
        if (!TextUtils.isEmpty(placementId) && placementId.equals(this.placementId)) {
            if (adLoaded) {
                return;
            }
            adLoaded = true;
            UnityAdsShowHelper helper = new UnityAdsShowHelper(this);
            AdController<UnityAdsShowHelper> adController = new UnityAdsShowHolder(helper);
            adController.setPlacementId(this.placementId);
            adController.setListener(listener);
            startShow(adController);
        }
    }

    @Override
    void reportError(UnityAds.UnityAdsError unityAdsError, String message) {
        // adLoaded is shared with onPlacementReady, so only the first of a ready placement or an
        // error is acted on; later ones return early.
        if (adLoaded) {
            return;
        }
        adLoaded = true;
        reportMessage(message);
    }
}
