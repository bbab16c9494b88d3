/*
 * Declares a package-private interface of two float getters, with no state.
 */
package com.bravotix.layout;

/**
 * A position along a path: how far it has come and the value it stands for there.
 */
interface Position {
    float getDistance();

    float getValue();
}
