/*
 * Couples a RewardAnimation between two balances with the reward type the flight shows.
 */
package unnamed;

/** A reward flight of one kind (1 gold, 2 cash) from one balance to another. */
public class FlyReward extends RewardAnimation {
    public final int rewardType;

    public FlyReward(long from, long to, int rewardType) {
        super(from, to, false);
        this.rewardType = rewardType;
    }
}
