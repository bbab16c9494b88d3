/*
 * Persisted per-day box counters, plus the config IDs of boxes already opened, kept as a list.
 */
package com.altabex;

import com.badlogic.gdx.utils.Array;

public class Club_BoxData {
    public int curDayVideoCount;//当天箱子广告次数
    public int curDayOpenBoxCount;//当天开箱子次数
    public Array<Integer> rewardList = new Array<>();  //记录已开宝箱配置ID
    public int curDayRewardedPlayCount; //当天弹出宝箱提示时总的游戏次数
}
