/*
 * A UiButton under another name, with nothing added.
 */
package com.bravotix.layout;

public class UIButton extends UiButton {}
