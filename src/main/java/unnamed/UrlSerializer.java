/*
 * A StringSerializer subclass with no overrides, used through its shared INSTANCE.
 */
package unnamed;

public class UrlSerializer extends StringSerializer {
    public static final UrlSerializer INSTANCE = new UrlSerializer();
}
