/*
 * Card-flip reward table of weighted entries, each with a reward type and a min–max range.
 */
package com.altabex;

import com.badlogic.gdx.utils.IntMap;

public class Club_FlopConfig {
    IntMap<FlopConfigItem> flopConfig300;

    /**
     * Ignores level, so every level gets the same flopConfig300 map. That field has no initializer
     * and stays null until assigned.
     */
    public IntMap<FlopConfigItem> getFlopConfig(int level) {
        return flopConfig300;
    }

    public static class FlopConfigItem {
        public int id;
        public int rewardType;
        public int weight;
        public long min;
        public long max;
        public String iconUrl;

    }
}
