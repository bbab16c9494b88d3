/*
 * Declares ComponentNode as a UiNode subclass with no added members.
 */
package com.bravotix.layout;

public class ComponentNode extends UiNode {}
