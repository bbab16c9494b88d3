/*
 * Describes one package item by its name, type, file, size and raw JSON, and loads the item's file
 * as a texture region for drawing. The texture is created on the first getRegion call and kept
 * until dispose. The next getRegion after that creates it again.
 */
package com.bravotix.layout;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.JsonValue;

/**
 * One item of a UI package: a component (children, controllers, transitions), an image (a file)
 * or a sound. An image draws its file; the texture is loaded on first use.
 */
public class Drawable {
    public String name, type, file;
    public float width, height;
    public JsonValue data;
    private TextureRegion region;

    public TextureRegion getRegion() {
        if (region == null && file != null) {
            // Looks in the internal assets first and falls back to the same path on the file
            // system.
            Texture texture = new Texture(Gdx.files.internal(file).exists() ? Gdx.files.internal(file) : Gdx.files.absolute(file));
            region = new TextureRegion(texture);
        }
        return region;
    }

    public void draw(Batch batch, float x, float y, float width, float height) {
        TextureRegion r = getRegion();
        // An item without a file has no region and draws nothing.
        if (r != null) batch.draw(r, x, y, width, height);
    }

    public void dispose() {
        if (region != null) {
            // Frees the GPU texture and clears the region, so the next getRegion loads the file
            // again.
            region.getTexture().dispose();
            region = null;
        }
    }

    @Override
    public String toString() {
        return name;
    }
}
