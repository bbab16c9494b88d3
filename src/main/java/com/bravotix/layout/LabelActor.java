/*
 * Declares LabelActor as a UiText subtype that adds no members of its own.
 */
package com.bravotix.layout;

public class LabelActor extends UiText {}
