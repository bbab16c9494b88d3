/*
 * Scratch-off actor over a grid of square cells, 160 units per side, tracked in cellStates where 1
 * means unscratched and 0 means scratched. Touch down and drag both call scratchAt, which clears
 * one cell, adds its prior state to progress and reports start, progress and completion to
 * listeners. Both also mark cells on the parent ScratchGrid, and drags add points every 10 units
 * along the path. initGrid, run from onActivate, must come before any touch handling because it
 * sets the grid reference and the cell count. Once half the cells are cleared, finishScratch
 * clears all cells and hides the actor.
 */
package unnamed;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.SnapshotArray;
import com.bravotix.layout.AuditLog;
import com.bravotix.layout.ScratchGrid;
import unnamed.Scrollable;
import com.bravotix.layout.TouchEvent;
import com.bravotix.layout.UiActor;

public class ScratchEraser extends UiActor implements Scrollable {
    public static String NAME = "ScratchEraser";
    private ScratchGrid grid;
    /**
     * Actor position captured in initGrid; scratchAt offsets are measured from this point.
     */
    private Vector2 lastPoint;

    private int cellCount;
    private float cellSize = 160.0f;
    private Array<Integer> cellStates = new Array<>();//一维数组。cellCount
    private int columns;
    private float completeRatio = 0.5f;
    /**
     * Previous touch position, where drag interpolation starts.
     */
    private Vector2 touchPoint = new Vector2();

    private float progress;// 是按照 格子数 增加
    private boolean completed = false;
    /**
     * Makes onScratchStart fire once, on the first in-range scratch.
     */
    private boolean listenersNotified;
    private SnapshotArray<ScratchListener> listeners;

    public ScratchEraser() {
        setScrollable(this);
    }

    private void resetListeners() {
        if (this.listeners != null) {
            this.listeners = null;
        }
    }

    /**
     * Requires the parent to be a ScratchGrid, since the cast throws otherwise. Example: a 500 by
     * 300 actor gives columns ceil(3.125)=4, rows ceil(1.875)=2 and cellCount 8, each appended as
     * 1.
     */
    public void initGrid() {
        setTouchable(true);
        lastPoint = new Vector2(getX(), getY());
        grid = (ScratchGrid) this.getParent();
        columns = (int) Math.ceil(this.getWidth() / cellSize);
        int rows = (int) Math.ceil(this.getHeight() / cellSize);
        cellCount = columns * rows;

        for (int i = 0; i < cellCount; i++) {
            cellStates.add(1);
        }
    }

    @Override
    public void onTouchDrag(TouchEvent event) {
        float deltaX = event.x - lastPoint.x;
        float deltaY = event.y - lastPoint.y;
        scratchAt(deltaX, deltaY);
        float distance = touchPoint.dst(event.x, event.y);
        Vector2 tempDirection = new Vector2(event.x - touchPoint.x, event.y - touchPoint.y);
        // Interpolation runs only when the squared distance from the last touch exceeds 1; smaller
        // moves just update touchPoint. Example: a 35-unit move gives steps 3 and marks points 0,
        // 10 and 20 units along, and the end point becomes the start of the next drag.
        if (tempDirection.len2() > 1.0f) {
            tempDirection.nor();
            // 每 10 像素补一个擦除点
            int steps = (int) (distance / 10.0f);
            // Moves shorter than 20 units still mark one point, the previous touch position.
            if (steps <= 1) {
                steps = 1;
            }
            for (int i = 0; i < steps; i++) {
                Vector2 point = new Vector2(touchPoint);
                point.add(tempDirection.x * i * 10.0f, tempDirection.y * i * 10.0f);
                Vector2 cellPosition = grid.cellPosition(point.x, point.y);
                grid.markCell(cellPosition.x, cellPosition.y);
            }
        }
        touchPoint.set(event.x, event.y);
    }

    @Override
    protected void onActivate() {
        super.onActivate();
        AuditLog.record(NAME, new Object[]{"onEnter"});
        initGrid();
    }

    @Override
    public boolean onTouchDown(TouchEvent event) {

        // Recording the down point here lets the first drag interpolate from it.
        Vector2 point = new Vector2(event.x, event.y);
        touchPoint.set(point);
        float deltaX = event.x - lastPoint.x;
        float deltaY = event.y - lastPoint.y;
        scratchAt(deltaX, deltaY);
        Vector2 cellPosition = grid.cellPosition(point.x, point.y);
        grid.markCell(cellPosition.x, cellPosition.y);
        return true;
    }

    public void finishScratch() {
        // With every cell at 0, later scratches add nothing to progress.
        for (int i = 0; i < cellStates.size; i++) {
            cellStates.set(i, 0);
        }
        // completed keeps the completion branch in scratchAt from running again.
        this.completed = true;
        this.progress = 1.0f;
        this.setVisible(false);
    }

    public void scratchAt(float offsetX, float offsetY) {
        // Example: with 4 columns, an offset of (330, 170) gives col 2, row 1 and index 6.
        int col = (int) Math.floor(offsetX / this.cellSize);
        int row = (int) Math.floor(offsetY / this.cellSize);
        //转成数组的序号:
        int index = col + row * columns;
        //检查index合法性:
        if (index < 0 || index >= cellCount) {
            // Out-of-range offsets return before any listener is notified.
            return;
        }
        // Adding the prior state counts each cell once: scratching a cleared cell adds 0, though
        // onProgress still fires with the same value.
        this.progress += cellStates.get(index);

        cellStates.set(index, 0);

        // row is reused here only for the audit record below.
        row = (int) Math.floor(this.progress / this.columns);
        ScratchListener[] listenersArray = null;

        if (this.listeners != null) {
            // SnapshotArray.begin returns an array that stays fixed until end, so a callback may
            // add or remove listeners without changing this loop.
            listenersArray = this.listeners.begin();
        }

        if (!this.listenersNotified) {
            if (this.listeners != null) {
                for (int i = 0; i < this.listeners.size; i++) {
                    listenersArray[i].onScratchStart();
                }
            }
            this.listenersNotified = true;
        }

        // Example: 4 of 8 cells cleared gives 0.5, which meets completeRatio.
        float completion = this.progress / this.cellCount;

        if (this.listeners != null) {
            for (int i = 0; i < this.listeners.size; i++) {
                listenersArray[i].onProgress(completion);
            }
        }

        if (completion >= this.completeRatio && !this.completed) {
            AuditLog.record(getName(), "evaluatePoint", row, this.progress, completion);

            this.finishScratch();

            if (this.listeners != null) {
                for (int i = 0; i < this.listeners.size; i++) {
                    listenersArray[i].complete();
                }
            }
        }

        if (this.listeners != null) {
            this.listeners.end();
        }
    }

    @Override
    public void onTouchUp(TouchEvent event) {
        this.onTouchEnd(event);
    }

    @Override
    public void onTouchEnd(TouchEvent event) {
    }

    @Override
    public void onSizeChanged(float value) {
        super.onSizeChanged(value);
    }

    @Override
    protected void onDispose() {
        // Releases the parent grid and drops listeners before the base disposal runs.
        grid.release();
        grid = null;
        this.resetListeners();
        super.onDispose();
    }

    /**
     * Creates the listener array lazily and returns the given listener.
     */
    public ScratchListener addScratchListener(ScratchListener listener) {
        if (this.listeners == null) {
            this.listeners = new SnapshotArray<>(ScratchListener.class);
        }
        this.listeners.add(listener);
        return listener;
    }

    public interface ScratchListener {
        void onScratchStart();

        void onProgress(float progress);

        void complete();
    }

}
