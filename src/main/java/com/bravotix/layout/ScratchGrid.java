/*
 * Keeps one flag per cell of a scratch-card cover and draws the cover only over cells that are not
 * yet scratched. ensureCells sizes the grid from the actor's size, and markCell, isScratched and
 * onDraw all call it first. release drops both the flags and the cover.
 */
package com.bravotix.layout;

import com.badlogic.gdx.math.Vector2;

/**
 * The cover of a scratch card, split into square cells: a marked cell is scratched off and no
 * longer drawn.
 */
public class ScratchGrid extends UiActor {
    float cellSize = 20f;
    boolean[] scratched;
    int columns, rows;
    private Drawable cover;

    @Override
    protected void onDrawableApplied(Drawable drawable) {
        cover = drawable;
    }

    void ensureCells() {
        // Example: width 45 with cell size 20 gives ceil(2.25) = 3 columns; a zero size still
        // gives one cell.
        int c = Math.max(1, (int) Math.ceil(getWidth() / cellSize));
        int r = Math.max(1, (int) Math.ceil(getHeight() / cellSize));
        // Any change in columns or rows allocates a fresh array, so a resize clears every
        // scratched cell.
        if (scratched == null || c != columns || r != rows) {
            columns = c;
            rows = r;
            scratched = new boolean[c * r];
        }
    }

    /**
     * The cell under a point in this grid's space. Example: cell size 20, point (45, 10) gives
     * cell (2, 0).
     */
    public Vector2 cellPosition(float x, float y) {
        return new Vector2((float) Math.floor(x / cellSize), (float) Math.floor(y / cellSize));
    }

    public void markCell(float col, float row) {
        ensureCells();
        int c = (int) col, r = (int) row;
        // Cells outside the grid are ignored.
        if (c < 0 || r < 0 || c >= columns || r >= rows) return;
        scratched[r * columns + c] = true;
    }

    public boolean isScratched(int col, int row) {
        ensureCells();
        return scratched[row * columns + col];
    }

    public void release() {
        scratched = null;
        cover = null;
    }

    @Override
    public void onDraw(DrawContext context) {
        if (cover == null) return;
        ensureCells();
        context.batch.setPackedColor(com.badlogic.gdx.utils.NumberUtils.intToFloatColor(packedColor));
        float ox = transform.matrix.m02, oy = transform.matrix.m12;
        for (int r = 0; r < rows; r++)
            for (int c = 0; c < columns; c++)
                if (!scratched[r * columns + c])
                    cover.draw(context.batch, ox + c * cellSize, oy + r * cellSize,
                            Math.min(cellSize, getWidth() - c * cellSize), Math.min(cellSize, getHeight() - r * cellSize));
    }
}
