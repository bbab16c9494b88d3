/*
 * A StringSerializer subclass with no overrides; INSTANCE is its one shared object.
 */
package unnamed;

public class UriSerializer extends StringSerializer {
    public static final UriSerializer INSTANCE = new UriSerializer();
}
