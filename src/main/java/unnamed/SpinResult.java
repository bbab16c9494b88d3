/*
 * Plain holder of one slot-machine spin, filled in by the controller and read by the screen.
 */
package unnamed;

/**
 * One spin of the slot machine, as the controller rolls it and the screen shows it: the three
 * reel symbols, the pay line hit (level 1..12, 0 for none), the kind of win (bonusType: 0 none,
 * 1 normal, 2 big) and the reward ("gold" or "money" and its amount).
 */
public class SpinResult {
    public int first, second, third;
    public int level;
    public int multiple;
    public int wildFlag;
    public int bonusType;
    public long moneyAmount;
    public String rewardType = "";
    public long rewardAmount;

    public int getReelSymbol(int reel) {
        // Reel 0 returns first and reel 1 second; any other index returns third.
        return reel == 0 ? first : reel == 1 ? second : third;
    }

    @Override
    public String toString() {
        return "SpinResult{" + first + "," + second + "," + third + " level=" + level + " type=" + bonusType
                + " " + rewardType + "=" + rewardAmount + " x" + multiple + "}";
    }
}
