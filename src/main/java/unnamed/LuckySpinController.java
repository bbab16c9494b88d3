/*
 * Runs a lucky-spin wheel on top of Club_LuckySpinData, which init() loads and which is saved
 * after every counter change. A spin goes through trySpin, checkSpinAllowed and performSpin.
 * performSpin fixes the pending slot, marks spinning, counts the play and takes the cost for the
 * spin type. claimReward later pays that slot scaled by a multiplier, then clears both spinning
 * and the pending slot. Slots come from createSlot using config metadata, and getSpinMeta may
 * override their prize. init() must run before any method that reads spinData.
 */
package unnamed;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;
import com.brilevia.luluxx.RewardConfig;
import com.bravotix.layout.AuditLog;
import com.bravotix.layout.PrizeValue;
import com.altabex.Club_LuckySpinData;
import com.altabex.Club_ScratchConfig;
import com.altabex.Club_ScratchConfig.SpinMeta;

/**
 * Business logic for the lucky spin: counters, spin checks, slot building and reward payout.
 */
public class LuckySpinController extends BaseController {

    /**
     * Stays null until init() runs; every getter dereferences it.
     */
    private Club_LuckySpinData spinData;
    private DataSaver saver;

    /**
     * Holds the outcome of the current spin; getOrRollPendingSlot reuses it until claimReward sets
     * it back to null.
     */
    private SpinSlot pendingSlot = null;

    /**
     * Changed only through setSpinning, which posts LuckySpinChanged only on a real transition.
     */
    private boolean spinning = false;
    /**
     * Cap compared against playSpinCountForGold, which only type-2 spins increment.
     */
    public int goldSpinLimit = 50;

    /**
     * Audit-mode prizes are indexed by spinId - 1, and the table has 27 entries. For example,
     * spinId 1 gives 10 and spinId 9 gives 1. Any id outside 1..27 gets 1.
     */
    float[] prizeTable = {10f , 100f, 200f, 500f, 1000f, 2000f, 5000f, 10000f,
            1f, 10f, 20f, 40f, 60f, 80f, 100f, 120f, 140f, 160f, 180f, 200f, 220f, 240f, 260f, 280f, 300f, 320f,
            1f};

    public boolean isGoldLimitReached() {
        return spinData.playSpinCountForGold >= goldSpinLimit;
    }

    public int getTodayProgressRewardCount() {
        return spinData.todayProgressRewardCount;
    }

    public int getTodayProgressVideoCount() {
        return spinData.todayProgressVideoCount;
    }

    public int getCurProgressCount() {
        return spinData.curProgressCount;
    }

    public void setSpinning(boolean yes) {
        if (spinning == yes) {
            return;
        }
        spinning = yes;
        game.postEvent(EventType.LuckySpinChanged);

    }

    public boolean isSpinning() {
        return spinning;
    }

    public static class SpinResult {
        public LottoResult status;
    }

    @Override
    void init() {
        saver = context.prefs.load("LuckySpinData", Club_LuckySpinData.class);
        spinData = (Club_LuckySpinData) saver.getData();
    }

    /**
     * Every play also adds to the full-screen ad counters and fires TaskStatusChanged; type 2
     * additionally bumps the gold-spin counter.
     */
    public void onSpinPlayed(int type) {
        if (type == 2) {
            spinData.playSpinCountForGold++;
        }
        spinData.playSpinCount++;
        spinData.totalPlaySpinCount++;
        spinData.curProgressCount++;
        FullAdManager fullAd = game.fullAdManager;
        fullAd.showCount++;
        fullAd.addRoundCount(AdPlacement.FullAd_Spin, 1);
        game.sendEvent(EventType.TaskStatusChanged);
        saver.saveData(true);
    }

    public int getDailyFreeCount() {
        return spinData.dailyFreeCount;
    }

    public int getVideoFreeCount() {
        return spinData.videoFreeCount;
    }

    public int getVideoChanceCount() {
        return spinData.videoChanceCount;
    }

    public int getPlaySpinCount() {
        return spinData.playSpinCount;
    }

    public void setPlaySpinCount(int count) {
        spinData.playSpinCount = count;
    }

    public boolean hasDailyFree() {
        return spinData.dailyFreeCount > 0;
    }

    public boolean hasVideoFree() {
        return spinData.videoFreeCount > 0;
    }

    public boolean canUnlockExtraSpin() {
        return getVideoChanceCount() >= 5;
    }

    /**
     * Daily free spins take precedence over video spins. With 2 daily and 3 video it returns 2,
     * not 5; the video count is returned only when no daily spins remain.
     */
    public int getAvailableFreeSpins() {
        int dailyFree = getDailyFreeCount();
        int videoFree = getVideoFreeCount();
        if (dailyFree > 0) return dailyFree;
        if (videoFree > 0) return videoFree;
        return 0;
    }

    /**
     * The spinning check applies to every type. Type 2 fails on the gold cap first and then if
     * valueChecker.check(2000) fails. Type 4 needs one prop and type 3 needs a daily free spin.
     * Any other type fails only when no video spins remain and videoChanceCount is at least 5, so
     * with 0 video spins and 4 chances it returns Ok.
     */
    public LottoResult checkSpinAllowed(int type) {
        if (isSpinning()) return LottoResult.No;

        if (type == 2) {
            if (isGoldLimitReached()) {
                return LottoResult.LackSpinCountMax;
            }
            if (!game.valueChecker.check(2000)) return LottoResult.notGold;
        } else if (type == 4) {
            if (game.inventory.getPropCount() < 1) return LottoResult.notProps;
        } else if (type == 3) {
            if (getDailyFreeCount() <= 0) return LottoResult.LackSpinCountMaxDay;
        } else {
            if (getVideoFreeCount() <= 0) {
                if (canUnlockExtraSpin()) {
                    return LottoResult.LackSpinCountMaxDay;
                }
            }
        }
        return LottoResult.Ok;
    }

    /**
     * The slot is rolled before the cost is taken, so the outcome is fixed when paying. There is
     * no allowance check here; trySpin runs checkSpinAllowed first.
     */
    public void performSpin(int spinType) {
        game.analytics.paramBuilder.reportPerform(game.session.getPlayCount(), spinType);
        getOrRollPendingSlot();
        setSpinning(true);
        onSpinPlayed(spinType);
        // The cost per type mirrors checkSpinAllowed: one daily spin, 2000 through valueChecker,
        // one scratch prop, or one video spin.
        if (spinType == 3) {
            spinData.dailyFreeCount--;
        } else if (spinType == 2) {
            game.valueChecker.consume(2000, true);
        } else if (spinType == 4) {
            game.inventory.addScratchProps(-1);
        } else {
            spinData.videoFreeCount--;
        }
        game.postEvent(EventType.LuckySpinRewarding);
        saver.saveData(true);
    }

    public static class SpinSlot {
        public int slotIndex;
        public int spinId;         // spinId from config
        public String icon;
        public int spinType;
        public String displayType;
        public String rewardKind;
        public String valueText;      // Formatted prize text
        public PrizeValue prize;        // Base prize object
        public int sortOrder;            // Config sort order
        public Club_ScratchConfig.SpinMeta meta;

        public int kindIndex;
        public RealPrizeActivity.PrizeInfo kindEntry;
        public float kindValue;

        /**
         * getValueText formats this doubled prize, whereas valueText holds the base prize.
         */
        public PrizeValue getDoubledPrize() {
            return prize.getByMultiplier(2);
        }

        public String getValueText() {
            return TextFormatter.format(getDoubledPrize().getValue(), spinType);
        }
    }

    public void setPendingSlot(SpinSlot slot) {
        pendingSlot = slot;
    }

    /**
     * displayType starts as "gold". Kind-type metadata becomes "kind" only when spinMgr is
     * enabled, which rolls a random prize index and piece count. Otherwise spinType is forced to 1
     * and the display stays "gold". Later checks still read meta.type, not the overridden
     * spinType.
     */
    public SpinSlot createSlot(int spinId) {
        SpinSlot entity = new SpinSlot();
        entity.spinId = spinId;
        SpinMeta meta = getSpinMeta(spinId);
        entity.meta = meta;
        entity.spinType = meta.type;
        String displayType = "gold";
        if (RewardConfig.isGoldType(meta.type)) {
            displayType = "gold";
        } else if (RewardConfig.isCashType(meta.type)) {
            displayType = "cash";
        } else if (RewardConfig.isKindType(meta.type)) {
            if (game.prizeActivity.spinMgr.isEnabled()) {
                int idx = game.prizeActivity.rollRandomPrize();
                RealPrizeActivity.PrizeInfo entry = game.prizeActivity.getPrizeInfo(idx);
                entity.kindEntry = entry;
                entity.kindIndex = idx;
                entity.kindValue = game.prizeActivity.rollPieceCount(idx, false);
                displayType = "kind";
            } else {
                entity.spinType = 1; // fallback when kind reward not active
            }
        }

        entity.displayType = displayType;
        entity.rewardKind = displayType;
        entity.icon = meta.bgIcon;
        entity.sortOrder = meta.sort;
        // bigPrize may already be replaced by getSpinMeta.
        entity.prize = new PrizeValue(Float.valueOf(meta.bigPrize));
        entity.valueText = TextFormatter.format(entity.prize.getValue(), entity.spinType);
        if (RewardConfig.isKindType(meta.type)) {
            if (game.prizeActivity.spinMgr.isEnabled()) {
                // For an enabled kind slot the text is the float piece count, for example "3.0".
                entity.valueText = entity.kindValue + "";
            }
        }

        return entity;
    }

    /**
     * Overrides are always made on a copy, because the config instance is otherwise returned as
     * is. In audit mode bigPrize comes from prizeTable. Otherwise spinId 10 is capped to a prize
     * of 10 when valueChecker.check(29700000L) passes.
     */
    public SpinMeta getSpinMeta(int spinId) {
        SpinMeta meta = configs.scratch.getSpinMap().get(spinId);
        if (game.inventory.isAuditMode()) {
            int idx = spinId - 1;
            float reward = (idx < prizeTable.length && idx >= 0) ? prizeTable[idx] : 1f;
            if (AuditLog.enabled) AuditLog.log("[AuditMode]:", "转盘 更改奖励 spinId=" + spinId + " reward =" + reward);
            SpinMeta clone = meta.copy();
            clone.bigPrize = reward;
            return clone;
        } else {
            if (spinId == 10) {
                if (game.valueChecker.check(29700000L)) {
                    SpinMeta clone = meta.copy();
                    clone.bigPrize = 10;
                    return clone;
                }
            }
        }

        return meta;
    }

    /**
     * Logs and returns if nothing is pending. The payout is the base prize times multiplier.
     * spinType 2 builds a cash animation and every other type a gold animation; kind types also
     * add prize pieces.
     */
    public void claimReward(int multiplier) {
        if (pendingSlot == null) {
            AuditLog.log("tab", "m_spinWinShowEntity == null");
            return;
        }
        PrizeValue prize = pendingSlot.prize.getByMultiplier(multiplier);
        RewardAnimation anim = null;
        boolean isCash = false;
        if (pendingSlot.spinType == 2) {
            isCash = true;
            anim = game.valueChecker.createCashAnim(prize.getValue(), true);
        } else {
            anim = game.valueChecker.createGoldAnim(prize.getValue(), true);
        }

        boolean kind = RewardConfig.isKindType(pendingSlot.spinType);
        if (kind) {
            float curpiece = game.prizeActivity.addPiece(pendingSlot.kindIndex, pendingSlot.kindValue);
            KindRecordLog.record(pendingSlot.kindIndex, curpiece);
        }

        if (AuditLog.enabled)
            AuditLog.log("转盘奖励", "发放：  是否是翻倍 = " + (multiplier > 1) + " 奖励类型 = " + (isCash ? "Cash" : "Gold") + " 奖励值 = " + prize.getValue() + " 数据源=" + (pendingSlot.meta == null ? "null" : pendingSlot.meta.toString()));
        // Only a multiplier of exactly 2 reports a level. Cash reports 4. For other types, under
        // 18000 reports 1, exactly 18000 reports 2 and above reports 3, and kind overrides these
        // with 5. For example, a base of 9000 doubled to 18000 reports 2.
        if (multiplier == 2) {
            int source = -1;
            long value = prize.getValue();
            if (isCash) {
                source = 4;
            } else {
                if (value < 18000) {
                    source = 1;
                } else if (value == 18000) {
                    source = 2;
                } else {
                    source = 3;
                }
                if (kind) {
                    source = 5;
                }
            }

            game.analytics.paramBuilder.reportSpinLevel(source);
        }
        // Spinning is cleared before the events fire. pendingSlot is cleared last so that the next
        // spin rolls a new slot.
        setSpinning(false);
        if (kind) {
            game.postEvent(EventType.OnTurntableKindBonusEnd, pendingSlot.spinId);
        } else {
            game.sendEvent(EventType.OnRewardingAni, anim, pendingSlot.spinType, false , false );
        }
        pendingSlot = null;
    }

    public SpinSlot getOrRollPendingSlot() {
        if (pendingSlot != null) return pendingSlot;
        // The lucky flag and the gold-bonus flag, whose threshold depends on the inventory's
        // reward count, steer which config entry pickSpin chooses.
        boolean lucky = game.valueChecker.check(27000000L);
        boolean goldBonus = game.valueChecker.canReward(RewardConfig.getWheelBonusThreshold(game.inventory.getRewardCount()));
        Club_ScratchConfig.SpinMeta meta = configs.scratch.pickSpin(false, lucky, goldBonus);
        pendingSlot = createSlot(meta.id);
        return pendingSlot;
    }

    // ==================== Progress ====================

    public void addVideoChance() {
        spinData.videoChanceCount++;
        // Three spins are added but the total is capped at 3; for example, 1 left plus 3 becomes
        // 3, not 4.
        spinData.videoFreeCount += 3;
        if (spinData.videoFreeCount >= 3) {
            spinData.videoFreeCount = 3;
        }
        saver.saveData(true);
    }

    public void addProgressReward() {
        spinData.todayProgressRewardCount++;
        saver.saveData(true);
    }

    public void addTodayVideoProgress() {
        spinData.todayProgressVideoCount++;
        saver.saveData(true);
    }

    public SpinResult trySpin(int spinType) {
        SpinResult result = new SpinResult();
        result.status = checkSpinAllowed(spinType);
        if (result.status.isFail()) return result;
        performSpin(spinType);
        return result;
    }

    public void resetProgress() {
        spinData.curProgressCount = 0;
        saver.saveData(true);
    }

    @Override
    public void resetAll() {
        // Daily free spins return to 3. totalPlaySpinCount and curProgressCount are kept;
        // resetProgress clears the latter.
        super.resetAll();
        spinData.playSpinCount = 0;
        spinData.playSpinCountForGold = 0;
        spinData.dailyFreeCount = 3;
        spinData.videoFreeCount = 0;
        spinData.videoChanceCount = 0;
        spinData.todayProgressRewardCount = 0;
        spinData.todayProgressVideoCount = 0;
        saver.saveData(true);
    }


    /**
     * A fresh slot is built per config entry, so kind slots roll new random prizes on each call.
     * Slots are sorted ascending by sortOrder.
     */
    public Array<SpinSlot> getSortedSlots() {
        Array<SpinSlot> list = new Array<>();
        IntMap<SpinMeta> spinMap = configs.scratch.getSpinMap();
        for (IntMap.Entry<SpinMeta> entry : spinMap) {
            SpinSlot slot = createSlot(entry.value.id);
            list.add(slot);
        }
        list.sort((ch, ch1) -> ch.sortOrder - ch1.sortOrder);
        return list;
    }

    // The progress bonus page's counters under the names it uses.
    public void show() {
        addProgressReward();
    }

    public void clearFocus() {
        addTodayVideoProgress();
    }

    /**
     * Returns the reward-progress count, and getSceneName returns the video-progress count, both
     * as plain ints.
     */
    public int getSceneId() {
        return getTodayProgressRewardCount();
    }

    public int getSceneName() {
        return getTodayProgressVideoCount();
    }

}
