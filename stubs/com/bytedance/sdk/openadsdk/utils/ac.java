// Stand-in for Pangle's com.bytedance.sdk.openadsdk.utils.ac: maps an ad type to its event tag.
package com.bytedance.sdk.openadsdk.utils;

public class ac {
    public static String a(int type) {
        switch (type) {
            case 1: return "banner_ad";
            case 2: return "interaction";
            case 3: return "splash_ad";
            case 5: return "embeded_ad";
            case 7: return "rewarded_video";
            case 8: return "fullscreen_interstitial_ad";
            default: return "";
        }
    }
}
