/*
 * Runs a slot machine mini-game. It keeps the player's spin counts, cooldown, bet choice, guide
 * progress and a collect-a-symbol progress reward in one persisted data object, and rolls each
 * spin's outcome from weight tables. The methods serve a spin in stages: checkSpin gates it, spin
 * charges the bet's gold and flags a spin in progress, computeSpinResult picks the three symbols
 * and the reward, applyProgressReward counts target symbols, and grantReward pays out. When a
 * round or daily limit is hit or spins run out, a cooldown starts, and onTick polls it until
 * tryFinishCooldown tops the spins back up to 20. Listeners register under numbered events that
 * notifyEvent fires and onUpdate drives.
 */
package unnamed;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntArray;
import com.bravotix.layout.AuditLog;
import com.bravotix.layout.EventDispatcher;
import com.altabex.Club_SlotMachineData;

public class SlotMachineController extends BaseController {
    public long serverTime;
    /**
     * Whatever a request carries as its data is run as a Runnable when the dispatcher fires it, so
     * every request must pass a Runnable, the listener that a listen method adds.
     */
    EventDispatcher eventDispatcher = new EventDispatcher((type, data, args) -> ((Runnable) data).run());
    /**
     * Persisted state loaded in onInit. Each method that changes it writes it back at once with
     * dataSaver.save(true), so a change is stored even if the game stops before the next refresh.
     */
    private Club_SlotMachineData slotData;
    private boolean locked;
    /**
     * Held only in memory and set by setGuideStep. Values from 1000 to 1999 make isGuideActive
     * true, which lets spins run free of charge and forces result index 3.
     */
    private int guideType;
    private DataSaver dataSaver;
    /**
     * One-shot override for computeSpinResult: one entry is drawn at random, then the field is set
     * back to null.
     */
    private int[] forcedResults;
    /**
     * Built fresh in onInit. setMoneyIndex changes it without going through dataSaver.
     */
    private RewardTable config;

    public int getTodayProgressRewardCount() {
        return slotData.todayProgressRewardCount;
    }

    public Club_SlotMachineData.ProgressRewardData getProgressRewardData() {
        return slotData.progressRewardData;
    }

    /**
     * Returns the table's own list rather than a copy, so a caller that changes it changes every
     * later spin; the audit log only records the player's version number.
     */
    public Array<RewardTable.BonusConfig> getBonusConfigList() {
        int bVersion = gameContext.player.getVersion();
        Array<RewardTable.BonusConfig> temp = config.bonusConfigs;
        if (AuditLog.enabled) AuditLog.log("数值配置v2.7.0",
                                           "数值版本 = " + bVersion,
                                           "slot  " + "BonusConfigList = " + "v" + bVersion
                                           );
        return temp;
    }

    /**
     * Guide mode passes over every limit. Otherwise a spin needs at least one spin left and
     * neither the round limit nor the daily limit reached.
     */
    public boolean canSpin() {
        if (isGuideActive()) {
            return true;
        }
        if (getSpinCount() <= 0) {
            return false;
        }
        if (isRoundLimitReached()) {
            return false;
        }
        if (isDailySpinLimitReached()) {
            return false;
        }
        return true;
    }

    /**
     * Starts the cooldown when the round or daily limit is reached or the spin count is exactly 0.
     * Called after every spin and from onTick whenever no cooldown is running.
     */
    public void startSpinCooldown() {
        boolean isCooldown = false;
        if (isRoundLimitReached() || isDailySpinLimitReached()) {
            isCooldown = true;
        } else if (getSpinCount() == 0) {
            isCooldown = true;
        }

        if (isCooldown) {
            long now = gameContext.currentTime;
            // A currentTime of 0 means no network time; storing 0 as the start would read as no
            // cooldown at all.
            if (now != 0) {
                // Only an unset start time is written, so repeated calls each tick do not restart
                // the clock; the cooldown's ad count is cleared with it.
                if (slotData.spinCDTime == 0) {
                    slotData.spinCDAdCount = 0;
                    slotData.spinCDTime = now;
                    dataSaver.save(true);
                }
            }
        }
    }

    public void listenBetIndex(Object owner, Runnable listener) {
        // Event 7 fires when the guide with link id 1 finishes and moves the bet to index 5.
        eventDispatcher.request(owner, 7, listener);
    }

    public long getSpinCooldownMs() {
        return config.spinCooldownMs;
    }

    public void setBetIndex(int betIndex) {
        // Saves only on an actual change.
        if (slotData.betIndex != betIndex) {
            slotData.betIndex = betIndex;
            dataSaver.save(true);
        }
    }

    @Override
    public void onInit(GameContext context, ControllerArgs data) {
        super.onInit(context, data);
        // The saver is obtained under the key "SlotMachineData", and its load result is the state
        // every other method reads, so onInit must run before any of them.
        dataSaver = context.prefs.load("SlotMachineData", Club_SlotMachineData.class);
        slotData = (Club_SlotMachineData) dataSaver.load();
        config = new RewardTable();
    }

    public void listenCdVideoReward(Object owner, Runnable listener) {
        eventDispatcher.request(owner, 4, listener);
    }

    public void lockSpin() {
        locked = true;
    }

    public boolean isGuideActive() {
        // guideType / 1000 == 1 holds for 1000 to 1999; for example 1002 is active, while 2001 and
        // 0 are not.
        return guideType > 0 && guideType / 1000 == 1;
    }

    public long[] getBonusConfigValues() {
        int bVersion = gameContext.player.getVersion();
        long[] temp = config.bonusValues;
        if (AuditLog.enabled) AuditLog.log("数值配置v2.7.0",
                                           "数值版本 = " + bVersion,
                                           "getBonusConfigList = " + "v" + bVersion
                                           );
        return temp;
    }

    public RewardTable.ProgressConfig getCurrentProgressConfig() {
        RewardTable.ProgressConfig config_ = null;
        try {
            // Any failure, including an index out of range or a null progressRewardData, is caught
            // and printed, and null is returned.
            config_ = config.progressConfigs.get(slotData.progressRewardData.progressIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return config_;
    }

    public void setMoneyIndex(int moneyIndex) {
        // Listeners on event 1 are told only when the index really changes.
        if (config.moneyIndex != moneyIndex) {
            config.moneyIndex = moneyIndex;
            notifyEvent(1);
        }
    }

    public void listenSpinCount(Object owner, Runnable listener) {
        eventDispatcher.request(owner, 2, listener);
    }

    /**
     * Pays back, as gold, the bet of a spin still flagged by spin with spinState 1; onRefresh
     * calls this, so a spin interrupted by a restart is refunded. The flag is cleared and saved
     * before the reward, so a second call pays nothing.
     */
    public void finishSpin() {
        if (slotData.spinState == 1) {
            slotData.spinState = 0;
            dataSaver.save(true);

            long value = getGoldValue(slotData.betIndex);
            gameContext.rewardCalc.createGoldReward(value, false);
        }
    }

    public int getRoundSpinCount() {
        return slotData.roundSpinCount;
    }

    public boolean canWatchSpinCdAd() {
        // Limits the cooldown ad to one per cooldown: spinCDAdCount is cleared when a cooldown
        // starts and when it ends, and onVideoReward raises it.
        return slotData.spinCDAdCount == 0 && !isDailySpinLimitReached();
    }

    public boolean isDailySpinLimitReached() {
        // The daily total alone does not block spins. The limit counts as reached only once the
        // total is at dailySpinLimit and no spins remain; for example, a limit of 100, a total of
        // 100 and 3 spins left gives false.
        if (slotData.todaySpinTotal < config.dailySpinLimit) {
            return false;
        }
        return getSpinCount() <= 0;
    }

    public int getBetIndex() {
        return slotData.betIndex;
    }

    public int getTodayProgressVideoCount() {
        return slotData.todayProgressVideoCount;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        refreshDailyState();
        // Any spin left in progress is settled before the state is logged and migrated.
        finishSpin();
        if (AuditLog.enabled) AuditLog.log(
                "SlotMachine",
                "roundSpinCount:" + slotData.roundSpinCount +
                ", todaySpinTotal:" + slotData.todaySpinTotal +
                ", spinCount:" + slotData.spinCount +
                ", spinAdCount:" + slotData.spinCDAdCount);
        // Version 1 data moves to version 2 once. A player not in a cooldown gets a fresh 20
        // spins, and the saved version stops this from repeating.
        if (slotData.version == 1) {
            slotData.version = 2;
            if (slotData.spinCDTime == 0) {
                slotData.spinCount = 20;
            }
            dataSaver.save(true);
        }
    }

    public int getSpinCount() {
        return slotData.spinCount;
    }

    public boolean isRoundLimitReached() {
        // Same rule as the daily limit, but for the current round: a limit of 20 with
        // roundSpinCount 20 and 0 spins left gives true.
        if (slotData.roundSpinCount < config.roundSpinLimit) {
            return false;
        }
        return getSpinCount() <= 0;
    }

    public void spin(int betIndex) {
        // Outside the guide and when not locked, this charges the bet's gold and counts the spin
        // in the round, the daily total and the remaining spins. spinState 1 marks the spin in
        // progress until finishSpin or clearSpinState ends it. The method does not call checkSpin
        // itself.
        if (!isGuideActive() && !locked) {
            long value = getGoldValue(betIndex);
            gameContext.rewardCalc.consumeGold(value, false);
            slotData.spinState = 1;

            slotData.roundSpinCount++;
            slotData.spinCount--;
            slotData.todaySpinTotal++;
            if (AuditLog.enabled) AuditLog.log(
                    "SlotMachine",
                    "roundSpinCount:" + slotData.roundSpinCount +
                    ", todaySpinTotal:" + slotData.todaySpinTotal +
                    ", spinCount:" + slotData.spinCount +
                    ", spinAdCount" + slotData.spinCDAdCount);
        }
        // Runs after the counters change, so the spin that empties the count or reaches a limit
        // starts the cooldown straight away. The save and event 2 run in every case, guide spins
        // included.
        startSpinCooldown();
        dataSaver.save(true);
        notifyEvent(2);
    }

    public void listenWinPageOpen(Object owner, Runnable listener) {
        eventDispatcher.request(owner, 6, listener);
    }

    public int getGuideStep() {
        return slotData.guideStep;
    }

    public void listenReelsStopping(Object owner, Runnable listener) {
        eventDispatcher.request(owner, 5, listener);
    }

    public int getTodaySpinTotal() {
        return slotData.todaySpinTotal;
    }

    @Override
    public void onReset() {
        // Daily reset: the cooldown, ad counts, round and day counters are cleared and the spins
        // are set back to 20.
        slotData.spinCDTime = 0;
        slotData.spinAdCount = 0;
        slotData.spinCDAdCount = 0;
        slotData.roundSpinCount = 0;
        slotData.todaySpinTotal = 0;
        slotData.todayProgressRewardCount = 0;
        slotData.todayProgressVideoCount = 0;
        slotData.spinCount = 20;
        // An unfinished progress target carries over across days; only a missing entry or one with
        // progressIndex -1 is replaced.
        if (slotData.progressRewardData == null
                || slotData.progressRewardData.progressIndex == -1) {
            slotData.progressRewardData =
                    pickProgressReward(new Club_SlotMachineData.ProgressRewardData().progressIndex);
        }
        dataSaver.save(true);
        // Event 3 reaches the cooldown listeners and event 2 the spin count listeners.
        notifyEvent(3); // 更新 CD 时间
        notifyEvent(2); // 刷新转机次数
    }

    /**
     * 当前现金达到的最高档位索引，一档都未达到时返回最后一个索引
     * 0 ~ length - 1
     */
    public int getRewardLevelIndex() {
        // Scans from the top level down and stops at the first level the cash reaches. For
        // example, with values {0, 1000, 5000} and cash 3000, 5000 fails and 1000 passes, giving
        // 1. An empty array gives -1.
        long currentCash = gameContext.player.getCash();
        long[] values = getBonusConfigValues();
        for (int i = values.length - 1; i >= 0; i--) {
            if (currentCash >= values[i]) {
                return i;
            }
        }
        // 取最大值
        return values.length - 1;
    }

    public long getRemainingCooldown() {
        // For example, with a cooldown of 600000 ms that started 200000 ms ago, 400000 remains.
        long elapsed = gameContext.currentTime - slotData.spinCDTime;
        long remaining = config.spinCooldownMs - elapsed;
        // At the daily limit the time to the next day replaces the elapsed-time result, and with no
        // network time the full cooldown is reported. The result never goes below 0.
        if (isDailySpinLimitReached()) {
            remaining = gameContext.dateManager.getRemainingTime();
        }
        if (gameContext.currentTime == 0) {
            remaining = config.spinCooldownMs;
        }
        return remaining >= 0 ? remaining : 0;
    }

    public int getMoneyIndex() {
        return config.moneyIndex;
    }

    /**
     * Folds a weight array for the log. It keeps the first length - 6 entries, then turns the two
     * groups of three before the end into one sum each, giving length - 4. With 12 entries,
     * entries 0 to 5 are copied, slot 6 = s[6]+s[7]+s[8] and slot 7 = s[9]+s[10]+s[11]. It needs
     * at least 6 entries.
     */
    private int[] expandWeights(int[] s) {
        int[] ints = new int[s.length - 4];
        for (int i = 0; i < ints.length; i++) {
            ints[i] = s[i];
        }
        ints[ints.length - 1] = 0;
        for (int i = 0; i < 3; i++) {
            ints[ints.length - 1] += s[s.length - 3 + i];
        }
        ints[ints.length - 2] = 0;
        for (int i = 0; i < 3; i++) {
            ints[ints.length - 2] += s[s.length - 6 + i];
        }
        return ints;
    }

    public SpinResult computeSpinResult(int betIndex) {
        SpinResult result = new SpinResult();
        // betIndex - 1 turns the 1-based bet used by getGoldValue into the 0-based row of the
        // weight tables. The roll is made even when the guide or forced results override it below.
        int random = rollBonusSlot(betIndex - 1, getRewardLevelIndex(),
                                   gameContext.player.getGold(), gameContext.player.getCash()
        );
        if (isGuideActive()) {
            // A guide spin always produces config index 3.
            random = 3;
        } else if (forcedResults != null) {
            random = forcedResults[MathUtils.random(0, forcedResults.length - 1)];
            forcedResults = null;
        }
        // -1 is a miss. Half the time a near miss is built from two equal symbols and a neighbour
        // from the symbol list: 70% the next, 30% the previous, wrapping at both ends, so with 5
        // symbols index 4 moves on to 0. Otherwise a random fallback set of three is used.
        if (random == -1) {
            if (MathUtils.random(1, 10000) <= 5000) {
                int index = MathUtils.random(0, config.symbols.size - 1);
                result.first = result.second = config.symbols.get(index);
                if (MathUtils.random(1, 10000) <= 7000) {
                    index += 1;
                    if (index > config.symbols.size - 1) {
                        index = 0;
                    }
                } else {
                    index -= 1;
                    if (index < 0) {
                        index = config.symbols.size - 1;
                    }
                }
                result.third = config.symbols.get(index);
                // With a single symbol, the neighbour wraps back to the same symbol and would make
                // three of a kind, so a fallback set replaces it.
                if (result.first == result.third) {
                    int[] fallbackSet = config.fallbackSets.random();
                    result.first = fallbackSet[0];
                    result.second = fallbackSet[1];
                    result.third = fallbackSet[2];
                }
            } else {
                int[] fallbackSet = config.fallbackSets.random();
                result.first = fallbackSet[0];
                result.second = fallbackSet[1];
                result.third = fallbackSet[2];
            }
        } else {
            // A symbol id of 0 in the config is a wildcard and is filled with a random symbol.
            RewardTable.BonusConfig reward = getBonusConfigList().get(random);
            result.first = reward.symbol1;
            result.second = reward.symbol2;
            result.third = reward.symbol3;
            if (result.first == 0) {
                result.first = config.symbols.random();
            }
            if (result.second == 0) {
                result.second = config.symbols.random();
            }
            if (result.third == 0) {
                result.third = config.symbols.random();
            }
            result.multiple = reward.multiple;
            result.wildFlag = reward.wildFlag;
            result.bonusType = reward.bonusType;
            result.moneyAmount = reward.moneyAmount;
            result.level = reward.level;

            // A money reward takes precedence over gold. Gold is the bet's gold value times the
            // multiple: a bet worth 1000 with a multiple of 5 gives 5000. With neither, rewardType
            // and rewardAmount keep whatever SpinResult starts them with.
            if (result.moneyAmount > 0) {
                result.rewardType = "money";
                result.rewardAmount = result.moneyAmount;
            } else if (result.multiple > 0) {
                result.rewardType = "gold";
                long unitGold = getGoldValue(betIndex);
                result.rewardAmount = unitGold * result.multiple;
            }
        }
        return result;
    }

    @Override
    public void onTick() {
        // Each tick either polls a running cooldown or checks whether one must start, so spins
        // lost through setters or ads also lead to a cooldown.
        if (slotData.spinCDTime > 0) {
            tryFinishCooldown();
        } else {
            startSpinCooldown();
        }
    }

    public void setRoundSpinCount(int roundSpinCount) {
        if (slotData.roundSpinCount != roundSpinCount) {
            slotData.roundSpinCount = roundSpinCount;
            dataSaver.save(true);
        }
    }

    public LottoResult checkSpin(int betIndex) {
        // The order of the checks decides which reason is reported: guide mode always passes, then
        // gold for the bet is checked, then spins left, then the limits, and network time only
        // last. A player with too little gold and no spins gets notGold.
        if (isGuideActive()) {
            return LottoResult.Ok;
        }
        if (gameContext.player.getGold() < getGoldValue(betIndex)) {
            return LottoResult.notGold; // 金币不足
        } else {
            if (getSpinCount() <= 0) {
                return LottoResult.Invalid; // 次数不足
            }
            if (isRoundLimitReached() || isDailySpinLimitReached()) {
                return LottoResult.Invalid; // CD
            }
        }
        if (gameContext.currentTime == 0) {
            return LottoResult.NoNetworkTime;
        }
        return LottoResult.Ok;
    }

    public boolean isGuideDone(int guideId) {
        return slotData.finishGuideIds.contains(guideId);
    }

    public void addProgressVideoCount() {
        slotData.todayProgressVideoCount++;
        dataSaver.save(true);
    }

    public void addProgressRewardCount() {
        slotData.todayProgressRewardCount++;
        dataSaver.save(true);
    }

    public void setTodaySpinTotal(int todaySpinTotal) {
        if (slotData.todaySpinTotal != todaySpinTotal) {
            slotData.todaySpinTotal = todaySpinTotal;
            dataSaver.save(true);
        }
    }

    /**
     * Pads ids below 10 to two digits: 7 becomes "icon07" and 12 becomes "icon12"; 0 and below
     * give null.
     */
    public String getIconName(int id) {
        if (id <= 0) {
            return null;
        } else if (id < 10) {
            return "icon0" + id;
        } else {
            return "icon" + id;
        }
    }

    /**
     * Picks the next progress target. Index 0 is used only when lastIndex is -1 or there are fewer
     * than two configs; otherwise a random index from 1 to size - 1 is taken, which can equal
     * lastIndex. With size 4 and lastIndex 2, any of 1 to 3 can come up. An empty list makes get
     * throw, which is caught, and null is returned.
     */
    private Club_SlotMachineData.ProgressRewardData pickProgressReward(int lastIndex) {
        Club_SlotMachineData.ProgressRewardData result = null;
        int nextIndex = 0;
        if (config.progressConfigs.size >= 2) {
            if (lastIndex + 1 != 0) {
                // 0 不使用
                nextIndex = MathUtils.random(1, config.progressConfigs.size - 1);
            }
        }
        RewardTable.ProgressConfig progress = null;
        try {
            progress = config.progressConfigs.get(nextIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (progress != null) {
            result = new Club_SlotMachineData.ProgressRewardData();
            result.progressIndex = nextIndex;
            result.targetId = progress.targetId;
            result.curCount = 0;
            result.rewardCount = progress.rewardCount;
        }
        return result;
    }

    public void listenMoneyIndex(Object owner, Runnable listener) {
        eventDispatcher.request(owner, 1, listener);
    }

    public void removeListeners(Object owner) {
        // Takes the same owner object that the listen methods register under.
        eventDispatcher.dispatch(owner);
    }

    public boolean hasMoneyLevel(int index) {
        // Has no lower bound and compares against the goldValues length, so it treats the index as
        // 0-based, whereas getGoldValue is 1-based.
        return index < config.goldValues.length;
    }

    /**
     * Event ids match the listen methods: 1 money index, 2 spin count, 3 cooldown, 4 cooldown ad
     * reward, 5 reels stopping, 6 win page, 7 bet index, 8 double-reward ad.
     */
    public void notifyEvent(int what_, Object... data) {
        eventDispatcher.notify(what_, data);
    }

    /**
     * Each of the three symbols that equals the current target adds one, so a triple of the target
     * adds 3. For example, with target 4 at 3/5, reels 4,4,2 make 5/5: the next target is picked
     * and the finished config is returned. Otherwise null is returned, and a null spinResult
     * changes nothing.
     */
    public RewardTable.ProgressConfig applyProgressReward(SpinResult spinResult) {
        if (spinResult != null) {
            int[] result = {spinResult.first, spinResult.second, spinResult.third};
            if (slotData.progressRewardData == null
                    || slotData.progressRewardData.progressIndex == -1) {
                slotData.progressRewardData =
                        pickProgressReward(new Club_SlotMachineData.ProgressRewardData().progressIndex);
            }
            if (slotData.progressRewardData != null) {
                RewardTable.ProgressConfig config = null;
                try {
                    // Read before pickProgressReward replaces progressRewardData, so it describes
                    // the reward just earned.
                    config = getCurrentProgressConfig();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (slotData.progressRewardData != null) {
                    for (int index : result) {
                        if (index == slotData.progressRewardData.targetId) {
                            slotData.progressRewardData.curCount++;
                        }
                    }
                    if (slotData.progressRewardData.curCount >= slotData.progressRewardData.rewardCount) {
                        int lastIndex = slotData.progressRewardData.progressIndex;
                        int lastTargetId = slotData.progressRewardData.targetId;
                        slotData.progressRewardData = pickProgressReward(lastIndex);

                        if (AuditLog.enabled) {
                            // 奖励信息只拼接，不输出
                            String boxRewardInfo = "get BoxReward = " + (config == null ? "null" : config.toString())
                                                   + " \n"
                                                   + "with " + lastTargetId
                                                   + " and next id = " + (slotData.progressRewardData == null
                                                                          ? " null"
                                                                          : (slotData.progressRewardData.targetId
                                                                             + " (" + slotData.progressRewardData.curCount
                                                                             + "/" + slotData.progressRewardData.rewardCount + ")"));
                        }
                        dataSaver.save(true);
                        return config;
                    } else {
                        if (AuditLog.enabled) AuditLog.log(
                                "SlotMachine",
                                "updateProcessReward " + (AuditLog.enabled
                                                          ? ("process with "
                                                             + (slotData.progressRewardData == null
                                                                ? " null"
                                                                : (slotData.progressRewardData.targetId
                                                                   + " (" + slotData.progressRewardData.curCount
                                                                   + "/" + slotData.progressRewardData.rewardCount + ")"))) : ""
                                ));
                    }
                }
            }
            // Saves the raised count even when no target was finished.
            dataSaver.save(true);
        }
        return null;
    }

    @Override
    public void onUpdate(float deltaTime) {
        super.onUpdate(deltaTime);
        // The dispatcher is updated once per frame from here.
        eventDispatcher.update();
    }

    /**
     * 按押注档位与现金档位的权重随机出奖励索引，未命中返回 -1
     */
    int rollBonusSlot(int betIndex, int cashLevel, long currentGold, long currentCash) {
        if (AuditLog.enabled) AuditLog.log("SlotMachine", "RandomBonus betIndex:" + betIndex + ", " +
                                                          "moneyIndex:" + cashLevel + "," +
                                                          currentGold);
        // All three tables are indexed by the 0-based bet row, and the thresholds row needs at
        // least as many entries as the bet weights.
        int[] betWeight = config.betWeights.get(betIndex);
        int[] moneyWeight = config.moneyWeights.get(cashLevel);
        int[] goldValueConfig = config.thresholds.get(betIndex);

        int sLength = betWeight.length;
        int[] start = new int[sLength];
        for (int i = 0; i < betWeight.length; i++) {
            start[i] = betWeight[i];
        }
        // 金币合并概率，并入最后三项
        int tempGoldI = start.length - 3;
        // Each entry whose gold threshold the player has reached gives its weight to the last
        // three entries in thirds (100 gives 33, 33, 34) and is zeroed. Reaching a threshold on
        // one of the last three zeroes all three.
        for (int i = 0; i < start.length; i++) {
            // currentGold 达到阈值则合并
            if (currentGold >= goldValueConfig[i]) {
                // 合并
                int kp1 = betWeight[i] / 3;
                int kp2 = kp1;
                int kp3 = betWeight[i] - kp2 - kp1;
                // 更新k3
                start[tempGoldI + 0] += kp1;
                start[tempGoldI + 1] += kp2;
                start[tempGoldI + 2] += kp3;
                start[i] = 0;
                if (i >= tempGoldI) {
                    start[tempGoldI + 0] = 0;
                    start[tempGoldI + 1] = 0;
                    start[tempGoldI + 2] = 0;
                }
            }
        }

        // 金币三项重新平均分配
        int cp = 0;
        // The last three are evened out, with the remainder going to the last: a sum of 100
        // becomes 33, 33, 34.
        for (int i = tempGoldI; i < start.length; i++) {
            cp += start[i];
        }
        int cp1 = cp / 3;
        int cp2 = cp / 3;
        int cp3 = cp - cp2 - cp1;
        start[tempGoldI] = cp1;
        start[tempGoldI + 1] = cp2;
        start[tempGoldI + 2] = cp3;

        // 根据玩家金币个数调整概率
        if (currentGold < 6000000) {
            // Below 6,000,000 gold every bet weight is doubled. From 6,000,000 to 12,000,000 each
            // is scaled by 1.5 and truncated by the int compound assignment, so 7 becomes 10.
            // Because the bet weights are summed first, scaling them pushes the money weights
            // later in the range, and past 10000 those can no longer be hit.
            AuditLog.log("SlotMachine", "gold chance X2:currentGold < 2000000");
            for (int i = 0; i < sLength; i++) {
                start[i] *= 2;
            }
        } else if (currentGold >= 6000000 && currentGold <= 12000000) {
            AuditLog.log("SlotMachine", "gold chance X1.5:currentGold 2000000-4000000");
            for (int i = 0; i < sLength; i++) {
                start[i] *= 1.5;
            }
        }

        // Weights are parts of 10000: the roll runs from 1 to 10000, and the log prints weight ×
        // 0.01 as a percent.
        final int rand = MathUtils.random(1, 10000);
        int sum = 0;
        if (AuditLog.enabled) {
            int[] originalBonus = expandWeights(betWeight);
            IntArray originalWeight = new IntArray(originalBonus);
            originalWeight.addAll(moneyWeight);
            int[] curBonus = expandWeights(start);
            IntArray curWeight = new IntArray(curBonus);
            curWeight.addAll(moneyWeight);

            String typeInfo = "数字7,铃铛,西瓜,葡萄,香蕉,橙子,樱桃3,樱桃2,樱桃1,大堆钱,中堆钱,小堆钱";
            String curList = "";
            for (int i = 0; i < originalWeight.size; i++) {
                curList += "" + typeInfo.split(",")[i] + "=" +
                        AuditLog.format("0.00", originalWeight.get(i) * 0.01) + "%" + (i == originalWeight.size - 1 ? "" : ",");
            }
            String val = "";
            for (int i = 0; i < curWeight.size; i++) {
                val += "" + typeInfo.split(",")[i] + "=" + AuditLog.format("0.00", curWeight.get(i) * 0.01) +
                        "%" + (i == curWeight.size - 1 ? "" : ",");
            }

            AuditLog.log("SlotMachine",
                         "RandomBonus StartWeightBY: currentGold=" + currentGold + " currentCash=" + currentCash
            );
            AuditLog.log("SlotMachine", "RandomBonus StartWeightList:" + curList);
            AuditLog.log("SlotMachine", "RandomBonus FinalWeightList:" + val);
            AuditLog.log("SlotMachine", "RandomBonus FinalWeightInts:" + curWeight);
            AuditLog.log("SlotMachine", "RandomBonus RandomKey:" + rand);
        }

        // Cumulative pick: with start {100, 200, ...} and rand 250, the sum 100 is below 250 and
        // the sum 300 reaches it, giving 1. Money entries start at moneyWeight[1] and map to 13 +
        // m, and a roll past every weight returns -1.
        for (int s = 0; s < start.length; s++) {
            sum += start[s];
            if (rand <= sum) {
                return s;
            }
        }
        for (int m = 1; m < moneyWeight.length; m++) {
            sum += moneyWeight[m];
            if (rand <= sum) {
                return 13 + m;
            }
        }
        return -1;
    }

    public void listenDoubleVideoReward(Object owner, Runnable listener) {
        eventDispatcher.request(owner, 8, listener);
    }

    /**
     * The cooldown ends once no time remains: the round count resets and the spins rise back to
     * 20, while a count above 20 is kept. Event 3 fires on every call, so cooldown listeners
     * update each tick.
     */
    public void tryFinishCooldown() {
        long remain = getRemainingCooldown();
        if (remain <= 0) {
            slotData.spinCDTime = 0;
            slotData.spinCDAdCount = 0;
            slotData.roundSpinCount = 0;
            if (getSpinCount() < 20) {
                addSpinCount(20 - getSpinCount());
            }
            dataSaver.save(true);
        }
        notifyEvent(3);
    }

    public void listenCooldownTick(Object owner, Runnable listener) {
        eventDispatcher.request(owner, 3, listener);
    }

    public long getGoldValue(int betIndex) {
        // 1-based: with goldValues {100, 500, 1000}, betIndex 2 gives 500, while 0 or 4 gives 0.
        if (betIndex >= 1 && betIndex <= config.goldValues.length) {
            return config.goldValues[betIndex - 1];
        }
        return 0;
    }

    public void addSpinCount(int spinCountAddition) {
        slotData.spinCount += spinCountAddition;
        // Clamps at 0, so a negative addition never leaves the count below zero.
        if (slotData.spinCount < 0) {
            slotData.spinCount = 0;
        }
        if (AuditLog.enabled) AuditLog.log("SlotMachine", "spinCount:" + slotData.spinCount);
        dataSaver.save(true);

        notifyEvent(2);
    }

    @Override
    public void onVideoReward(AdPlacement placement) {
        if (placement == AdPlacement.Video_Slot_Spin) {
            // The spin ad grants config.moneyIndex spins.
            addSpinCount(config.moneyIndex);
        } else if (placement == AdPlacement.Video_Slot_CD_TIME) {
            // Raising the ad count makes canWatchSpinCdAd false for the rest of this cooldown.
            slotData.spinCDAdCount++;
            addSpinCount(config.cdAdReward);
            dataSaver.save(true);
            notifyEvent(4);
        } else if (placement == AdPlacement.Video_Slot_Double) {
            notifyEvent(8);
        }
    }

    public void reduceCooldown(long cooldown) {
        // Shortens a running cooldown by moving its start earlier: a start of 1,000,000 reduced by
        // 300,000 becomes 700,000, so 300,000 more ms count as elapsed. tryFinishCooldown then
        // ends the cooldown if no time remains.
        if (slotData.spinCDTime > 0) {
            slotData.spinCDTime -= cooldown;
            tryFinishCooldown();

            dataSaver.save(true);
        }
    }

    public void setGuideStep(int guideType_, int guideStep) {
        // guideType is always replaced, but the step is saved only on a change. A nonzero step
        // records step / 1000 as the link id, and a return to 0 marks that id finished. For
        // example, 1003 followed by 0 finishes guide 1, which sets bet index 5 and fires event 7.
        guideType = guideType_;
        if (slotData.guideStep != guideStep) {
            slotData.guideStep = guideStep;
            if (slotData.guideStep != 0) {
                slotData.guideLinkId = guideStep / 1000;
            }
            if (slotData.guideStep == 0) {
                if (!slotData.finishGuideIds.contains(slotData.guideLinkId)) {
                    slotData.finishGuideIds.add(slotData.guideLinkId);
                }
                if (slotData.guideLinkId == 1) {
                    slotData.betIndex = 5;
                    notifyEvent(7);
                }
            }
            dataSaver.save(true);
        }
    }

    public void clearSpinState(SpinResult result) {
        // Unlike finishSpin, this ends the spin flag without refunding the bet; the result
        // argument is not read.
        if (slotData.spinState != 0) {
            slotData.spinState = 0;
            dataSaver.save(true);
        }
    }

    public void grantReward(SpinResult spinResult, boolean doubled) {
        if (locked) {
            return;
        }

        // Gold is doubled when doubled is set, money never is; the target sent with the animation
        // is 1 for gold and 2 for money. Any other rewardType sends a null animation with target
        // 1.
        int target = 1;
        RewardAnimation animation = null;
        if (spinResult.rewardType.equals("gold")) {
            target = 1;
            long doubledGold = doubled ? 2 : 1;
            animation = gameContext.rewardCalc.createGoldReward(spinResult.rewardAmount * doubledGold, true);
        } else if (spinResult.rewardType.equals("money")) {
            target = 2;
            animation = gameContext.rewardCalc.createMoneyReward(spinResult.rewardAmount, true);
        }

        gameContext.sendEvent(EventType.OnRewardingAni, animation, target, false, false);
    }

    public void setForcedResults(int... list) {
        forcedResults = list;
    }

    public boolean isWinningLine(int configIndex, int index1, int index2, int index3) {
        RewardTable.BonusConfig bonus = getBonusConfigList().get(configIndex);

        // Counts matching positions, where 0 on either side matches anything. Type 2 takes one off
        // for each pair of matchSymbol and type 1 one off for a triple of it, and three or more
        // counts win. For type 1 with matchSymbol 5, all-zero config symbols and reels 5,5,5, the
        // count is 3 - 1 = 2, so false. For type 2 with reels 5,5,3, both the first pair check and
        // the later index1 == index2 check subtract, leaving 1.
        int count = 0;
        if (bonus.symbol1 == 0 || index1 == 0 || bonus.symbol1 == index1) {
            count += 1;
        }
        if (bonus.symbol2 == 0 || index2 == 0 || bonus.symbol2 == index2) {
            count += 1;
        }
        if (bonus.symbol3 == 0 || index3 == 0 || bonus.symbol3 == index3) {
            count += 1;
        }
        if (bonus.type == 2) {
            if (index1 != 0 && index1 == index2 && index1 == bonus.matchSymbol) {
                count -= 1;
            }
            if (index1 != 0 && index2 != 0 && index3 != 0) {
                if (index1 == index2 && index1 == bonus.matchSymbol) {
                    count -= 1;
                }
                if (index2 == index3 && index2 == bonus.matchSymbol) {
                    count -= 1;
                }
                if (index1 == index3 && index1 == bonus.matchSymbol) {
                    count -= 1;
                }
            }
        } else if (bonus.type == 1) {
            if (index1 != 0 && index1 == index2 && index1 == index3 && index1 == bonus.matchSymbol) {
                count -= 1;
            }
        }
        return count >= 3;
    }

    /**
     * 普通奖励的2倍选择
     * 1、非引导状态
     * 2、金币类型的奖励
     * 3、当前金币数量低于2700w
     * 4、倍率不超过10
     * 5、奖励结果不超过20w
     */
    public boolean canDoubleWin(String rewardType, long rawRewardAmount, int multiple) {
        // 2700_0000 is 27,000,000 gold. A multiple of 10 and a reward of 200,000 still pass; a
        // multiple of 11 or a reward of 200,001 fails.
        if (isGuideActive()) {
            return false;
        }
        if (!rewardType.equals("gold")) {
            return false;
        }
        long currentGold = gameContext.player.getGold();
        if (currentGold >= 2700_0000) {
            if (AuditLog.enabled) AuditLog.log("SlotMachine", "not allow normal win double-gold:" + currentGold + ">=9000000");
            return false;
        }
        if (multiple > 10) {
            if (AuditLog.enabled) AuditLog.log("SlotMachine", "not allow normal win double-multiple:" + multiple + ">10");
            return false;
        }
        if (rawRewardAmount > 200_000) {
            if (AuditLog.enabled) AuditLog.log("SlotMachine", "not allow normal win double-rewardCount:" + rawRewardAmount + ">200000");
            return false;
        }
        return true;
    }

    public boolean isMultiple(int multiple) {
        return multiple > 1;
    }

    /**
     * A cooldown is running and no spin is left to play in it.
     */
    public boolean isSpinBlocked() {
        return slotData.spinCDTime > 0 && !canSpin();
    }

    public long getOpenCount() {
        return gameContext.player.getOpenCount();
    }

    public int getRemainingBets() {
        // The same count as getSpinCount.
        return getSpinCount();
    }

    // The win pages: the gold offered for doubling.

    public long pendingAmount;

    // The progress reward page: its video, and the day's counts it reports.

    public void consumeReward() {
        // Counts a watched progress video for the day and saves it at once.
        addProgressVideoCount();
    }

    public int getPointId() {
        // Reports the day's progress video count.
        return getTodayProgressVideoCount();
    }

    public int getCount() {
        // Reports the day's progress reward count.
        return getTodayProgressRewardCount();
    }
}
