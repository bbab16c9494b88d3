/*
 * Names the three horizontal alignments: left, centre and right.
 */
package com.bravotix.layout;

public enum HAlign {
    Left, Center, Right
}
