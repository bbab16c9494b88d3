/*
 * Thin forwarder to NetworkUtils, giving the same results for the same context.
 */
package unnamed;

import android.content.Context;

public class NetworkUtil {
    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }

    public static boolean isConnected(Context context) {
        return NetworkUtils.isConnected(context);
    }
}
