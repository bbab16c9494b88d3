/*
 * Persisted player profile: login flag, open and day counters, play times, version numbers, gold,
 * daily gold and cash as PrizeValue, and the current user's info plus a string-keyed map of users.
 */
package com.altabex;

import com.badlogic.gdx.utils.ObjectMap;
import com.bravotix.layout.PrizeValue;

public class Club_GameData {
    public boolean isLogged;// 是否登录过

    /**
     * Defaults to the literal string "null", not a null reference, so a null check will not detect
     * an unset code.
     */
    public String languageCode="null";

    public int openCount=0;
    public int openDayCount;//累计天数
    public int curDayTime=0;
    public int todayOpenCount=0;//今天的统计打开次数

    public long gameTime;//完成游戏进度耗时
    public long curGameTime;//累计游戏耗时

    public boolean clickTourist =false;

    public int numVersion=0;//数值版本
    public int numConfigVersion =100;//数值配置版本
    public int gameVersion = 1;//游戏版本

    public PrizeValue gold=new PrizeValue(0);
    public PrizeValue dayGold=new PrizeValue(0);

    public PrizeValue cash=new PrizeValue(0);

    public int scratchPropCount=0;
    public String userName;

    public UserInfo userInfo=new UserInfo();
    public ObjectMap<String, UserInfo> userMap=new ObjectMap<>();

    public static class UserInfo{
        public String id;
        public String name;
        /**
         * Every new UserInfo starts with this default avatar path.
         */
        public String url="main/img/头像";
    }

}
