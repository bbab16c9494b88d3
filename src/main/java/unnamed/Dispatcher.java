/*
 * Keeps two parallel static lists, in which code i belongs to listener i. register appends a pair,
 * and dispatch calls every listener whose code matches, in registration order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands a numbered message (e.g. 657: the app went to the foreground or the background) to the
 * listeners of that number.
 */
public class Dispatcher {
    public interface Listener {
        void onMessage(int what, Object data);
    }

    private static final List<Listener> listeners = new ArrayList<>();
    private static final List<Integer> codes = new ArrayList<>();

    public static synchronized void register(int what, Listener listener) {
        // Both lists grow together under the class lock, which keeps their indexes aligned;
        // registering the same pair twice makes it called twice.
        codes.add(what);
        listeners.add(listener);
    }

    public static void dispatch(int what) {
        dispatch(what, null);
    }

    public static void dispatch(int what, Object data) {
        List<Listener> targets = new ArrayList<>();
        synchronized (Dispatcher.class) {
            for (int i = 0; i < codes.size(); i++) {
                if (codes.get(i) == what) {
                    targets.add(listeners.get(i));
                }
            }
        }
        // Calls run after the lock is released and from the copied list, so a listener may
        // register another one without deadlock.
        for (Listener listener : targets) {
            listener.onMessage(what, data);
        }
    }
}
