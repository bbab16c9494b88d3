package com.bravotix.layout;

/**
 * An event handed to an actor's onEvent.
 */
public class Event {
}
