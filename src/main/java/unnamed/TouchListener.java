/*
 * Callback pair notified when an actor is pressed and released.
 */
package unnamed;

public interface TouchListener {
    void onTouchDown(Actor actor);
    void onTouchUp(Actor actor);
}
