/*
 * Static lookup of fixed numeric thresholds and of reward type codes. Each threshold getter
 * returns a constant that does not depend on clubVersion; the argument is only written to AuditLog
 * when logging is enabled. Type codes 1 to 4 map to gold, cash, prop and kind, with gold also
 * counted as coin.
 */
package com.brilevia.luluxx;

import com.bravotix.layout.AuditLog;

public class RewardConfig {
    /**
     * 数值配置v2.7.0
     */
    public static long getDoubleLimit(int clubVersion){
        long DoubleLimit = 50000;
        if(AuditLog.enabled){
            AuditLog.log("数值配置v2.7.0",
                    "数值版本 = " + clubVersion,
                    "刮卡大奖美元≤$" + DoubleLimit + "时可翻倍");
        }
        return DoubleLimit;
    }

    /**
     * 数值配置v2.7.0
     */
    public static long getSmallPrizeThreshold(int clubVersion){
        long GoldLimit = 2980000;
        if(AuditLog.enabled){
            AuditLog.log("数值配置v2.7.0",
                    "数值版本 = " + clubVersion,
                    "超过" + GoldLimit + "美元，刮刮卡小奖美元权值变为0");
        }
        return GoldLimit;
    }

    /**
     * 数值配置v2.7.0
     */
    public static long getWheelBonusThreshold(int clubVersion){
        long GoldLimit = 2920000;
        if(AuditLog.enabled){
            AuditLog.log("数值配置v2.7.0",
                    "数值版本 = " + clubVersion,
                    "超过" + GoldLimit + "美元时，转盘美元权值转换为后期权值");
        }
        return GoldLimit;
    }

    /**
     * 数值配置v2.7.0
     */
    public static long getDailyFlipLimitThreshold(int clubVersion){
        long GoldLimit = 2910000;
        if(AuditLog.enabled){
            AuditLog.log("数值配置v2.7.0",
                    "数值版本 = " + clubVersion,
                    "超过" + GoldLimit + "美元时，翻牌每日上限次数下降为2次");
        }
        return GoldLimit;
    }

    /**
     * 数值配置v2.7.0
     */
    public static long getBigPrizeThreshold(int clubVersion){
        // Across the getters the values order as 2700000 (big prize) < 2910000 (daily flip) <
        // 2920000 (wheel bonus) < 2980000 (small prize) < 2990000 (double button).
        long GoldLimit = 2700000;
        if(AuditLog.enabled){
            AuditLog.log("数值配置v2.7.0",
                    "数值版本 = " + clubVersion,
                    "超过" + GoldLimit + "美元，刮刮卡美元大奖几率变为0");
        }
        return GoldLimit;
    }

    /**
     * 数值配置v2.7.0
     */
    public static long getDoubleButtonThreshold(int clubVersion) {
        long GoldLimit = 2990000;
        if(AuditLog.enabled){
            AuditLog.log("数值配置v2.7.0",
                    "数值版本 = " + clubVersion,
                    "转盘美元奖励翻倍后超过" + GoldLimit + "美元时，则不显示翻倍按钮");
        }
        return GoldLimit;
    }

    /**
     * Unknown codes, including 0 and negatives, give an empty string rather than null.
     */
    public static String getTypeName(int type) {
        switch (type) {
            case 1:
                return "gold";
            case 2:
                return "cash";
            case 3:
                return "prop";
            case 4:
                return "kind";
            default:
                return "";
        }
    }

    public static boolean isKindType(int type) {
        // Each is* check matches exactly one code, so an unknown code makes all four false.
        return 4 == type;
    }

    public static boolean isGoldType(int type) {
        return 1 == type;
    }

    public static boolean isPropType(int type) {
        return 3 == type;
    }

    public static boolean isCashType(int type) {
        return 2 == type;
    }

    /**
     * Coin and gold share code 1, so changing isGoldType changes both.
     */
    public static boolean isCoinType(int type) {
        return isGoldType(type);
    }

    /**
     * The balance that a doubled wheel reward must stay under for the double button to show.
     */
    public static long getCoinCap(int clubVersion) {
        // Delegates, so it returns 2990000 and logs the same message as getDoubleButtonThreshold.
        return getDoubleButtonThreshold(clubVersion);
    }
}
