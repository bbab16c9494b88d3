// Stand-in for the Facebook SDK's com.facebook.appevents.UserDataStore (its internal hashed user data).
package com.facebook.appevents;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserDataStore {
    private static final Map<String, String> configs = new HashMap<>();

    public static Map<String, String> getInternalHashedUserData() {
        return new HashMap<>(configs);
    }

    public static void removeRules(List<String> events) {
        for (String event : events) {
            configs.remove(event);
        }
    }
}
