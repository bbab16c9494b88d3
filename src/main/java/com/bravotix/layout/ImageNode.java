/*
 * Declares ImageNode as a UiImage subclass with no added members.
 */
package com.bravotix.layout;

public class ImageNode extends UiImage {}
