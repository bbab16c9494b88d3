/*
 * A ScrollContainer under another name, with nothing added.
 */
package com.bravotix.layout;

public class ScrollLayout extends ScrollContainer {}
