/*
 * Only a shared instance on top of ObjectArraySerializer.
 */
package unnamed;

public class CharArraySerializer extends ObjectArraySerializer {
    public static final CharArraySerializer INSTANCE = new CharArraySerializer();
}
