/*
 * Touch handler contract whose methods all do nothing by default, so a handler overrides only the
 * events it needs.
 */
package com.bravotix.layout;

/**
 * A handler that an actor registers with the stage's action runner to take touches. The runner
 * hands every event of a touch that started on the actor to handleInput, then to the hook of
 * its kind; true from handleInput on the down event keeps the touch on this actor.
 */
public interface ActionSpec {
    /**
     * Returns false by default, so a handler that overrides only the hooks never keeps a touch.
     */
    default boolean handleInput(InputEvent e) {
        return false;
    }

    default void onInputDown(InputEvent e) {
    }

    default void onInputUp(InputEvent e) {
    }

    default void onInputDragged(InputEvent e) {
    }
}
