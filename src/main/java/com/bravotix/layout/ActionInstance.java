/*
 * Per-actor record that the action runner keeps in the actor's renderer slot and checks on every
 * touch.
 */
package com.bravotix.layout;

import com.badlogic.gdx.utils.Array;

/**
 * An actor's place with the action runner: its touch handlers and scrollable. enabled follows
 * setTouchable; passThrough lets a touch that no handler here takes go on to the actors below.
 * A scrollable sets cancelTouch while it drags, so the handler under the finger gets no click;
 * draggedFar tells it the drag went far.
 */
public class ActionInstance {
    public final UiActor actor;
    /**
     * Handlers in the order they were added; start skips a handler that is already here by
     * identity.
     */
    final Array<ActionSpec> specs = new Array<>(true, 2, ActionSpec.class);
    public boolean active = true, passThrough = true, enabled = true, visible = true;
    public boolean hasScrollable, draggedFar, cancelTouch;
    /**
     * The runner uses this only while hasScrollable is also true.
     */
    Scrollable scrollable;

    ActionInstance(UiActor actor) {
        this.actor = actor;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * All three flags must hold, and the actor must be visible through its parents as well.
     */
    boolean takesTouches() {
        return active && enabled && visible && actor.isEffectivelyVisible();
    }
}
