/*
 * A ScrollArea under another name, with nothing added.
 */
package com.bravotix.layout;

public class ScrollView extends ScrollArea {}
