/*
 * Tracks daily lucky-box counters in a Club_BoxData object loaded and saved through DataSaver, and
 * maps play counts to reward tiers. bindData must run before any other method, since every counter
 * goes through boxData. Tier lookups read a list of play-count thresholds, replace it with
 * 1,20,40,60 when it is empty or does not start at 1, and drop the first tier when the first box
 * is disabled. claimReward takes the tier for today's play count, pays it, marks it claimed and
 * reports it.
 */
package unnamed;

import com.badlogic.gdx.utils.Array;
import com.bravotix.layout.DebugLog;
import com.altabex.Club_BoxConfig;
import com.altabex.Club_BoxData;

public class LuckyBoxController extends BaseController {
    private Club_BoxData boxData;
    public  DataSaver dataSaver;

    @Override
    void bindData() {
        dataSaver = context.prefs.load("BoxData", Club_BoxData.class);
        boxData   = (Club_BoxData) dataSaver.getData();
    }

    @Override
    public void onEnter() {
        super.onEnter();
    }

    @Override
    public void resetDay() {
        // All three daily counters go to zero together and are saved at once, as save(true)
        // follows every change here.
        super.resetDay();
        boxData.curDayOpenBoxCount       = 0;
        boxData.curDayVideoCount         = 0;
        boxData.curDayRewardedPlayCount  = 0;
        dataSaver.save(true);
    }

    public int getDayOpenBoxCount() {
        return boxData.curDayOpenBoxCount;
    }

    public void addOpenBoxCount() {
        boxData.curDayOpenBoxCount++;
        dataSaver.save(true);
    }

    public int getDayVideoCount() {
        return boxData.curDayVideoCount;
    }

    public void addVideoCount() {
        boxData.curDayVideoCount++;
        dataSaver.save(true);
    }

    /**
     * Returns the first tier whose threshold is at least playCount, or null past the last one:
     * with tiers 1,20,40,60, playCount 25 gives 40 and 61 gives null; with the first box disabled,
     * playCount 1 gives 20.
     */
    public Club_BoxConfig.BoxMeta findRewardFrom(int playCount) {
        Array<Integer> signList = Game.club.loadChestTimes();
        // 配置为空或首档不为 1 时使用默认档位
        if (signList.size == 0 || signList.get(0) != 1) {
            signList.clear();
            signList = ArrayUtil.parseIntArray("1,20,40,60");
        }
        if (!Game.settings.isFirstBoxEnabled()) {
            signList.removeIndex(0);
        }
        Club_BoxConfig.BoxMeta meta = new Club_BoxConfig.BoxMeta();
        for (int i = 0; i < signList.size; i++) {
            int  config = signList.get(i);
            boolean audit = Game.appState.isAuditMode();
            if (audit && DebugLog.enabled) {
                DebugLog.log("[AuditMode]:",
                    new Object[]{"\u522e\u5361\u793c\u76d2\u5956\u52b1 reset=" + 500L});
            }
            if (config >= playCount) {
                meta.count = config;
                // Audit mode overrides every tier with type 1 and 500; otherwise tier 1 pays type
                // 2 from randomCoinReward and the rest pay type 1 from calcReward(1, 60000L).
                if (audit) {
                    meta.rewardType  = 1;
                    meta.rewardValue = 500L;
                } else if (config == 1) {
                    meta.rewardType  = 2;
                    meta.rewardValue = randomCoinReward();
                } else {
                    meta.rewardType  = 1;
                    meta.rewardValue = Game.calcReward(1, 60000L);
                }
                return meta;
            }
        }
        return null;
    }

    private long randomCoinReward() {
        Game.appState.refresh();
        return Game.calcReward(2, 100000L);
    }

    public Club_BoxConfig.BoxMeta findNextReward() {
        int obtainCount = boxData.curDayRewardedPlayCount;
        Array<Integer> signList = Game.club.loadChestTimes();
        // 配置为空或首档不为 1 时使用默认档位
        if (signList.size == 0 || signList.get(0) != 1) {
            signList.clear();
            signList = ArrayUtil.parseIntArray("1,20,40,60");
        }
        if (!Game.settings.isFirstBoxEnabled()) {
            signList.removeIndex(0);
        }
        Club_BoxConfig.BoxMeta meta = new Club_BoxConfig.BoxMeta();
        for (int i = 0; i < signList.size; i++) {
            int   config = signList.get(i);
            boolean audit = Game.appState.isAuditMode();
            if (audit && DebugLog.enabled) {
                DebugLog.log("[AuditMode]:",
                    new Object[]{"\u522e\u5361\u793c\u76d2\u5956\u52b1 reset=" + 500L});
            }
            // Strict comparison against the highest claimed tier skips tiers already paid: with 20
            // claimed, tiers 1,20,40,60 give 40.
            if (config > obtainCount) {
                meta.count = config;
                if (audit) {
                    meta.rewardType  = 1;
                    meta.rewardValue = 500L;
                } else if (config == 1) {
                    meta.rewardType  = 2;
                    meta.rewardValue = randomCoinReward();
                } else {
                    meta.rewardType  = 1;
                    meta.rewardValue = Game.calcReward(1, 60000L);
                }
                return meta;
            }
        }
        return null;
    }

    public Club_BoxConfig.BoxMeta getCurrentReward() {
        return findRewardFrom(Game.club.getDayPlayCount());
    }

    public boolean isRewarded(Club_BoxConfig.BoxMeta meta) {
        if (meta == null) {
            return false;
        }
        // Claiming 40 also counts tiers 1 and 20 as claimed, since only the highest claim is
        // stored.
        return boxData.curDayRewardedPlayCount >= meta.count;
    }

    public void markRewarded(Club_BoxConfig.BoxMeta claimed) {
        // Only raises the mark; a lower or equal tier leaves it and the saved data untouched.
        if (claimed != null && claimed.count > boxData.curDayRewardedPlayCount) {
            boxData.curDayRewardedPlayCount = claimed.count;
            dataSaver.save(true);
        }
    }

    public void claimReward(float multiplier) {
        // The tier is looked up again here, so the value paid is computed at claim time.
        Club_BoxConfig.BoxMeta reward = getCurrentReward();
        // Truncated toward zero: 500 with multiplier 1.5 pays 750, with 1.25 pays 625.
        long    amount = (long) (reward.rewardValue * multiplier);
        RewardAnimation anim   = reward.isCash()
            ? Game.wallet.addCash(amount, true)
            : Game.wallet.addCoins(amount, true);
        markRewarded(reward);
        Game.hub.screen.statsReporter.claimBox(
            getDayOpenBoxCount(), getDayVideoCount());
        Game.postEvent(EventType.OnBoxRewarding,
            Integer.valueOf(reward.rewardType), anim);
    }
}
