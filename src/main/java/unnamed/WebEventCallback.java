/*
 * Forwards both start and finish events to its listener; accepts answers true for every type and
 * name exactly when a listener is set.
 */
package unnamed;

/**
 * Hands every routed event to a WebEventListener.
 */
public class WebEventCallback extends RequestCallback {
    private final WebEventListener listener;

    public WebEventCallback(WebEventListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean accepts(int type, String name) {
        return listener != null;
    }

    @Override
    public void onStart(ParamBuilder2 event) {
        listener.onEvent(event);
    }

    @Override
    public void onFinish(ParamBuilder2 event) {
        listener.onEvent(event);
    }
}
