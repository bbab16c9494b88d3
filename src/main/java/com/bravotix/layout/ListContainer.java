/*
 * Declares ListContainer as a ListView subtype that adds no members of its own.
 */
package com.bravotix.layout;

public class ListContainer extends ListView {}
