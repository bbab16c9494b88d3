// Stand-in for AppLovin's com.applovin.sdk.AppLovinAdSize (banner sizes, height in dp).
package com.applovin.sdk;

public class AppLovinAdSize {
    /**
     * Only three sizes and no width here; the SDK's class also has INTERSTITIAL and getWidth.
     */
    public static final AppLovinAdSize BANNER = new AppLovinAdSize("BANNER", 50);
    public static final AppLovinAdSize LEADER = new AppLovinAdSize("LEADER", 90);
    public static final AppLovinAdSize MREC = new AppLovinAdSize("MREC", 250);

    private final String label;
    private final int height;

    private AppLovinAdSize(String label, int height) {
        this.label = label;
        this.height = height;
    }

    public static AppLovinAdSize fromString(String label) {
        if (BANNER.label.equalsIgnoreCase(label)) return BANNER;
        if (LEADER.label.equalsIgnoreCase(label)) return LEADER;
        if (MREC.label.equalsIgnoreCase(label)) return MREC;
        return null;
    }

    public int getHeight() {
        return height;
    }

    public String getLabel() {
        return label;
    }
}
