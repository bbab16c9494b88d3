/*
 * Routes Unity Ads callbacks to a UnityAdsProvider. The shared instance current is the listener
 * passed to UnityAds.initialize. show copies its own owner onto current first, so callbacks reach
 * the provider that called show last.
 */
package unnamed;

import android.app.Activity;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

/**
 * Unity Ads 的监听只有一个，交给当前的 provider。
 */
public class AdHelper implements IUnityAdsListener {
    public static final AdHelper current = new AdHelper(null);

    private UnityAdsProvider owner;

    public AdHelper(UnityAdsProvider owner) {
        this.owner = owner;
    }

    public void setOwner(UnityAdsProvider owner) {
        this.owner = owner;
    }

    public boolean canShow(String placementId) {
        return UnityAds.isReady(placementId);
    }

    public void show(Activity activity, String gameId, String placementId) {
        // Only current is registered with the SDK, so without this step callbacks would keep going
        // to the owner of an earlier show.
        current.setOwner(owner);
        if (!UnityAds.isInitialized()) {
            // Initialization runs only while the SDK reports it is not initialized; after that,
            // calls go straight to loading the placement.
            UnityAds.initialize(activity, gameId, current);
        }
        UnityAds.load(placementId);
    }

    @Override
    public void onUnityAdsReady(String placementId) {
        // With no owner the event is dropped; the same holds for the other three callbacks.
        if (owner != null) owner.onLoaded(placementId);
    }

    @Override
    public void onUnityAdsStart(String placementId) {
        if (owner != null) owner.onStarted(placementId);
    }

    @Override
    public void onUnityAdsFinish(String placementId, UnityAds.FinishState state) {
        if (owner != null) owner.onFinish(placementId, state);
    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
        if (owner != null) owner.onError(error, message);
    }
}
