/*
 * Builds an AdEventHandler from outside the package, since its constructor is package-private.
 */
package unnamed;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.d.h;

public class AdEventHandlerFactory {
    public static AdEventHandler create(Context context, h adModel, String tag) {
        return new AdEventHandler(context, adModel, tag);
    }
}
