/*
 * A ScrollList under another name, with nothing added.
 */
package com.bravotix.layout;

public class ScrollPane extends ScrollList {}
