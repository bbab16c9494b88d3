/*
 * Declares the contract for a deprecated ad integration driven by an Android Activity. It covers
 * setup with string parameters, pause and resume hooks, and readiness checks per slot type.
 * Rewarded, interstitial, banner and generic ads each load with their own callback type. A view is
 * built from an AdConfig4, and JSON reports, config and named events are forwarded.
 */
package unnamed;

import android.app.Activity;

import java.util.Map;

import org.json.JSONObject;

@Deprecated
public interface AdBridge {
    void init(Activity activity, Map<String, String> params);
    void onPause(Activity activity);
    void onResume(Activity activity);
    /**
     * Answers per slot-type string, so callers can check before showing an ad loaded by the
     * methods below.
     */
    boolean isReady(String slotType);

    void loadRewarded(String userId, String adId, String scene, Map<String, String> extra, RewardCallback callback);
    void loadInterstitial(String userId, String adId, String scene, Map<String, String> extra, InterstitialCallback callback);
    void loadAd(String userId, String adId, Map<String, String> extra, AdCallback callback);
    void loadBanner(String userId, String adId, String scene, Map<String, String> extra, BannerCallback bannerCallback);
    void loadAdWithParams(String userId, String adId, AdCallback callback);
    AdView createView(Activity activity, AdConfig4 config);

    void reportJson(JSONObject report);
    void report(JSONObject params);
    void handleConfig(JSONObject config);
    void logEvent(String eventName, String eventType, int count);
    void handleEvent(JSONObject event);
}
