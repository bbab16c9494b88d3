/*
 * Adds nothing to ObjectArraySerializer beyond a shared instance, so arrays are written item by
 * item.
 */
package unnamed;

public class LongArraySerializer extends ObjectArraySerializer {
    public static final LongArraySerializer INSTANCE = new LongArraySerializer();
}
