/*
 * Builds the daily task list from the task config, the director's play counters and persisted
 * Club_TaskData, and handles claiming task rewards. onInit must run first, because every other
 * method reads taskData. buildItem is the core step: getTaskItems, getCompletedTaskCount and
 * checkReceivable all rebuild items through it. claimReward checks eligibility that way before
 * markReceived stores the claim. State changes are announced by dispatching TaskStatusChanged.
 */
package unnamed;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntArray;
import com.bravotix.layout.AuditLog;
import com.bravotix.layout.PrizeValue;
import com.altabex.Club_TaskConfig;
import com.altabex.Club_TaskData;

import java.util.Comparator;

public class DailyTaskManager extends BaseController {
    public DataSaver dataSaver;
    private Club_TaskData taskData;

    @Override
    void onInit() {
        // Loads the saved data under the "TaskData" key; taskData stays null until this runs.
        dataSaver = context.prefs.load("TaskData", Club_TaskData.class);
        taskData = (Club_TaskData) dataSaver.getData();
    }

    /**
     * 每日任务数据
     */
    public Array<DailyTaskItem> getTaskItems() {
        Array<DailyTaskItem> result = new Array<>();
        IntArray keys = config.taskConfig.daily.keys().toArray();
        for (int i = 0; i <keys.size; i++) {
            DailyTaskItem item = buildItem(keys.get(i));
            if (item != null) {
                result.add(item);
            }
        }

        // Sorts by sortKey, highest first. For example, id 3 completed and unclaimed scores 103,
        // id 5 unfinished scores 5, and id 2 claimed scores 102 - 200 = -98, so claimable tasks
        // lead and claimed ones sink.
        result.sort(new Comparator<DailyTaskItem>() {
            @Override
            public int compare(DailyTaskItem o1, DailyTaskItem o2) {
                return o2.sortKey - o1.sortKey;
            }
        });

        return result;
    }

    public DailyTaskItem buildItem(int task) {
        DailyTaskItem item = new DailyTaskItem();
        Club_TaskConfig.DailyMeta dm = getDailyMeta(task);
        item.id = dm.id;
        item.type = dm.type;
        item.typeKey = item.type + "";

        // 奖励
        Club_TaskData.Reward reward = getOrCreateReward(task, dm.rewardGold);
        // The amount is fixed when the entry is first created from the meta's rewardGold; later
        // builds reuse the stored entry.
        item.gold = reward.gold.getValue();

        // 标题
        item.title = dm.title;

        // 进度 进度文本
        item.target = dm.value1;
        // Type 1 counts as done at once; types 2 to 5 read live director counters; any other type
        // throws, which also aborts getTaskItems.
        switch (item.type) {
            case 1:
                item.progress = 1;
                item.completed = true;
                break;
            case 2:
                item.progress = director.scratchCounter.getCount();
                break;
            case 3:
                item.progress = director.flopCounter.getCount();
                break;
            case 4:
                item.progress = director.spinCounter.getCount();
                break;
            case 5:
                item.progress = director.boxCounter.getCount();
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + item.type);
        }

        if (item.progress >= item.target) {
            item.completed = true;
        }

        // 可领取 已领取
        if (isReceived(task)) {
            item.received = true;
        }

        // Text shows only for multi-step targets, e.g. progress 3 of 5 gives "( 3/5)"; otherwise
        // it stays empty.
        if (dm.value1 > 1) {
            item.progressText = "( " + item.progress + "/" + dm.value1 + ")";
        }


        int id = dm.id;
        item.sortKey = id;
        if (item.completed) {
            id += 100;
            item.sortKey = id;
        }

        if (item.received) {
            item.sortKey -= 200;
        }

        return item;
    }

    public Club_TaskConfig.DailyMeta getDailyMeta(int task) {
        Club_TaskConfig.DailyMeta meta = config.taskConfig.daily.get(task);
        // Audit mode overwrites rewardGold on the shared config entry itself; reward entries
        // already stored keep their earlier amount.
        if (director.settings.isAuditMode()) {
            meta.rewardGold = 500;
            if (AuditLog.enabled) {
                AuditLog.log("[AuditMode]:", "任务奖励 reset=" + 500 + " id=" + meta.title);
            }
        }
        return meta;
    }

    public boolean isReceived(int task) {
        // The false flag makes the lookup compare with equals, so boxed ids match by value.
        return taskData.receiveList.contains(task, false);
    }

    public int getCompletedTaskCount() {
        int result = 0;
        AuditLog.log( "getCompletedTasksCount");
        // Rebuilds every item on each call, which can also create missing reward entries; only
        // completed, unclaimed tasks count.
        for (DailyTaskItem task : getTaskItems()) {
            if (task.completed && !task.received) {
                result++;
            }
        }
        return result;
    }

    @Override
    public void onEvent(AdPlacement placement) {
        // Any placement event just prompts listeners to refresh task status.
        director.dispatch(EventType.TaskStatusChanged);
    }

    @Override
    public void onDispose() {
        super.onDispose();
    }

    public static class DailyTaskItem {
        public int type;
        public boolean completed;
        public long gold;
        public int id;
        public String title;
        public String typeKey;
        public boolean received;
        public int progress;
        public int target;
        public String progressText = "";
        public int sortKey;
    }

    /**
     * 重置
     */
    @Override
    public void reset() {
        super.reset();
        // With rewardList cleared, amounts are recreated from the current meta on the next build.
        taskData.rewardList.clear();
        taskData.receiveList.clear();
        // Saves immediately, then notifies listeners of the cleared state.
        dataSaver.save(true);
        director.dispatch(EventType.TaskStatusChanged);
    }

    public Club_TaskData.Reward getOrCreateReward(int taskId, long defaultValue) {
        Club_TaskData.Reward reward = null;
        // Linear scan by taskId that skips null slots; a new entry joins rewardList in memory
        // only, since this method does not save.
        for (int i = 0; i <taskData.rewardList.size; i++) {
            reward = taskData.rewardList.get(i);
            if (reward != null && reward.taskId == taskId) {
                return reward;
            }
        }
        reward = new Club_TaskData.Reward();
        reward.taskId = taskId;
        reward.gold = new PrizeValue(director.newValue(1, defaultValue));
        taskData.rewardList.add(reward);
        return reward;
    }

    public LottoResult checkReceivable(int task) {
        AuditLog.log( "allowReceiveAward", task);
        DailyTaskItem item = buildItem(task);
        // notTask covers both unfinished and already-claimed tasks.
        if (!item.completed || item.received) {
            return LottoResult.notTask;
        }
        return LottoResult.Ok;
    }

    public ClaimResultHolder claimReward(int task, long gold) {
        ClaimResultHolder holder = new ClaimResultHolder();
        LottoResult canClaim = checkReceivable(task);
        holder.result = canClaim;

        if (canClaim.isFail()) {
            return holder;
        }

        Club_TaskConfig.DailyMeta dm = getDailyMeta(task);

        // Marking before the animation means a repeated claim fails checkReceivable even if a
        // later step throws.
        markReceived(task);

        // The animated amount comes from the gold argument, not from the stored reward.
        RewardAnimation ani = director.rewardFactory.createReward(gold, true);

        AuditLog.log("设置奖励信息", task);
        buildItem(task);
        director.screen.statsReporter.taskClick(dm.type);
        director.dispatch(EventType.OnRewardingAni, ani, 1, false, false);
        director.dispatch(EventType.TaskStatusChanged);

        director.dispatch(EventType.TaskFullAdShow);

        return holder;
    }

    /**
     * Saves only when the id is newly added, so repeated calls are harmless.
     */
    public void markReceived(int task) {
        if (!isReceived(task)) {
            taskData.receiveList.add(task);
            dataSaver.save(true);
        }
    }

    /**
     * Non-static inner class carrying the eligibility result; Ok means the claim went through.
     */
    public class ClaimResultHolder {
        public LottoResult result;
    }
}
