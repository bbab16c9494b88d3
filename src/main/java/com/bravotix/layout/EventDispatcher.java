/*
 * post with a code adds a subscription, and post with only an owner removes all of that owner's
 * subscriptions. dispatch queues an event, and update delivers the queue in order. Each event
 * calls the one shared handler once per matching subscription, with that subscription's source.
 * Events with no match are dropped.
 */
package com.bravotix.layout;

import com.badlogic.gdx.utils.Array;

/**
 * Message codes with their subscribers. An owner subscribes a source (a callback) to a code;
 * messages sent to a code are queued and handed, on update(), to the handler with each
 * subscribed source. Removing an owner drops all of its subscriptions.
 */
public class EventDispatcher {
    public interface Handler {
        void handle(int code, Object source, Object[] data);
    }

    public static class Event {
        public int code;
        public Object[] data;
    }

    private static class Subscription {
        Object owner;
        int code;
        Object source;
    }

    private final Handler handler;
    private final Array<Subscription> subscriptions = new Array<>();
    private final Array<Event> queue = new Array<>();

    public EventDispatcher(Handler handler) {
        this.handler = handler;
    }

    public void post(Object owner, int code, Object source) {
        Subscription s = new Subscription();
        s.owner = owner;
        s.code = code;
        s.source = source;
        // There is no duplicate check: the same owner, code and source added twice gets each event
        // twice.
        subscriptions.add(s);
    }

    public void request(Object owner, int code, Object source) {
        post(owner, code, source);
    }

    public void post(Object owner) {
        // Walks backwards so removeIndex does not skip the entry that slides into the removed
        // slot.
        for (int i = subscriptions.size - 1; i >= 0; i--) {
            if (subscriptions.get(i).owner == owner) subscriptions.removeIndex(i);
        }
    }

    public void dispatch(Object owner) {
        post(owner);
    }

    public void dispatch(int code, Object... data) {
        Event e = new Event();
        e.code = code;
        e.data = data;
        queue.add(e);
    }

    public void notify(int code, Object... data) {
        dispatch(code, data);
    }

    public void update() {
        // Events that a handler queues during this loop are delivered in the same update call.
        while (queue.size > 0) {
            Event e = queue.removeIndex(0);
            // The snapshot lets handlers subscribe or unsubscribe during delivery. The contains
            // check skips subscriptions removed meanwhile, and ones added meanwhile miss this
            // event.
            for (Subscription s : subscriptions.toArray(Subscription.class)) {
                if (s.code == e.code && subscriptions.contains(s, true)) handler.handle(e.code, s.source, e.data);
            }
        }
    }
}
