/*
 * Decides whether full-screen ads may appear at each placement, keeping per-placement round
 * counts, video-finish counters and a cash-out cooldown in a persisted Club_AdData. Most allow
 * methods first add one round for the placement, then check a gate for that placement and then
 * canShowFullAd. canShowFullAd passes only once the round count exceeds the configured limit, and
 * then resets the count to zero. Cash-out uses a card threshold, a cooldown counted down by
 * tickSplitTime and a round limit from config. loadData must run first, since every other method
 * reads adData.
 */
package unnamed;

import com.badlogic.gdx.utils.Array;
import com.bravotix.layout.AuditLog;
import com.altabex.Club_AdData;

public class FullAdManager extends BaseController {
    private final String tag = FullAdManager.class.getName();
    /** The levels that get the scratch full-screen ad where the config names none. */
    private final Defaults defaults = new Defaults();

    private Club_AdData adData;
    private DataSaver dataSaver;
    /**
     * Makes the first shouldShow call return false whatever the limiter says.
     */
    private boolean firstShow = true;
    public int showCount;

    @Override
    void loadData() {
        // dataSaver owns adData, and most changes are saved right away. setDailyVideoFinishCount
        // and the cooldown countdown leave saving to a later call.
        dataSaver = context.prefs.load("AdData", Club_AdData.class);
        adData = (Club_AdData) dataSaver.getStore();
    }

    public int getTotalVideoFinishCount() {
        return adData.totalVideoFinishCount;
    }

    public int getTotalAdRewards() {
        // Rewards are counted as finished videos.
        return getTotalVideoFinishCount();
    }

    public void addPlayCount(AdPlacement adPlacement ,int count) {
        String key = adPlacement.toString();
        int preCount = adData.playCount.get(key, 0);
        adData.playCount.put(key,preCount + count);
        dataSaver.save(true);
    }

    public boolean canShowInConfig(AdPlacement adPlacement){
        int level = session.user.getLevel();
        // Levels of 30 and above are folded back, e.g. level 34 is checked as 4.
        if (level >= 30) {
            level -= 30;
        }
        boolean allowed = false;
        Array<Integer> levels = session.user.getLevelList();
        // With no list from the user, every level from 0 to 29 is allowed.
        if (levels == null) {
            levels = defaults.getDefaultList();
        }
        for (int i = 0; i < levels.size; i++) {
            int item = levels.get(i);
            if (item == level) {
                allowed= true;
                break;
            }
        }
        // 不满足配置表，不显示
        if (!allowed) {
            if (AuditLog.enabled)
                AuditLog.log(tag, "FullAd 刮刮卡全屏 不满足配置表:"
                        ,"" + level + "-->" + levels);
            return false;
        }else {
            return true;
        }
    }

    /**
     * 获取局数
     */
    public int getRoundCount(AdPlacement adPlacement) {
        String key = adPlacement.toString();
        return adData.roundCount.get(key, 0);
    }

    @Override
    public void tickSplitTime() {
        final int withdraw_split_time = adData.withdraw_split_time;
        // Counts down one per tick, and the count is saved only when it reaches zero.
        if (withdraw_split_time > 0) {
            adData.withdraw_split_time -= 1;
            if (adData.withdraw_split_time <= 0) {
                dataSaver.save(true);
            }
        }
    }

    public void setDailyVideoFinishCount(int dailyVideoFinishCount) {
        adData.dailyVideoFinishCount = dailyVideoFinishCount;
    }

    public boolean canShowCashOut(AdPlacement adPlacement) {
        // Fewer than 15 cards blocks cash-out ads.
        if (session.user.getCardCount() < 15) {
            if (AuditLog.enabled)
                AuditLog.log(tag, "FullAd 提现全屏 功能没开放，要够15张卡:" , session.user.getCardCount());
            return false;
        }
        int splitTime = session.config.getConfig().splitInterval;
        int withdraw_split_time = adData.withdraw_split_time;
        if (withdraw_split_time > 0) {
            if (AuditLog.enabled)
                AuditLog.log(tag, "FullAd 提现全屏 展示间隔时间未到:"
                        , "当前间隔:" + withdraw_split_time,
                        " AB间隔-withdraw_split_time:" + splitTime);
            return false;
        }

        int showNum = session.config.getConfig().roundLimit;
        int roundCount = getRoundCount(adPlacement);
        // Here the ad is allowed while rounds are below the limit, the opposite direction from
        // canShowFullAd.
        boolean allowShowFullAd = roundCount < showNum;
        if (AuditLog.enabled)
            AuditLog.log("TagHelper", "allowShowFullAd_" + adPlacement.key + ":" + allowShowFullAd + ", interval:" + showNum + "，" + " round:" + roundCount);
        if (allowShowFullAd) {
            //提现的间隔
            session.limiter.addRound(AdPlacement.FullAd_CashOut, 1);
            adData.withdraw_split_time = splitTime;
        }
        return allowShowFullAd;
    }

    /**
     * 超过局数上限时重置局数
     */
    public void resetRoundCount(AdPlacement adPlacement) {
        String key = adPlacement.toString();
        int roundCount = adData.roundCount.get(key, 0);
        int showNum = session.config.getRules().getLimit(adPlacement);
        // A limit of -1 never resets; e.g. limit 3 with 4 rounds resets the count to 0.
        boolean allowShowFullAd = roundCount > showNum && showNum != -1;
        if (allowShowFullAd) {
            adData.roundCount.put(key,0);
            dataSaver.save(true);
        }
    }

    @Override
    public void resetDailyState() {
        adData.dailyVideoFinishCount = 0;
        // Only the cash-out round count is cleared daily; other placements keep theirs.
        adData.roundCount.put(AdPlacement.FullAd_CashOut.toString(), 0);
        dataSaver.save(true);
    }

    public boolean passesNewUserRule(AdPlacement adPlacement) {
        boolean block = false;
        // 新用户第一个不弹出全屏
        block |= session.newUser.isNew();
        if (block) {
            AuditLog.log(tag, "FullAd 宝箱新用户 第一个不弹出全屏 写死");
        }
        return !block;
    }

    /**
     * 更新局数
     */
    public void addRoundCount(AdPlacement adPlacement, int addCount) {
        String key = adPlacement.toString();
        int roundCount = adData.roundCount.get(key, 0);
        roundCount += addCount;
        adData.roundCount.put(key,roundCount);
        dataSaver.save(true);
    }

    public int getDailyVideoFinishCount() {
        return adData.dailyVideoFinishCount;
    }

    public boolean isDailyTaskEnabled(AdPlacement adPlacement) {
        boolean allowed = session.config.getConfig().dailyTaskEnabled;
        if (!allowed) {
            if (AuditLog.enabled)
                AuditLog.log(tag, "FullAd 全屏 每日任务开关:" , allowed);
            return false;
        }
        return true;
    }

    public boolean shouldShow(AdPlacement whichAd) {
        if (firstShow) {
            firstShow = false;
            return false;
        }
        // After the first call, the limiter decides.
        return session.limiter.canShow(whichAd);
    }

    public void addDailyVideoFinishCount(int count) {
        adData.dailyVideoFinishCount += count;
        dataSaver.save(true);

    }

    public void addTotalVideoFinishCount(int count) {
        adData.totalVideoFinishCount += count;
        dataSaver.save(true);
    }

    public boolean canShowFullAd(AdPlacement adPlacement) {
        String key = adPlacement.toString();
        int showNum = session.config.getRules().getLimit(adPlacement);
        int roundCount = getRoundCount(adPlacement);
        // e.g. limit 3: rounds 1 to 3 give false, round 4 gives true and resets, so the next ad
        // needs 4 more rounds; limit -1 never shows.
        boolean allowShowFullAd = roundCount > showNum && showNum != -1;
        if (AuditLog.enabled)
            AuditLog.log("TagHelper", "allowShowFullAd_" + key + ":" + allowShowFullAd + ", interval:" + showNum + "，" + " round:" + roundCount);
        // Runs after the result is computed because it zeroes the count under the same condition.
        resetRoundCount(adPlacement);
        return allowShowFullAd;
    }

    // 各全屏位置的规则：每次机会记一局，局数超过配置上限时展示并清零
    public boolean allowBox(AdPlacement adPlacement) {
        addRoundCount(adPlacement, 1);
        // The round is added before the checks, so blocked chances still count; if the new-user
        // rule blocks, canShowFullAd and its reset are skipped.
        return passesNewUserRule(adPlacement) && canShowFullAd(adPlacement);
    }

    public boolean allowScratch(AdPlacement adPlacement) {
        addRoundCount(adPlacement, 1);
        return canShowInConfig(adPlacement) && canShowFullAd(adPlacement);
    }

    public boolean allowCashOut(AdPlacement adPlacement) {
        return canShowCashOut(adPlacement);
    }

    public boolean allowTaskReceive(AdPlacement adPlacement) {
        addRoundCount(adPlacement, 1);
        return isDailyTaskEnabled(adPlacement) && canShowFullAd(adPlacement);
    }

    // 转盘的局数由 LuckySpinController 记
    public boolean allowSpin(AdPlacement adPlacement) {
        // No round is added, so only rounds recorded through addRound count here.
        return canShowFullAd(adPlacement);
    }

    // the limiter's names of the round counts
    public void addRound(AdPlacement adPlacement, int addCount) {
        // Persisted at once, like every addRoundCount call.
        addRoundCount(adPlacement, addCount);
    }

    public boolean canShow(AdPlacement adPlacement) {
        return canShowFullAd(adPlacement);
    }

    static class Defaults {

        /** Every level (0..29): the levels are counted modulo 30. */
        Array<Integer> getDefaultList() {
            Array<Integer> list = new Array<>();
            for (int i = 0; i < 30; i++) {
                list.add(i);
            }
            return list;
        }
    }
}
