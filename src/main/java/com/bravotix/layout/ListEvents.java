/*
 * Only nests ItemEvent, which pairs an item index with its actor.
 */
package com.bravotix.layout;

/**
 * What a list tells its page of its items.
 */
public class ListEvents {
    public static class ItemEvent {
        public int index;
        public UiActor item;
    }
}
