// Stand-in for the Facebook SDK's app-events store of custom event parameters (com.facebook.appevents),
// which the code reaches under this name.
package com.facebook.appevents;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class yrLHN {
    private static final Map<String, String> configs = new HashMap<>();

    public static Map<String, String> Mccbg() {
        return new HashMap<>(configs);
    }

    public static void MQzku(List<String> events) {
        for (String event : events) {
            configs.remove(event);
        }
    }
}
