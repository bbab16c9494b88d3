/*
 * Declares Game as a Scene subclass that adds no members of its own.
 */
package com.bravotix.layout;

public class Game extends Scene {
}
