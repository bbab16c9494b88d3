/*
 * Builds, once, lazily and under a lock, the app's version name and the integer values of the raw
 * client config, and keeps the result for the life of the process.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The app's package as the config requests name it: its version name, and the config ids that the
 * raw "client" config holds (rule name -> id).
 */
public class AppPackageInfo {
    private static AppPackageInfo instance;

    public int[] packageIds;
    public String versionName = "";

    public static synchronized AppPackageInfo get(Context context) {
        if (instance == null) {
            instance = load(context);
        }
        return instance;
    }

    public static AppPackageInfo load(Context context) {
        AppPackageInfo info = new AppPackageInfo();
        try {
            info.versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            // Any failure while reading the package info leaves the name empty instead of
            // throwing.
            info.versionName = "";
        }
        List<Integer> ids = new ArrayList<>();
        JSONObject client = RawConfigLoader.loadConfig(context, "client");
        if (client != null) {
            for (Iterator<String> it = client.keys(); it.hasNext(); ) {
                Object value = client.opt(it.next());
                // Only Integer values are kept, in keys() iteration order. Strings, decimals and
                // nested objects are skipped, and a missing config gives an empty array. Example:
                // {"a":3,"b":"x","c":7} gives [3, 7] when the keys iterate in that order.
                if (value instanceof Integer) {
                    ids.add((Integer) value);
                }
            }
        }
        info.packageIds = new int[ids.size()];
        for (int i = 0; i < ids.size(); i++) {
            info.packageIds[i] = ids.get(i);
        }
        return info;
    }

    @Override
    public String toString() {
        // versionName can be null when the package declares none, so toString falls back to an
        // empty string.
        return versionName == null ? "" : versionName;
    }
}
