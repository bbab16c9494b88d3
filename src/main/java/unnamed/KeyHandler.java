/*
 * Single-method interface, so an implementation can be written as a lambda.
 */
package unnamed;

/**
 * Hears the keys before the engine's back-key listeners; true when the key was used.
 */
public interface KeyHandler {
    boolean keyDown(int keycode);
}
