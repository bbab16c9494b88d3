/*
 * Computed once at class load: true on API level 16 (Jelly Bean) or higher.
 */
package unnamed;

import android.os.Build;

// 广告 SDK 要求的最低系统版本
public class PlatformCheck {
    public static final boolean isSupported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
}
