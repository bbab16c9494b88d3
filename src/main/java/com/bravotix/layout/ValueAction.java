/*
 * Base for actions that move a value over a run, with subclasses supplying how the start and
 * in-between values are applied. step records percent and applies it. toTween wraps the action in
 * a TimeAction that calls step with 0 at begin and with each update's percent.
 */
package com.bravotix.layout;

import unnamed.Easing;
import unnamed.TimeAction;
import unnamed.Tween;

/**
 * An action that moves one value of an actor from a start to an end over its run; percent is
 * how far it has come, 0 to 1.
 */
abstract class ValueAction {
    float percent;

    abstract void applyStart(UiActor actor);

    abstract void applyCurrent(UiActor actor);

    abstract void setValues(Object start, Object end);

    abstract void setTarget(Object target);

    abstract void update(UiActor actor, float percent);

    /**
     * Sets the progress and applies it: 0 applies the start.
     */
    void step(UiActor actor, float percent) {
        this.percent = percent;
        // A percent of zero goes to applyStart rather than update, so a run that begins at 0 sets
        // the start value itself.
        if (percent == 0) applyStart(actor);
        else update(actor, percent);
    }

    /**
     * A tween that runs this action on the actor it is added to.
     */
    Tween toTween(float duration, Easing easing) {
        return new TimeAction(duration, easing) {
            @Override
            public void begin() {
                ValueAction.this.step(getActor(), 0f);
            }

            @Override
            protected void update(float percent) {
                ValueAction.this.step(getActor(), percent);
            }
        };
    }
}
