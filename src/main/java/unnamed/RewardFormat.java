/*
 * Formats reward amounts as cash or gold text, chosen by reward type.
 */
package unnamed;

import com.brilevia.luluxx.RewardConfig;

import java.util.Locale;

/**
 * Texts of reward amounts. Cash is counted in ten-thousandths of a dollar, gold in whole coins.
 */
public class RewardFormat {
    public static String format(long value, int rewardType) {
        return RewardConfig.isCashType(rewardType) ? formatUsd((double) value) : formatGold(value);
    }

    public static String formatUsd(double value) {
        // Example: 12345 ten-thousandths gives $1.23. Locale.US fixes the decimal point and the
        // grouping commas whatever the device locale is.
        return String.format(Locale.US, "$%.2f", value / 10000d);
    }

    public static String formatGold(long value) {
        return String.format(Locale.US, "%,d", value);
    }
}
