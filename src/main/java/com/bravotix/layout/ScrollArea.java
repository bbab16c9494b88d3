/*
 * Gives ScrollLayout another name; it adds nothing to it.
 */
package com.bravotix.layout;

public class ScrollArea extends ScrollLayout {}
