// Stand-in for Pangle's ad event subscription interface (com.bytedance.sdk.openadsdk.d.c).
package com.bytedance.sdk.openadsdk.d;

import android.content.Context;

import org.json.JSONObject;

public interface c {
    void a();

    void b();

    void c();

    void a(Context context, JSONObject json);

    void a(Context context, JSONObject json, String extra, int type, boolean flag);

    void a(JSONObject json);
}
