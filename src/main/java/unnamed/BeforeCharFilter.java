/*
 * A single callback that maps one character to another, given the serializer context and the
 * object being written.
 */
package unnamed;

public interface BeforeCharFilter {
    char apply(SerializeContext serializer, Object object, char c);
}
