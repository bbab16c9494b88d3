/*
 * One weighted lucky-star reward entry with a type and a min–max value range.
 */
package com.altabex;

public class Club_LuckyStarConfig {

    public int id;
    public int rewardType;
    public int weight;
    public long min;
    public long max;

}
