/*
 * Reports the app version as the string form of AppPackageInfo.get(ctx).
 */
package unnamed;

import android.content.Context;

public class AppInfo {

   public static String getAppVersion(Context ctx) {
      return AppPackageInfo.get(ctx).toString();
   }
}
