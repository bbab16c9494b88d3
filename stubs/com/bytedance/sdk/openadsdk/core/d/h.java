// Stand-in for Pangle's ad model (com.bytedance.sdk.openadsdk.core.d.h): reads the ad id from its JSON.
package com.bytedance.sdk.openadsdk.core.d;

import org.json.JSONObject;

public class h {
    public static class Id {
        private final String id;

        Id(String id) {
            this.id = id;
        }

        public String a() {
            return id;
        }
    }

    private Id id;
    private String extra;

    public void b(JSONObject json) {
        String value = json.optString("id", null);
        id = value == null ? null : new Id(value);
    }

    public void k(String extra) {
        this.extra = extra;
    }

    public Id P() {
        return id;
    }
}
