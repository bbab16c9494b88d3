/*
 * A ScrollGroup under another name, with nothing added.
 */
package com.bravotix.layout;

public class ScrollList extends ScrollGroup {}
