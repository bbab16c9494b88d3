/*
 * Adds alias methods that forward unchanged to RewardFormat's formatUsd and format.
 */
package unnamed;

/** The reward texts under their other names. */
public class MoneyFormat extends RewardFormat {
    public static String formatCash(double value) {
        return formatUsd(value);
    }

    public static String formatReward(long value, int rewardType) {
        return format(value, rewardType);
    }
}
