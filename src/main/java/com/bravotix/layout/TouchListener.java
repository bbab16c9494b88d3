/*
 * Adapts InputListener to TouchEvent: each InputEvent callback casts its event and forwards it to
 * the matching TouchEvent overload. Subclasses override those overloads; the defaults do nothing,
 * and touchDown declines the touch.
 */
package com.bravotix.layout;

/**
 * The same callbacks as InputListener, with the event as a TouchEvent.
 */
public abstract class TouchListener extends InputListener {
    public boolean touchDown(TouchEvent event) {
        return false;
    }

    public void touchDragged(TouchEvent event) {
    }

    public void touchUp(TouchEvent event) {
    }

    public void clicked(TouchEvent event) {
    }

    public void touchCancelled(TouchEvent event) {
    }

    @Override
    public boolean touchDown(InputEvent event) {
        // The cast throws ClassCastException unless the event is a TouchEvent.
        return touchDown((TouchEvent) event);
    }

    @Override
    public void touchDragged(InputEvent event) {
        touchDragged((TouchEvent) event);
    }

    @Override
    public void touchUp(InputEvent event) {
        touchUp((TouchEvent) event);
    }

    @Override
    public void clicked(InputEvent event) {
        clicked((TouchEvent) event);
    }

    @Override
    public void touchCancelled(InputEvent event) {
        touchCancelled((TouchEvent) event);
    }
}
