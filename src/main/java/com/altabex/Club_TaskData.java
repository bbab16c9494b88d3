/*
 * Persisted task state: ids of received tasks, and gold reward records tagged with their task id.
 */
package com.altabex;

import com.badlogic.gdx.utils.Array;
import com.bravotix.layout.PrizeValue;

public class Club_TaskData {


    public Array<Integer> receiveList =new Array<>();

    public Array<Reward> rewardList=new Array<>();

    public static class Reward{
        public PrizeValue gold;
        public int taskId;
    }
}
