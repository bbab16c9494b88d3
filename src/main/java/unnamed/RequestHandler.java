/*
 * Stores the request and the class its answer is read into, unchanged, as protected final fields
 * for subclasses.
 */
package unnamed;

/**
 * A request with the class its answer is read into.
 */
public class RequestHandler {
    protected final Request request;
    protected final Class<?> type;

    public RequestHandler(Request request, Class<?> type) {
        this.request = request;
        this.type = type;
    }
}
