/*
 * Configuration for an activity: prize items with weights and progress nodes, count-weight ranges,
 * spin movement weights, opening thresholds and a refresh cooldown. isEnabled reads the global
 * hub's session to decide whether the activity is open.
 */
package com.altabex;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;

import unnamed.GameHub;

public class ST0310_RealConfig {
    public IntMap<PrizeItem> rewards;
    public Array<WeightItem> countWeights;
    public SpinWeights spinWeights;
    // 开启条件1-3所需的美元
    public int[] openCounts;
    // 抽奖refresh按钮的CD(秒)
    public long refreshTime;

    public final float[] countList = new float[]{1f, 0.5f, 0.2f, 0.1f, 0.01f};

    /**
     * Text form of countList, kept separately, so the two must be changed together.
     */
    public final String countListStr;

    public ST0310_RealConfig() {
        countListStr = "[1, 0.5, 0.2, 0.1, 0.01]";
    }

    /** 活动是否开放: 登录状态给出了开启条件 */
    public boolean isEnabled() {
        // Checks the hub for null first, so this returns false before a hub exists. Any kindOpen
        // above zero enables the activity.
        return GameHub.hub != null && GameHub.hub.userSession.kindOpen > 0;
    }

    public static class PrizeItem {
        public int id;
        public int target;
        public String name;
        public String cnName;
        public String icon;
        public String chipIcon;
        // 权重
        public int[] weight;
        // 节点值
        public float[] progressList = new float[]{0.89f, 0.93f, 0.99f};
        // 基础权重值
        public int basicWeight;
        public int iconCount;
    }

    public static class WeightItem {
        // 数值范围
        public float progress;
        // 权重
        public int[] weight;
    }

    public static class SpinWeights {
        // 低数值
        public int lowValue;
        // 高数值
        public int highValue;
        // 骰子权重
        public int dice;
        // 乱跑权重
        public int random;
    }
}
