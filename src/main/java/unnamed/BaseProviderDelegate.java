/*
 * Passes the wrapped item unchanged to the ProviderDelegate constructor and adds nothing else.
 */
package unnamed;

public class BaseProviderDelegate<T> extends ProviderDelegate<T> {
    public BaseProviderDelegate(T item) {
        super(item);
    }
}
