package unnamed;

/** The bonus page's reward texts: a value of a reward type. */
public class RewardValues extends RewardFormat {
    public static String calculate(long value, int rewardType) {
        return format(value, rewardType);
    }
}
