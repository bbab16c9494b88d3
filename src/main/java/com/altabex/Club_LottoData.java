/*
 * Persisted lottery state: the player's six picked numbers, the drawn winning numbers with winner
 * counts and slots, guide flags and the next reward time.
 */
package com.altabex;

import com.badlogic.gdx.utils.Array;

public class Club_LottoData {
    public boolean isSetCompleted;
    public boolean isFirst=true;//是否首次
    public boolean isGuideOk=false;//引导是否完成
    public String dateKey;
    public long nextRewardTime;

    public boolean isLotteryNumling;//是否开奖暂停中

    /**
     * All six slots start at -1.
     */
    public int[] lotteryNum = new int[]{-1,-1,-1,-1,-1,-1};// 6位玩家选择的中奖号码
    public Array<WinData> winNumList = new Array<WinData>(); // 中奖号码列表

    public static class WinData{
        public int winNum; // 中奖号码
        public int userNum; // 中奖人数
        public boolean isWin; // 自己是否中奖
        public int index;//卡槽位置
    }
}
