/*
 * A StringSerializer subclass with no overrides, reached through its INSTANCE.
 */
package unnamed;

public class UuidSerializer extends StringSerializer {
    public static final UuidSerializer INSTANCE = new UuidSerializer();
}
