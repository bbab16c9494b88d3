// Stand-in for the Chartboost SDK facade (com.chartboost.sdk.Chartboost): nothing is shown.
package com.chartboost.sdk;

public class Chartboost {
    public static void showInterstitial(String location) {
    }
}
