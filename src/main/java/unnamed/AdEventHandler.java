/*
 * Holds a Context, an adModel and a tag fixed at construction, plus an enabled flag that
 * setEnabled sets and stop clears.
 */
package unnamed;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.d.h;

// Pangle 单个广告的事件处理（订阅期间有效）
public class AdEventHandler {
    final Context context;
    final h adModel;
    final String tag;
    private boolean enabled;

    AdEventHandler(Context context, h adModel, String tag) {
        this.context = context;
        this.adModel = adModel;
        this.tag = tag;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void stop() {
        enabled = false;
    }
}
