/*
 * A ComponentNode under another name, with nothing added.
 */
package com.bravotix.layout;

public class UiContainer extends ComponentNode {}
