/*
 * Leaderboard state: users keyed by string, plus an ordered id list. Each UserData derives period
 * values from periodId and builds its icon path from urlId.
 */
package com.altabex;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;

public class Club_LeaderboardData {

    public ObjectMap<String, UserData> userMap = new ObjectMap<>();
    public Array<Integer> userList = new Array<>();

    public static class UserData{

        public String name;
        public int id;
        public int urlId;

        public int periodId;
        public long gold;
        public long nextGold;
        public int index;

        public int getPeriodIndex() {
            // Base minus three, so periodId 2 gives 6 - 3 = 3 and periodId 1 gives 0.
            return getPeriodBase() -3;
        }

        public int getPeriodBase() {
            return periodId * 3;
        }

        public int getPeriodSeconds() {
            // Example: periodId 2 gives index 3, so 180 seconds; periodId 0 gives -180.
            return getPeriodIndex() * 60;
        }

        public String getUserIconPath() {
            return "res/img/user/user_" + urlId + ".png";
        }
    }
}
