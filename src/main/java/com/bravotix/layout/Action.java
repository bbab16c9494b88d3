/*
 * Adds page arguments and showing to the touch handler contract.
 */
package com.bravotix.layout;

/**
 * A handler that is also a page over the stage: the page manager hands it the arguments it was
 * opened with, then shows it.
 */
public interface Action extends ActionSpec {
    void notifyArgs(Object[] args);

    void show();
}
