/*
 * A single-method interface, so a lambda can receive each routed event.
 */
package unnamed;

/**
 * Receives the events that an EventRouter routes to a web page.
 */
public interface WebEventListener {
    void onEvent(ParamBuilder2 event);
}
