/*
 * Cash-out configuration held in three int-keyed tables: cash-out tiers, coupons and broadcast
 * entries. Both item types format their value through RewardFormat, using a reward type that the
 * caller passes in.
 */
package com.altabex;

import com.badlogic.gdx.utils.IntMap;
import com.brilevia.luluxx.RewardConfig;

import unnamed.RewardFormat;

public class Club_CashOutConfig {
    public IntMap<CashOutItem> cashOut300 = new IntMap<>();

    public IntMap<CouponsItem> coupons = new IntMap<>();

    public IntMap<BroadcastItem> broadcast = new IntMap<>();

    public static class BroadcastItem {
        public int id;
        public String userId;
    }

    public static class CouponsItem {
        public int id;
        public String icon;
        public long value;
        public long cash;

        /**
         * Passes the caller's rewardType straight to RewardFormat.format, with no cash or gold
         * branching.
         */
        public String formatValue(int rewardType) {
            return RewardFormat.format(value, rewardType);
        }
    }

    public static class CashOutItem {
        public int id;
        public int rewardType;
        public String icon;
        public long cash;
        public long value;

        /**
         * Uses the argument, not this item's own rewardType field. Cash types format as USD and
         * gold types as gold. Any other type yields an empty string.
         */
        public String formatValue(int rewardType) {
            if(RewardConfig.isCashType(rewardType)) {
                return RewardFormat.formatUsd(value);
            }
            if (RewardConfig.isGoldType(rewardType)) {
                return RewardFormat.formatGold(value);
            }
            return "";
        }

    }
}
