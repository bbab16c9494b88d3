/*
 * Four callbacks in the order of one touch: down, any number of drags, up, then end. Only down
 * returns a value.
 */
package unnamed;

import com.bravotix.layout.TouchEvent;

/**
 * An actor that follows a finger over it: down, each move, up, and the end of the touch.
 */
public interface Scrollable {
    boolean onTouchDown(TouchEvent event);

    void onTouchDrag(TouchEvent event);

    void onTouchUp(TouchEvent event);

    void onTouchEnd(TouchEvent event);
}
