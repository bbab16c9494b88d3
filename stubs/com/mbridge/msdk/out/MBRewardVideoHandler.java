// Stand-in for Mintegral's rewarded video (com.mbridge.msdk.out.MBRewardVideoHandler): show does nothing visible.
package com.mbridge.msdk.out;

public class MBRewardVideoHandler {
    public void show(String rewardId) {
    }

    public void clearVideoCache() {
    }
}
