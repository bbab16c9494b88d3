/*
 * A lazily created singleton that holds the latest applied config. apply replaces it and logs the
 * flags. getConfig returns it, or null before the first apply.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

/**
 * Takes the config of a config answer into use: it is the one in force until the next answer.
 */
public class ConfigApplier {
    private static ConfigApplier instance;

    private JSONObject config;

    public static synchronized ConfigApplier getInstance() {
        if (instance == null) {
            instance = new ConfigApplier();
        }
        return instance;
    }

    /**
     * Both methods lock the instance, so getConfig on another thread sees the most recent apply.
     */
    public synchronized void apply(Context context, JSONObject config, boolean cached, boolean fallbackApplied, boolean wasFromFallback) {
        this.config = config;
        Logger.info("ConfigApplier", "config applied, cached=", cached, " fallback=", fallbackApplied, " ", config);
    }

    public synchronized JSONObject getConfig() {
        return config;
    }
}
