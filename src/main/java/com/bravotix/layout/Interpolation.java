/*
 * Declares a one-method easing curve, so a lambda can serve as one.
 */
package com.bravotix.layout;

/**
 * An easing curve: maps a share of time, 0 to 1, to a share of the change.
 */
interface Interpolation {
    float apply(float a);
}
