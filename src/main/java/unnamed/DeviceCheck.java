/*
 * Reads only the processor count the Java runtime reports: 8 gives true, 2 gives false.
 */
package unnamed;

import android.content.Context;

public class DeviceCheck {
    /** A device with at least four cores counts as qualified for the short timeout. */
    public static boolean isQualified(Context context) {
        return Runtime.getRuntime().availableProcessors() >= 4;
    }
}
