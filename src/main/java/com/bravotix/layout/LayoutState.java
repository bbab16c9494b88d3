/*
 * Keeps one actor's placement values and turns them into a stage matrix: combine() builds the
 * local transform from position, pivot, scale and rotation, then multiplies the parent's already
 * combined matrix onto it. A parent must therefore be combined before its children in each pass,
 * or the child inherits a stale matrix.
 */
package com.bravotix.layout;

import com.badlogic.gdx.math.MathUtils;

/**
 * An actor's place in its parent (x, y from the parent's lower left corner, y up), its size,
 * scale, rotation in degrees and pivot (extentX, extentY as shares of the size), and the matrix
 * from its own space to the stage that combine() builds. When sized, x and y place the pivot;
 * otherwise they place the lower left corner and the pivot is only the centre of scale and
 * rotation.
 */
public class LayoutState {
    public static final LayoutState IDENTITY = new LayoutState();

    public float x, y, width, height;
    public float originX, originY;
    public float scaleX = 1f, scaleY = 1f, rotation;
    public float extentX, extentY;
    public boolean sized;
    public float hitScale = 1f;
    /**
     * Starts true so a new state gets its matrix built; combine clears it.
     */
    public boolean transformDirty = true;
    public int version, tint, childIndex = -1;
    public final AffineTransform matrix = new AffineTransform();

    /**
     * The result is parent times local in 2×3 affine form: the 2×2 linear parts multiply, and the
     * translation is the parent's linear part applied to the local translation plus the parent's
     * own translation.
     */
    public void combine(LayoutState parent) {
        // Pivot in pixels, e.g. width 200 with extentX 0.5 gives px 100.
        float px = width * extentX, py = height * extentY;
        // scratch is shared by every instance, so local holds valid values only until the next
        // combine call on any state; rotation is converted from degrees to radians here.
        AffineTransform local = scratch.setTransform(x, y, sized, px, py, scaleX, scaleY, rotation * MathUtils.degreesToRadians);
        AffineTransform p = parent.matrix;
        matrix.m00 = p.m00 * local.m00 + p.m01 * local.m10;
        matrix.m01 = p.m00 * local.m01 + p.m01 * local.m11;
        matrix.m02 = p.m00 * local.m02 + p.m01 * local.m12 + p.m02;
        matrix.m10 = p.m10 * local.m00 + p.m11 * local.m10;
        matrix.m11 = p.m10 * local.m01 + p.m11 * local.m11;
        matrix.m12 = p.m10 * local.m02 + p.m11 * local.m12 + p.m12;
        transformDirty = false;
    }

    private static final AffineTransform scratch = new AffineTransform();
}
