/*
 * Global tuning values: card timing strings, tips text, flip, scratch and UFO limits, invite
 * ranges and a reward tier table. getRewardByGold and getRewardByUsd choose a tier from reward300
 * by comparing an amount against each tier's threshold.
 */
package com.altabex;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.ObjectMap;
import com.bravotix.layout.AuditLog;

public class Club_GolbalConfig {
    public String card_lock_time;
    public String card_full_time;
    public String card_chest_time;

    public Array<Integer> getCardLockTimes(){
        return parseTimeList(card_lock_time);
    }

    // 解析逗号分隔的数字并升序排列
    public Array<Integer> parseTimeList(String times){
        Array<Integer> list = new Array<>();
        // A null string throws here. Any blank or non-numeric piece, as in "5,,10", makes
        // Integer.valueOf throw NumberFormatException.
        String[] timeList = times.split(",");
        for (String time : timeList) {
            list.add(Integer.valueOf(time));
        }
        // Sorts ascending by subtraction, so "30,10,20" yields [10, 20, 30].
        list.sort((a, b) -> a.intValue() - b.intValue());
        return list;
    }

    public Array<Integer> getCardFullTimes(){
        return parseTimeList(card_full_time);
    }

    // Tips信息map
    public ObjectMap<String, String> tipsMap = new ObjectMap<>();

    // 翻卡
    public int flop_cd;
    public int flop_dailyLimit;

    // 刮刮卡
    public Array<RewardMeta> reward300=new Array<>();
    public int scratch_card_countdown;

    // 幸运飞行物
    public int ufo_interval;
    public int luckyStar_dailyLimit;


    public IntMap<InviteRewardMeta> inviteRewardMap = new IntMap<>();

    public static class InviteRewardMeta{
        int id;
        float max;
        float min;
    }

    public static class RewardMeta{
        public float haveUsd;
        public float haveGold;

        public float usdVal;
        public float goldVal;
    }


    /**
     * The version argument is ignored; every version gets reward300.
     */
    public Array<RewardMeta> getRewardList(int version) {
        return reward300;
    }

    public  RewardMeta getRewardByGold(float haveGold,int version){
        Array<RewardMeta> rewardList = getRewardList(version);

        AuditLog.log("数值配置v2.7.0","数值版本 = "+version,"整体奖励限制="+rewardList.toString());

        // Starts from the first tier, so an empty list throws, and the first tier is returned when
        // none qualifies.
        RewardMeta result=rewardList.get(0);
        for (RewardMeta r : rewardList) {
            // Keeps the last tier whose haveGold is strictly below the amount, so list order
            // decides the result. With thresholds 0, 100 and 500 and an amount of 300, the tier at
            // 100 wins. An amount of exactly 100 stays at the tier at 0.
            if(r.haveGold < haveGold)result=r;
        }
        return result;
    }

    public RewardMeta getRewardByUsd(double usd, int version) {
        Array<RewardMeta> rewardList = getRewardList(version);

        AuditLog.log("数值配置v2.7.0","数值版本 = "+version,"整体奖励限制="+rewardList.toString());

        RewardMeta result=rewardList.get(0);
        for (RewardMeta r : rewardList) {
            // Same strict less-than rule against haveUsd, keeping the last match in list order.
            if(r.haveUsd < usd)result=r;
        }
        return result;
    }
}
