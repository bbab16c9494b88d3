/*
 * Declares BaseDialog as a ScreenTransition subclass that adds nothing of its own.
 */
package com.bravotix.layout;

public class BaseDialog extends ScreenTransition {}
