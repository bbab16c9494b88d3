/*
 * Only a shared instance on top of ObjectArraySerializer.
 */
package unnamed;

public class ByteArraySerializer extends ObjectArraySerializer {
    public static final ByteArraySerializer INSTANCE = new ByteArraySerializer();
}
