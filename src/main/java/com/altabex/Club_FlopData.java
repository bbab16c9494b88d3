/*
 * Persisted card-flip state: a nine-slot card board, open and play counters, hand progress, a
 * cooldown and video counts.
 */
package com.altabex;

import com.bravotix.layout.PrizeValue;

public class Club_FlopData {
    /**
     * Always nine slots, and each element starts null until a CardItem is stored, so readers must
     * check before use.
     */
    public CardItem[] cardList = new CardItem[9];
    public int openCount;
    public int dailyPlayCount;
    public int dayOpenCount;

    public int curHandCount;//当前手牌进度

    public int clickableCount; //可点击张数

    public long cdTime;
    public boolean isInCd;

    public int chanceVideoCount; //免费机会广告播放次数
    public int curDayVideoCount; //单日视频播放次数

    public static class CardItem {
        public boolean isOpen;
        public PrizeValue reward;
        public int rewardIndex;
        public int rewardType;
        public float kindRewardCount;//kind 奖励数值
        public int kindPrizeId;

    }
}
