/*
 * A UiComponent under another name, with nothing added.
 */
package com.bravotix.layout;

public class UiNode extends UiComponent {}
