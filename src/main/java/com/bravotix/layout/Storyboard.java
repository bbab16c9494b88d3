/*
 * Collects ordered actions and runs them. add numbers each action by its insertion count, and play
 * sorts by that index before processing each one with this storyboard as owner.
 */
package com.bravotix.layout;

import com.badlogic.gdx.utils.Array;

/**
 * Ordered actions played together: each is processed in index order.
 */
class Storyboard implements ActionOwner {
    final Array<OrderedAction> actions = new Array<>(true, 8, OrderedAction.class);

    OrderedAction add(int kind, int mode) {
        OrderedAction action = new OrderedAction(this, kind, mode);
        action.index = actions.size;
        actions.add(action);
        return action;
    }

    void play() {
        actions.sort((a, b) -> a.index - b.index);
        for (int i = 0; i < actions.size; i++) actions.items[i].process(this);
    }
}
