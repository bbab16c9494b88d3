/*
 * Plays a frame list read from its movie clip item. play resets the frame clock and takes an event
 * handle, and the per-frame step in onSizeChanged advances frames by the elapsed time. onDraw
 * draws the current frame's region.
 */
package com.bravotix.layout;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;

/**
 * A movie clip: shows its frames one after another at a fixed interval. Without looping it
 * stops on the last frame, and with auto remove it then goes away.
 */
public class Animation2 extends UiActor {
    final Array<Drawable> frames = new Array<>(true, 8, Drawable.class);
    /**
     * 24 frames a second unless the item gives an interval.
     */
    float interval = 1f / 24f;
    boolean looping = true, autoRemove = false, playing = false;
    int frame = 0;
    float frameTime = 0f;

    /**
     * A movie clip item names its frames: {"frames": [image paths], "interval": seconds}.
     */
    @Override
    protected void onDrawableApplied(Drawable drawable) {
        JsonValue list = drawable.data != null ? drawable.data.get("frames") : null;
        // An item without frames leaves the current frame list as it is.
        if (list == null) return;
        frames.clear();
        for (JsonValue f = list.child; f != null; f = f.next) frames.add(stage.assets.getDrawable(f.asString()));
        interval = drawable.data.getFloat("interval", interval);
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setAutoRemove(boolean autoRemove) {
        this.autoRemove = autoRemove;
    }

    public void play(int startFrame) {
        frame = startFrame;
        frameTime = 0f;
        playing = true;
        // Without a stage the handle is taken later, by onActivate, if the clip is still playing.
        if (stage != null) acquireEventHandle();
    }

    public void stop() {
        playing = false;
    }

    public int getFrame() {
        return frame;
    }

    public boolean isPlaying() {
        return playing;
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
        if (!playing) return;
        frameTime += dt;
        // A long step can advance several frames: interval 0.04 and dt 0.1 move two frames on and
        // leave 0.02.
        while (frameTime >= interval) {
            frameTime -= interval;
            if (frame + 1 < frames.size) {
                frame++;
            } else if (looping) {
                frame = 0;
            } else {
                // The frame stays on the last one when stopping.
                playing = false;
                if (autoRemove) dispose();
                return;
            }
        }
    }

    @Override
    public void onDraw(DrawContext context) {
        // Draws nothing while there are no frames or when play was given a start past the end.
        if (frame >= frames.size) return;
        Drawable d = frames.get(frame);
        if (d.getRegion() != null) context.draw(d.getRegion(), this);
    }
}
