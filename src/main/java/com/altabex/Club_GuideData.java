/*
 * Persisted one-time guide flags, plus a count and a timestamp for the evaluation prompt.
 */
package com.altabex;

public class Club_GuideData {

    public boolean isClickGp;//标记是否点击过gp

    public boolean isFirstScratchCard;//是否首次刮卡
    public boolean isTipsGameInfo;//是否提示玩法
    public boolean isShowGuideBox;//新手引导宝箱是否弹出
    public boolean isShowEvaluate;//弹出过评论
    public int showEvaluateCount;//弹出评论次数
    public long parEvaluateTime;

}
