/*
 * Parses a remote JSON object into a reward switch flag and a load time. parseConfig ignores a
 * null object and keeps earlier values. Missing keys default to 2 for the switch, which reads as
 * off because only 1 is on, and to 15 for the load time.
 */
package com.brilevia.luluxx;

import org.json.JSONObject;

import unnamed.RemoteConfig;

public class SwitchConfig extends RemoteConfig {
    private int rewardSwitch;
    private long loadTime;
    private JSONObject config;
    @Override
    public void parseConfig(int type, JSONObject jsonObject) {
        if (jsonObject != null) {
            config = jsonObject;
            rewardSwitch = jsonObject.optInt("reward_switch", 2);
            loadTime = jsonObject.optInt("load_time", 15);
        }
    }

    public long getLoadTime() {
        return loadTime;
    }

    public boolean isRewardSwitchOn() {
        return rewardSwitch == 1;
    }

    @Override
    public String toString() {
        return "JiAB{" +
                "jiSwitch=" + rewardSwitch +
                "loadingTime=" + loadTime +
                "}" + (config != null ? config.toString() : "");
    }
}
