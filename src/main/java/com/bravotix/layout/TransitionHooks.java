/*
 * Keeps a single static list of transition listeners, shared by all pages, and fire tells each
 * listener in turn.
 */
package com.bravotix.layout;

import com.badlogic.gdx.utils.Array;

/**
 * Tells listeners when a page starts showing (start true) and when it has gone (start false).
 */
public class TransitionHooks {
    public interface Listener {
        void onTransition(ScreenTransition node, boolean start);
    }

    static final Array<Listener> listeners = new Array<>(true, 4, Listener.class);

    public static void addListener(Listener listener) {
        listeners.add(listener);
    }

    public static void removeListener(Listener listener) {
        listeners.removeValue(listener, true);
    }

    static void fire(ScreenTransition node, boolean start) {
        // fire loops over a copy, so a listener may add or remove listeners while it is being
        // told.
        for (Listener l : listeners.toArray()) l.onTransition(node, start);
    }
}
