/*
 * Declares the four drag callbacks a scrolling actor answers: one to take the drag, then the drag
 * events themselves.
 */
package com.bravotix.layout;

/**
 * An actor that scrolls with a drag that starts anywhere inside it, also over its buttons.
 * beginDrag returns true to take the drag; a scrollable that sets cancelTouch on its renderer
 * while dragging keeps the button under the finger from being clicked.
 */
public interface Scrollable {
    boolean beginDrag(int pointer);

    boolean onDrag(DragEvent event);

    void onDragUpdate(DragEvent event);

    void onDragStop(DragEvent event);
}
