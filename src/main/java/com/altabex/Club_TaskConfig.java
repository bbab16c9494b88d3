/*
 * Daily task definitions keyed by int id, each with a type, gold reward, weight and two parameter
 * values.
 */
package com.altabex;

import com.badlogic.gdx.utils.IntMap;

public class Club_TaskConfig {

    public IntMap<DailyMeta> daily=new IntMap<>();

    public static class DailyMeta{
        public int id;
        public String title;
        public int type;
        public long rewardGold;
        public int weight;
        public String info;
        public int value1;
        public int value2;
    }

}
