/*
 * Reuses StringSerializer's writing unchanged and exposes one shared instance.
 */
package unnamed;

public class LocaleSerializer extends StringSerializer {
    public static final LocaleSerializer INSTANCE = new LocaleSerializer();
}
