/*
 * Holds a single constant, so Text is the only choice it offers.
 */
package com.bravotix.layout;

/**
 * Which of a component's values a text entry depends on.
 */
public enum ValueKind {
    Text
}
