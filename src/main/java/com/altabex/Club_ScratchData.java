/*
 * Persisted scratch-card progress: daily and total play counts, the play order and unlocked groups
 * as id lists, two special-card lists, a string-keyed map of card slots, cooldown state, and
 * first-round, first-day and special-progress flags.
 */
package com.altabex;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;

public class Club_ScratchData {

    public int curPlayCount=0;//每日递增的当前索引
    public int dayPlayCount=0;//每日总数
    public int playCountTotal=0;//刮卡总数

    public int parPlayCount=0;

    public Array<Integer> playList=new Array<>();//刮卡的顺序
    public Array<Integer> unlocksList=new Array<>();//解锁的组
    public Array<Integer> specialList_1=new Array<>();//特殊卡一

    public Array<Integer> specialList_2=new Array<>();//特殊卡二


    public ObjectMap<String,Data> scratchMap=new ObjectMap<>();// 刮卡存储

    public long cdTime;
    public boolean isInCd;

    public boolean isFirstRound=true;
    public boolean isFirstInstallDay =true;

    public boolean isOpenDayComplete;
    public boolean isSpecialCountComplete;

    public int openSpecialDayCount;



    public int specialPlayCount;

    public int todaySingleRewardCount;


    public int curDayTime;//当前天
    public boolean isSaveScratchMap;


    /**
     * One stored card slot: its position, card and scratch ids, and an unlocked count.
     */
    public static class Data{
        public int index;
        public int cardId;
        public int scratchId;
        public int unlockedCount;

    }
}
