/*
 * Plain data carrier filled by the actor factory and handed to applyStyle and onStyleApplied.
 */
package com.bravotix.layout;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.JsonValue;

/**
 * How a package places one child: read from the child's entry by the actor factory. data is the
 * whole entry, for what a widget reads beyond these (text, font, colour).
 */
public class ActorStyle {
    public String key, name;
    /**
     * The child's position in its parent's children list, counted from zero.
     */
    public int styleIndex;
    public float x, y, width, rotation, alpha = 1f;
    public Rectangle maxSize;
    public Vector2 size, origin, scale, offset;
    /**
     * The factory sets offsetEnabled and enabled together from "anchor".
     */
    public boolean offsetEnabled, debug, enabled;
    public Object layoutParams;
    /**
     * A list's layout (ScrollStyle) and whether it scrolls.
     */
    public Object layoutStyle;
    public boolean scrollable;
    public JsonValue data;
}
