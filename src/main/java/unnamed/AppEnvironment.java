/*
 * Opens the private preferences file "event_batches" for each instance and pairs it with one
 * AppConfig, handing both out unchanged.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class AppEnvironment {
    private final SharedPreferences prefs;
    private final AppConfig config = new AppConfig();

    public AppEnvironment(Context context) {
        prefs = context.getSharedPreferences("event_batches", Context.MODE_PRIVATE);
    }

    public AppConfig getConfig() {
        return config;
    }

    public SharedPreferences getPrefs() {
        return prefs;
    }
}
