/*
 * An ImageNode under another name, with nothing added.
 */
package com.bravotix.layout;

public class UiBackground extends ImageNode {}
