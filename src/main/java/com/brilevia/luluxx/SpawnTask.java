/*
 * Captures all arguments of a MainScene.flyRewardsAt call so it can run later as a Runnable; run
 * forwards them unchanged to the owner. The fields are final, but end holds the caller's Vector2
 * itself rather than a copy, so changing that vector before run changes where the rewards fly.
 */
package com.brilevia.luluxx;

import com.badlogic.gdx.math.Vector2;

import unnamed.RewardAnimation;

public final class SpawnTask implements Runnable {
    private final MainScene owner;
    private final int count;
    private final int index;
    private final int rewardType;
    private final float startX;
    private final float startY;
    private final Vector2 end;
    private final RewardAnimation reward;
    private final boolean isVip;

    public SpawnTask(MainScene scene, int countValue, int indexValue, int type, float x, float y, Vector2 endPos, RewardAnimation animation, boolean vip) {
        owner = scene;
        count = countValue;
        index = indexValue;
        rewardType = type;
        startX = x;
        startY = y;
        end = endPos;
        reward = animation;
        isVip = vip;
    }

    @Override
    public final void run() {
        owner.flyRewardsAt(count, index, rewardType, startX, startY, end, reward, isVip);
    }
}
