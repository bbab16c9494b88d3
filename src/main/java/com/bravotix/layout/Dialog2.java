/*
 * Declares Dialog2 as a ScreenTransition subclass that adds nothing of its own.
 */
package com.bravotix.layout;

public class Dialog2 extends ScreenTransition {}
