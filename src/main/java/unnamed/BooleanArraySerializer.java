/*
 * Adds only a shared instance to ObjectArraySerializer's behaviour.
 */
package unnamed;

public class BooleanArraySerializer extends ObjectArraySerializer {
    public static final BooleanArraySerializer INSTANCE = new BooleanArraySerializer();
}
