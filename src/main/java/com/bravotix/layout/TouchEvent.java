/*
 * An InputEvent type that TouchListener casts events to; it adds nothing.
 */
package com.bravotix.layout;

public class TouchEvent extends InputEvent {
}
