/*
 * Persisted ad statistics: daily and total finished-video counts, string-keyed play and round
 * tallies, and a withdraw split time that starts at -1.
 */
package com.altabex;

import com.badlogic.gdx.utils.ObjectMap;

public class Club_AdData {
    public int dailyVideoFinishCount;//日广告完整播放次数
    public int totalVideoFinishCount;//总广告完整播放次数

    public ObjectMap<String, Integer> playCount = new ObjectMap<>(); //广告播放次数统计
    public ObjectMap<String, Integer> roundCount = new ObjectMap<>(); //广告轮数统计

    public int withdraw_split_time = -1;

}
