/*
 * Carries one touch's type, its stage position, its movement since its last event, its pointer
 * index and its target actor.
 */
package com.bravotix.layout;

/**
 * A touch as the actors get it: x and y on the stage, deltaX and deltaY since the last event of
 * the same touch.
 */
public class InputEvent {
    public enum Type {down, dragged, up, clicked, cancelled, scrolled}

    public Type type;
    public float x, y, deltaX, deltaY;
    public int pointer;
    public UiActor target;
}
