/*
 * Checks through the package manager whether the app's own package holds a given permission. It
 * logs and returns false when the permission is not granted or when the manager or package name is
 * missing, and it also returns false when the check throws.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionUtils {

    static {
        // Resolve the labels once up front; the results are discarded.
        LabelResolver.resolve("");
        LabelResolver.resolve("");
        LabelResolver.resolve("");
        LabelResolver.resolve("");
    }

    /**
     * 检测是否有指定权限，如果没有说明
     */
    public static boolean hasPermission(Context mContext, String permission) {
        try {
            PackageManager pkm = mContext.getPackageManager();
            String pkName = mContext.getPackageName();

            if (pkm == null || pkName == null) {
                Logger.log(LabelResolver.resolve(""));
                return false;
            }

            boolean result = (pkm.checkPermission(permission, pkName) == PackageManager.PERMISSION_GRANTED);
            if (result == false) {
                Logger.log(LabelResolver.resolve("") + permission + LabelResolver.resolve(""));
                return false;
            }

            return true;
        } catch (Exception e) {
            // The exception is printed and swallowed, so a failed check reaches callers only as
            // false.
            e.printStackTrace();
        }
        return false;
    }
}
