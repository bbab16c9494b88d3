/*
 * Box reward definitions keyed by string. Each BoxMeta formats its rewardValue through
 * RewardFormat, and treats rewardType 2 as cash and every other type as gold.
 */
package com.altabex;

import com.badlogic.gdx.utils.ObjectMap;

import unnamed.RewardFormat;

public class Club_BoxConfig {

    public ObjectMap<String, BoxMeta> config = new ObjectMap<>();

    public static class BoxMeta {
        public int id;
        public int rewardType;
        public int rewardMul;
        public int count;
        public long rewardValue;


        public String formatReward() {
            return RewardFormat.format(rewardValue,rewardType);
        }

        public boolean isCash() {
            return rewardType ==2;
        }

        public String getCurrencyName() {
            // Any type other than 2, unknown ones included, reports "gold".
            return isCash() ? "cash" : "gold";
        }

        /**
         * Doubles the value before formatting, so a rewardValue of 150 formats as 300.
         */
        public String formatDoubleReward() {
            return RewardFormat.format(rewardValue*2,rewardType);
        }
    }
}
