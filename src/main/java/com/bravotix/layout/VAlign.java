/*
 * Lists the vertical alignments, which ScrollStyle reads by name for alignY.
 */
package com.bravotix.layout;

public enum VAlign {
    Top, Middle, Bottom
}
