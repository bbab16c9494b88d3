/*
 * Reports a Unity Ads rewarded placement as loaded once it becomes ready. A matching ready event
 * wraps this provider in a UnityRewardedHandle and controller and passes it to onLoaded. Showing
 * runs on the main thread through the helper.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.unity3d.ads.UnityAds;

public class UnityRewardedProvider extends UnityProviderBase {
    /**
     * Set by the first matching ready event or by any error; after that, onPlacementReady ignores
     * later events.
     */
    private boolean loaded = false;

    private void showUnityAd(Activity activity) {
        this.getHelper().show(activity, AdsContext.getUnityShowOption(), this.placementId);
    }

    @Override
    protected void onActivityReady(Activity activity) {
        BaseProvider.runOnMainThread(() -> UnityRewardedProvider.this.showUnityAd(activity));
    }

    @Override
    void onPlacementReady(String placement) {
        if (this.loaded) {
            return;
        }
        // Empty names and other placements are ignored, so only this provider's placementId
        // triggers loading.
        if (!TextUtils.isEmpty(placement) && placement.equals(this.placementId)) {
            this.loaded = true;
            UnityRewardedHandle handle = new UnityRewardedHandle(this);
            AdController<UnityRewardedHandle> controller = new UnityRewardedController(handle);
            controller.setPlacement(this.placementId);
            controller.setSource(this.adSource);
            this.onLoaded(controller);
        }
    }

    @Override
    void reportError(UnityAds.UnityAdsError error, String message) {
        this.loaded = true;
        this.onLoadFailed(message);
    }

    @Override
    void onReward(RewardEvent rewardEvent) {
    }
}
