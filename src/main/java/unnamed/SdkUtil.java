/*
 * True when the current process's name equals the package name, which is the case in the main
 * process.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

public class SdkUtil {
    public static boolean isMainProcess(Context context) {
        return context.getPackageName().equals(Application.getProcessName());
    }
}
