/*
 * A shared singleton that adds nothing to ObjectArraySerializer's behaviour.
 */
package unnamed;

public class PrimitiveIntArraySerializer extends ObjectArraySerializer {
    public static final PrimitiveIntArraySerializer INSTANCE = new PrimitiveIntArraySerializer();
}
