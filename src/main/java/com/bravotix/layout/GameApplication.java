/*
 * Declares GameApplication as a Game subclass with no members of its own.
 */
package com.bravotix.layout;

public class GameApplication extends Game {
}
