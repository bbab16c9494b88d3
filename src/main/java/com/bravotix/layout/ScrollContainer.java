/*
 * A ScrollPane under another name, with nothing added.
 */
package com.bravotix.layout;

public class ScrollContainer extends ScrollPane {}
