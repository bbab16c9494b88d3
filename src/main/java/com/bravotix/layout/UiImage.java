/*
 * An Image under another name, with nothing added.
 */
package com.bravotix.layout;

public class UiImage extends Image {}
