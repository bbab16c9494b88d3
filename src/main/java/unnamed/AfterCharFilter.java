/*
 * A one-method hook that gets the serializer, the object being written and a character, and
 * returns a character in its place.
 */
package unnamed;

public interface AfterCharFilter {
    char apply(SerializeContext serializer, Object object, char c);
}
