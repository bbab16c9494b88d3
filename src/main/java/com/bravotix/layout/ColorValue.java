/*
 * Wraps one packed 0xRRGGBB int, held in a mutable field.
 */
package com.bravotix.layout;

/**
 * A colour as 0xRRGGBB.
 */
class ColorValue {
    int rgb;

    ColorValue(int rgb) {
        this.rgb = rgb;
    }
}
