/*
 * A TextComponent under another name, with nothing added.
 */
package com.bravotix.layout;

public class TextWidget extends TextComponent {}
