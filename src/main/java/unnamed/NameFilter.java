/*
 * Callback that maps an object's member name and value to a name string.
 */
package unnamed;

public interface NameFilter {
    String apply(Object object, String name, Object value);
}
