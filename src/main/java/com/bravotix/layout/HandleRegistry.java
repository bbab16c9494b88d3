/*
 * Keeps an ordered list of handles without duplicates; contains answers by owner, scanning the
 * whole list.
 */
package com.bravotix.layout;

import com.badlogic.gdx.utils.Array;

/**
 * The handles of the actors that take part in something, in the order they joined.
 */
public class HandleRegistry {
    final Array<Handle> handles = new Array<>(true, 16, Handle.class);

    public void register(Handle handle) {
        // Duplicates are checked by identity, so a handle is listed at most once.
        if (!handles.contains(handle, true)) handles.add(handle);
    }

    /**
     * The handle is pooled, so its actor can register it again later.
     */
    public void unregister(Handle handle) {
        handles.removeValue(handle, true);
        // The handle is marked pooled and ownerless even when it was not in the list.
        handle.pooled = true;
        handle.owner = null;
    }

    public boolean contains(UiActor actor) {
        for (Handle h : handles) if (h.owner == actor) return true;
        return false;
    }
}
