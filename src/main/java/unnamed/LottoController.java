/*
 * Runs a daily number lottery in which the player fills number slots, with slot 5 treated as the
 * special number. The draw compares those slots with a dated config entry, and the result is
 * turned into a reward. All round state lives in the persisted Club_LottoData loaded in onEnter,
 * and mutators save it through dataSaver after changing it. A round goes resetLotto, then entry
 * through trySetNumber or randomizeNumbers, then setCompleted once every slot is filled, then
 * drawLottery after the noon deadline, then calcReward followed by settleReward, which resets for
 * the next round. The UI lists are built from the same data, and changes are announced through the
 * onLottoValueChanged and onLottoLotteryChanged events.
 */
package unnamed;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.bravotix.layout.AuditLog;
import com.altabex.Club_LottoConfig;
import com.altabex.Club_LottoData;

public class LottoController extends BaseController {
    /**
     * Persisted round state: the player's slots (-1 means empty), the drawn WinData list, flags,
     * and the next draw time in seconds.
     */
    private Club_LottoData lottoData;
    private DataSaver dataSaver;

    // 自动开关参数
    private boolean autoEnabled;
    private boolean autoLottery;
    /**
     * Cached by calcReward and read by settleReward; it stays null until calcReward has run.
     */
    private RewardMeta rewardMeta;

    /**
     * -1 means no slot was tapped, which lets assignCurrentIndex pick an empty slot itself.
     */
    private int selectedIndex = -1; // 点击设置的索引

    /**
     * The slot the next trySetNumber writes to; only assignCurrentIndex moves it, so it changes
     * only when a number list is rebuilt.
     */
    private int currentIndex = 0;     // 当前操作索引

    @Override
    void onEnter() {
        dataSaver = context.prefs.load("LottoData", Club_LottoData.class);

        lottoData = (Club_LottoData)dataSaver.load();
        // 首次进入时重置
        if (lottoData.isFirst) {
            // isFirst stays true until finishFirstRun, so every entry resets the round until then.
            resetLotto();
        }
    }

    @Override
    public void refresh() {
        super.refresh();

        autoLottery = Game.data.setting.isAutoLotteryOn();
        autoEnabled = Game.data.setting.isAutoSetOn();

        // 调试辅助
        if (Game.isDebugMode()) {
            // Debug builds force automatic drawing regardless of the stored settings.
            autoEnabled = true;
            autoLottery = true;
            if (AuditLog.isVerbose()) {
                autoEnabled = true;
            }
        }

        // 自动开奖
        if (autoEnabled && autoLottery) {
            boolean gameStarted = Game.elapsedMs > 0;
            // Fires only after a stored deadline has passed; nextRewardTime of 0 means no deadline
            // is set, so nothing happens. After a draw the deadline is not moved, so later
            // refreshes reach drawLottery's early return and only re-send onLottoLotteryChanged
            // until resetLotto sets a new deadline.
            if (gameStarted && lottoData.nextRewardTime > 0 && remainingTime() <= 0) {
                if (lottoData.isSetCompleted) {
                    drawLottery();
                } else {
                    // An unfinished ticket at the deadline is discarded, which also pushes the
                    // deadline to the next noon.
                    resetLotto();
                }
            }
        }
    }

    @Override
    public void onReset() {
        super.onReset();
    }

    @Override
    public void onHide() {
        super.onHide();
    }

    public void finishFirstRun(){
        lottoData.isFirst = false;
        dataSaver.save(true);
    }

    /** 统计中奖号码数量 */
    public int countWins() {
        int count = 0;
        for (Club_LottoData.WinData winData : lottoData.winNumList) {
            if (winData.isWin) {
                count++;
            }
        }
        return count;
    }

    /** 领取奖励 */
    public void settleReward(float multiplier) {
        // settleReward relies on calcReward having run first.
        if (rewardMeta == null) {
            AuditLog.log("tab", "m_rewardMeta == null");
            return;
        }

        // The win count is reported before the value check, so a no-prize round is still consumed.
        Game.data.stats.consumeReward(rewardMeta.winCount);

        // -1 is RewardMeta's default, left when calcReward found no paying case, such as zero or
        // more than four wins.
        if (rewardMeta.rewardValue == -1) {
            AuditLog.log("tab", "m_rewardMeta.val == null");
            resetLotto();
            return;
        }
        // Example: rewardValue 20000 with multiplier 1.5 gives 30000; the cast truncates any
        // fraction.
        long rewardVal = (long) (rewardMeta.rewardValue * multiplier);

        // Type 2 (four wins) takes the special animation, and every other type takes the normal
        // one.
        RewardAnimation ani = rewardMeta.isSpecial()
                ? Game.rewardBank.createSpecialAnimation(rewardVal, true)
                : Game.rewardBank.createNormalAnimation(rewardVal, true);
        Game.fireEvent(EventType.OnRewardingAni, ani, rewardMeta.rewardType, false);

        // 奖励领取完后重置彩票
        resetLotto();
    }

    /**************************
     ****  乐透的数据操作函数 ****
     ***************************/

    /**
     * 设置当前操作的索引
     * @param newSelectedIndex 点击的索引
     */
    public void setSelectedIndex(int newSelectedIndex) {
        // Tapping a slot also erases it so the player refills it; -1 deselects, and clearNumber
        // ignores it.
        selectedIndex = newSelectedIndex;

        // 擦除这个位置的号码
        clearNumber(newSelectedIndex);
    }

    /**
     * 尝试投注号码，成功返回 LottoResult.Ok
     */
    public LottoResult trySetNumber(int num) {
        // 该位置已经是这个数字时，直接认为是擦除
        if (getNumberAt(currentIndex) == num) {
            // Entering the number a slot already holds toggles it off.
            clearNumber(currentIndex);
            return LottoResult.Ok;
        }else if(!isFifthIndex(currentIndex) && containsLotteryNum(num)) {// 非特殊号的位置不能投已经选中的数
            // The special slot may repeat a normal number, and containsLotteryNum ignores the
            // special slot's own value.
            return LottoResult.LottoHasBeenSet;
        }

        // While a slot is empty, the tap selection is dropped so assignCurrentIndex moves on to an
        // empty slot; once the ticket is full, the tapped slot stays current.
        if (!isAllNumbersSet()) {
            // 如果未选满，没有强制的下一个选择点
            setSelectedIndex(-1);
        }

        setNumber(currentIndex, num);
        return LottoResult.Ok;
    }

    /** 清除选中的位置数字 */
    public void clearNumber(int curIndex){
        // A negative index means no selection, and the call does nothing.
        if(curIndex < 0) return;

        // Only filled slots are written, which avoids a needless save.
        if(getNumberAt(curIndex) >= 0){
            setNumber(curIndex, -1);
        }
    }

    /** 设置指定位置的号码 */
    public void setNumber(int index, int num) {
        // No range or duplicate check is done here; trySetNumber does that before calling.
        lottoData.lotteryNum[index] = num;

        // 只要有一个数字设置，就说明用户正在进行投注。
        lottoData.isLotteryNumling = true;
        dataSaver.save(true);
    }

    // 广播乐透是否设置完毕，请广播EventType.onLottoValueChanged消息
    public LottoResult setCompleted(boolean val) {
        // A ticket with any empty slot can't be marked complete, and the flag keeps its old value.
        if (!isAllNumbersSet()) {
            return LottoResult.LottoUndone;
        }

        // 值未改变也继续广播事件
        if (lottoData.isSetCompleted != val) {
            lottoData.isSetCompleted = val;
            dataSaver.save(true);
        }
        Game.dispatchEvent(EventType.onLottoValueChanged);
        return LottoResult.Ok;
    }

    public void randomizeNumbers() {
        // Read once before the loop, so filling slots doesn't switch the mode midway.
        boolean allSet = isAllNumbersSet();
        // 机选
        for (int i = 0; i < lottoData.lotteryNum.length; i++) {
            // 没选满的时候只摇没选的号
            if (getNumberAt(i) >= 0 && !allSet) {
                continue;
            }

            // 都选满的时候，即使有选都要全部摇
            int rand = MathUtils.random(0, 59);
            // Rejects any value already in any slot, the special one included, so each new number
            // differs from every other slot; empty slots hold -1 and never clash.
            while (isInLotteryList(rand)) {
                rand = MathUtils.random(0, 59);
            }
            lottoData.lotteryNum[i] = rand;
        }
        // Sends no event and leaves isLotteryNumling untouched.
        dataSaver.save(true);
    }

    // 判断彩票列表是否存在这个号码
    public boolean isInLotteryList(int num) {
        // Array.contains with identity false compares by equals, so boxed Integers match by value;
        // unlike containsLotteryNum, this also checks the special slot.
        if (lotteryNumList().contains(num, false)) {
            return true;
        }
        return false;
    }

    /***********************
     ****  乐透的自动化 ****
     **********************/

    /** 应用今天真实的中奖结果Club_LottoConfig */
    public void applyTodayWinNum(){
        // 应用今日设定
        String aimDate = TimeUtil.format(TimeUtil.now(), "MM-dd");
        // For a date missing from the config, this is a fresh random set, not the one a later draw
        // will use.
        Club_LottoConfig.WinMeta meta = findWinMeta(aimDate);
        // Copies meta.winNum.length values into the player's slots, making the ticket equal the
        // configured numbers for that date.
        for (int i = 0; i < meta.winNum.length; i++) {
            int num = meta.winNum[i];
            lottoData.lotteryNum[i] = num;
        }
        dataSaver.save(true);
    }

    /**
     * 求剩余多少时间,以秒为单位。
     */
    public int remainingTime() {
        // Example: at 10:00 with no stored deadline, point is today's 12:00 and the result is
        // 7200; a stored nextRewardTime takes precedence.
        long point = calcNextRewardTime();
        if(lottoData.nextRewardTime > 0){ //  有实际结算的时间
            point = lottoData.nextRewardTime;
        }
        // The result turns negative once the deadline has passed.
        return (int) (point - TimeUtil.nowSeconds());
    }

    /**
     * 开奖
     */
    public void drawLottery() {
        // A round is drawn once; repeat calls only re-announce the result.
        if(lottoData.winNumList.size > 0) {
            // 已经开过奖了
            AuditLog.log("已经生成过奖励号码");
            if (lottoData.isSetCompleted) {
                Game.dispatchEvent(EventType.onLottoLotteryChanged);
            }
            return;
        }
        String aimDate = TimeUtil.format(TimeUtil.now(), "MM-dd");
        lottoData.dateKey = aimDate;
        // Today's "MM-dd" entry holds at least six numbers, index 5 being the special one; a
        // date missing from the config draws random numbers.
        Club_LottoConfig.WinMeta meta = findWinMeta(aimDate);

        // 进行开奖
        lottoData.winNumList.clear();

        AuditLog.log("lottoLottery - 开始", "日期:" + aimDate
                , "固定中奖:" + meta.describe()
                ,"用户号码:" + getNumberString());

        int specialType = 0;
        int winCount =0; // 真实命中数量
        // Each config number except the last is checked against every normal slot regardless of
        // position; for example, config number 7 counts as a hit if any non-special slot holds 7.
        for (int i = 0; i < meta.winNum.length - 1; i++) {
            int num = meta.winNum[i];

            Club_LottoData.WinData winData = new Club_LottoData.WinData();
            winData.index = i;
            winData.isWin = containsLotteryNum(num);
            winData.winNum = num;
            winData.userNum = getNumberAt(i);
            lottoData.winNumList.add(winData);

            if(winData.isWin){
                winCount++;
            }
        }

        // 特殊号的中奖与否
        int spNum = meta.winNum[5];
        Club_LottoData.WinData winData = new Club_LottoData.WinData();
        winData.index = 5;
        // The special number must match slot 5 exactly.
        winData.isWin = spNum ==  getNumberAt(5);
        winData.winNum = spNum;
        winData.userNum = getNumberAt(5);
        lottoData.winNumList.add(winData);
        if(winData.isWin){
            winCount++;
        }

        // Equals winCount here; winCount keeps the raw hits for the stats, while the list is
        // adjusted below.
        int drawnWinCount = countWins();

        AuditLog.log("lottoLottery - 开奖", "winCount:" + drawnWinCount
                , " 默认计算中奖:" + getWinNumString()
                , " 用户号码:" + getNumberString()
        );



        // 强行修改，当中奖数为 5 时，改掉一个中奖号码
        if(drawnWinCount == 5){
            // The loop excludes the special entry, and only the first normal hit is replaced,
            // leaving four wins. Replacements avoid the player's normal numbers and all normal win
            // numbers, so they can't hit.
            for (int i = 0; i < lottoData.winNumList.size - 1; i++) {
                Club_LottoData.WinData data = lottoData.winNumList.get(i);
                if(data.isWin){
                    int newNum = MathUtils.random(0, 59);
                    while (containsLotteryNum(newNum) || hasWinNum(newNum)) {
                        newNum = MathUtils.random(0, 59);
                    }
                    data.winNum = newNum;
                    data.isWin = false;
                    break;
                }
            }
            specialType = 1;
        }
        else if(drawnWinCount == 6){
            // 强行修改，当中奖数为 6 时，在前三个和第四、五个号码中各改掉一个。
            int[] ints = {MathUtils.random(0, 2), MathUtils.random(3, 4)};

            for (int i = 0; i < ints.length; i++) {
                int winIndex = ints[i];
                Club_LottoData.WinData data = lottoData.winNumList.get(winIndex);

                int newNum = MathUtils.random(0, 59);
                while (containsLotteryNum(newNum) || hasWinNum(newNum)) {
                    newNum = MathUtils.random(0, 59);
                }
                data.winNum = newNum;
                data.isWin = false;
            }
            specialType = 2;
        }


        boolean forceLose = false;
        // 初级特殊奖励检查。这早于二级奖励
        if (Game.rewardBank.checkPrizePool(28200000L)) {
            specialType =3;
            forceLose = true;
        }
        // 二级特殊奖励检查
        if (Game.rewardBank.checkSecondPrizePool(2820000L)) {
            specialType =4;
            forceLose = true;
        }

        // 奖池检查命中时，把所有中奖号码改为不中奖
        if(forceLose){
            // Every normal hit gets a non-matching number, and then the special entry gets one
            // different from slot 5, so the final count is 0.
            for (int i = 0; i < lottoData.winNumList.size - 1; i++) {
                Club_LottoData.WinData data = lottoData.winNumList.get(i);
                if(data.isWin){
                    int newNum = MathUtils.random(0, 59);
                    while (containsLotteryNum(newNum) || hasWinNum(newNum)) {
                        newNum = MathUtils.random(0, 59);
                    }
                    data.winNum = newNum;
                    data.isWin = false;
                }
            }

            // 特殊号码也改为不中奖
            Club_LottoData.WinData data = lottoData.winNumList.get(5);
            int newNum = MathUtils.random(0, 59);
            // The new number also differs from the current special number, so the entry visibly
            // changes.
            while (isFifthNumber(newNum) || isSpecialWin(newNum)){
                newNum = MathUtils.random(0,59);
            }
            data.winNum = newNum;
            data.isWin = false;
        }

        // 重新检查中奖几个号码
        int finalWinCount = countWins();
        AuditLog.log("lottoLottery - 结束", "winCount:" + finalWinCount
                , " 默认计算中奖:" + getWinNumString()
                , " 用户号码:" + getNumberString()
        );


        // 记录玩家数据统计
        Game.data.stats.record(winCount, specialType);

        Game.dispatchEvent(EventType.onLottoLotteryChanged);
        dataSaver.save(true);
    }

    // 获取用户彩票号码
    public int[] getLotteryNum() {
        // Returns the live array, so writes through it change the persisted data.
        return lottoData.lotteryNum;
    }

    public int getNextRewardTime(){
        return (int) lottoData.nextRewardTime;
    }

    /***********************************
     ****  乐透与彩票相关的UI界面操作 ****
     ***********************************/
    public void resetLotto() {
        // Clears the ticket and the draw and then sets a new deadline; this is the step that
        // starts each new round.
        lottoData.isSetCompleted = false;
        for (int i = 0; i < lottoData.lotteryNum.length; i++) {
            lottoData.lotteryNum[i] = -1;
        }
        lottoData.isLotteryNumling = false;
        lottoData.winNumList.clear();

        // 中午以前以当天 12:00 为目标，中午以后以次日 12:00 为目标
        lottoData.nextRewardTime = calcNextRewardTime();
        dataSaver.save(true);
        Game.dispatchEvent(EventType.onLottoValueChanged);
        AuditLog.log("lotto", "resetLottoData");
    }
    public Array<LottoNumber> buildNumberList() {
        Array<LottoNumber> list = new Array<>();
        for (int i = 0; i < lottoData.lotteryNum.length; i++) {
            LottoNumber lottoNumber = createNumber(i);
            list.add(lottoNumber);
        }
        // Slots come in index order, with the current slot marked.
        list = assignCurrentIndex(list);
        return list;
    }

    public Array<LottoNumber> buildResultList() {
        Array<LottoNumber> list = new Array<>();
        int val;
        for (int i = 0; i < lottoData.lotteryNum.length - 1; i++) {
            LottoNumber lottoNumber = createNumber(i);
            val = lottoData.lotteryNum[i];
            lottoNumber.value = val;

            // 检查中奖
            for (int j = 0; j < lottoData.winNumList.size - 1; j++) {
                Club_LottoData.WinData winData = lottoData.winNumList.get(j);
                if (winData.winNum == val) {
                    lottoNumber.winning = true;
                }
            }
            list.add(lottoNumber);
        }

        LottoNumber lottoNumber = createNumber(5);

        // The special slot is compared only with entries from index 5 onward.
        for (int j = 5; j < lottoData.winNumList.size; j++) {
            Club_LottoData.WinData winData = lottoData.winNumList.get(j);
            if (winData.winNum == lottoNumber.value) {
                lottoNumber.winning = true;
            }
        }
        list.add(lottoNumber);
        return list;
    }

    /**
     * Example: win numbers 3, 17 and 42 give "3-17-42-", trailing dash included.
     */
    public String getWinNumString() {
        String val = "";
        for (Club_LottoData.WinData winData : lottoData.winNumList) {
            val += winData.winNum + "-";
        }
        return val;
    }
    /**
     * Same format for the player's slots, with empty ones shown as -1.
     */
    public String getNumberString() {
        String val = "";
        for (int num : lottoData.lotteryNum) {
            val += num + "-";
        }
        return val;
    }

    public boolean isSetCompleted() {
        return lottoData.isSetCompleted;
    }

    public boolean isGuideDone() {
        return lottoData.isGuideOk;
    }

    // 是否都选完了
    public boolean isAllNumbersSet() {
        for (int num : lottoData.lotteryNum) {
            if (num < 0) return false;
        }
        return true;
    }


    // 彩票数组转换为表
    public Array<Integer> lotteryNumList() {
        // A boxed copy used for contains lookups, rebuilt on every call.
        Array<Integer> ls = new Array<>();
        for (int num : getLotteryNum()) {
            ls.add(num);
        }
        return ls;
    }

    public boolean isFifthNumber(int val) {
        return getNumberAt(5) == val;
    }

    public boolean isSpecialWin(int val) {
        // Only valid after drawLottery, which puts the special entry at index 5.
        Club_LottoData.WinData winData = lottoData.winNumList.get(5); // 最后一个是特殊号码
        return winData.winNum == val;
    }

    public void setGuideOk() {
        this.lottoData.isGuideOk = true;
        dataSaver.save(true);
    }

    // 普通开奖号码中是否有这个号码
    public boolean hasWinNum(int val) {
        // Skips the list's last entry, the special number.
        for (int i = 0; i < lottoData.winNumList.size - 1; i++) {
            Club_LottoData.WinData winData = lottoData.winNumList.get(i);
            if (winData.winNum == val) {
                return true;
            }
        }
        return false;
    }


    public boolean containsLotteryNum(int num) {
        // Checks every slot except the last, so a match against the special slot is not counted.
        for (int i = 0; i < lottoData.lotteryNum.length - 1; i++) {
            if (lottoData.lotteryNum[i] == num)
                return true;
        }
        // 特殊号不参与比较
        return false;
    }

    // 通过索引获取玩家选择的数字
    public int getNumberAt(int pos) {
        return lottoData.lotteryNum[pos];
    }


    public boolean isFifthIndex(int index){
        return index == 5;
    }

    /** 当天或次日的 12:00 */
    public long calcNextRewardTime(){
        long todayDawnTime = TimeUtil.dayStart(); // 今天是0:00点
        // Example: 13:00 is 46,800 s past midnight, which is over 43,200, so the target is
        // midnight plus 129,600, tomorrow's noon; at exactly noon the target is still today's.
        return  TimeUtil.nowSeconds() - todayDawnTime <= 12 * 60 * 60 ? todayDawnTime + 12 * 60 * 60 :
                todayDawnTime + 36 * 60 * 60;
    }

    public Array<LottoNumber> assignCurrentIndex(Array<LottoNumber> ls) {
        boolean allSet = isAllNumbersSet();
        // A tapped slot always takes priority.
        if(selectedIndex > -1){
            currentIndex = selectedIndex;
        }
        else if (!allSet) {
            // 未选满时，赋值为号码最小的位置的索引.

            ls.sort((l, other) -> (l.value - other.value));
            currentIndex = ls.get(0).index;
            ls.sort((l, other) -> (l.index - other.index));
        }

        // When the ticket is full and nothing was tapped, currentIndex keeps its previous slot.
        for (LottoNumber number : ls) {
            number.marked = number.index == currentIndex;
        }
        return ls;
    }

    public RewardMeta calcReward() {
        RewardMeta result = new RewardMeta();
        // 基本中奖逻辑
        result.winCount = countWins();
        boolean auditMode = Game.config.isAuditMode();
        if (auditMode && AuditLog.enabled) {
            AuditLog.log("[AuditMode]:", "乐透 中奖调整" + " 中球数=" + (result.winCount));
        }
        switch (result.winCount) {
            case 4:
                result.rewardType = 2;
                // Outside audit mode, four hits pay 50000, less than the 200000 paid for three;
                // audit mode uses small values.
                result.rewardValue = auditMode ? 100 : 50000;
                break;

            case 3:
                result.rewardType = 1;
                result.rewardValue = auditMode ? 2000:200000;
                break;
            case 2:
                result.rewardType = 1;
                result.rewardValue = auditMode ? 200:20000;
                break;
            case 1:
                result.rewardType = 1;
                result.rewardValue = auditMode ? 100 : 10000;
                break;
            case 0:
                break;
        }

        // 282 * 100_000 = 28,200,000, and the second pool gets a tenth of that, 2,820,000.
        long val = 282 * 100_000;
        Game.rewardBank.checkPrizePool(val); // 检查 1级奖池
        Game.rewardBank.checkSecondPrizePool(val / 10);// 检查 2级奖池

        rewardMeta = result;
        return result;
    }

    // 剩余时间文本
    public String getStatusText() {
        int remaining = remainingTime();
        return AuditLog.formatTime(remaining);
    }

    /**
     * One slot for display: value -1 means empty, marked flags the current slot, and winning is
     * set only by buildResultList.
     */
    public static class LottoNumber{
        public int value;
        public int  index;
        public boolean marked;

        public boolean winning;
    };


    public LottoNumber createNumber(int index) {
        LottoNumber lottoNumber = new LottoNumber();
        lottoNumber.index = index;
        int val = getNumberAt(index);
        lottoNumber.value = val;
        return lottoNumber;
    }

    // 返回开奖号码列表，不进行排序。
    public Array<LottoNumber> buildWinList() {
        Array<LottoNumber> list = new Array<>();
        for (int i = 0; i < lottoData.winNumList.size; i++) {
            Club_LottoData.WinData winData = lottoData.winNumList.get(i);
            int num =winData.winNum;
            LottoNumber lottoNumber = new LottoNumber();
            lottoNumber.index = i;
            lottoNumber.value = num;
            list.add(lottoNumber);
        }
        return list;
    }

    /** The config's numbers for the date; six distinct random ones when the date is missing. */
    private Club_LottoConfig.WinMeta findWinMeta(String date) {
        // Keyed by the "MM-dd" string, so the same calendar day shares one entry every year.
        Club_LottoConfig.WinMeta meta = gameConfig.lotto.win.get(date);
        if (meta == null) {
            meta = new Club_LottoConfig.WinMeta();
            meta.id = date;
            Array<Integer> pool = new Array<>();
            // Shuffling 0–59 and taking the first six gives distinct numbers in the same range the
            // player picks from.
            for (int i = 0; i < 60; i++) pool.add(i);
            pool.shuffle();
            meta.winNum = new int[6];
            for (int i = 0; i < 6; i++) meta.winNum[i] = pool.get(i);
        }
        return meta;
    }

    // 调试入口使用的名字
    public void clear() { resetLotto(); }

    /**
     * Several aliases share a target: randomNumbers and presetNormalRound reroll, useConfiguredWin
     * and presetSpecialRound copy the day's numbers, and setWin and setSpinning both mark
     * completion.
     */
    public void randomNumbers() { randomizeNumbers(); }

    public void useConfiguredWin() { applyTodayWinNum(); }

    public void presetNormalRound() { randomizeNumbers(); }

    public void presetSpecialRound() { applyTodayWinNum(); }

    public LottoResult setWin(boolean val) { return setCompleted(val); }

    public LottoResult setSpinning(boolean val) { return setCompleted(val); }

    public void settle() { drawLottery(); }

    // 这是选中结果的奖励Meta
    public class RewardMeta {
        public int winCount; // 中奖几个号码。
        public int rewardType; // 1 小奖励， 2 最大奖励
        /**
         * -1 means no prize, and settleReward then resets without an animation.
         */
        public long rewardValue = -1;

        /**
         * True only for the four-hit result.
         */
        public boolean isSpecial(){
            return rewardType == 2;
        }
    }
}
