/*
 * Leaderboard setup: an ordered list of period ranges and string-keyed robot entries. Each robot
 * carries one fixed value per period for eight periods.
 */
package com.altabex;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;

public class Club_LeaderboardConfig {
    public Array<PeriodMeta> period = new Array<>();

    public ObjectMap<String, RobotMeta> robot = new ObjectMap<>();

    public static class PeriodMeta{
        public int id;
        public int periodMax;
        public int periodMin;
    }

    public static class RobotMeta{
        public int id;
        public int userId;

        public String name;

        /**
         * One value per period, as separate fields period1 to period8 rather than an array.
         */
        public long period1;
        public long period2;
        public long period3;
        public long period4;
        public long period5;
        public long period6;
        public long period7;
        public long period8;
    }

}
