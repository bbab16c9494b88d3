/*
 * Drives the activity's spin from realData.spinList. fillSlots draws eight prizes by weight, spin
 * claims a random unclaimed slot and awards it through the activity, and tick refills an empty
 * list. Changes are saved through activity.saveData and announced by message numbers that the
 * panel listens to: 3 for the chosen slot and 4 for new slots.
 */
package unnamed;

import com.badlogic.gdx.math.MathUtils;
import com.bravotix.layout.AuditLog;
import com.altabex.ST0310_RealConfig.SpinWeights;
import com.altabex.ST0310_RealData.SpinPrize;

/**
 * The activity's spin: eight slots whose prizes are known ahead. A spin (won by a reward video
 * or by a completed dice) claims one of the slots at random and gives pieces of its prize; when
 * all are claimed, or on refresh, the slots are drawn again. Also holds the open condition that
 * the host reports (the kind of the login state).
 */
public class SpinMgr extends ActivityModule {
    /** 格子数, 与布局的slot1-slot8一致 */
    public static final int SLOT_COUNT = 8;
    private int kind;

    public void setKind(int kind) {
        this.kind = kind;
    }

    /** ab开启条件(1-3为美元, 其他为骰子), 0为未开放 */
    public int getCondition() {
        return kind;
    }

    public int getSpinType() {
        // A start condition stored in realData (anything but -1) takes precedence over the one set
        // by setKind.
        return realData.startCondition != -1 ? realData.startCondition : getCondition();
    }

    /** 开启条件所需数量: 条件1-3为美元, 其他为骰子 */
    public int getCountOf(int spinType) {
        // For example, type 2 with openCounts {1, 5, 10} needs 5; any other type needs 1.
        return spinType >= 1 && spinType <= 3 ? activity.config.openCounts[spinType - 1] : 1;
    }

    /** 是否满足开启条件 */
    public boolean isOpen() {
        if (getCondition() <= 0) return false;
        int type = getSpinType();
        if (type >= 1 && type <= 3) {
            // Cash is compared in units of 10000, so a count of 5 needs cash of at least 50000.
            return activity.context.getCash() >= getCountOf(type) * 10000L;
        }
        return true;
    }

    public boolean isEnabled() {
        return getCondition() > 0 && activity.isActive();
    }

    public boolean hasSpin() {
        return isEnabled();
    }

    public boolean canRefresh() {
        return realData.allowClickRefresh;
    }

    public void refresh() {
        if (!realData.allowClickRefresh) return;
        realData.allowClickRefresh = false;
        // Refresh stays blocked until allowClickRefresh is set again. The end of the cooldown is
        // stored so the button can show a countdown.
        realData.spinRefreshTime = activity.context.serverTime + activity.config.refreshTime;
        fillSlots();
    }

    /**
     * 抽奖一次
     * @param sourceId 来源奖品id, 视频抽奖为noPrizeId
     */
    public void spin(int sourceId) {
        if (realData.spinList.size == 0) fillSlots();
        int open = 0;
        for (SpinPrize s : realData.spinList) if (!s.isClaimed) open++;
        // Picks the n-th unclaimed slot. With open = 3 and pick = 1, the first open slot lowers
        // pick to 0 and the second open slot is chosen.
        int pick = MathUtils.random(open - 1);
        int slot = 0;
        for (int i = 0; i < realData.spinList.size; i++) {
            if (realData.spinList.get(i).isClaimed) continue;
            if (pick-- == 0) {
                slot = i;
                break;
            }
        }
        SpinPrize prize = realData.spinList.get(slot);
        prize.isClaimed = true;
        float amount = activity.addRandomPiece(prize.prizeId);
        AuditLog.log("ST0310_RealMgr", "抽奖 来源=" + sourceId, "格子=" + slot, "奖品=" + prize.prizeId, "数量=" + amount);
        activity.sendMessage(3, slot, prize.prizeId);
        activity.sendMessage(7, prize.prizeId, amount);
        // Claiming the last open slot refills the list, so the next spin always finds an open
        // slot.
        if (open == 1) fillSlots();
        activity.saveData(true);
    }

    private void fillSlots() {
        SpinWeights w = activity.config.spinWeights;
        // The weight order sets the kind: 0 low value, 1 high value, 2 dice, 3 random. Kind 2, and
        // any roll that yields no prize, stores prizeCount.
        int[] weight = {w.lowValue, w.highValue, w.dice, w.random};
        realData.spinList.clear();
        for (int i = 0; i < SLOT_COUNT; i++) {
            int kind = AuditLog.randomIndex(weight, "RealSpinSlot");
            int prizeId = kind == 2 ? RealPrizeActivity.prizeCount
                    : activity.rollRewardId(kind == 1, kind == 0, kind == 3);
            if (activity.isNoPrize(prizeId)) prizeId = RealPrizeActivity.prizeCount;
            SpinPrize prize = new SpinPrize();
            prize.prizeId = prizeId;
            realData.spinList.add(prize);
        }
        activity.saveData(true);
        activity.sendMessage(4);
    }

    @Override
    public void tick() {
        if (activity.isActive() && realData.spinList.size == 0) fillSlots();
    }
}
