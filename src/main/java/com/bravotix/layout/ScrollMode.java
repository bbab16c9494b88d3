/*
 * Lists the three overflow modes that a ScrollStyle's mode field takes.
 */
package com.bravotix.layout;

/**
 * What a scroll group does with content larger than itself: Visible shows it all, Hidden clips
 * it, Scroll clips it and lets it be dragged.
 */
public enum ScrollMode {
    Visible, Hidden, Scroll
}
