/*
 * Static factories that build a SharedPrefs for a store name. create and open do the same thing.
 * get and openDefault both open the store named by the package name plus "_preferences".
 */
package unnamed;

import android.content.Context;

/**
 * Opens the preference stores (SharedPrefs) by name.
 */
public class PrefsFactory {
    public static SharedPrefs open(Context context, String name) {
        return new SharedPrefs(context, name);
    }

    public static SharedPrefs create(Context context, String name) {
        return open(context, name);
    }

    /** The app's default preferences. */
    public static SharedPrefs openDefault(Context context) {
        return open(context, context.getPackageName() + "_preferences");
    }

    public static SharedPrefs get(Context context) {
        return openDefault(context);
    }
}
