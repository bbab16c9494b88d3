/*
 * A UiContainer under another name, with nothing added.
 */
package com.bravotix.layout;

public class UiPanel extends UiContainer {}
