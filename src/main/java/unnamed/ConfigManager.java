/*
 * A process-wide singleton holding the last remote config as JSON, with a copy kept in
 * preferences. init must run first: it loads the saved copy, and without a context the id lookups
 * return 0 or null. requestConfig posts to the back end on a new thread, updates the server clock,
 * and stores the answer if it has rules. It then notifies, on the main thread, the given callback
 * and the listeners for that id with the version and the success flag. Rules are looked up by name
 * directly, or by id through the client config's name-to-id table.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * Remote AB config. Rule ids come from the raw "client" config (rule name -> id); the rules come
 * from the back end's /config answer, which also carries its clock, and are kept in preferences
 * for the next start.
 */
public class ConfigManager {
    private static ConfigManager instance;

    private Context context;
    private SharedPreferences prefs;
    /**
     * Starts as an empty object so every getter works before init. store replaces it whole rather
     * than editing it in place.
     */
    private JSONObject remote = new JSONObject();
    /**
     * Listeners per rule id, guarded by locking the array itself rather than the manager.
     */
    private final SparseArray<List<SwitchCallback>> listeners = new SparseArray<>();
    /**
     * Results are posted through this handler so that callbacks always run on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    public static void init(Context context) {
        // Keeping the application context means the singleton never holds on to an activity.
        getInstance().setContext(context.getApplicationContext());
    }

    private synchronized void setContext(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("remote_config", Context.MODE_PRIVATE);
        try {
            // Unparseable saved JSON falls back to an empty config instead of failing at start-up.
            remote = new JSONObject(prefs.getString("config", "{}"));
        } catch (Exception e) {
            remote = new JSONObject();
        }
    }

    /** The id of a rule, as the client config names it; 0 when unknown. */
    public int getInt(String key) {
        if (context == null) {
            return 0;
        }
        // The client config is loaded on every call. A key missing from it gives 0 from optInt.
        JSONObject client = RawConfigLoader.loadConfig(context, "client");
        return client == null ? 0 : client.optInt(key);
    }

    public void addListener(int id, SwitchCallback listener) {
        if (listener == null) {
            return;
        }
        synchronized (listeners) {
            List<SwitchCallback> list = listeners.get(id);
            if (list == null) {
                list = new ArrayList<>();
                listeners.put(id, list);
            }
            // Adding the same listener twice for one id has no effect.
            if (!list.contains(listener)) {
                list.add(listener);
            }
        }
    }

    public void requestConfig(int id) {
        requestConfig(id, null, false);
    }

    public void requestConfig(final int id, final SwitchCallback callback, boolean refresh) {
        new Thread(() -> {
            boolean success = false;
            try {
                JSONObject request = new JSONObject();
                request.put("id", id);
                request.put("refresh", refresh);
                String answer = HttpPoster.postToUrl(BackendUrl.get("/config"), request.toString().getBytes("utf-8"));
                JSONObject json = new JSONObject(answer);
                // The clock is updated even when the answer carries no rules.
                if (json.has("time")) {
                    ServerTime.clock.update(json.getLong("time"));
                }
                // An answer without rules counts as a failure and leaves the stored config
                // unchanged.
                if (json.has("rules")) {
                    store(json);
                    success = true;
                }
            } catch (Exception e) {
                Log.w("ConfigManager", "request failed: " + e);
            }
            final boolean ok = success;
            // The outcome is copied into a final local so that the posted lambda can capture it.
            mainHandler.post(() -> notifyListeners(id, callback, ok));
        }, "config-request").start();
    }

    private synchronized void store(JSONObject json) {
        remote = json;
        if (prefs != null) {
            prefs.edit().putString("config", json.toString()).apply();
        }
    }

    private void notifyListeners(int id, SwitchCallback callback, boolean success) {
        // Listeners get the version of whatever config is stored now, which after a failure is the
        // previous one.
        int version = getVersion();
        if (callback != null) {
            callback.onSwitchResult(version, success);
        }
        List<SwitchCallback> list;
        synchronized (listeners) {
            List<SwitchCallback> registered = listeners.get(id);
            // Copying under the lock lets listeners register others during the calls without
            // disturbing this loop.
            list = registered == null ? new ArrayList<>() : new ArrayList<>(registered);
        }
        for (SwitchCallback listener : list) {
            // A callback that is also registered for this id is called once, not twice.
            if (listener != callback) {
                listener.onSwitchResult(version, success);
            }
        }
    }

    /** The rule stored under this name, or null. */
    public synchronized JSONObject getJson(String ruleName) {
        JSONObject rules = remote.optJSONObject("rules");
        return rules == null ? null : rules.optJSONObject(ruleName);
    }

    private synchronized JSONObject getJson(int id) {
        JSONObject rules = remote.optJSONObject("rules");
        if (rules == null || context == null) {
            return null;
        }
        JSONObject client = RawConfigLoader.loadConfig(context, "client");
        if (client == null) {
            return null;
        }
        // Returns the rule of the first client name with this id that has one. If two names share
        // an id, which one wins depends on key order.
        Iterator<String> names = client.keys();
        while (names.hasNext()) {
            String name = names.next();
            if (client.optInt(name) == id && rules.has(name)) {
                return rules.optJSONObject(name);
            }
        }
        return null;
    }

    public <T extends RemoteConfig> T getConfig(int id, Class<T> type) {
        return parse(getJson(id), type);
    }

    public <T extends RemoteConfig> T getConfig(String ruleName, Class<T> type) {
        return parse(getJson(ruleName), type);
    }

    private <T extends RemoteConfig> T parse(JSONObject json, Class<T> type) {
        if (json == null) {
            return null;
        }
        try {
            // type needs an accessible no-argument constructor. Any failure to build or parse
            // gives null instead of an exception.
            T config = type.newInstance();
            config.parseConfig(getType(), json);
            return config;
        } catch (Exception e) {
            return null;
        }
    }

    public synchronized int getVersion() {
        // optInt gives 0 when version is missing or not a number.
        return remote.optInt("version");
    }

    public synchronized String getRegion() {
        return remote.optString("region");
    }

    public synchronized int getType() {
        return remote.optInt("type");
    }

    public synchronized double getRewardValue() {
        // Gives 0 when reward_value is missing.
        return remote.optDouble("reward_value", 0);
    }
}
