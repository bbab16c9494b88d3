/*
 * Names the three axis choices: horizontal, vertical or both.
 */
package com.bravotix.layout;

public enum Direction {
    Horizontal, Vertical, Both
}
