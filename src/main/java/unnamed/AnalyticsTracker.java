/*
 * Turns a TrackEvent into a key/value map and passes it to the Ads object found under an ad id,
 * which either sends or logs it. getCache looks up a cache entry through the ActivityRegistry and
 * initializes the registry from the app context if it has no instance yet. Every method except
 * getCache is static synchronized on the class, so sends, logs and conversions never run at the
 * same time.
 */
package unnamed;

import android.text.TextUtils;

import com.brilevia.luluxx.MainApp;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsTracker {

    public synchronized static void sendEvent(int adId, TrackEvent event) {
        // toMap returns null for a null event, and that null is passed on as the map.
        sendEvent(adId, toMap(event));
    }

    public static CacheEntry getCache(String name) {
        ActivityRegistry activityRegistry = ActivityRegistry.getInstance();
        // The registry returned by init is used directly, so the first lookup also creates the
        // registry.
        ActivityRegistry ac = activityRegistry == null ? ActivityRegistry.init(MainApp.getInstance().getAppContext()) : activityRegistry;
        return ac.getCacheEntry(name);
    }

    public synchronized static void sendEvent(int adId, Map<String, Object> stringObjectMap) {
        AdManager adManager = AdManager.getInstance();
        Ads ads = adManager.get(adId);
        ads.send(stringObjectMap);
    }

    public synchronized static void logEvent(int adId, TrackEvent event) {
        logEvent(adId, toMap(event));
    }

    public synchronized static void logEvent(int adId, Map<String, Object> stringObjectMap) {
        AdManager adManager = AdManager.getInstance();
        Ads ads = adManager.get(adId);
        ads.log(stringObjectMap);
    }

    /**
     * Builds a new map on each call. The name gets the prefix only when both are non-empty: prefix
     * "ad_" and name "click" give "ad_click". With an empty name, no name key is written at all,
     * even if a prefix is set.
     */
    public synchronized static Map<String, Object> toMap(TrackEvent event) {
        if (event == null) {
            return null;
        }
        String prefix;
        Map<String, Object> map = new HashMap<>();
        String category = event.getName();
        prefix = event.getPrefix();
        if (!TextUtils.isEmpty(category)) {
            if (!TextUtils.isEmpty(prefix)) {
                map.put(EventKeys.Param.NAME, prefix + category);
            } else {
                map.put(EventKeys.Param.NAME, category);
            }
        }
        category = event.getValue();
        if (!TextUtils.isEmpty(category)) {
            map.put(EventKeys.Param.VALUE, category);
        }

        // Extra entries are copied unless their key is empty or internal ("ext_key" prefix)
        Map<String, String> extras = event.getExtras();
        if (extras != null && !extras.isEmpty()) {
            for (Map.Entry<String, String> entry : extras.entrySet()) {
                String key = entry.getKey();
                if (!TextUtils.isEmpty(key) && !key.startsWith("ext_key")) {
                    map.put(entry.getKey(), entry.getValue());
                }
            }
        }

        return map;
    }


}
