/*
 * Supplies an Object on demand through its single provide method.
 */
package unnamed;

public interface ValueProvider {
    Object provide();
}
