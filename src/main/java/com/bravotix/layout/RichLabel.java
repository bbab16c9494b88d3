/*
 * Declares RichLabel as a GoldLabel subtype that adds no members of its own.
 */
package com.bravotix.layout;

public class RichLabel extends GoldLabel {}
