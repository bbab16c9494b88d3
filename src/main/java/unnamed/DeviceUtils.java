/*
 * Static reads of android.os.Build and the display metrics, plus a fixed OS name; the device id
 * comes from DeviceIdManager.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

/**
 * The device's system, model and screen.
 */
public class DeviceUtils {
    public static String getOsName() {
        return "android";
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int getSdkLevel() {
        // The API level as a number, which suits comparisons better than the release text.
        return Build.VERSION.SDK_INT;
    }

    public static String getDeviceId(Context context) {
        return DeviceIdManager.getDeviceId(context);
    }

    public static float getDensity(Context context) {
        // The dp scale, which is dpi divided by 160: a 320 dpi screen gives 2.0.
        return context.getResources().getDisplayMetrics().density;
    }
}
