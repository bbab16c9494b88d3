/*
 * Built from the internal file each time it is constructed, using libGDX's Json, which fills the
 * public fields by name and skips unknown keys. symbols is transient, so readFields leaves it
 * alone and the constructor reads the "symbols" array itself. Each progress config then copies
 * rewardCount into total. A missing or malformed file throws from the constructor.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

/**
 * The slot machine's numbers, read from SlotMachineConfig.json: the pay lines (bonusConfigs), the
 * stakes per bet level, the roll weights per bet level and cash level, the gold thresholds, the
 * progress bar stages and the spin limits. moneyIndex is set by the server's login state. Times
 * are in the game clock's seconds.
 */
public class RewardTable {
    public static final String FILE = "SlotMachineConfig.json";

    public static class BonusConfig {
        public int level;
        public int symbol1, symbol2, symbol3;
        public int type;
        public int matchSymbol;
        public int multiple;
        public int wildFlag;
        public int bonusType;
        public long moneyAmount;
        public String iconName;
    }

    public static class ProgressConfig {
        public int targetId;
        public int rewardCount;
        public int rewardType;
        public long rewardValue;
        public int total;

        @Override
        public String toString() {
            return "ProgressConfig{target=" + targetId + " x" + rewardCount + " reward=" + rewardType + ":" + rewardValue + "}";
        }
    }

    public Array<BonusConfig> bonusConfigs;
    public long[] bonusValues;
    public long[] goldValues;
    public Array<int[]> betWeights, moneyWeights, thresholds, fallbackSets;
    public Array<ProgressConfig> progressConfigs;
    public transient IntArray symbols;
    public int moneyIndex;
    public int cdAdReward;
    public int dailySpinLimit;
    public int roundSpinLimit;
    public long spinCooldownMs;

    public RewardTable() {
        Json json = new Json();
        json.setIgnoreUnknownFields(true);
        JsonValue root = new JsonReader().parse(Gdx.files.internal(FILE));
        json.readFields(this, root);
        // root.get returns null for a missing key, so a file without "symbols" throws
        // NullPointerException here.
        symbols = new IntArray(root.get("symbols").asIntArray());
        for (ProgressConfig p : progressConfigs) {
            // total starts equal to rewardCount. progressConfigs must be in the file, or this loop
            // throws on null.
            p.total = p.rewardCount;
        }
    }
}
