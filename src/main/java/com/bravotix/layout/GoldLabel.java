/*
 * Declares GoldLabel as a NumberLabel subclass that adds no members.
 */
package com.bravotix.layout;

public class GoldLabel extends NumberLabel {}
