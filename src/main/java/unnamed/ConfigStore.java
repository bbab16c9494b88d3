/*
 * Keeps the config JSON in memory and in the private preferences file ad_config under the key
 * json. The first get reads the file once. Each save replaces both copies, and the file is written
 * in the background by apply.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The last config answer that held a config, kept for the next start and as the fallback.
 */
public class ConfigStore {
    private static ConfigStore instance;
    private String cachedJson;

    public static synchronized ConfigStore getInstance() {
        if (instance == null) {
            instance = new ConfigStore();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        Context context = AdsContext.getAppContext();
        return context == null ? null : context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
    }

    /**
     * Without an app context the result is the empty string, and it is cached like any other
     * value, so the file is not read again until a save.
     */
    public synchronized String getCachedJson() {
        if (cachedJson == null) {
            SharedPreferences prefs = prefs();
            cachedJson = prefs == null ? "" : prefs.getString("json", "");
        }
        return cachedJson;
    }

    public synchronized void saveCachedJson(String json) {
        cachedJson = json;
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putString("json", json).apply();
        }
    }
}
