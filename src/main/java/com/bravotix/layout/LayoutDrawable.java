/*
 * Declares LayoutDrawable as a Drawable subtype that adds no members of its own.
 */
package com.bravotix.layout;

public class LayoutDrawable extends Drawable {
}
