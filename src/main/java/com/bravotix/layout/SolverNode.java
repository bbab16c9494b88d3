/*
 * Holds one axis of layout state for the solvers; getPosition just reads offset.
 */
package com.bravotix.layout;

/**
 * One axis of an actor as the constraint solvers see it: offset is its position, size its
 * extent; with shifts the position follows a growth by shiftScale of it.
 */
class SolverNode {
    float offset, size, maxSize;
    boolean shifts;
    float shiftScale = 1f;

    float getPosition() {
        return offset;
    }
}
