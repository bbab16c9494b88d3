/*
 * Keeps the lotto switches and the draw statistics as two final parts of one object; Stats counts
 * draws per match count in record and collected rewards per match count in consumeReward, so both
 * maps use the same keys.
 */
package unnamed;

import com.badlogic.gdx.utils.IntIntMap;

/**
 * The game's own data reached through Game.data: the switches of the automatic lotto and the
 * player's lotto statistics.
 */
public class GameData {
    public final Setting setting = new Setting();
    public final Stats stats = new Stats();

    public static class Setting {
        public boolean autoLottery = true;
        public boolean autoSet = true;

        /** The round is drawn by itself once its draw time has passed. */
        public boolean isAutoLotteryOn() {
            return autoLottery;
        }

        /** Unconfirmed numbers at the draw time are dropped and a new round starts. */
        public boolean isAutoSetOn() {
            return autoSet;
        }
    }

    /** How many draws ended with how many matches, and how many of them were collected. */
    public static class Stats {
        public final IntIntMap draws = new IntIntMap();
        public final IntIntMap collected = new IntIntMap();
        public int lastSpecialType;

        public void record(int winCount, int specialType) {
            // getAndIncrement starts an unseen key at 0: after record(3, t) twice, draws.get(3, 0)
            // is 2, and lastSpecialType keeps only the last call's value.
            draws.getAndIncrement(winCount, 0, 1);
            lastSpecialType = specialType;
        }

        public void consumeReward(int winCount) {
            collected.getAndIncrement(winCount, 0, 1);
        }
    }
}
