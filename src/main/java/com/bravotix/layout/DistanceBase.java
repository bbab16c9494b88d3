/*
 * Turns a subclass's float comparison into an ordering; sort maps any difference to -1, 0 or 1, so
 * even tiny gaps still order.
 */
package com.bravotix.layout;

/**
 * Compares two positions along a path; a sort orders by the sign of the result.
 */
abstract class DistanceBase {
    public abstract float compare(Position p1, Position p2);

    void sort(com.badlogic.gdx.utils.Array<Position> positions) {
        positions.sort((p1, p2) -> (int) Math.signum(compare(p1, p2)));
    }
}
