/*
 * Keeps one AdConfig per platform number in memory, backed by persisted JSON strings. get checks
 * the map first, then reads, parses and memoizes the stored entry; save updates the map and writes
 * the JSON under the same key.
 */
package unnamed;

import android.text.TextUtils;

import com.support.ads.AdsStringUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ConfigCache {

    private static ConfigCache instance;

    private Map<Integer, AdConfig> cache = new HashMap<>();

    /**
     * The platform number is appended to the result of AdsStringUtil.decode, giving one stored
     * entry per platform.
     */
    private static String cacheKey(int platform) {
        return AdsStringUtil.decode("") + platform;
    }

    public static ConfigCache getInstance() {
        if (instance == null) {
            instance = new ConfigCache();
        }
        return instance;
    }

    public AdConfig get(int platform) {
        AdConfig config = cache.get(platform);
        if (config != null) {
            return config;
        }
        String content = Bounds.read(ConfigKeys.getContext(), cacheKey(platform), true);
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try {
            config = AdConfig.fromJson(new JSONObject(content));
            if (config == null) {
                return null;
            }
            // Only configs rebuilt from storage are flagged as cached; an empty, missing or
            // unparsable entry returns null and is not put in the map, so the next call reads
            // storage again.
            config.setCached(true);
            cache.put(platform, config);
            return config;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    void save(AdConfig config) {
        if (config == null) {
            return;
        }
        cache.put(config.getPlatform(), config);
        try {
            String content = JsonHelper.toJsonString(config.toJson());
            Bounds.write(ConfigKeys.getContext(), cacheKey(config.getPlatform()), content, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



}
