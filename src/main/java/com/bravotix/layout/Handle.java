/*
 * Holds an owning actor, two free data slots, a pooled flag and a slot index.
 */
package com.bravotix.layout;

/**
 * An actor's entry in a handle registry. A released handle is pooled and may be taken again.
 */
public class Handle {
    public UiActor owner;
    public Object data, extra;
    public boolean pooled;
    int slot = -1;
}
