/*
 * Bundles the batch and camera that actors draw with, and draws a texture region through an
 * actor's 2D stage matrix. draw copies the actor's six affine terms into one reused Affine2 and
 * sets the batch colour from the actor's packed colour. SpriteBatch then maps a quad of the
 * actor's width and height through that transform.
 */
package com.bravotix.layout;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Affine2;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.utils.NumberUtils;

/**
 * What actors draw with: the stage's batch and camera. Scissor clips go through libGDX's
 * ScissorStack, which clipStack (this context) computes against.
 */
public class DrawContext {
    public final SpriteBatch batch;
    public final Camera camera;
    public final DrawContext clipStack = this;
    /**
     * The batch's transform, which the stage leaves as it is (identity).
     */
    public final Matrix4 transformMatrix = new Matrix4();
    /**
     * One instance is reused and overwritten by every draw call.
     */
    private final Affine2 affine = new Affine2();

    public DrawContext(SpriteBatch batch, Camera camera) {
        this.batch = batch;
        this.camera = camera;
    }

    public void flush() {
        batch.flush();
    }

    /**
     * Draws the region over the actor's rectangle, through its stage matrix and in its packed
     * colour and alpha.
     */
    public void draw(TextureRegion region, UiActor actor) {
        AffineTransform m = actor.transform.matrix;
        affine.m00 = m.m00;
        affine.m01 = m.m01;
        affine.m02 = m.m02;
        affine.m10 = m.m10;
        affine.m11 = m.m11;
        affine.m12 = m.m12;
        // intToFloatColor gives the float form that setPackedColor takes.
        batch.setPackedColor(NumberUtils.intToFloatColor(actor.packedColor));
        batch.draw(region, actor.getWidth(), actor.getHeight(), affine);
    }
}
