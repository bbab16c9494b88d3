/*
 * A TextNode under another name, with nothing added.
 */
package com.bravotix.layout;

public class TextComponent extends TextNode {}
