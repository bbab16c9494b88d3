package com.bravotix.layout;

/**
 * A package item as the factory of the actors built from it; the assets registry keeps every
 * item as one, so a hook may take it under any of its names.
 */
public class ComponentFactory extends LayoutDrawable {
}
