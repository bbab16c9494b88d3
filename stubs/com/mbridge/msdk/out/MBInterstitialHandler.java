// Stand-in for Mintegral's interstitial (com.mbridge.msdk.out.MBInterstitialHandler): show does nothing visible.
package com.mbridge.msdk.out;

public class MBInterstitialHandler {
    public void show() {
    }
}
