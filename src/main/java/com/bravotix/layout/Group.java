/*
 * Declares Group as a ProgressBar subclass that adds no members of its own.
 */
package com.bravotix.layout;

public class Group extends ProgressBar {}
