// Stand-in for AppLovin MAX's com.applovin.mediation.MaxAd (a loaded MAX ad).
package com.applovin.mediation;

public class MaxAd {
    private final String adUnitId;

    public MaxAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getNetworkName() {
        // Always AppLovin here, whichever network would have filled the ad.
        return "AppLovin";
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    @Override
    public String toString() {
        return "MaxAd{adUnitId=" + adUnitId + ", networkName=" + getNetworkName() + "}";
    }
}
