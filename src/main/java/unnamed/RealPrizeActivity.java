/*
 * Runs a timed prize event in which players collect fractional pieces toward configured prizes. On
 * enter it loads saved progress and a JSON config, creates the bubble, guide, reward and spin
 * modules, and then forwards pause, ad events and ticks to them in list order. Each tick checks
 * for the round's end, the spin refresh cooldown and the start condition, and starts the event
 * once the spin module reports it is open. It then broadcasts message 0. A progress change
 * broadcasts message 1 with the prize id, and a new round broadcasts message 6. Piece amounts and
 * prize draws are weighted by each prize's progress ratio, and state changes are saved at once
 * through the data saver.
 */
package unnamed;

import com.badlogic.gdx.utils.Array;
import com.bravotix.layout.AuditLog;
import com.bravotix.layout.EventDispatcher;
import com.bravotix.layout.SceneBase;
import com.altabex.ST0310_RealConfig;
import com.altabex.ST0310_RealConfig.PrizeItem;
import com.altabex.ST0310_RealConfig.WeightItem;
import com.altabex.ST0310_RealData;
import com.altabex.ST0310_RealData.SpinPrize;

/**
 * 奖励实体物品的活动
 */
public class RealPrizeActivity extends BaseController {
    /** 不发奖励、随机的标记 */
    public static int noPrizeId = -1;
    /**
     * The prize id that onPrizeTap accepts and that rollRewardId leaves out when isRandom is set.
     */
    public static int prizeCount = 11;
    
    /** 配置数值 */
    public ST0310_RealConfig config;
    /** 数据数值 */
    protected ST0310_RealData realData;
    /**
     * Loads realData from prefs; saveData writes it back through this saver.
     */
    private DataSaver dataSaver;
    public SpinMgr spinMgr;
    /** 气泡 */
    public BubbleMgr bubbleMgr;
    public RewardMgr rewardMgr;
    public GuideMgr guideMgr;
    public TimerMgr timerMgr;
    /**
     * The order of this list sets the order in which init, pause, onEvent and tick reach the
     * modules.
     */
    private Array<ActivityModule> modules = new Array<>();
    EventDispatcher msgDispatcher = new EventDispatcher((code, eventSrc, e)->{
        // A listener registered as a MessageCallback receives the dispatched data array. Any other
        // listener is cast to Runnable and run without the data.
        if(eventSrc instanceof MessageCallback) ((MessageCallback)eventSrc).onMessage(e);
        else ((Runnable)eventSrc).run();
    });
    
    @Override
    public void onEnter(GameContext ctx, ControllerArgs bundle) {
        super.onEnter(ctx, bundle);
        dataSaver = context.prefs.load("SW021_RealData", ST0310_RealData.class);
        realData = (ST0310_RealData) dataSaver.get();
        config = context.screen.helperStore.loadJson(ST0310_RealConfig.class, null, "SW021_RealConfig.json");
        bubbleMgr = new BubbleMgr();
        guideMgr = new GuideMgr();
        rewardMgr = new RewardMgr();
        spinMgr = new SpinMgr();
        modules.add(bubbleMgr, guideMgr, rewardMgr, spinMgr);
        // Each module's init receives this controller. timerMgr is kept out of the list and gets
        // the context instead, so this class does not pause, tick or forward events to it.
        for(int i = 0; i < modules.size; ++i)modules.get(i).init(this);
        timerMgr = new TimerMgr(context.screen);
        timerMgr.init(context);
    }
    /** 获取碎片收集进度 */
    public float getPrizeProgress(int prizeId){
        // A prize with no entry counts as 0, for example right after startRound clears the map.
        if(realData.prizeList.containsKey(prizeId)){
            return realData.prizeList.get(prizeId);
        }else{
            return 0f;
        }
    }
    /** 获取碎片收集进度比例 */
    public float getPrizeRatio(int prizeId){
        // Divides progress by the configured target, so progress 4 against a target of 10 gives
        // 0.4.
        float ans = (getPrizeProgress(prizeId) * 1.0f) / getPrizeTarget(prizeId);
        return ans;
    }
    
    private void trySetSpecialWeight(int prizeId) {
        // Only the first prize to reach 40% is recorded, and -1 means none has yet. startRound
        // does not reset this value.
        if(realData.specialWeightPrizeId != -1)return;
        float ratio = getPrizeRatio(prizeId);
        // 进度达到40%时记录为特殊权重奖品
        if(ratio >= 0.4f){
            realData.specialWeightPrizeId = prizeId;
            saveData(true);
        }
    }
    /**
     * 随机计算奖品可获得的碎片数量
     * @param isTotal 是否计算未获得的
     */
    public float rollPieceCount(int prizeId, boolean isTotal) {
        // In audit mode every roll returns 0.1, whatever the prize.
        if (context.auditConfig.isAudit()) {
            AuditLog.log("[AuditMode]:", "**real 碎片值固定");
            return 0.1f;
        }

        float ratio = getPrizeRatio(prizeId);
        // Takes the last countWeights band whose progress threshold the ratio meets, because the
        // loop does not break. With thresholds 0, 0.5 and 0.8, a ratio of 0.6 gives index 1. If no
        // threshold is met, the index stays 0.
        int index = 0;
        for(int i = 0; i < config.countWeights.size; ++i){
            WeightItem w = config.countWeights.get(i);
            if(ratio >= w.progress){
                index = i;
            }
        }
        WeightItem item = config.countWeights.get(index);
        // 计算一次数量
        int[] weight = item.weight;
        int count = AuditLog.randomIndex(weight, "calcRewardChipCount");
        // 是否计算未获得的
        if(isTotal){
            // For the total estimate, the random pick is replaced by the slot with the largest
            // countList value among the nonzero weights. Weights [0,3,5,0,0] with counts
            // [1,0.5,0.2,0.1,0.01] give slot 1, which is 0.5.
            float max = 0;
            for(int i = 0; i < weight.length; ++i){
                if(weight[i] != 0 && max < config.countList[i]){
                    max = config.countList[i];
                    count = i;
                }
            }
        }
        if(AuditLog.enabled){
            String s = "index=" + index + ",档次=" + item.progress + "-->[";
            for(int i=0; i < item.weight.length; ++i){
                s += item.weight[i];
                if(i < item.weight.length - 1){
                    s += ",";
                }
            }
            s += "]";
            AuditLog.log("ST0310_RealMgr","计算可获得奖品数量=" + config.countList[count], "prizeId=" + prizeId
                    , "当前进度=" + ratio, "权重列表=" + s, "随机出index=" + count, "数量列表=[1, 0.5, 0.2, 0.1, 0.01]"
                    , "是否计算未获得的=" + isTotal);
        }
        // The weight slot indexes countList directly, so countList needs an entry for every weight
        // slot.
        return config.countList[count];
    }
    /** 奖品是否达到目标 */
    public boolean isPrizeComplete(int prizeId) {
        return getPrizeProgress(prizeId) >= getPrizeTarget(prizeId);
    }
    
    private void updateRefreshCooldown() {
        // Acts only while the event is active. A server time of 0 means no server time has been
        // received yet.
        if (isActive() == false) return;
        long time = context.serverTime;
        if (time == 0) return; //服务器无时间

        // The allowClickRefresh check makes the flip and the save happen once per cooldown instead
        // of on every tick.
        if (realData.spinRefreshTime <= time && realData.allowClickRefresh == false) {
            realData.allowClickRefresh = true;
            saveData(true);

            AuditLog.log("ST0310_RealMgr", "抽奖refresh按钮 CD结束");
        }
    }

    private void updateStartCondition() {
        if (realData.startCondition != -1) return; //当前没有记录过开启条件

        // Only conditions 1, 2 or 3 are kept. Any other value leaves -1, so the check runs again
        // on the next tick.
        int cond = spinMgr.getCondition();
        if (cond == 1 || cond == 2 || cond == 3) {
            //ab开启条件之一
            AuditLog.log("ST0310_RealMgr", "首次拿到ab开启条件 condition=" + cond);
            realData.startCondition = cond;
            saveData(true);
        }
    }
    /** 检查活动结束 */
    private void checkActivityEnd() {
        if(context.serverTime == 0)return; //服务器无时间
        // Once server time passes endTime, a new round replaces the old one; isInActivity stays
        // true.
        if (isActive() && context.serverTime >= realData.endTime){
            startRound(); // 开启下一轮
        }
    }
    /** 尝试开启活动 */
    private void tryStartActivity() {
        // Returns early once isInActivity is set, so the ad and the first round happen once. The
        // flag is saved before the round starts.
        if(realData.isInActivity)return;
        if(context.serverTime == 0)return; //服务器无时间
        if(spinMgr.isOpen()){
            context.screen.adManager.showAd(AdPlacement.Video_Real_Spin);
            AuditLog.log("ST0310_RealMgr", "实物奖励活动开启 当前存档的开启条件=" + realData.startCondition);
            realData.isInActivity = true;
            saveData(true);
            startRound();
        }
    }
    /** 开启下一轮活动 */
    public void startRound() {
        long time = context.serverTime;
        if(time == 0)return; //服务器无时间
        // Sets the round bounds from the current server time, clears the per-round lists,
        // increments roundCount, saves, and broadcasts 6.
        realData.startTime = TimeUtil.startOf(time);
        realData.endTime = TimeUtil.endOf(time);
        // 清空旧活动
        realData.prizeList.clear();
        realData.bubbleList.clear();
        realData.spinList.clear();
        realData.roundCount++;
        
        AuditLog.log("ST0310_RealMgr", "开启活动 当前活动轮次="+realData.roundCount
                , "start="+AuditLog.format(realData.startTime), "end="+AuditLog.format(realData.endTime));
        saveData(true);
        sendMessage(6);
    }
    public void sendMessage(int type, Object... data) {
        msgDispatcher.dispatch(type, data);
    }
    public void addBonusProgress(int prizeId){
        // Adds a flat 100 whatever the target is, then broadcasts 1 for that prize.
        realData.prizeList.put(prizeId, getPrizeProgress(prizeId) + 100);
        saveData(true);
        sendMessage(1, prizeId);
    }
    public int rollRandomPrize() {
        // Draws across all prizes with no filter.
        return rollRewardId(false, false, false);
    }
    /** 按随机数量增加碎片 */
    public float addRandomPiece(int prizeId) {
        // Passing -1 tells addPiece to roll the amount.
        return addPiece(prizeId, -1f);
    }
    public boolean isNoPrize(int prizeId) {
        return prizeId == noPrizeId;
    }
    public void onPrizeTap(int prizeId){
        // Only prize id prizeCount is handled here, and the spin starts only if the claim
        // succeeds.
        if (prizeId == prizeCount && tryClaimPrize(prizeId)){
            spinMgr.spin(prizeId);
        }
    }
    private boolean tryClaimPrize(int prizeId){
        float progress = getPrizeProgress(prizeId);
        float target = getPrizeTarget(prizeId);
        // Any surplus is kept: progress 12.5 against a target of 10 leaves 2.5.
        if(progress >= target){
            realData.prizeList.put(prizeId, progress - target);
            saveData(true);
            sendMessage(1, prizeId);
            return true;
        }
        return false;
    }
    
    public void setAllProgress(float progress){
        // A value of 0 clears the map. Any other value sets ids 1 through 11 to that fraction of
        // their target, so 0.5 with a target of 10 gives 5.
        if(progress == 0){
            realData.prizeList.clear();
        }else{
            for (int i = 1; i <= 11; ++i){
                realData.prizeList.put(i, getPrizeTarget(i) * progress);
            }
        }
        saveData(true);
    }
    /** 计算奖品进度(包含未获得的) */
    public float getTotalProgress(int prizeId){
        // Adds pieces already earned, an estimate for each bubble whose prize matches, and an
        // estimate for each unclaimed spin prize of that id. Each estimate comes from
        // rollPieceCount with isTotal set. For example, progress 3 plus two matching bubbles worth
        // 0.5 each, against a target of 10, gives 0.4.
        float ans = 0;
        float progress = getPrizeProgress(prizeId);
        int target = getPrizeTarget(prizeId);
        ans += progress;
        int bubbleNum = 0;
        float bubbleProgress = 0;
        for(int i = 0; i < realData.bubbleList.size; ++i){
            // The bubble at list index i is looked up by its 1-based number.
            if(bubbleMgr.getBubble(i + 1).prizeId == prizeId){
                bubbleProgress += rollPieceCount(prizeId, true);
                bubbleNum++;
            }
        }
        ans += bubbleProgress;
        int spinNum = 0;
        float spinProgress = 0;
        for(int i = 0; i < realData.spinList.size; ++i){
                SpinPrize item = realData.spinList.get(i);
            if(!item.isClaimed){
                if(item.prizeId == prizeId){
                    spinProgress += rollPieceCount(prizeId, true);
                    spinNum++;
                }
            }
        }
        ans += spinProgress;
        float ratio = (ans * 1.0f) / target;
        if(AuditLog.enabled){
            PrizeItem p = config.rewards.get(prizeId);
            AuditLog.log("ST0310_RealMgr", "奖品进度(+已知) id=" + prizeId, "进度=" + ratio, p.cnName
                    , "已获得=" + progress, "+已知后总数=" + ans, "泡泡个数=" + bubbleNum, "泡泡奖品数=" + bubbleProgress
                    , "抽奖个数=" + spinNum, "抽奖奖品数=" + spinProgress, "目标=" + target);
        }
        return ratio;
    }
    
     /**
     * 增加碎片
     * @param count 为-1时随机计算碎片数量
     */
    public float addPiece(int prizeId, float count){
        // Only exactly -1 triggers a roll. The save happens before trySetSpecialWeight, which
        // reads the updated ratio.
        if(count == -1){
            count = rollPieceCount(prizeId, false);
        }
        float progress = getPrizeProgress(prizeId);
        realData.prizeList.put(prizeId, progress + count);
        saveData(true);
        trySetSpecialWeight(prizeId);
        sendMessage(1, prizeId);
        AuditLog.log("ST0310_RealMgr", "获得碎片 id= " + prizeId, "数量=" + count, "进度(+已知)= " + getTotalProgress(prizeId), "进度(不+已知)= " + getPrizeRatio(prizeId));
        return count;
    }
    /**
     * 随机获得一个奖品id
     * @param isHigh 是否只求高价值奖品
     * @param isLow 是否只求低价值奖品
     * @param isRandom 是否排除prizeCount号奖品
     */
    public int rollRewardId(boolean isHigh, boolean isLow, boolean isRandom){
        // Assumes prize ids run from 1 to size as keys of config.rewards; weight slot i-1 belongs
        // to prize i.
        int size = config.rewards.size;
        int[] weight = new int[size];
        float[] progress = new float[size];
        // 计算每个奖品权重
        StringBuilder sb = new StringBuilder();
        sb.append("随机奖品：");
        if(isHigh) sb.append("type = 高价值\n");
        if(isLow) sb.append("type = 低价值\n");
        if(isRandom) sb.append("type = 随机非骰子\n");
        StringBuilder log = new StringBuilder();
        for(int i = 1; i <= config.rewards.size; ++i){
            PrizeItem prizeItem = config.rewards.get(i);
            int id = prizeItem.id;
            progress[i-1] = getTotalProgress(id);
            // isHigh keeps ids 1 to 3, isLow keeps ids 4 to 10, and isRandom drops prizeCount. The
            // filters combine with AND, so isHigh together with isLow leaves every weight at 0.
            if((isHigh == false || i <= 3)
                    && (isLow == false || i >= 4 && i <= 10)
                    && (isRandom == false || i != prizeCount)){
                int value = prizeItem.basicWeight;
                // The recorded special prize gets weight 500 until its total progress reaches the
                // first threshold. Every other prize scans its thresholds from the highest down
                // and takes the weight of the first one it meets, or basicWeight if it meets none.
                // With progressList [0.3,0.6] and weight [50,10], progress 0.7 gives 10, 0.4 gives
                // 50, and 0.1 gives basicWeight.
                if(i == realData.specialWeightPrizeId && progress[i-1] < prizeItem.progressList[0]){
                    value = 500;
                }else{
                    for (int j = prizeItem.progressList.length - 1; j >= 0; j--){
                        if (progress[i-1] >= prizeItem.progressList[j]){
                            value = prizeItem.weight[j];
                            break;
                        }
                    }
                }
                weight[i-1] = value;
                log.append("PrizeId=" + i + ",progress="+progress[i-1] + ",weight=" + value + "\n");
            }
        }
        // 全部权重为0时返回noPrizeId
        boolean flag = true;
        for(int i=0; i < weight.length; ++i){
            if(weight[i] != 0){
                flag = false;
                break;
            }
        }
        int reward = 0;
        // When every weight is 0, no draw is made and noPrizeId is returned.
        if(flag){
            sb.append("全部权值为0，完全随机，");
            reward = noPrizeId;
        }else{
            if (context.auditConfig.isAudit()){
                log = new StringBuilder();
                for(int i = 0; i < size; ++i){
                    float p = progress[i];
                    // Audit mode replaces the weights: the last slot gets 10, and every other slot
                    // gets 1 while its progress is below 0.99, otherwise 0.
                    weight[i] = (i == size -1) ? 10 : (p < 0.99f ? 1 : 0);
                    log.append("Audit PrizeId=" + (i+1) + ",progress="+progress[i] + ",weight=" + weight[i] + "\n");
                }
                AuditLog.log("[AuditMode]:", "**real 权重固定");
            }
            reward = AuditLog.randomIndex(weight, "RealRewardWeight");
            // Converts the 0-based slot into a 1-based prize id.
            reward++;
        }
        AuditLog.log("ST0310_RealMgr", sb.append("随机结果 PrizeId = " + reward) + "\n" + log);
        return reward;
    }
    /** 活动是否开启中 */
    public boolean isActive(){
        return realData.isInActivity;
    }
    /** 获取奖励目标值 */
    public int getPrizeTarget(int prizeId){
        return config.rewards.get(prizeId).target;
    }
    /** 获取活动剩余时间 */
    public String getRemainingTimeText(){
        long t = context.serverTime;
        if(t == 0)return "Time Error";
        // The gap between endTime and the server time is cast to int before formatting.
        return TimeUtil.format((int) (realData.endTime - t), "Dd:Hh:Mm");
    }
    protected void saveData(boolean immediate){
        dataSaver.save(immediate);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing reaches the modules, but onResume calls refreshState instead of a module hook.
        for(int i = 0; i < modules.size; ++i)modules.get(i).pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshState();
    }
    public void addMessageListener(Object owner, int code, MessageCallback callback){
        msgDispatcher.post(owner, code, callback);
    }
    public void addMessageListener(Object owner, int code, Runnable callback){
        msgDispatcher.post(owner, code, callback);
    }
    public void removeMessageListeners(Object owner){
        msgDispatcher.post(owner);
    }

    @Override
    public void onUpdate(float dt) {
        super.onUpdate(dt);
        msgDispatcher.update();
    }
    
    @Override
    public void onEvent(AdPlacement type){
        super.onEvent(type);
        for(int i = 0; i < modules.size; ++i){
            modules.get(i).onEvent(type);
        }
    }
    @Override
    public void onTick(){
        super.onTick();
        // The end check runs before the start attempt. Message 0 is sent last, after every module
        // has ticked.
        checkActivityEnd();
        updateRefreshCooldown();
        updateStartCondition();
        tryStartActivity();
        for(int i = 0; i < modules.size; ++i)modules.get(i).tick();
        sendMessage(0);
    }

    /**
     * View data for a single prize, filled by getPrizeInfo.
     */
    public class PrizeInfo{
        public String name;
        public int iconCount = 1;
        public String iconPath;
        public String imagePath;
        public String chipIconPath;
        public float currentProgress;
        public String currentText;
        public int target;
        public String progressText;
        public float ratio;
    }
    public PrizeInfo getPrizeInfo(int prizeId) {
        PrizeInfo ans = new PrizeInfo();
        PrizeItem item = config.rewards.get(prizeId);
        ans.name = context.translate(item.name);
        ans.iconCount = item.iconCount;
        // Both paths use the same icon file name, under the atlas prefix and under res/img.
        ans.iconPath = "st_real_0310/prize/" + item.icon;
        ans.imagePath = "res/img/st_real_0310/" + item.icon;
        ans.chipIconPath = "st_real_0310/prize/" + item.chipIcon;
        ans.currentProgress = getPrizeProgress(prizeId);
        ans.currentText = AuditLog.format("0.##", ans.currentProgress);
        ans.target = getPrizeTarget(prizeId);
        // Computed the same way as getPrizeRatio. progressText is currentText, a slash and the
        // target.
        ans.ratio = ans.currentProgress * 1.0f / ans.target;
        ans.progressText = ans.currentText + "/" + ans.target;
        return ans;
    }

    /** 打开活动: 活动中打开实物奖励弹窗, 否则打开活动预告 */
    public void open(){
        SceneBase scene = context.screen.getCurrentPage();
        // An active event opens the reward dialog with argument 0; otherwise the preview dialog
        // opens.
        if(isActive()){
            scene.openPage(RealRewardDialog.class, 0);
        }else{
            scene.openPage(EventPreviewDialog.class);
        }
    }

    public interface MessageCallback{
        void onMessage(Object[] message);
    }

}
