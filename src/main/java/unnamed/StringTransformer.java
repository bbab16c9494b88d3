/*
 * Passes the input through one shared StringCipher with a fixed key string.
 */
package unnamed;

public final class StringTransformer {
    public static final StringCipher crypter = new StringCipher();

    public static String transform(String input) {
        return crypter.transform(input, "DroppingBall");
    }
}
