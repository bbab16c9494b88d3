/*
 * Declares the callback through which mouse-wheel scrolling arrives as a DragEvent.
 */
package com.bravotix.layout;

/**
 * Input that only a desktop has: the mouse wheel.
 */
public class DesktopInput {
    public interface DesktopListener {
        void onScrollEvent(DragEvent event);
    }
}
