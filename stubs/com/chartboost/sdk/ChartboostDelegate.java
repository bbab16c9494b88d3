// Stand-in for Chartboost's com.chartboost.sdk.ChartboostDelegate.
package com.chartboost.sdk;

/**
 * Only four interstitial callbacks can be overridden in this stub, while Chartboost's delegate
 * also declares others, such as didFailToLoadInterstitial, didCloseInterstitial and the
 * rewarded-video callbacks.
 */
public abstract class ChartboostDelegate {
    public void didCacheInterstitial(String location) {
    }

    public void didDisplayInterstitial(String location) {
    }

    public void didDismissInterstitial(String location) {
    }

    public void didClickInterstitial(String location) {
    }
}
