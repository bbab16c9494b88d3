// Stand-in for the Adjust SDK's AdjustEvent (com.adjust.sdk:adjust-android), which no registry serves.
package com.adjust.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class AdjustEvent {
    final String eventToken;
    final Map<String, String> callbackParameters = new LinkedHashMap<>();

    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }

    public void addCallbackParameter(String key, String value) {
        // Any key and value are kept here, even null or empty ones, which the Adjust SDK rejects.
        callbackParameters.put(key, value);
    }
}
