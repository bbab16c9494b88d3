/*
 * Persisted slot-machine state: bet tier, a spin balance starting at 20, ad-view and spin
 * counters, cooldown time, guide progress and an optional progress-reward record.
 */
package com.altabex;

import com.badlogic.gdx.utils.IntArray;

public class Club_SlotMachineData {
    //    控制版本
    public int version=1;

    public int betIndex=1;//当前档位

    public int spinAdCount=0; //单局广告激励观看次数
    public int spinCDAdCount=0;//冷却期广告激励观看次数
    public int spinCount=20;//spin次数
    public int spinState;

    public int todaySpinTotal=0;//转轮总次数
    public int roundSpinCount=0; //每轮转轮总次数

    public long spinCDTime=0;

    /**
     * Has no initializer, so it stays null until assigned, and readers must check it.
     */
    public ProgressRewardData progressRewardData;// 进度奖励数据
    public int guideStep;

    public int guideLinkId;//引导链接的ID
    public IntArray finishGuideIds=new IntArray();//已经完成引导

    public int todayProgressVideoCount; // 今日进度奖励视频播放次数
    public int todayProgressRewardCount; // 今日进度奖励视频获取次数

    public static class ProgressRewardData{
        /**
         * Each new record starts at -1, below any non-negative index.
         */
        public int progressIndex=-1;// 进度奖励索引
        public int targetId;//  目标滚滚的ID
        public int rewardCount; // 已获取奖励的滚滚数量

        public int curCount;
    }
}
