// Stand-in for Pangle's event reporter interface (com.bytedance.sdk.openadsdk.d.b).
package com.bytedance.sdk.openadsdk.d;

import org.json.JSONObject;

public interface b {
    void a(String event, JSONObject data);
}
