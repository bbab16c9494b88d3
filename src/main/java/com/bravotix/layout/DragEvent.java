/*
 * Declares DragEvent as a TouchEvent subclass with no added members.
 */
package com.bravotix.layout;

public class DragEvent extends TouchEvent {
}
