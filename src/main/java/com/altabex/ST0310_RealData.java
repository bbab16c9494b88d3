/*
 * Plain mutable state of one spin activity: round timing, a refresh cooldown, collected fragments
 * and the prizes shown in bubbles and spin cells, with no logic of its own.
 */
package com.altabex;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;

public class ST0310_RealData {
    // 是否在活动中
    public boolean isInActivity;
    // 当前轮次的开始、结束时间(秒)
    public long startTime;
    public long endTime;
    public int roundCount;
    // ab开启条件, -1为未记录
    public int startCondition = -1;
    // 特殊权重奖品, -1为未记录
    public int specialWeightPrizeId = -1;
    // 抽奖refresh按钮的CD结束时间
    public long spinRefreshTime;
    public boolean allowClickRefresh = true;
    // 奖品id -> 已收集的碎片
    public IntMap<Float> prizeList = new IntMap<>();
    // 气泡中的奖品
    public Array<SpinPrize> bubbleList = new Array<>();
    // 抽奖格子中的奖品
    public Array<SpinPrize> spinList = new Array<>();

    /**
     * One prize in a bubble or spin cell, with whether it has been claimed.
     */
    public static class SpinPrize {
        public int prizeId;
        public boolean isClaimed;
    }
}
