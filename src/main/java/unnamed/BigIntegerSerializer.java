/*
 * Reuses BigDecimalSerializer's write unchanged and keeps a separate shared instance.
 */
package unnamed;

public class BigIntegerSerializer extends BigDecimalSerializer {
    public static final BigIntegerSerializer INSTANCE = new BigIntegerSerializer();
}
