/*
 * Declares HeadView as a UiPanel subclass that adds no members of its own.
 */
package com.bravotix.layout;

public class HeadView extends UiPanel {}
