/*
 * Declares two lifecycle methods that take no arguments and return nothing.
 */
package com.bravotix.layout;

/** A part of the game that is loaded with it and disposed with it. */
public interface Loadable {
    void load();

    void dispose();
}
