/*
 * Persisted lucky-spin counters: spins played, a spin balance starting at 100, free and video spin
 * sources, and daily progress counts.
 */
package com.altabex;

public class Club_LuckySpinData {

    public int totalPlaySpinCount;
    public int playSpinCount;
    public int playSpinCountForGold;

    public int spinCount=100;//转盘次数

    public int dailyFreeCount; //每日免费积攒的转盘
    public int videoChanceCount;//影片转盘
    public int videoFreeCount;//额外免费转盘

    public int todayProgressVideoCount;
    public int todayProgressRewardCount;
    public int curProgressCount;




}
