/*
 * Declares NumberLabel as a TextWidget subtype that adds no members of its own.
 */
package com.bravotix.layout;

public class NumberLabel extends TextWidget {}
