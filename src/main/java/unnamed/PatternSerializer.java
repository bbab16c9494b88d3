/*
 * Reuses StringSerializer's writing unchanged and exposes one shared instance.
 */
package unnamed;

public class PatternSerializer extends StringSerializer {
    public static final PatternSerializer INSTANCE = new PatternSerializer();
}
