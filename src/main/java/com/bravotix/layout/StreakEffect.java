/*
 * Records the actor's stage positions as points and draws them as fading squares. play and
 * onActivate take the event handle, so onSizeChanged runs each frame. That step ages and drops old
 * points and, while playing, appends a new one. stop only halts recording, and the existing points
 * keep fading.
 */
package com.bravotix.layout;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

/**
 * A motion streak: while playing it records where it is on the stage every minSegment units and
 * draws a trail of the texture, stroke wide, each point fading out over fadeTime seconds.
 */
public class StreakEffect extends UiActor {
    static class Point {
        float x, y, age;
    }

    final String texturePath;
    final float fadeTime, minSegment, stroke;
    final Array<Point> points = new Array<>(true, 16, Point.class);
    boolean playing = false;
    private Drawable texture;

    public StreakEffect(String texturePath, float fadeTime, float minSegment, float stroke) {
        this.texturePath = texturePath;
        this.fadeTime = fadeTime;
        this.minSegment = minSegment;
        this.stroke = stroke;
    }

    public void play() {
        playing = true;
        // Off the stage, the handle is taken later, in onActivate.
        if (stage != null) acquireEventHandle();
    }

    public void stop() {
        playing = false;
    }

    @Override
    protected void onActivate() {
        if (playing) acquireEventHandle();
    }

    /**
     * The per-frame step.
     */
    @Override
    public void onSizeChanged(float dt) {
        // The loop runs backward so removeIndex does not skip the point after a removed one.
        for (int i = points.size - 1; i >= 0; i--) {
            Point p = points.items[i];
            p.age += dt;
            if (p.age >= fadeTime) points.removeIndex(i);
        }
        if (!playing) return;
        updateTransformChain();
        float x = transform.matrix.m02, y = transform.matrix.m12;
        if (points.size > 0) {
            Point last = points.peek();
            // Example: with minSegment 10, last point (0, 0) and the actor now at (6, 8), the
            // distance is 10, so a point is added.
            if (Vector2.dst(last.x, last.y, x, y) < minSegment) return;
        }
        Point p = new Point();
        p.x = x;
        p.y = y;
        points.add(p);
    }

    @Override
    public void onDraw(DrawContext context) {
        if (points.size == 0 || stage == null) return;
        // The texture is loaded lazily from the stage's assets and looked up again on each draw
        // until it is found.
        if (texture == null) texture = stage.assets.getDrawable(texturePath);
        if (texture == null) return;
        float half = stroke * 0.5f;
        for (int i = 0; i < points.size; i++) {
            Point p = points.items[i];
            // Example: fadeTime 0.5 and age 0.25 give a = 0.5, so the square is half as wide and
            // half as opaque, and stays centred on the point.
            float a = 1f - p.age / fadeTime;
            float w = stroke * a;
            context.batch.setColor(1, 1, 1, a * combinedAlpha);
            texture.draw(context.batch, p.x - w * 0.5f, p.y - half * a, w, w);
        }
        // Resets the batch colour for whatever draws next.
        context.batch.setColor(1, 1, 1, 1);
    }
}
