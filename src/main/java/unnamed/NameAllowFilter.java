/*
 * Callback given the serializer, the object and a member name; it returns whether that name is
 * allowed.
 */
package unnamed;

public interface NameAllowFilter {
    boolean allow(SerializeContext serializer, Object object, String name);
}
