/*
 * Pairs a package item with the name and JSON entry of one place it is used; ClipBinding reads
 * that entry's "text" and "pages".
 */
package com.bravotix.layout;

import com.badlogic.gdx.utils.JsonValue;

/**
 * One use of a package item: the item and the name and entry it is used under.
 */
public class DrawableSpec {
    public Drawable drawable;
    public String name;
    public JsonValue data;

    public DrawableSpec(Drawable drawable, String name, JsonValue data) {
        this.drawable = drawable;
        this.name = name;
        this.data = data;
    }
}
