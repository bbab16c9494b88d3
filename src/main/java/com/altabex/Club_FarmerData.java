/*
 * Farmer state keyed by string: remaining free uses, starting at one for each new entry, and a
 * cooldown time.
 */
package com.altabex;

import com.badlogic.gdx.utils.ObjectMap;

public class Club_FarmerData {
    public ObjectMap<String, PastureFarmerData> farmerDataList = new ObjectMap<>();

    public static class PastureFarmerData {
        public int remainingFreeTimes = 1;//剩余免费次数
        public long cdTime;
    }
}
