/*
 * Inherits StringSerializer's writing unchanged and only adds its own shared instance.
 */
package unnamed;

/**
 * Writes a BigNumber as the string of its digits, e.g. "12000005".
 */
public class BigNumberSerializer extends StringSerializer {
    public static final BigNumberSerializer INSTANCE = new BigNumberSerializer();
}
