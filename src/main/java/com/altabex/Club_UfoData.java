/*
 * Persisted daily counters for lucky-star opens and rewards, UFO clicks and ad views.
 */
package com.altabex;

public class Club_UfoData {
    public int dailyLuckyStarOpenCount =0;//每日幸运星打开次数
    public int luckyStarRewardCount =0;//获取幸运飞行物的数量

    public int curDayVideoCount;//当天飞行物视广告次数
    public int clickUfoCount;//当天点击UFO次数
}
