/*
 * Two lists of key and ratio pairs with identical shapes, one for gold rewards and one for cash.
 */
package com.altabex;

import com.badlogic.gdx.utils.Array;

public class Club_RewardConfig {
    public Array<GoldRewardConfig> gold = new Array<>();
    public Array<CashRewardConfig> cash = new Array<>();

    public static class GoldRewardConfig{
        public int key;
        public float ratio;
    }

    public static class CashRewardConfig{
        public int key;
        public float ratio;
    }
}
