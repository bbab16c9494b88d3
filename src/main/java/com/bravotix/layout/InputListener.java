/*
 * Routes an input event to the callback that matches its type. Every callback does nothing by
 * default, and touchDown refuses the touch until a subclass overrides it.
 */
package com.bravotix.layout;

/**
 * Touch callbacks for one actor. touchDown returns true to follow the touch; clicked comes after
 * touchUp when the finger was lifted over the actor and no scroll took the touch.
 */
public abstract class InputListener implements ActionSpec {
    @Override
    public boolean handleInput(InputEvent e) {
        switch (e.type) {
            case down:
                // Only a down event's answer comes from the callback, and it decides whether the
                // touch is followed.
                return touchDown(e);
            case dragged:
                touchDragged(e);
                break;
            case up:
                touchUp(e);
                break;
            case clicked:
                clicked(e);
                break;
            case cancelled:
                touchCancelled(e);
                break;
            // Scrolled events reach no callback here.
            default:
                break;
        }
        // Every type except down reports the event as handled.
        return true;
    }

    public boolean touchDown(InputEvent event) {
        return false;
    }

    public void touchDragged(InputEvent event) {
    }

    public void touchUp(InputEvent event) {
    }

    public void clicked(InputEvent event) {
    }

    public void touchCancelled(InputEvent event) {
    }
}
