/*
 * A Label under another name, with nothing added.
 */
package com.bravotix.layout;

public class TextLabel extends Label {}
