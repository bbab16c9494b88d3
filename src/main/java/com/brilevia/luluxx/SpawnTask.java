package com.brilevia.luluxx;

import com.badlogic.gdx.math.Vector2;

import unnamed.RewardAnimation;

/**
 * Captures the arguments so flyRewardsAt can run later. The Vector2 is held by reference, so
 * changes to it before run() are seen.
 */
public final class SpawnTask implements Runnable {
    private final MainScene owner;
    private final int index;
    private final int rows;
    private final int columns;
    private final float scale;
    private final float delay;
    private final Vector2 position;
    private final RewardAnimation pattern;
    private final boolean mirrored;

    public SpawnTask(MainScene scene, int indexValue, int rowCount, int columnCount, float scaleValue, float delayValue, Vector2 vector, RewardAnimation animation, boolean isMirrored) {
        owner = scene;
        index = indexValue;
        rows = rowCount;
        columns = columnCount;
        scale = scaleValue;
        delay = delayValue;
        position = vector;
        pattern = animation;
        mirrored = isMirrored;
    }

    @Override
    public final void run() {
        owner.flyRewardsAt(index, rows, columns, scale, delay, position, pattern, mirrored);
    }
}
