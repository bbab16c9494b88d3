// Stand-in for the AnyThink SDK (com.anythink.core.api.ATSDK): init and settings are kept, nothing is sent.
package com.anythink.core.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ATSDK {
    private static boolean initialized;
    private static boolean networkLogDebug;
    private static List<String> excludedPackages = new ArrayList<>();

    public static void init(Context context, String appId, String appKey) {
        // The context, app id and key are ignored here, and only a flag is set.
        initialized = true;
    }

    public static void setNetworkLogDebug(boolean debug) {
        networkLogDebug = debug;
    }

    public static boolean isCnSDK() {
        return false;
    }

    public static void setExcludeMyOfferPkgList(List<String> packages) {
        excludedPackages = packages;
    }

    public static List<String> getExcludeMyOfferPkgList() {
        return excludedPackages;
    }
}
