// Stand-in for AppLovin's com.applovin.sdk.AppLovinAd (a loaded classic ad).
package com.applovin.sdk;

public class AppLovinAd {
}
