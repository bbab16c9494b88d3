package unnamed;

/**
 * Adds nothing to AdController and only passes the item to its constructor.
 */
public class ProviderDelegate<T> extends AdController<T> {
    public ProviderDelegate(T item) {
        super(item);
    }
}
