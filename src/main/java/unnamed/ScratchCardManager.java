/*
 * Keeps the game's scratch-card state in one Club_ScratchData, loaded in onEnter and written back
 * through dataSaver after each change. refreshScratchCards deals 30 normal cards plus every type 2
 * special card into scratchMap. onScratchPlayed and removeScratch record plays, and removing the
 * last normal card can start a cooldown, which checkCooldown ends from onTick with a full redeal.
 * Special cards unlock by play count or by opened days, as getRemainUnlock computes. drawReward
 * rolls and caches a RewardResult, and showReward then grants it and announces it after a delay.
 */
package unnamed;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.ObjectMap;
import com.brilevia.luluxx.RewardConfig;
import com.bravotix.layout.AuditLog;
import com.altabex.Club_ScratchConfig;
import com.altabex.Club_ScratchData;
import com.altabex.Club_ScratchMeta;

import java.util.Comparator;

public class ScratchCardManager extends BaseController {

    /**
     * Null until onEnter loads it, and nearly every method below reads it, so onEnter has to run
     * before other calls.
     */
    private Club_ScratchData scratchData;

    /**
     * Result of one draw. isSmall is always the opposite of isBig, and smallMeta is set only for
     * small prizes. pickedScratchId, pickedCard and ratio are set only for a kind-type small prize
     * drawn while a spin was available.
     */
    public class RewardResult {
        public int scratchId;
        public CardInfo cardInfo;
        public boolean isBig;
        public int rewardType;
        public long rewardValue;
        public String valueText;
        public String typeName;
        public Club_ScratchConfig.SmallMeta smallMeta;
        public boolean isSmall;
        public int pickedScratchId;
        public RealPrizeActivity.PrizeInfo pickedCard;
        public float ratio;

        /**
         * Formats getDoubleValue for rewardType, so a stored 150 appears as the formatted 300.
         */
        public String formatValue() {
            return TimeUtil.formatValue(getDoubleValue(), rewardType);
        }

        /**
         * Doubles the stored value, so 150 gives 300. formatValue shows this doubled value, while
         * valueText shows the single value.
         */
        public long getDoubleValue() {
            return rewardValue * 2;
        }
    }

    public int pendingCount;
    public DataSaver dataSaver;

    /**
     * Latest drawReward result. showReward and the callback it schedules read this field, not a
     * copy.
     */
    private RewardResult cachedResult;

    @Override
    void onEnter() {
        // Every dataSaver.save(true) below goes through this saver for the key ScratchData.
        dataSaver = context.prefs.load("ScratchData", Club_ScratchData.class);
        scratchData = (Club_ScratchData) dataSaver.load();
        // A save that still has the first-round flag but already records plays has the flag
        // dropped before refreshScratchCards. This stops it from dealing first-round cards.
        if (scratchData.isFirstRound && scratchData.playCountTotal > 0) {
            scratchData.isFirstRound = false;
            dataSaver.save(true);
        }
        // Passes false, so a kept deal is only pruned, and a save with no kept deal gets a full
        // deal here.
        refreshScratchCards(false);
    }

    /**
     * 标记当前次数为已解锁
     */
    public void markUnlocked() {
        // Records the current play count once in unlocksList, so isUnlockTurn returns false for
        // that count until resetData clears the list.
        int count = getCurPlayCount();
        if (!isUnlocked(count)) {
            scratchData.unlocksList.add(count);
            dataSaver.save(true);
        }
    }
    /** 加载锁定节点（B 类），未配置时返回 null */
    public Array<Integer> loadLockTimes() {
        // A null or empty remote value returns null, and callers then fall back to
        // globalConfig.getCardLockTimes. A non-empty value that yields no entries gives the
        // built-in list instead.
        String str = this.context.remoteConfig.getAbConfig().cardLockTime;
        if (AuditLog.enabled) AuditLog.log("checkLoadAB-第B次刮刮卡锁定 > card_lock_time", str);
        if (str != null && !str.equals("")) {
            Array<Integer> list = TimeUtil.parseList(str);
            return list.size == 0 ? TimeUtil.parseList("5,9,13,17,20,23,26,29") : list;
        }
        return null;
    }

    /** 加载全屏节点（C 类），未配置时返回 null */
    public Array<Integer> loadFullScreenTimes() {
        // Same rules as loadLockTimes: null means no remote value, and a value that yields no
        // entries gives the built-in list.
        String str = this.context.remoteConfig.getAbConfig().cardFullTime;
        if (AuditLog.enabled) AuditLog.log("checkLoadAB-第C次刮刮卡全屏 > card_full_time", str);
        if (str != null && !str.equals("")) {
            Array<Integer> list = TimeUtil.parseList(str);
            return list.size == 0 ? TimeUtil.parseList("3,7,11,15,18,22,25,28") : list;
        }
        return null;
    }

    /** 加载宝箱出现节点（A 类） */
    public Array<Integer> loadChestTimes() {
        // Unlike the two loaders above, this has no null branch: any parse result without entries
        // gives the built-in list.
        String str = this.context.remoteConfig.getAbConfig().cardChestTime;
        if (AuditLog.enabled) AuditLog.log("checkLoadAB-宝箱第A次出现 > card_chest_time", str);
        Array<Integer> list = TimeUtil.parseList(str);
        return list.size == 0 ? TimeUtil.parseList("1,20,40,60") : list;
    }

    /** 剩余解锁次数 */
    public int getRemainUnlock(int scratchId) {
        // This is not a pure query, because it can set the completion flags. Callers such as
        // hasSpecialCard, buildCardInfo and buildUnlockState change state through it, and the
        // flags are only persisted by a later save. Any limitType other than 1 or 2 returns -1, so
        // that card is never ready.
        Club_ScratchMeta meta = getMeta(scratchId);
        int remain = -1;
        switch (meta.limitType) {
            case 1:
                // Type 1 counts opened days. The current day is included, so with limitVal 3 and
                // openSpecialDayCount 2 this gives 2 remaining. Any count above limitVal is
                // clamped to 0 and latches isOpenDayComplete, which stops updateDayCount from
                // adding more days.
                remain = meta.limitVal + 1 - (scratchData.openSpecialDayCount);
                if (scratchData.openSpecialDayCount > meta.limitVal) {
                    remain = 0;
                    scratchData.isOpenDayComplete = true;
                }
                break;
            case 2:
                // Type 2 wraps every limitVal + 1 plays. With limitVal 3, play counts 0, 1, 2, 3
                // give 3, 2, 1, 0, and 4 gives 3 again. Reaching 0 latches isSpecialCountComplete,
                // which freezes specialPlayCount in onScratchPlayed so the card stays ready until
                // resetSpecialProgress.
                remain = meta.limitVal - (getSpecialPlayCount() % (meta.limitVal + 1));
                if (remain == 0) scratchData.isSpecialCountComplete = true;
                break;
        }
        return remain;
    }

    /** 特殊卡解锁后重置对应的计数 */
    public void resetSpecialProgress(int scratchId) {
        // Acts only when the card is ready, and the check itself may latch a completion flag just
        // before it is cleared below.
        if (getRemainUnlock(scratchId) == 0) {
            int limitType = getMeta(scratchId).limitType;
            if (limitType == 1) {
                scratchData.isOpenDayComplete = false;
                // Restarts at 1, not 0, because the type 1 formula counts the current day as
                // already opened.
                scratchData.openSpecialDayCount = 1;
            } else if (limitType == 2) {
                // With specialPlayCount at 0, the type 2 formula gives limitVal again, so the
                // countdown restarts in full.
                scratchData.specialPlayCount = 0;
                scratchData.isSpecialCountComplete = false;
            }
            dataSaver.save(true);
        }
    }

    /** 是否已达下一个解锁节点 */
    public boolean isUnlockTurn() {
        // Example with times 5, 9, 13: after 4 plays count is 4, so the 5th scratch is an unlock
        // turn and this returns true. After 5 plays it returns false.
        int count = getCurPlayCount();
        // A count recorded by markUnlocked is not offered again.
        if (isUnlocked(count)) {
            AuditLog.log("unlock", false, count);
            return false;
        }
        // curPlayCount is the number already played, so the scratch about to happen is count + 1.
        Array<Integer> times = loadLockTimes();
        if (times == null) {
            // globalConfig supplies the lock times when the remote value is missing or empty.
            times = this.gameConfig.globalConfig.getCardLockTimes();
        }
        AuditLog.log("unlock", times);
        for (Integer t : times) {
            if (count + 1 == t) return true;
        }
        return false;
    }

    /** 当前解锁节点到下一个节点的间隔，找不到时为 2 */
    public int getUnlockGap() {
        // Example with times 5, 9, 13 and count 4: current is 5 and next is 9, giving 4. When
        // count + 1 is the last entry or is not in the list, next stays 0 and the result is 2.
        int count = getCurPlayCount();
        Array<Integer> times = loadLockTimes();
        if (times == null) {
            times = this.gameConfig.globalConfig.getCardLockTimes();
        }
        AuditLog.log("unlock", times);
        int next = 0;
        int current = 0;
        for (int i = 0; i < times.size; i++) {
            Integer t = times.get(i);
            if (count + 1 == t) {
                current = t;
                if (i + 1 < times.size) {
                    next = times.get(i + 1);
                }
            }
        }
        if (next > 0) {
            return next - current;
        }
        return 2;
    }

    /** 检查冷却是否已结束 */
    public void checkCooldown() {
        long now = this.context.baseTime;
        // A baseTime of 0 means no time is known yet, so nothing expires. resetData clears isInCd,
        // so this fires once per cooldown.
        if (now != 0L && scratchData.isInCd && scratchData.cdTime < now) {
            resetData(false);
        }
    }

    /** 冷却剩余时间 */
    public long getRemainingCd() {
        // startCooldown normally sets cdTime to baseTime plus scratch_card_countdown, so this
        // counts down in the units of that countdown.
        return scratchData.cdTime - this.context.baseTime;
    }

    /** 格式化剩余时间文字 */
    public String formatCdText() {
        int sec = (int) getRemainingCd();
        return AuditLog.formatTime(sec);
    }

    /** 缩短冷却时间 */
    public void reduceCdTime(int amount) {
        // Lowers the end time, so cdTime 4600 less 600 gives 4000. The result is saved before
        // checkCooldown may reset everything.
        scratchData.cdTime -= (long) amount;
        dataSaver.save(true);
        // Checked at once so a reduction that moves cdTime before baseTime ends the cooldown
        // without waiting for the next tick.
        checkCooldown();
        this.context.postEvent(EventType.OnScratchCdChanged);
    }

    /** 是否是特殊卡（场景） */
    public boolean isSpecialMeta(int scratchId) {
        // An id with no config entry gives false, so it is treated as a normal card.
        Club_ScratchMeta meta = getMeta(scratchId);
        return meta != null && meta.type == 2;
    }

    /** 是否已解锁 */
    public boolean isUnlocked(int count) {
        // Uses equals rather than identity, which boxed Integer values need.
        return scratchData.unlocksList.contains(count, false);
    }

    /** 校验特殊卡并添加缺失数据 */
    public boolean addMissingSpecialCards() {
        // The specials come sorted by id, so the special at position i gets index i + 41; for
        // example, the second gets 42.
        Array<Club_ScratchMeta> specialList = getMetasByType(2);
        boolean changed = false;
        for (int i = 0, n = specialList.size; i < n; i++) {
            int scratchId = specialList.get(i).id;
            if (getScratchData(scratchId) == null) {
                Club_ScratchMeta meta = getMeta(scratchId);
                Club_ScratchData.Data data = new Club_ScratchData.Data();
                // Indexes start at 41 so special cards sort after the 30 normal slots, which use
                // indexes 1 to 30, in getCardsSorted.
                data.index = (i + 1) + 40;
                data.cardId = scratchId;
                data.scratchId = scratchId;
                // A newly added special card starts with unlockedCount equal to its meta limitVal.
                data.unlockedCount = meta.limitVal;
                scratchData.scratchMap.put("" + scratchId, data);
                if (AuditLog.enabled) AuditLog.log("ScratchCard-校验特殊卡", "scratchId:" + scratchId + ", 解锁剩余次数:" + meta.limitVal);
                changed = true;
            }
        }
        if (changed) {
            dataSaver.save(true);
        }
        return changed;
    }

    /** 添加刮刮卡数据（由 refreshScratchCards 调用） */
    public void addScratchData(int scratchId, int index, int cardId) {
        // Existing entries are never overwritten, so a slot's card is fixed once stored.
        if (getScratchData(scratchId) != null) return;
        // Does not save; refreshScratchCards saves once after its loop.
        Club_ScratchData.Data data = new Club_ScratchData.Data();
        data.index = index;
        data.cardId = cardId;
        data.scratchId = scratchId;
        scratchData.scratchMap.put("" + scratchId, data);
    }

    /** 删除刮刮卡数据 */
    public void removeScratchData(int scratchId) {
        // Does not save. removeScratch saves right after calling it, and the pruning in
        // refreshScratchCards saves once after all removals.
        scratchData.scratchMap.remove("" + scratchId);
        if (AuditLog.enabled) AuditLog.log("removeScratchDataId", scratchId);
    }

    /** 是否存在该刮刮卡数据 */
    public boolean hasScratchData(int scratchId) {
        return scratchData.scratchMap.containsKey("" + scratchId);
    }

    /** 移除刮卡数据并校验是否进入冷却 */
    public void removeScratch(int scratchId) {
        Club_ScratchData.Data data = getScratchData(scratchId);
        if (data != null) {
            removeScratchData(scratchId);
            dataSaver.save(true);
        }
        if (AuditLog.enabled) {
            AuditLog.log("AutoCardSwitch - 移除场景ID", "scratchId:" + scratchId, "scratchData != null >" + (data != null));
        }
        // Runs even when no entry was removed, so a call for an id not in scratchMap can still
        // start the cooldown.
        startCooldown();
    }

    /** 开始冷却（所有普通卡刮完时） */
    public void startCooldown() {
        if (AuditLog.enabled) {
            AuditLog.log("AutoCardSwitch - 校验是否进入CD时间", "默认刮刮卡数量::" + getNormalScratchMap().size, "是否有特殊卡" + hasSpecialCard());
        }
        // A special card that is ready to unlock keeps the scratch area out of cooldown even when
        // no normal cards remain.
        if (hasSpecialCard())
            return;
        // The isInCd check keeps repeated calls from onResume and removeScratch from moving cdTime
        // again.
        if (getNormalScratchMap().size > 0 || scratchData.isInCd)
            return;
        scratchData.isInCd = true;
        long nowTime = TimeUtil.nowSeconds();
        long baseTime = this.context.baseTime;
        long cd = this.gameConfig.globalConfig.scratch_card_countdown;
        // Once the daily limit is reached, the end time is set to now instead of baseTime plus the
        // countdown.
        if (hasReachedDayLimit()) {
            scratchData.cdTime = nowTime;
        } else {
            // Example: baseTime 1000 and countdown 3600 give cdTime 4600, and checkCooldown resets
            // once baseTime exceeds 4600.
            scratchData.cdTime = baseTime + cd;
        }
        dataSaver.save(true);
        this.context.postEvent(EventType.OnScratchCdChanged);
        this.context.postEvent(EventType.OnScratchEnterCd);
    }

    /** 刷新刮刮卡场景（分配/保留） */
    public void refreshScratchCards(boolean isRefresh) {
        // A refresh drops every stored card, specials included, and clears the kept flag so a full
        // deal follows. The specials come back through addMissingSpecialCards with unlockedCount
        // set to limitVal again.
        if (isRefresh) {
            scratchData.isSaveScratchMap = false;
            scratchData.scratchMap.clear();
            if (AuditLog.enabled) AuditLog.log("ScratchCard", ("正在更新封面"));
        }
        // Special cards go in before normal cards are counted. They are left out of the 30 by
        // getNormalScratchMap and are not cleared from a kept deal.
        addMissingSpecialCards();
        // A kept deal is not redealt. Only normal cards already played are pruned from it, and the
        // method returns without topping up to 30.
        if (scratchData.isSaveScratchMap) {
            Array<Integer> played = new Array<>();
            // Reads playList, which resetData clears, so pruning covers only cards played since
            // the last reset.
            for (Club_ScratchMeta meta : getMetasByType(1)) {
                if (isPlayed(meta.id) && !isSpecialMeta(meta.id)) {
                    played.add(meta.id);
                }
            }
            for (Integer id : played) {
                removeScratchData(id);
            }
            if (played.size > 0) {
                dataSaver.save(true);
            }
            return;
        }
        // getMetasByType builds a new list on each call, so removing picks from it leaves the
        // configured metas untouched.
        Array<Club_ScratchMeta> pool = getMetasByType(1);
        boolean needsSave = false;
        int insertSlot = -1;
        boolean forceInserted = false;
        // The forced slot is only rolled when the wallet is not over this limit. It only applies
        // outside the first round.
        if (!this.context.wallet.isOverLimit(24000000L)) {
            // random(1, 30) includes both ends, so any of the 30 slots can hold the fixed card.
            insertSlot = MathUtils.random(1, 30);
            forceInserted = true;
        }

        // The loop only ends once 30 distinct normal ids are stored, because addScratchData
        // ignores ids already present. The type 1 meta list therefore needs at least 30 entries.
        // The pool is reloaded when empty, and a reloaded id that is already stored does not grow
        // the map.
        while (getNormalScratchMap().size < 30) {
            // Slots fill in order: with 12 normal cards stored, this pick goes to slot 13.
            int index = getNormalScratchMap().size + 1;
            // random(n) includes n, so the range 0 to pool.size - 1 covers every remaining entry.
            int randIdx = MathUtils.random(pool.size - 1);
            Club_ScratchMeta meta = pool.get(randIdx);
            int scratchId = meta.id;
            // The picked id leaves the pool, so it is not drawn twice before the pool is refilled.
            pool.removeIndex(randIdx);
            if (pool.size <= 0) {
                pool = getMetasByType(1);
            }
            int cardId;
            if (scratchData.isFirstRound) {
                Array<Club_ScratchConfig.CardMeta> firstCards = this.gameConfig.scratchConfig.getCardsByShowType(4);
                boolean found = false;
                // Whatever this holds when no first-round card matches the slot is replaced by the
                // group 5 pick below.
                cardId = 1;
                for (int si = 0, sn = firstCards.size; si < sn; si++) {
                    cardId = firstCards.get(si).id;
                    // A first-round card is bound to the slot equal to its id modulo 30000, so id
                    // 30005 lands on slot 5. Slots with no bound card take a random pick from
                    // group 5.
                    if (index == (cardId % 30000)) {
                        found = true;
                        if (AuditLog.enabled) AuditLog.log("ScratchCard-刮刮卡配置 首轮", "index=" + index + "(指定)", "scratchId=" + scratchId, "rewardId=" + cardId);
                        break;
                    }
                }
                if (!found) {
                    cardId = this.gameConfig.scratchConfig.pickCard(5).id;
                    if (AuditLog.enabled) AuditLog.log("ScratchCard-刮刮卡配置 首轮", "index=" + index, "scratchId=" + scratchId, "rewardId=" + cardId);
                }
                if (AuditLog.enabled) {
                    AuditLog.log("ScratchCard-第一轮刮刮卡", "特殊配置", "index=" + index, "scratchId=" + scratchId, "rewardId=" + cardId);
                }
            } else {
                // When the random slot matches, this id is stored first with the fixed card 60001.
                // The addScratchData call below then returns early, so the cardId picked for this
                // slot is not used.
                if (forceInserted && insertSlot == index) {
                    addScratchData(scratchId, insertSlot, 60001);
                    if (AuditLog.enabled) {
                        AuditLog.log("ScratchCard-刮刮卡配置 非首轮，普通随机", "插入6万金币固定卡", scratchId, insertSlot, 60001);
                    }
                }
                // Outside the first round, every slot draws its card with pickCard(1).
                cardId = this.gameConfig.scratchConfig.pickCard(1).id;
                if (AuditLog.enabled) {
                    AuditLog.log("ScratchCard-刮刮卡配置 非首轮，普通随机", "index=" + index, "scratchId=" + scratchId, "rewardId=" + cardId);
                }
            }
            addScratchData(scratchId, index, cardId);
            // Stays false when 30 normal cards were already stored, and then the kept flag below
            // is not set either.
            needsSave = true;
        }
        if (needsSave) {
            if (scratchData.isFirstRound) {
                scratchData.isFirstRound = false;
            }
            // Marks the deal as kept so later calls, such as the one from onEnter, only prune it.
            // Clearing isFirstRound here means first-round cards are dealt once.
            scratchData.isSaveScratchMap = true;
            if (AuditLog.enabled) {
                // The report strings are built only while AuditLog is enabled, and getCardsSorted
                // lists the special cards too.
                String idxStr = "";
                String idStr = "";
                String rewardIdStr = "";
                String sb = "";
                for (CardInfo ci : getCardsSorted()) {
                    idxStr += ci.index + ", ";
                    idStr += ci.scratchId + ", ";
                    rewardIdStr += ci.cardMeta.id + ", ";
                    sb += "================== 下标 begin:" + ci.index + " ====================" + "\n";
                    sb += "scratchId:" + ci.scratchId + " " + "\n";
                    sb += "配置ID:" + ci.cardMeta.id + " " + "\n";
                    sb += "类型:" + ci.typeLabel + " " + "\n";
                    sb += "大奖值:" + ci.prizeText + " " + "\n";
                    sb += "大奖几率:" + ci.bigProb + " " + "\n";
                    sb += "特殊:" + ci.isSpecial + " " + "\n";
                    sb += "================== 下标 end:" + ci.index + " ====================" + "\n" + "\n";
                }
                AuditLog.log("ScratchCard-基础", "下标:" + idxStr);
                AuditLog.log("ScratchCard-基础", "ID:" + idStr);
                AuditLog.log("ScratchCard-基础", "rewardIdStr:" + rewardIdStr);
                AuditLog.log("ScratchCard-基础", sb);
            }
            dataSaver.save(true);
        }
    }

    /** 获取指定类型的卡片配置列表 */
    public Array<Club_ScratchMeta> getMetasByType(int type) {
        Array<Club_ScratchMeta> list = new Array<>();
        for (IntMap.Entry<Club_ScratchMeta> entry : this.gameConfig.metaMap) {
            Club_ScratchMeta m = entry.value;
            if (m.type == type) list.add(m);
        }
        // IntMap iteration order is not by key, so sorting by id gives the same order and random
        // picks by position a stable list.
        list.sort((Comparator<Club_ScratchMeta>) (a, b) -> a.id - b.id);
        return list;
    }

    /** 计算小奖励 meta */
    public Club_ScratchConfig.SmallMeta pickSmallMeta() {
        // The first 30 plays in total, counted across days, use the new-player small table.
        boolean isNew = scratchData.playCountTotal <= 30;
        // Example: at playCountTotal 30 the new-player table is used, and at 31 the regular one.
        Club_ScratchConfig.SmallMeta meta = this.gameConfig.scratchConfig.pickSmall(isNew);
        int level = this.context.remoteConfig.getCurrentLevel();
        long threshold = RewardConfig.getSmallPrizeThreshold(level);
        // A passing balance check overrides the roll with small meta 1.
        if (this.context.wallet.checkBalance(threshold)) {
            meta = this.gameConfig.scratchConfig.getSmallMap().get(1);
        }
        return meta;
    }

    /** 重置计数 */
    public void resetPendingCount() {
        pendingCount = 0;
    }

    /** 是否达到每日上限 */
    public boolean hasReachedDayLimit() {
        // The daily limit is 60 normal plays.
        return getDayPlayCount() >= 60;
    }

    /** 检查是否有可解锁的特殊卡 */
    public boolean hasSpecialCard() {
        Array<Club_ScratchMeta> specialCards = getMetasByType(2);
        // Returns true as soon as one special card is ready; later cards are not checked.
        for (Club_ScratchMeta meta : specialCards) {
            if (isReadyToUnlock(meta.id)) {
                return true;
            }
        }
        return false;
    }

    public int getPlayCountTotal() {
        return scratchData.playCountTotal;
    }

    public int getCount() {
        return getPlayCountTotal();
    }

    /**
     * Builds a new map on every call. resetAll iterates this copy, so removeScratch can delete
     * from scratchMap inside the loop.
     */
    public ObjectMap<String, Club_ScratchData.Data> getNormalScratchMap() {
        ObjectMap<String, Club_ScratchData.Data> result = new ObjectMap<>();
        ObjectMap<String, Club_ScratchData.Data> allMap = scratchData.scratchMap;
        for (ObjectMap.Entry<String, Club_ScratchData.Data> entry : allMap) {
            // Filters by meta type, so an entry whose id has no config entry is kept as normal.
            if (!isSpecialMeta(entry.value.scratchId)) {
                result.put(entry.key, entry.value);
            }
        }
        return result;
    }

    public boolean isPlayed(int scratchId) {
        // Compared with equals, as in isUnlocked.
        return scratchData.playList.contains(scratchId, false);
    }

    public int getCurPlayCount() {
        return scratchData.curPlayCount;
    }

    /**
     * Keys are the decimal string of the id, so every lookup must build the key the same way.
     */
    public Club_ScratchData.Data getScratchData(int scratchId) {
        return scratchData.scratchMap.get("" + scratchId);
    }

    public boolean isReadyToUnlock(int scratchId) {
        return getRemainUnlock(scratchId) == 0;
    }

    public int getDayPlayCount() {
        return scratchData.dayPlayCount;
    }

    public int getSpecialPlayCount() {
        return scratchData.specialPlayCount;
    }

    public void setSpecialPlayCount(int specialPlayCount) {
        // Changes the count in memory only; it reaches storage with the next dataSaver.save.
        scratchData.specialPlayCount = specialPlayCount;
    }

    public int setDayPlayCount(int count) {
        // Like setSpecialPlayCount, this does not save by itself.
        this.scratchData.dayPlayCount = count;
        return count;
    }

    /**
     * Starts a new round: clears the round counter, play list, unlocks and cooldown, then redeals
     * every card. dayPlayCount, playCountTotal, specialPlayCount and openSpecialDayCount are kept.
     */
    public void resetData(boolean isNewDay) {
        if (AuditLog.enabled) {
            AuditLog.log("resetData", "是否是新的一天:" + isNewDay, "当前刮卡次数:" + scratchData.dayPlayCount);
        }

        scratchData.curPlayCount = 0;
        scratchData.isInCd = false;
        scratchData.cdTime = 0L;
        scratchData.playList.clear();
        scratchData.unlocksList.clear();

        refreshScratchCards(true);
        dataSaver.save(true);
        // Cooldown listeners are told first, then reset listeners, and both come after the new
        // deal is stored.
        this.context.postEvent(EventType.OnScratchCdChanged);
        this.context.postEvent(EventType.OnScratchReset);
    }

    public void onScratchPlayed(int scratchId) {
        // Special cards do not count toward any play counter.
        if (isSpecialMeta(scratchId)) return;

        // curPlayCount drives the unlock turns, dayPlayCount the daily limit of 60, and
        // playCountTotal the choice of new-player small table.
        scratchData.curPlayCount++;
        scratchData.dayPlayCount++;
        scratchData.playCountTotal++;
        // Stops counting once the type 2 special card is ready, so the count stays where
        // getRemainUnlock reports 0.
        if (!scratchData.isSpecialCountComplete) {
            scratchData.specialPlayCount++;
        }

        this.context.sendEvent(EventType.TaskStatusChanged);
        if (AuditLog.enabled) {
            AuditLog.log("ScratchCard", ("当前刮卡数:" + scratchData.curPlayCount));
            AuditLog.log("ScratchCard", ("当天刮卡数:" + scratchData.dayPlayCount));
            AuditLog.log("ScratchCard", ("刮卡数总数:" + scratchData.playCountTotal));
            AuditLog.log("ScratchCard", ("上一次的刮卡次数:" + scratchData.parPlayCount));
        }

        // The id joins playList, which the pruning in refreshScratchCards reads.
        addPlayed(scratchId);

        this.context.taskMgr.update();
        dataSaver.save(true);
    }

    public void addPlayed(int scratchId) {
        // Ids are stored once, so playing the same id again leaves the list and storage untouched.
        if (!isPlayed(scratchId)) {
            scratchData.playList.add(scratchId);
            dataSaver.save(true);
        }
    }

    /** 校验并同步上一次的玩刮次数 */
    public void syncParPlayCount() {
        int dayPlay = getDayPlayCount();
        // Saves only when the value actually changes.
        if (scratchData.parPlayCount == dayPlay) {
            if (AuditLog.enabled)
                AuditLog.log("ScratchCard", ("设置上一次的次数:数值相同 > parPlayCount:" + scratchData.parPlayCount + ", dayPlayCount:" + dayPlay));
            return;
        }
        scratchData.parPlayCount = dayPlay;
        dataSaver.save(true);
        if (AuditLog.enabled)
            AuditLog.log("ScratchCard", ("设置上一次的次数 > parPlayCount:" + scratchData.parPlayCount + ", dayPlayCount:" + dayPlay));
    }

    public int getTodaySingleRewardCount() {
        return scratchData.todaySingleRewardCount;
    }

    /** 计算奖励（结果会缓存，isDouble 为 true 时重新计算） */
    public RewardResult drawReward(int scratchId, boolean isDouble) {
        // The last result is reused until isDouble asks for a new roll. showReward reads the same
        // cached result.
        if (cachedResult != null && !isDouble) return cachedResult;
        // Audit mode fixes both the big-prize chance and every prize value below.
        boolean isAudit = this.context.remoteConfig.isAuditMode();

        RewardResult reward = new RewardResult();
        reward.scratchId = scratchId;
        // buildCardInfo reads the stored entry for this id, so the card must still be in
        // scratchMap when drawing.
        CardInfo card = buildCardInfo(scratchId);
        reward.cardInfo = card;

        if (isAudit && AuditLog.enabled) {
            AuditLog.log("[AuditMode]:", "刮卡  固定大奖几率:(万分比)" + 2000);
        }
        // In audit mode the big-prize chance is fixed at 2000 in the units of card.bigProb, which
        // the log gives as per ten thousand.
        reward.isBig = TimeUtil.rollChance(isAudit ? 2000 : card.bigProb);
        // For type 2 cards a passing level-threshold balance check cancels the big prize. For
        // other cards being over the wallet limit cancels it.
        if (card.isBigType()) {
            int level = this.context.remoteConfig.getCurrentLevel();
            long threshold = RewardConfig.getBigPrizeThreshold(level);
            if (this.context.wallet.checkBalance(threshold)) {
                reward.isBig = false;
            }
        } else if (this.context.wallet.isOverLimit(24000000L)) {
            reward.isBig = false;
        }
        // 大奖
        if (reward.isBig) {
            reward.rewardType = card.type;
            reward.typeName = card.typeLabel;
            if (isAudit) {
                if (AuditLog.enabled) {
                    AuditLog.log("[AuditMode]:", "刮卡  调整刮刮卡中美元大奖数值固定0.1 小奖数值固定为0.01");
                }
                if (reward.rewardType == 1) {
                    // Audit big values are 100 for type 1, 1000 for type 2 and 1 otherwise, the
                    // same figures buildCardInfo shows as the card's prize.
                    reward.rewardValue = 100;
                } else if (reward.rewardType == 2) {
                    reward.rewardValue = 1000;
                } else {
                    reward.rewardValue = 1;
                }
            } else {
                reward.rewardValue = card.prizeValue;
            }
        }
        // 小奖
        if ((reward.isSmall = !reward.isBig)) {
            reward.smallMeta = pickSmallMeta();
            reward.rewardType = reward.smallMeta.type;
            reward.typeName = RewardConfig.getTypeName(reward.rewardType);
            // A kind-type small prize needs a spin from the prize activity. Without one it falls
            // back to reward type 1.
            if (RewardConfig.isKindType(reward.rewardType)) {
                if (this.context.prizeActivity.spinMgr.hasSpin()) {
                    // The picked prize id, its info and a piece ratio are kept so showReward can
                    // add the pieces later.
                    int pickId = this.context.prizeActivity.rollRandomPrize();
                    RealPrizeActivity.PrizeInfo prize = this.context.prizeActivity.getPrizeInfo(pickId);
                    reward.pickedScratchId = pickId;
                    reward.pickedCard = prize;
                    reward.ratio = this.context.prizeActivity.rollPieceCount(pickId, false);
                } else {
                    reward.rewardType = 1;
                    reward.typeName = RewardConfig.getTypeName(reward.rewardType);
                }
            }
            if (isAudit) {
                if (AuditLog.enabled) AuditLog.log("[AuditMode]:", "刮卡  调整刮刮卡中美元大奖数值固定0.1 小奖数值固定为0.01");
                if (reward.rewardType == 1) {
                    // Audit small values for types 1 and 2 are a tenth of the audit big values, so
                    // 10 against 100.
                    reward.rewardValue = 10;
                } else if (reward.rewardType == 2) {
                    reward.rewardValue = 100;
                } else {
                    reward.rewardValue = 1;
                }
            } else {
                // A base amount from the small meta's range is adjusted by context.calcSmallPrize
                // for the reward type.
                long base = reward.smallMeta.randomPrize();
                reward.rewardValue = this.context.calcSmallPrize(reward.rewardType, base);
            }
        }
        if (AuditLog.enabled)
            AuditLog.log("刮刮卡页面",
                    " Val = " + reward.rewardValue,
                    (reward.smallMeta != null
                    ? ("small[" + reward.smallMeta.minPrize + "," + reward.smallMeta.maxPrize + "]")
                    : ("big 按万[" + card.bigProb + "]")),
                    " Type = " + reward.typeName + " isBig = " + reward.isBig);
        reward.valueText = TimeUtil.formatValue(reward.rewardValue, reward.rewardType);
        // Cached even when isDouble forced a new roll, so later calls without isDouble return this
        // new result.
        cachedResult = reward;
        return reward;
    }
    public void showReward(float percent, boolean isInstant) {
        // Nothing is granted until drawReward has produced a result.
        if (cachedResult == null) {
            AuditLog.log("tab", "m_cardRewardResult == null");
            return;
        }
        // Only cash and gold are scaled by percent, with the fraction truncated. Prop and kind
        // rewards ignore percent.
        long realRewardValue = (long) (cachedResult.rewardValue * percent);
        RewardAnimation rewarding = null;
        // 判断奖励类型
        if (RewardConfig.isCashType(cachedResult.rewardType)) {
            rewarding = this.context.wallet.grantCash(realRewardValue, true);
        } else if (RewardConfig.isGoldType(cachedResult.rewardType)) {
            rewarding = this.context.wallet.grantGold(realRewardValue, true);
        } else if (RewardConfig.isPropType(cachedResult.rewardType)) {
            int count = (int) cachedResult.rewardValue;
            this.context.wallet.grantProp(count);
            this.context.postEvent(EventType.showPropRewardAinm, count);
        } else if (RewardConfig.isKindType(cachedResult.rewardType)) {
            // Kind rewards add the pieces rolled in drawReward to the picked prize, and the added
            // value is recorded.
            float pieceVal = this.context.prizeActivity.addPiece(cachedResult.pickedScratchId, cachedResult.ratio);
            KindRecordLog.record(cachedResult.pickedScratchId, pieceVal);
        }
        // Waits 3 seconds, or none when isInstant is set, before the rewarding events; isInstant
        // also selects the instant animation.
        float remainDelay = 3f;
        boolean instantAni;
        if (isInstant) {
            remainDelay = 0f;
            instantAni = true;
        } else {
            instantAni = false;
        }
        // Only the cash and gold branches set rewarding, so only they send OnRewardingAni.
        if (rewarding != null) {
            this.context.sendEvent(EventType.OnRewardingAni, rewarding, cachedResult.rewardType, false, instantAni);
        }
        // Only a full (percent 1) reward counts toward todaySingleRewardCount and shows the
        // full-screen ad.
        if (percent == 1f) {
            // 计数增加
            this.scratchData.todaySingleRewardCount++;
            this.dataSaver.save(true);
            this.context.screen.statsReporter.doneScratchcard();
            this.context.screen.adManager.show(AdPlacement.FullAd_Scratch);
        }
        // Reports the day's play count on every claim, full or partial.
        this.context.screen.statsReporter.scratchCard(this.scratchData.dayPlayCount);
        // Flag 1 means a big prize, 2 a full small prize, and 3 a partial small prize.
        int flag = 3;
        // A big prize reports flag 1 even at a partial percent.
        if (cachedResult.isBig) {
            flag = 1;
        } else if (percent == 1f) {
            flag = 2;
        }
        this.context.screen.statsReporter.claimScratch(flag, cachedResult.rewardType);
        this.context.sendEvent(EventType.OnBoxShow, cachedResult.scratchId);

        // The lambda reads cachedResult when it runs, 3 seconds later unless isInstant is set. A
        // result drawn in between would be the one reported.
        this.context.scheduler.schedule(remainDelay, () -> {
            // Passes cardInfo.index, the slot the card had when the reward was drawn.
            this.context.sendEvent(EventType.OnScratchRewarding, cachedResult.scratchId, isInstant, cachedResult.cardInfo.index);
            if (isSpecialMeta(cachedResult.scratchId)) {
                this.context.sendEvent(EventType.OnSpecialRefreshData, cachedResult.scratchId);
            }
        });
    }

    /** 将所有普通卡记为已刮并移除 */
    public void resetAll() {
        // Each remaining normal card is counted as played, then removed. The last removal lets
        // startCooldown enter cooldown.
        for (ObjectMap.Entry<String, Club_ScratchData.Data> entry : getNormalScratchMap()) {
            // Counting first updates dayPlayCount, and with it the day limit, before the removal
            // checks for cooldown.
            onScratchPlayed(entry.value.scratchId);
            removeScratch(entry.value.scratchId);
        }
        this.context.postEvent(EventType.OnScratchReset);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Counts a new day first, then checks for cooldown half a second later through
        // context.scheduler.
        updateDayCount();
        this.context.scheduler.schedule(0.5f, this::startCooldown);
    }

    @Override
    public void onNewDay() {
        super.onNewDay();
        AuditLog.log("box>onNewDay");
        // Run before clearing the counters, so the new day is added to openSpecialDayCount once.
        updateDayCount();
        // Zeroing dayPlayCount also clears the daily limit of 60 that startCooldown and
        // buildStatus check.
        this.scratchData.todaySingleRewardCount = 0;
        this.scratchData.dayPlayCount = 0;
        // The install day skips the full reset so the first deal is kept.
        if (scratchData.isFirstInstallDay) {
            scratchData.isFirstInstallDay = false;
        } else {
            resetData(true);
        }
        // Saves on both paths, including the install day, where resetData does not run.
        dataSaver.save(true);
    }

    @Override
    public void onTick() {
        super.onTick();
        // Runs every tick, so a cooldown ends on the first tick after baseTime passes cdTime.
        checkCooldown();
    }

    /** 换日时累加特殊卡的开启天数 */
    public void updateDayCount() {
        // Example: when curDayTime holds an earlier day, openSpecialDayCount rises by one; a
        // second call on the same day finds the two values equal and adds nothing.
        int today = TimeUtil.today();
        // Adds at most one day per distinct date, even though onResume and onNewDay both call
        // this. curDayTime is updated even when the count is frozen.
        if (scratchData.curDayTime != today && !scratchData.isOpenDayComplete) {
            scratchData.openSpecialDayCount++;
        }
        if (AuditLog.enabled) {
            AuditLog.log("SpecialCard-校验增加当天的数量", "储存时间：" + scratchData.curDayTime + " 当天时间:" + today);
        }
        scratchData.curDayTime = today;
    }

    /** 获取刮刮卡当前状态对象 */
    public StatusInfo buildStatus() {
        StatusInfo info = new StatusInfo();
        // The state counts as cool when no normal cards remain, unless a special card is ready.
        info.isCool = (getNormalScratchMap().size <= 0);
        if (hasSpecialCard()) info.isCool = false;
        info.statusText = info.isCool ? "cool" : "normal";
        long nowTime = TimeUtil.nowSeconds();
        long baseTime = this.context.baseTime;
        long cd = this.gameConfig.globalConfig.scratch_card_countdown;
        int timeCompare = nowTime - baseTime < cd ? -1 : ((nowTime - baseTime == cd) ? 0 : 1);
        // Uses the same 60-play limit as startCooldown.
        info.isDayLimitReached = hasReachedDayLimit();
        return info;
    }

    public ObjectMap<String, Club_ScratchData.Data> getScratchMap() {
        // Returns the stored map itself, not a copy as getNormalScratchMap does, so changes
        // through it alter scratchData directly.
        return scratchData.scratchMap;
    }

    public CardInfo buildCardInfo(int scratchId) {
        // A snapshot of one card. unlockLeft and isReady are filled only for special cards and
        // stay 0 and false otherwise.
        CardInfo pendingItem = new CardInfo();
        Club_ScratchMeta meta = getMeta(scratchId);
        Club_ScratchData.Data savedData = getScratchData(scratchId);
        // Requires a stored entry for this id.
        Club_ScratchConfig.CardMeta cardMeta = this.gameConfig.scratchConfig.getCard(savedData.cardId);
        boolean isAudit = this.context.remoteConfig.isAuditMode();
        pendingItem.index = savedData.index;
        pendingItem.isSpecial = isSpecialMeta(scratchId);
        // special_ok marks a special card with nothing left to unlock, and ScratchCard binds this
        // text as its state.
        pendingItem.stateText = pendingItem.isSpecial ? "special" : "normal";
        if (pendingItem.isSpecial) {
            pendingItem.unlockLeft = getRemainUnlock(scratchId);
            pendingItem.isReady = (pendingItem.unlockLeft == 0);
            if (pendingItem.isReady) pendingItem.stateText = "special_ok";
        }
        pendingItem.scratchId = scratchId;
        pendingItem.cardMeta = cardMeta;
        pendingItem.type = cardMeta.type;
        pendingItem.typeLabel = cardMeta.typeName();
        if (isAudit) {
            if (AuditLog.enabled) AuditLog.log("[AuditMode]:", "刮卡  调整刮刮卡中美元大奖数值固定0.1 小奖数值固定为0.01");
            if (pendingItem.type == 1) {
                pendingItem.prizeValue = 100;
            } else if (pendingItem.type == 2) {
                pendingItem.prizeValue = 1000;
            } else {
                pendingItem.prizeValue = 1;
            }
        } else {
            pendingItem.prizeValue = cardMeta.bigPrize;
        }
        // Type 2 prizes are formatted with formatWan and all other types with formatMoney.
        if (pendingItem.type == 2) {
            pendingItem.prizeText = TimeUtil.formatWan(pendingItem.prizeValue);
        } else {
            pendingItem.prizeText = TimeUtil.formatMoney(pendingItem.prizeValue);
        }
        pendingItem.bigProb = cardMeta.bigProb;
        pendingItem.meta = meta;
        pendingItem.name = meta.name;
        pendingItem.coverUrl = meta.coverUrl;
        String iconName = meta.iconName;
        pendingItem.iconPath = "res/img/scratch_icon/" + meta.iconName;
        // Example: iconName "a_" and winId 3 give res/img/scratch_icon/a_3.png.
        pendingItem.winIconPath = pendingItem.iconPath + meta.winId + ".png";
        String bgColor = meta.bgColor;
        pendingItem.winId = meta.winId;
        return pendingItem;
    }

    /**
     * Includes special cards, and sorting by index puts normal slots 1 to 30 first, followed by
     * the specials from 41.
     */
    public Array<CardInfo> getCardsSorted() {
        Array<CardInfo> items = new Array<>();
        for (ObjectMap.Entry<String, Club_ScratchData.Data> entry : scratchData.scratchMap) {
            items.add(buildCardInfo((entry.value).scratchId));
        }
        items.sort((Comparator<CardInfo>) (a, b) -> a.index - b.index);
        return items;
    }

    /** 获取 meta 配置 */
    public Club_ScratchMeta getMeta(int scratchId) {
        // Returns null for an id with no config entry.
        return this.gameConfig.metaMap.get(scratchId);
    }

    /** 解锁状态快照 */
    public UnlockState buildUnlockState(int scratchId) {
        UnlockState state = new UnlockState();
        state.isSpecial = isSpecialMeta(scratchId);
        // The same test as isReadyToUnlock, including its chance to latch a completion flag.
        state.canUnlock = (getRemainUnlock(scratchId) == 0);
        return state;
    }

    /** 卡片摘要信息 */
    public static class CardInfo {
        public int index;
        public String stateText;
        public boolean isSpecial;
        public int unlockLeft;
        public boolean isReady;
        public int scratchId;
        public int type;
        public String typeLabel;
        public String prizeText;
        public long prizeValue;
        public int bigProb;
        public Club_ScratchMeta meta;
        public Club_ScratchConfig.CardMeta cardMeta;
        public String name;
        public String coverUrl;
        public String iconPath;
        public String winIconPath;
        public int winId;
        /**
         * drawReward checks type 2 cards against the level's big-prize balance threshold instead
         * of the wallet limit.
         */
        public boolean isBigType() {
            return type == 2;
        }
        @Override
        public String toString() {
            // Uses the same block layout as the deal report in refreshScratchCards.
            String sb = "";
            sb += "\n" + "================== 下标 begin:" + index + " ====================" + "\n";
            sb += "scratchId:" + scratchId + " " + "\n";
            sb += "配置ID:" + cardMeta.id + " " + "\n";
            sb += "类型:" + typeLabel + " " + "\n";
            sb += "大奖值:" + prizeText + " " + "\n";
            sb += "大奖几率:" + bigProb + " " + "\n";
            sb += "特殊:" + isSpecial + " " + "\n";
            sb += "================== 下标 end:" + index + " ====================" + "\n" + "\n";
            return sb;
        }
    }

    /** 刮刮卡状态 */
    public class StatusInfo {
        public boolean isCool;
        public boolean isDayLimitReached;
        public String statusText;
    }

    /** 解锁状态快照 */
    public class UnlockState {
        public boolean isSpecial;
        public boolean canUnlock;
    }
}
