/*
 * A Button under another name, with nothing added.
 */
package com.bravotix.layout;

public class UiButton extends Button {}
