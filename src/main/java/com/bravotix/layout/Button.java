/*
 * Declares Button as a TweenNode subclass that adds no members.
 */
package com.bravotix.layout;

public class Button extends TweenNode {}
