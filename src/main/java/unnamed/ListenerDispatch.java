package unnamed;

/**
 * The serializer's filters, as MapSerializer calls them.
 */
public class ListenerDispatch extends FilterHelper {
}
