/*
 * Decides for each named value of an object whether it is kept; true allows it.
 */
package unnamed;

public interface ValueAllowFilter {
    boolean allow(Object object, String name, Object value);
}
