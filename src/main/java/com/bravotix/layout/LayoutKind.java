/*
 * Enumerates five placement kinds and declares nothing else in this file.
 */
package com.bravotix.layout;

/**
 * How a scroll group places its children.
 */
public enum LayoutKind {
    SingleColumn, SingleRow, FlowHorizontal, FlowVertical, Pagination
}
