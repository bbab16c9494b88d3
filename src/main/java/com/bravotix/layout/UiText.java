/*
 * A UiLabel under another name, with nothing added.
 */
package com.bravotix.layout;

public class UiText extends UiLabel {}
