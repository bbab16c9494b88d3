/*
 * Looks up a raw resource id by name and retries only when the lookup throws.
 */
package unnamed;

import android.content.Context;

public class ResourceUtils {
    /** Id of the raw resource with this name, or 0; tries the lookup up to the given times. */
    public static int findRawId(Context context, String name, int tries) {
        for (int i = 0; i < tries; i++) {
            try {
                // getIdentifier returns 0 for an unknown name without throwing, so that case
                // returns 0 at once without a retry.
                return context.getResources().getIdentifier(name, "raw", context.getPackageName());
            } catch (Exception e) {
            }
        }
        return 0;
    }
}
