/*
 * Maps a named value of an object to the value written in its place.
 */
package unnamed;

public interface ValueFilter {
    Object apply(Object object, String name, Object value);
}
