/*
 * Passes a request and its type straight to RequestHandler, adding nothing.
 */
package unnamed;

public class TypedRequest extends RequestHandler {

    public TypedRequest(Request request, Class<?> type) {
        super(request, type);
    }
}
