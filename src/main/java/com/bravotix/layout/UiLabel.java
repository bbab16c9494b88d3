/*
 * A TextLabel under another name, with nothing added.
 */
package com.bravotix.layout;

public class UiLabel extends TextLabel {}
