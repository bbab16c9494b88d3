/*
 * Shows short Android toasts through the application context stored by init; before init, or for
 * null or empty text, show does nothing.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtil {
    private static Context appContext;

    public static void init(Context context) {
        // Keeping the application context avoids holding on to the Activity that was passed in.
        appContext = context.getApplicationContext();
    }

    public static void show(String text) {
        if (appContext != null && !TextUtils.isEmpty(text)) {
            Toast.makeText(appContext, text, Toast.LENGTH_SHORT).show();
        }
    }
}
